/*
 * End-to-end Robolectric tests of incoming SMS. Each test builds raw PDUs, sends them in an
 * SMS_RECEIVED broadcast, and polls Room until the app has stored, filtered and synced the rows
 * with the server from startStandIn. They cover a message split over two parts, refused and
 * duplicate messages, a server answering with another status, and a row kept Pending while the
 * server is down until SmsForegroundService syncs it.
 */
package net.galdedex.smspay

import android.content.Intent
import android.provider.Telephony
import com.android.internal.telephony.GsmAlphabet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.service.SmsForegroundService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SmsReceiveSyncTest {
    private val app = RuntimeEnvironment.getApplication() as SMSPaymentApp
    private val dao = app.appComponent().appRepository()
    /**
     * A var, because one test restarts the server on the same port and the stop after the test
     * must reach the new one.
     */
    private var server = startStandIn()
    /**
     * A credit message the parser should accept; its amount, transaction id, number and reference
     * are checked field by field.
     */
    private val credit = "You have received Tk 1,250.50 from 01712345678. Ref: Order 42. TrxID 9AB3CDEF12 at 15/12/2026"

    @After
    fun stopServer() = server.stop()

    /** An SMS-DELIVER PDU from an alphanumeric sender, in the GSM 7-bit alphabet. */
    private fun pdu(sender: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        val address = GsmAlphabet.stringToGsm7BitPacked(sender)
        // The length byte rounds sender.length × 7 / 4 up: five characters give (35 + 3) / 4 = 9.
        out.write(byteArrayOf(0, 4, ((sender.length * 7 + 3) / 4).toByte(), 0xD0.toByte()))
        out.write(address, 1, address.size - 1)
        out.write(byteArrayOf(0, 0, 0x62, 0x21, 0x51, 0x01, 0, 0, 0))
        out.write(GsmAlphabet.stringToGsm7BitPacked(text))
        return out.toByteArray()
    }

    private fun receive(vararg messages: Pair<String, String>) {
        // Each PDU goes in as an Object in the pdus extra, with format 3gpp, as the platform's SMS
        // broadcast carries them.
        val pdus = messages.map { (sender, text) -> pdu(sender, text) }.toTypedArray<Any>()
        app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"))
    }

    /**
     * Reads the table through observeAll's first emission, newest row first.
     */
    private fun rows(): List<SmsEntity> = runBlocking { dao.observeAll().first() }

    @Test
    fun creditSmsIsStoredAndSyncedToTheServer() {
        storeSettings(app, server.baseUrl())
        // The credit is split into two PDUs at character 40. The stored body equals the whole
        // message, so parts from one sender are joined before parsing.
        receive("bKash" to credit.substring(0, 40), "bKash" to credit.substring(40))
        waitUntil { rows().singleOrNull()?.status == "Success" }
        val row = rows().single()
        // The thousands separator is dropped, so 1,250.50 is stored as 1250.50.
        assertEquals(listOf("1250.50", "9AB3CDEF12", "01712345678", "Order 42", credit), listOf(row.amount, row.trxId, row.customerNumber, row.reference, row.messageBody))
        // The server received exactly one request, carrying the parsed transaction id.
        assertEquals("9AB3CDEF12", server.received.single().get("trx_id").asString)
    }

    @Test
    fun duplicatesDebitsAndOtherSendersAreNotStoredAndAKnownTrxIsReceived() {
        storeSettings(app, server.baseUrl())
        receive("bKash" to credit)
        waitUntil { rows().singleOrNull()?.status == "Success" }
        // Handled in order: the last SMS is stored only after the others were looked at.
        receive("bKash" to credit, "Nagad" to "You have sent Tk 500 to 01812345678. TrxID 7XY8ZZZZ99",
            "MyBank" to credit.replace("9AB3CDEF12", "5MYBANK555"), "Rocket" to credit.replace("9AB3CDEF12", "2ROCKET222"))
        // Only the last of the four new messages is stored. The first repeats a stored trxId, the
        // second is a debit, and the third comes from a sender the app refuses.
        waitUntil { rows().size == 2 && rows().all { it.status == "Success" } }
        // Newest first, so the new row leads.
        assertEquals(listOf("2ROCKET222", "9AB3CDEF12"), rows().map { it.trxId })

        // The server already holds this trxId, so it answers another status than SUCCESS.
        runBlocking(Dispatchers.IO) { dao.deleteAll() }
        // Only the local row was deleted, so the message is new to the app yet known to the
        // server.
        receive("bKash" to credit)
        waitUntil { rows().singleOrNull()?.status == "Received" }
    }

    @Test
    fun serverDownKeepsTheRowPendingUntilTheServiceSyncsIt() {
        val serverUrl = server.baseUrl()
        // Stopped before any SMS arrives, so the first sync attempt logs a network error under the
        // ApiSyncManager tag.
        server.stop()
        storeSettings(app, serverUrl)
        receive("bKash" to credit)
        waitUntil { ShadowLog.getLogsForTag("ApiSyncManager").any { it.msg.startsWith("Network error") } }
        // A failed sync leaves the row Pending instead of dropping it.
        assertEquals("Pending", rows().single().status)

        // Reuses the old port, parsed from the URL's tail (a URL ending :8080/ gives 8080), so the
        // stored server_url stays valid.
        server = startStandIn(serverUrl.substringAfterLast(':').trimEnd('/').toInt())
        // Creating and starting the service puts it in the foreground; the wait below expects it
        // to resend the Pending row.
        val service = Robolectric.buildService(SmsForegroundService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        waitUntil { rows().single().status == "Success" }
    }
}
