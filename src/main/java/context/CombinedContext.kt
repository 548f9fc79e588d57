/*
 * Stores a context as a chain that leans left: each node holds one element, and its left is either
 * another node or, at the far end, a single element. Lookup, equality and key removal walk left
 * through the nodes in a loop. Fold recurses left first, so elements are visited from the far end
 * of the chain toward this node.
 */
package context

import functions.FoldFunction
import java.io.Serializable

internal class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Counts nodes by following left while it is still a node, so a chain of two nodes ending
        // in an element gives 2; equal counts plus every element being found under its key mean
        // the contexts are equal.
        fun size(context: CombinedContext) = generateSequence(context) { it.left as? CombinedContext }.count()
        if (size(other) != size(this)) return false

        // Every element of this context must be found under its key in the other one
        fun contains(element: Element): Boolean = other[element.key] == element

        var cur = this
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            // The last left is checked as a single element before the result is returned.
            if (next !is CombinedContext) return contains(next as Element)
            cur = next
        }
    }

    override operator fun <E : Element> get(key: ContextKey<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next !is CombinedContext) return next[key]
            cur = next
        }
    }

    override fun hashCode             (): Int = left.hashCode() + element.hashCode()
    override fun plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else context.fold(this, ContextFunctions.combine)
    /**
     * The left side is folded first, so the operator sees the oldest element first and this node's
     * element last.
     */
    override fun <R> fold(initial: R, operator: FoldFunction<R>): R = operator.invoke(left.fold(initial, operator), element)
    override fun minusKey             (key: ContextKey<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // When nothing was removed, this node itself is returned and no new node is built.
            newLeft === left    -> this
            // A lone remaining element is returned as is, not wrapped in a node.
            newLeft === EmptyCoroutineContext -> element
            else                -> CombinedContext(element, newLeft)
        }
    }

    override fun toString() = "[" + fold("", ContextFunctions.describe) + "]"
}
