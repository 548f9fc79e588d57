/*
 * Plain JUnit tests of SmsTransactionParser's static checks and extractors. Empty lists make it
 * use its built-in defaults, and caller lists replace those defaults.
 */
package sms.parse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SmsTransactionParserTest {
    /**
     * A full credit message that also carries a fee amount, so the extractor must pick the
     * received amount over the fee.
     */
    private val credit = "You have received Tk 1,250.50 from 01712345678. Ref: Order 42. Fee Tk 0.00. TrxID 9AB3CDEF12 at 15/12/2026 10:00"

    @Test
    fun creditSmsFromWalletGivesItsFields() {
        assertTrue(SmsTransactionParser.isMobileWalletSender("bKash", emptyList<String>()))
        assertTrue(SmsTransactionParser.isCreditMessage(credit, emptyList<String>(), emptyList<String>()))
        // The thousands separator is removed and the decimals kept: 1,250.50 becomes 1250.50.
        assertEquals("1250.50", SmsTransactionParser.extractAmount(credit, emptyList<String>()))
        assertEquals("9AB3CDEF12", SmsTransactionParser.extractTransactionId(credit, emptyList<String>()))
        assertEquals("01712345678", SmsTransactionParser.extractPhoneNumber(credit, emptyList<String>()))
        assertEquals("Order 42", SmsTransactionParser.extractNote(credit, emptyList<String>()))
    }

    @Test
    fun debitAndOtherSendersAreRefused() {
        // This contains received yet must be refused, so an exclusion match wins over an inclusion
        // match.
        val debit = "You have received a request: Send Money Tk 500.00 to 01812345678 successful. TrxID 7XY8ZZZZ99"
        assertFalse(SmsTransactionParser.isCreditMessage(debit, emptyList<String>(), emptyList<String>()))
        assertFalse(SmsTransactionParser.isCreditMessage("Your OTP is 1234", emptyList<String>(), emptyList<String>()))
        // Sender matching is case-sensitive: the upper-case spelling of an accepted sender is
        // refused.
        assertFalse(SmsTransactionParser.isMobileWalletSender("BKASH", emptyList<String>()))
        assertFalse(SmsTransactionParser.isMobileWalletSender("MyBank", emptyList<String>()))
    }

    @Test
    fun callerListsReplaceTheDefaults() {
        assertTrue(SmsTransactionParser.isMobileWalletSender("MyBank", listOf("MyBank")))
        // A caller list replaces the default senders instead of adding to them.
        assertFalse(SmsTransactionParser.isMobileWalletSender("bKash", listOf("MyBank")))
        assertTrue(SmsTransactionParser.isCreditMessage("Deposited 50", listOf("deposited"), listOf("nothing")))
        // Inclusion matching ignores case: lower-case money matches Money, just as deposited
        // matched Deposited above.
        assertTrue(SmsTransactionParser.isCreditMessage("Money sent to you", listOf("money"), listOf("refund")))
        // The first capture group is returned, so Amount=77 gives 77 and the later Tk 5 is
        // ignored.
        assertEquals("77", SmsTransactionParser.extractAmount("Amount=77 Tk 5", listOf("Amount=([0-9]+)")))
        // A pattern with no match gives an empty string, not null.
        assertEquals("", SmsTransactionParser.extractTransactionId(credit, listOf("Code ([A-Z]+)")))
        // Patterns are tried in list order until one matches; here the first already does.
        assertEquals("01999999999", SmsTransactionParser.extractPhoneNumber("by 01999999999", listOf("by (\\d+)", "(01\\d{9})")))
        assertEquals("x", SmsTransactionParser.extractNote("Memo: x", listOf("Memo: (\\w)")))
    }
}
