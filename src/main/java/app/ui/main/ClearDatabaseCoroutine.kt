package app.ui.main

import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.galdedex.smspay.SMSPaymentApp
import net.galdedex.smspay.ui.MainActivity
import sms.dao.SmsDeleteAllTask

internal suspend fun MainActivity.clearDatabase() {
    val appContext = applicationContext as SMSPaymentApp
    val appRepository = appContext.appComponent().appRepository()
    // One Room transaction, so a failure rolls back and leaves every row in place.
    appRepository.database.withTransaction(SmsDeleteAllTask(appRepository))
    // Shown only after the transaction commits.
    withContext(Dispatchers.Main) { clearedToast(this@clearDatabase) }
}
