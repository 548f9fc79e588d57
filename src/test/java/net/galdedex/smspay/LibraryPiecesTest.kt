/*
 * Checks, under Robolectric, support code the app relies on: how context elements combine by key,
 * how views take theme and text-appearance values, and how a host activity's delegate forwards
 * state and event callbacks. The tests share only the application context and build their own
 * subjects, so they don't depend on run order.
 */
package net.galdedex.smspay

import activity.HostActivity
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import app.host.HostEventListener
import app.text.LineHeightTextView
import app.theme.ThemeOverlayHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.transformation.ExpandableBehavior
import context.ContextKey
import context.Element
import context.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.animation.ExpandOnPreDraw
import util.ConfigurationListener
import wrapper.ThemedContextWrapper

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    /**
     * The Robolectric application is the context for every view and theme check here.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Its toString is the name, so a combined context's toString shows which elements it holds and
     * in what order; equality stays identity.
     */
    private class Named(private val name: String, override val key: ContextKey<*>) : Element {
        override fun toString() = name
    }

    /**
     * Three distinct keys; KeyC is never added to ab, so lookups and removals with it test the
     * missing-key path.
     */
    private object KeyA : ContextKey<Named>
    private object KeyB : ContextKey<Named>
    private object KeyC : ContextKey<Named>

    @Test
    fun combinedContextKeepsOneElementPerKey() {
        val a = Named("a", KeyA)
        val b = Named("b", KeyB)
        val a2 = Named("a2", KeyA)
        /**
         * Two elements under different keys combine into one context listing them in insertion
         * order, [a, b].
         */
        val ab = a + b
        assertSame(a, ab[KeyA])
        assertEquals(null, ab[KeyC])
        assertEquals("[a, b]", ab.toString())
        /**
         * Adding a2 under KeyA replaces a; the old entry drops out and a2 goes last, giving [b,
         * a2] rather than [a2, b].
         */
        assertEquals("[b, a2]", (ab + a2).toString())
        assertSame(a2, (ab + a2)[KeyA])
        /**
         * Equality and hashCode ignore order: a context built as b + a equals a + b.
         */
        assertEquals(ab, b + a)
        assertEquals(ab.hashCode(), (b + a).hashCode())
        /**
         * a + a2 + b + c ends up holding a2, b and c, so it differs from ab in both the KeyA
         * element and size.
         */
        assertNotEquals(ab, a + a2 + b + Named("c", KeyC))
        /**
         * Removing one of two keys gives back the bare remaining element, not a one-element
         * wrapper.
         */
        assertSame(a, ab.minusKey(KeyB))
        /**
         * Removing an absent key returns the very same instance; so does adding
         * EmptyCoroutineContext on the next line.
         */
        assertSame(ab, ab.minusKey(KeyC))
        assertSame(ab, ab + EmptyCoroutineContext)
    }

    @Test
    fun lineHeightTextViewTakesTheAppearancesLineHeight() {
        // Built with no attributes and style 0, the view's starting line height differs from the
        // target, so the equality below proves setTextAppearance changed it.
        val view = LineHeightTextView(context, null, 0)
        val itemHeight = TypedValue()
        context.theme.resolveAttribute(android.R.attr.listPreferredItemHeightSmall, itemHeight, true)
        // The theme's listPreferredItemHeightSmall resolved to pixels and truncated by toInt; the
        // list-item appearance must produce exactly this height.
        val expected = itemHeight.getDimension(context.resources.displayMetrics).toInt()
        assertNotEquals(expected, view.lineHeight)
        view.setTextAppearance(context, R.style.TextAppearance_SmsPay_ListItem)
        assertEquals(expected, view.lineHeight)
        // Applying the platform's small appearance afterwards must keep the value set by the first
        // appearance.
        view.setTextAppearance(context, android.R.style.TextAppearance_Small)
        assertEquals(expected, view.lineHeight)
    }

    @Test
    fun themeOverlayWrapsOnceAndAppliesTheViewTheme() {
        // The view's themeOverlay attribute names one theme and android:theme names an overlay.
        // The wrapper must record themeOverlay's id, and colorBackground is checked against a
        // fixed value to show android:theme is applied too.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.themeOverlay, "@android:style/Theme.Material.Light")
            .addAttribute(android.R.attr.theme, "@android:style/ThemeOverlay.Material.Dark")
            .build()
        // Both default style arguments are 0, so only the attribute set supplies the theme ids.
        val wrapped = ThemeOverlayHelper.wrapWithOverlay(context, attrs, 0, 0) as ThemedContextWrapper
        assertEquals(android.R.style.Theme_Material_Light, wrapped.themeResId)
        val background = TypedValue()
        wrapped.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
        assertEquals(0xff303030.toInt(), background.data)
        // Wrapping an already wrapped context with the same attributes returns it as is instead of
        // adding a second layer.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithOverlay(wrapped, attrs, 0, 0))
        // With neither attribute set there is nothing to apply, and the original context comes
        // back.
        assertSame(context, ThemeOverlayHelper.wrapWithOverlay(context, Robolectric.buildAttributeSet().build(), 0, 0))
    }

    @Test
    fun expandOnPreDrawAppliesTheExpandedStateOnce() {
        // The fab reports itself expanded, the anchor starts invisible and the behavior's
        // currentState is 1, matching the state the first listener expects.
        val fab = FloatingActionButton(context, null).apply { expandableWidgetHelper.expanded = true }
        val anchor = View(context).apply { visibility = View.INVISIBLE }
        val behavior = ExpandableBehavior().apply { currentState = 1 }
        anchor.viewTreeObserver.addOnPreDrawListener(ExpandOnPreDraw(behavior, anchor, 1, fab))
        // dispatchOnPreDraw reports true when a listener cancels the frame. The first pass applies
        // the expanded state, making the anchor visible, and cancels that draw.
        assertTrue(anchor.viewTreeObserver.dispatchOnPreDraw())
        assertEquals(View.VISIBLE, anchor.visibility)
        anchor.visibility = View.INVISIBLE
        // With the anchor hidden again, a second pass cancels nothing, consistent with the
        // listener acting only once.
        assertFalse(anchor.viewTreeObserver.dispatchOnPreDraw())
        // A listener expecting state 2 while currentState is 1 changes nothing, so the anchor
        // stays invisible.
        ExpandOnPreDraw(behavior, anchor, 2, fab).onPreDraw()
        assertEquals(View.INVISIBLE, anchor.visibility)
    }

    @Test
    fun hostDelegateForwardsToTheHostWhichCallsEachListener() {
        // buildActivity only constructs the activity, so every listener is in place before create.
        // That is when the context-available listener fires and records context first.
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val host = controller.get()
        val delegate = host.delegate
        val events = mutableListOf<Any>()
        val onConfiguration = ConfigurationListener { events += it }
        val onMultiWindow = HostEventListener { events += "multi-window $it" }
        val onPictureInPicture = HostEventListener { events += "picture-in-picture $it" }
        val onTrimMemory = HostEventListener { events += "trim $it" }
        delegate.addOnContextAvailableListener { events += "context" }
        delegate.addOnConfigurationChangedListener(onConfiguration)
        delegate.addOnMultiWindowModeChangedListener(onMultiWindow)
        delegate.addOnPictureInPictureModeChangedListener(onPictureInPicture)
        delegate.addOnTrimMemoryListener(onTrimMemory)
        // Before create and setContentView there is no decor view yet.
        assertFalse(delegate.hasDecorView())
        controller.create()
        // The explicit id lets findViewById, called through the delegate, reach the host's
        // content.
        val content = View(host).apply { id = 42 }
        host.setContentView(content)
        assertTrue(delegate.hasDecorView())
        assertSame(content, delegate.findViewById(42))
        // Only create has run, so the state is CREATED. The delegate also hands out the host's own
        // ViewModelStore and saved-state registry instances.
        assertEquals(Lifecycle.State.CREATED, delegate.lifecycle.currentState)
        assertSame(host.viewModelStore, delegate.viewModelStore)
        assertSame(host.stateRegistryController.registry, delegate.savedStateRegistry)

        val configuration = Configuration(host.resources.configuration)
        val fire = {
            host.onConfigurationChanged(configuration)
            host.onMultiWindowModeChanged(true, configuration)
            host.onPictureInPictureModeChanged(true, configuration)
            host.onTrimMemory(80)
        }
        // The expected list shows each host callback reaching its listener in this order. The
        // multi-window and picture-in-picture listeners receive the boolean, and trim receives the
        // level.
        fire()
        assertEquals(listOf("context", configuration, "multi-window true", "picture-in-picture true", "trim 80"), events)
        // Once all four are removed, a second fire adds nothing, so events stay at five: the
        // context event plus the four above.
        delegate.removeOnConfigurationChangedListener(onConfiguration)
        delegate.removeOnMultiWindowModeChangedListener(onMultiWindow)
        delegate.removeOnPictureInPictureModeChangedListener(onPictureInPicture)
        delegate.removeOnTrimMemoryListener(onTrimMemory)
        fire()
        assertEquals(5, events.size)
    }
}
