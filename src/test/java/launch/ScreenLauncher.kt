/*
 * Prints a text outline of the running app. It walks the activity window depth first, then any
 * dialog still on screen, printing each visible TextView with its text and each ImageView as image
 * or no image.
 */
package launch

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import net.galdedex.smspay.startStandIn
import net.galdedex.smspay.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start, not a test: starts the server stand-in, launches MainActivity in Robolectric
 * (the host here) and prints what its screen and the setup dialog show.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLauncher {
    @Test
    fun launch() {
        // The port system property picks the port, 8080 if unset, so the server sits at a known
        // address while this runs.
        val server = startStandIn(Integer.getInteger("port", 8080))
        println("Server stand-in: ${server.baseUrl()} (bearer token demo-token, API secret demo-secret)")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== Main screen")
        show(activity.window.decorView)
        // getLatestDialog may return null or a dismissed dialog, and both are skipped.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== Setup dialog")
            show(it.window!!.decorView)
        }
        server.stop()
    }

    private fun show(view: View) {
        // A hidden view's whole subtree is skipped, since its children are never visited.
        if (view.visibility != View.VISIBLE) return
        // TextView is matched before ViewGroup, so buttons and edit fields print as text. Empty
        // text prints the hint in parentheses, or (empty) when there is none.
        when (view) {
            is TextView -> println("${view.javaClass.simpleName}: ${view.text.ifEmpty { "(${view.hint ?: "empty"})" }}")
            is ImageView -> println("ImageView: ${if (view.drawable == null) "no image" else "image"}")
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}
