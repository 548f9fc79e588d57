/*
 * Robolectric tests of the main screen against the server from startStandIn. Each test stores
 * settings, seeds one row per status, launches MainActivity and polls with waitUntil until the
 * list and counters catch up with Room. The tests then check what the server's profile fills in,
 * how tapping a row syncs it and reports the outcome, and how clearing empties the table.
 */
package net.galdedex.smspay

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.prefs.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.service.SmsForegroundService
import net.galdedex.smspay.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication() as SMSPaymentApp
    /**
     * Each test instance gets its own server, stopped after the test.
     */
    private val server = startStandIn()
    private lateinit var activity: MainActivity

    @After
    fun stopServer() = server.stop()

    /**
     * The !! makes a missing view fail the test immediately.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun list() = activity.findViewById<LinearLayout>(R.id.sms_list)!!
    /**
     * The three counter labels in screen order: pending, success, received.
     */
    private fun counts() = listOf(text(R.id.pending_count), text(R.id.success_count), text(R.id.received_count))

    /** Opens the screen over stored settings and one SMS of each status. */
    private fun open() {
        // Settings go in before launch, so the activity starts with a configured server.
        storeSettings(app, server.baseUrl())
        // Inserts run on Dispatchers.IO, off the main thread. Row i gets timestamp i and a trxId
        // ending in i, so Pending is the oldest row and Received the newest.
        runBlocking(Dispatchers.IO) {
            listOf("Pending", "Success", "Received").forEachIndexed { i, status ->
                app.appComponent().appRepository().insert(SmsEntity(0, "bKash", "You have received Tk 10", "10", "TRX00000$i", "01712345678", "", "Pixel", "id", i.toLong(), status))
            }
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for both the three list rows and the three counters, which come from separate
        // Flows and can update at different times.
        waitUntil { list().childCount == 3 && counts() == listOf("Pending: 1", "Success: 1", "Received: 1") }
    }

    @Test
    fun screenShowsTheServersProfileLogoAndTheStoredSms() {
        open()
        // Profile and logo arrive asynchronously; the wait ends once the name shows and the logo
        // holds a bitmap of the expected width.
        waitUntil { text(R.id.company_name) == "Demo Traders" && (activity.findViewById<ImageView>(R.id.logo)!!.drawable as? BitmapDrawable)?.bitmap?.width == 48 }
        assertEquals("Demo Traders takes payments by bKash and Nagad.", text(R.id.profile))
        val settings = AppPreferences.get(app).sharedPreferences
        // storeSettings never writes these keys, so the keyword and pattern values read back here
        // came from the server's response.
        assertEquals("received,cash in,payment from", settings.getString("include_keywords", null))
        assertEquals("TrxID[:\\s]+([A-Z0-9]{6,20})", settings.getString("pattern_trx", null))
        assertEquals(SmsForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun pressingAnSmsSyncsItAndReportsTheResult() {
        open()
        // Child 2 is the oldest row, the Pending one, because the list is newest first. Syncing
        // moves it to Success, giving counts of 0, 2 and 1.
        list().getChildAt(2).performClick()
        waitUntil { counts() == listOf("Pending: 0", "Success: 2", "Received: 1") }
        assertEquals("SMS synced", ShadowToast.getTextOfLatestToast())

        // With the server stopped, tapping the newest row must end in the failure toast.
        server.stop()
        list().getChildAt(0).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Sync failed" }
    }

    @Test
    fun clearButtonDeletesEverySms() {
        open()
        // Clearing must empty the list and reset all three counters.
        activity.findViewById<TextView>(R.id.clear_button)!!.performClick()
        waitUntil { list().childCount == 0 && counts() == listOf("Pending: 0", "Success: 0", "Received: 0") }
        assertEquals("All SMS cleared", ShadowToast.getTextOfLatestToast())
    }
}
