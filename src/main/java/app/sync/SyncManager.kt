package app.sync

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.prefs.AppPreferences
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.data.network.RetrofitClient
import net.galdedex.smspay.data.network.SmsPayload
import net.galdedex.smspay.ui.MainActivity
import app.repository.SmsRepository

/**
 * Handles pushing all "Pending" SMS entries to the configured REST API.
 */
object SyncManager {

    suspend fun syncPending(
        context: Context,
        repository: SmsRepository
    ) {
        val prefs = AppPreferences.get(context)
        val serverUrl = prefs.serverUrl()
        val apiKey = prefs.apiKey()
        val apiSecret = prefs.sharedPreferences.getString("api_secret", "") ?: ""

        if (serverUrl.isEmpty()) {
            Log.w("ApiSyncManager", "Server URL not configured — skipping sync")
            return
        }

        // only messages with status='Pending' in local DB, oldest first
        val pending: List<SmsEntity> = repository.dao.getPending()

        if (pending.isEmpty()) {
            Log.d("ApiSyncManager", "No pending messages to sync")
            return
        }

        Log.d("ApiSyncManager", "Syncing ${pending.size} pending message(s)…")

        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""

        val api = try {
            RetrofitClient.create(serverUrl, apiKey, apiSecret, deviceId)
        } catch (e: Exception) {
            Log.e("ApiSyncManager", "Failed to create Retrofit client: ${e.message}")
            return
        }

        for (entity in pending) {
            try {
                val payload = SmsPayload(
                    senderName   = entity.senderName,
                    messageBody  = entity.messageBody,
                    amount       = entity.amount,
                    trxId        = entity.trxId,
                    customerNumber = entity.customerNumber,
                    reference    = entity.reference,
                    deviceName   = entity.deviceName,
                    deviceId     = entity.deviceId,
                    timestamp    = entity.timestamp
                )

                val response = api.syncSms(payload)

                // on success: mark status='Success', or 'Received' if the server did not report SUCCESS
                if (response.isSuccessful) {
                    val newStatus = if (response.body()?.status == "SUCCESS") "Success" else "Received"
                    repository.dao.updateStatus(entity.id, newStatus)
                    Log.d("ApiSyncManager", "Synced id=${entity.id} → $newStatus (HTTP ${response.code()})")
                } else {
                    // on failure: stays 'Pending'
                    Log.w("ApiSyncManager", "Server error for id=${entity.id}: HTTP ${response.code()}")
                }

            } catch (e: Exception) {
                // on exception: stays 'Pending'
                Log.e("ApiSyncManager", "Network error for id=${entity.id}: ${e.message}")
            }
        }
    }

    // sync a single entity immediately
    suspend fun syncSingle(
        activity: MainActivity,
        repository: SmsRepository,
        entity: SmsEntity
    ): Boolean {
        val prefs = AppPreferences.get(activity)
        val serverUrl = prefs.serverUrl()
        val apiKey = prefs.apiKey()
        val apiSecret = prefs.sharedPreferences.getString("api_secret", "") ?: ""
        if (serverUrl.isEmpty()) return false

        val api = try {
            RetrofitClient.create(serverUrl, apiKey, apiSecret, entity.deviceId)
        } catch (e: Exception) { return false }

        return try {
            val payload = SmsPayload(
                senderName     = entity.senderName,
                messageBody    = entity.messageBody,
                amount         = entity.amount,
                trxId          = entity.trxId,
                customerNumber = entity.customerNumber,
                reference      = entity.reference,
                deviceName     = entity.deviceName,
                deviceId       = entity.deviceId,
                timestamp      = entity.timestamp
            )
            val response   = api.syncSms(payload)
            if (!response.isSuccessful) return false
            val newStatus = if (response.body()?.status == "SUCCESS") "Success" else "Received"
            repository.dao.updateStatus(entity.id, newStatus)
            true
        } catch (e: Exception) { false }
    }
}
