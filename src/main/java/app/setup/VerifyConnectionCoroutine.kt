package app.setup

import android.os.Build
import android.provider.Settings
import internal.ValueRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.galdedex.smspay.data.network.ApiService
import net.galdedex.smspay.data.network.SetupPayload
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Verifies the typed server and keys: the request runs off the main thread, then the answer is
 * stored or shown on the main thread.
 */
internal suspend fun SetupDialogFragment.verifyConnection() {
    val setupBinding = binding ?: return
    val serverUrl = ValueRef().apply { element = setupBinding.serverUrlInput.text.toString() }
    val bearerToken = ValueRef().apply { element = setupBinding.bearerTokenInput.text.toString() }
    val apiSecret = ValueRef().apply { element = setupBinding.apiSecretInput.text.toString() }
    setupBinding.verifyButton.isEnabled = false
    val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) ?: "Unknown"
    val payload = SetupPayload(bearerToken.element as String, apiSecret.element as String, androidId, "${Build.MANUFACTURER} ${Build.MODEL}")
    val response = try {
        withContext(Dispatchers.IO) {
            Retrofit.Builder()
                .baseUrl((serverUrl.element as String).trim())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
                .verifyConnection(payload)
        }
    } catch (e: Exception) {
        ShowConnectionErrorSuspend(this, e, null).invoke(null, null)
        return
    }
    SaveSettingsSuspend(response, this, serverUrl, bearerToken, apiSecret, null).invoke(null, null)
}
