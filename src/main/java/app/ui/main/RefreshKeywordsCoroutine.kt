package app.ui.main

import android.os.Build
import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.galdedex.smspay.data.network.ApiService
import net.galdedex.smspay.data.network.SetupPayload
import net.galdedex.smspay.ui.MainActivity
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal suspend fun MainActivity.refreshKeywords() {
    try {
        // A new client is built on each call from the stored URL. Retrofit rejects a base URL
        // without a trailing slash, and the catch below logs that.
        val retrofit = Retrofit.Builder()
            .baseUrl(prefs.serverUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val service = retrofit.create(ApiService::class.java)

        // ANDROID_ID may be null, in which case "Unknown" is sent.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "Unknown"
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"

        val payload = SetupPayload(
            prefs.apiKey(),
            prefs.sharedPreferences.getString("api_secret", "") ?: "",
            androidId,
            deviceModel
        )

        val response = service.verifyConnection(payload)

        // Stored settings change only when the HTTP call succeeds and the body reports success.
        if (response.isSuccessful && response.body()?.success == true) {
            val body = response.body()!!
            
            // Profile fields are always overwritten, with blanks when the server omits them.
            prefs.sharedPreferences.edit().putString("company_name", body.companyName?.trim().orEmpty()).apply()
            prefs.sharedPreferences.edit().putString("logo_url", body.logoUrl?.trim().orEmpty()).apply()
            prefs.sharedPreferences.edit().putString("profile_html", body.profileHtml ?: "").apply()
            
            // An absent or empty list keeps the stored value. Lists are comma-joined, e.g. [a, b]
            // -> "a,b".
            body.keywords?.let { 
                if (it.isNotEmpty()) prefs.sharedPreferences.edit().putString("keywords", it.joinToString(",").trim()).apply()
            }
            body.includeKeywords?.let { 
                if (it.isNotEmpty()) prefs.sharedPreferences.edit().putString("include_keywords", it.joinToString(",").trim()).apply()
            }
            body.excludeKeywords?.let { 
                if (it.isNotEmpty()) prefs.sharedPreferences.edit().putString("exclude_keywords", it.joinToString(",").trim()).apply()
            }
            
            // Patterns are joined with "||", e.g. [p1, p2] -> "p1||p2".
            body.amountPatterns?.let { if (!it.isNullOrEmpty()) prefs.sharedPreferences.edit().putString("pattern_amount", it.joinToString("||")).apply() }
            body.trxPatterns?.let { if (!it.isNullOrEmpty()) prefs.sharedPreferences.edit().putString("pattern_trx", it.joinToString("||")).apply() }
            body.phonePatterns?.let { if (!it.isNullOrEmpty()) prefs.sharedPreferences.edit().putString("pattern_phone", it.joinToString("||")).apply() }
            body.refPatterns?.let { if (!it.isNullOrEmpty()) prefs.sharedPreferences.edit().putString("pattern_ref", it.joinToString("||")).apply() }
            
            // Update UI on the main thread
            withContext(Dispatchers.Main) {
                refresh()
            }
        }
    } catch (e: Exception) {
        // Any failure, network errors included, is only logged.
        Log.e("MainActivity", "Failed to refresh keywords", e)
    }
}
