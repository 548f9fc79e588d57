package net.galdedex.smspay

import android.app.Application
import androidx.room.Room
import net.galdedex.smspay.data.db.SmsDatabase

class SMSPaymentApp : Application() {
    private val database by lazy { Room.databaseBuilder(this, SmsDatabase::class.java, "sms_payments.db").build() }

    /** The app-wide parts; the Room database built once, which hands out the repository. */
    fun appComponent(): SmsDatabase = database
}
