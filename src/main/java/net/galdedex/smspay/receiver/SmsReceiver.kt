package net.galdedex.smspay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.provider.Telephony
import android.util.Log
import app.prefs.AppPreferences
import app.repository.SmsRepository
import app.sync.SmsReceivedJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.galdedex.smspay.SMSPaymentApp
import net.galdedex.smspay.data.db.entity.SmsEntity
import sms.parse.SmsTransactionParser

/** Keeps each received credit SMS from a mobile wallet as a Pending row, then syncs it. */
class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val settings = AppPreferences.get(context).sharedPreferences
        fun stored(key: String, separator: String) =
            (settings.getString(key, "") ?: "").split(separator).filter { it.isNotBlank() }

        // A long SMS arrives in parts; each sender's parts are joined in order.
        val bodies = LinkedHashMap<String, StringBuilder>()
        var timestamp = System.currentTimeMillis()
        for (message in Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            bodies.getOrPut(message.originatingAddress ?: "") { StringBuilder() }.append(message.messageBody)
            timestamp = message.timestampMillis
        }
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val entities = bodies.mapNotNull { (sender, builder) ->
            val body = builder.toString()
            if (!SmsTransactionParser.isMobileWalletSender(sender, stored("keywords", ",")) ||
                !SmsTransactionParser.isCreditMessage(body, stored("include_keywords", ","), stored("exclude_keywords", ","))
            ) {
                Log.d("SmsReceiver", "Ignored SMS from $sender")
                return@mapNotNull null
            }
            SmsEntity(
                0, sender, body,
                SmsTransactionParser.extractAmount(body, stored("pattern_amount", "||")),
                SmsTransactionParser.extractTransactionId(body, stored("pattern_trx", "||")),
                SmsTransactionParser.extractPhoneNumber(body, stored("pattern_phone", "||")),
                SmsTransactionParser.extractNote(body, stored("pattern_ref", "||")),
                "${Build.MANUFACTURER} ${Build.MODEL}", deviceId, timestamp, "Pending"
            )
        }
        if (entities.isEmpty()) return
        val repository = SmsRepository((context.applicationContext as SMSPaymentApp).appComponent().appRepository())
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                for (entity in entities) SmsReceivedJob(repository, entity, context.applicationContext)()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
