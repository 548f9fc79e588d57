package app.ui.main

import app.repository.SmsRepository
import app.sync.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.galdedex.smspay.SMSPaymentApp
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.ui.MainActivity

internal suspend fun MainActivity.checkSms(entity: SmsEntity) {
    val appContext = applicationContext as SMSPaymentApp
    val appRepository = appContext.appComponent().appRepository()
    val repository = SmsRepository(appRepository)
    // Syncs only this one message, not the pending queue.
    val success = SyncManager.syncSingle(this@checkSms, repository, entity)
    // The sync result is reported on the main thread after the sync returns.
    withContext(Dispatchers.Main) {
        sendResultToast(success)
    }
}
