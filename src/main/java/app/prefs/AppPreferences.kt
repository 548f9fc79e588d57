package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The settings that setup stores and the sync reads. */
class AppPreferences private constructor(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("smspay_prefs", Context.MODE_PRIVATE)

    fun serverUrl(): String = sharedPreferences.getString("server_url", "") ?: ""

    /** The bearer token that setup verified. */
    fun apiKey(): String = sharedPreferences.getString("bearer_token", "") ?: ""

    companion object {
        fun get(context: Context) = AppPreferences(context.applicationContext)
    }
}
