/*
 * Robolectric tests of the first-launch setup dialog, which MainActivity shows when nothing is
 * stored yet. The tests fill its three fields, press the button and wait until the button
 * re-enables or the dialog closes. They check what a successful verification stores, and how
 * missing keys, a refused key and an unreachable server are reported while the dialog stays open.
 */
package net.galdedex.smspay

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.prefs.AppPreferences
import net.galdedex.smspay.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetupDialogTest {
    private val server = startStandIn()
    /**
     * Properties initialise in order: the server starts first, then the activity, whose setup
     * shows the dialog the next lines read.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dialog: Dialog = ShadowDialog.getLatestDialog()
    /**
     * Views are looked up by raw resource id, and a missing one fails the test during
     * construction.
     */
    private val button = dialog.findViewById<TextView>(0x7f0a0066)!!
    private val error = dialog.findViewById<TextView>(0x7f0a01e7)!!

    @After
    fun stopServer() = server.stop()

    private fun verify(serverUrl: String, bearerToken: String, apiSecret: String) {
        dialog.findViewById<TextView>(0x7f0a00c1)!!.text = serverUrl
        dialog.findViewById<TextView>(0x7f0a00c2)!!.text = bearerToken
        dialog.findViewById<TextView>(0x7f0a00c3)!!.text = apiSecret
        // Pressing disables the button at once. The wait then ends when a failure re-enables it or
        // success dismisses the dialog.
        button.performClick()
        assertFalse(button.isEnabled)
        waitUntil { button.isEnabled || !dialog.isShowing }
    }

    @Test
    fun firstLaunchVerifiesTheServerAndStoresItsSettings() {
        assertTrue(dialog.isShowing)
        // The URL is entered with surrounding spaces but stored equal to baseUrl, so the input is
        // trimmed before saving.
        verify(" ${server.baseUrl()} ", "demo-token", "demo-secret")
        val settings = AppPreferences.get(activity).sharedPreferences
        assertEquals(server.baseUrl(), settings.getString("server_url", null))
        assertEquals("demo-token", settings.getString("bearer_token", null))
        assertEquals("demo-secret", settings.getString("api_secret", null))
        assertEquals("Demo Traders", settings.getString("company_name", null))
        // The stored logo URL is baseUrl with logo.png appended.
        assertEquals(server.baseUrl() + "logo.png", settings.getString("logo_url", null))
        assertTrue(settings.getString("profile_html", "")!!.contains("<b>Demo Traders</b>"))
        assertEquals("bKash,Nagad,Rocket", settings.getString("keywords", null))
        // first_launch turns false only on success; the failure test checks it stays true.
        assertFalse(settings.getBoolean("first_launch", true))
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun missingKeysWrongKeysAndNoServerAreShownOnTheDialog() {
        // The advanced section starts hidden and appears once the server reports keys already set.
        val advanced = dialog.findViewById<View>(0x7f0a0108)!!
        assertEquals(View.GONE, advanced.visibility)
        // Empty keys against a server that has keys gives this prompt rather than an HTTP error.
        verify(server.baseUrl(), "", "")
        assertEquals("Server already has keys set. Please enter them below.", error.text.toString())
        assertEquals(View.VISIBLE, advanced.visibility)

        // A wrong secret puts HTTP 401 into the error text, and the button keeps its label.
        verify(server.baseUrl(), "demo-token", "wrong")
        assertEquals("Verification failed (HTTP 401)", error.text.toString())
        assertEquals("Verify & Connect", button.text.toString())

        server.stop()
        // After stop, the connection itself fails. Only the Connection failed: prefix is asserted,
        // and the full text serves as the assertion message.
        verify(server.baseUrl(), "demo-token", "demo-secret")
        assertTrue(error.text.toString(), error.text.startsWith("Connection failed: "))
        assertTrue(dialog.isShowing)
        assertTrue(AppPreferences.get(activity).sharedPreferences.getBoolean("first_launch", true))
    }
}
