package app.sms.foreground

import app.repository.SmsRepository
import app.sync.SyncManager
import net.galdedex.smspay.SMSPaymentApp
import net.galdedex.smspay.service.SmsForegroundService

internal suspend fun SmsForegroundService.syncSms() {
    val appContext = applicationContext as SMSPaymentApp
    val appRepository = appContext.appComponent().appRepository()
    val repository = SmsRepository(appRepository)
    // Builds a new SmsRepository on every call, over the app-wide repository.
    SyncManager.syncPending(this, repository)
}
