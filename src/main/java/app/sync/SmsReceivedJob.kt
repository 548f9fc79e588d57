package app.sync

import android.content.Context
import android.util.Log
import app.repository.SmsRepository
import net.galdedex.smspay.data.db.entity.SmsEntity

/**
 * Coroutine body for a received SMS entity:
 * inserts it into Room (skipping duplicates by trxId), then triggers SyncManager.
 */
class SmsReceivedJob(
    private val repository: SmsRepository,
    private val entity: SmsEntity,
    private val context: Context
) {
    suspend operator fun invoke() {
        val insertedId = repository.insertIfNotDuplicate(entity)
        if (insertedId > 0) {
            Log.d("SmsReceiver", "Inserted SMS id=$insertedId, trxId=${entity.trxId}, amount=${entity.amount}")
            SyncManager.syncPending(context, repository)
        } else {
            Log.d("SmsReceiver", "Duplicate SMS skipped (trxId=${entity.trxId})")
        }
    }
}
