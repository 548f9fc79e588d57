package context

import functions.FoldFunction

/** An indexed set of [Element]s, at most one for each [ContextKey]. */
interface CoroutineContext {
    operator fun <E : Element> get(key: ContextKey<E>): E?

    fun <R> fold(initial: R, operator: FoldFunction<R>): R

    /** The elements of both; an element of [context] replaces this one's of the same key. */
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold(this, ContextFunctions.combine)

    fun minusKey(key: ContextKey<*>): CoroutineContext
}

/** The key an element is stored under. */
interface ContextKey<E : Element>

/** One element of a context, which is a context holding only itself. */
interface Element : CoroutineContext {
    val key: ContextKey<*>

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : Element> get(key: ContextKey<E>): E? = if (this.key == key) this as E else null

    override fun <R> fold(initial: R, operator: FoldFunction<R>): R = operator.invoke(initial, this)

    override fun minusKey(key: ContextKey<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this
}

object EmptyCoroutineContext : CoroutineContext, java.io.Serializable {
    override fun <E : Element> get(key: ContextKey<E>): E? = null
    override fun <R> fold(initial: R, operator: FoldFunction<R>): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: ContextKey<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}

/** The fold operators that [CoroutineContext.plus] and [CombinedContext.toString] use. */
object ContextFunctions {
    /** Adds an element to the accumulated context, dropping the one of the same key. */
    @JvmField
    val combine = FoldFunction<CoroutineContext> { acc, element ->
        element as Element
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
    }

    /** Lists the elements, separated by ", ". */
    @JvmField
    val describe = FoldFunction<String> { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" }
}
