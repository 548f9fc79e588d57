package net.galdedex.smspay.ui

import activity.HostActivity
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.prefs.AppPreferences
import app.setup.SetupDialogFragment
import app.ui.main.ViewClickListener
import app.ui.main.collectPrimaryState
import app.ui.main.collectQuaternaryState
import app.ui.main.collectSecondaryState
import app.ui.main.collectTertiaryState
import app.ui.main.loadLogo
import app.ui.main.refreshKeywords
import app.ui.main.repeatOnStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.galdedex.smspay.R
import net.galdedex.smspay.SMSPaymentApp
import net.galdedex.smspay.service.SmsForegroundService

class MainActivity : HostActivity() {
    lateinit var prefs: AppPreferences
    lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prefs = AppPreferences.get(this)
        viewModel = MainViewModel((application as SMSPaymentApp).appComponent().appRepository())
        findViewById<View>(R.id.clear_button)!!.setOnClickListener(ViewClickListener(0, this))
        refresh()
        lifecycleScope.launch { repeatOnStarted() }
        if (prefs.sharedPreferences.getBoolean("first_launch", true)) {
            SetupDialogFragment().show(this)
        }
        if (prefs.serverUrl().isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { refreshKeywords() }
        }
        startForegroundService(Intent(this, SmsForegroundService::class.java))
        if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECEIVE_SMS), 1)
        }
    }

    /** Shows the stored company name, profile and logo. */
    fun refresh() {
        val settings = prefs.sharedPreferences
        findViewById<TextView>(R.id.company_name)!!.text = settings.getString("company_name", "")
        findViewById<TextView>(R.id.profile)!!.text = Html.fromHtml(settings.getString("profile_html", "") ?: "", Html.FROM_HTML_MODE_COMPACT)
        val logoUrl = settings.getString("logo_url", "") ?: ""
        if (logoUrl.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { loadLogo(logoUrl) }
        }
    }

    fun setBitmap(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.logo)!!.setImageBitmap(bitmap)
    }

    /** Collects the four states while the screen is started. */
    suspend fun startup() = coroutineScope {
        launch { collectPrimaryState() }
        launch { collectSecondaryState() }
        launch { collectTertiaryState() }
        launch { collectQuaternaryState() }
    }

    fun sendResultToast(success: Boolean) {
        Toast.makeText(this, if (success) R.string.sync_success else R.string.sync_failed, Toast.LENGTH_SHORT).show()
    }

    fun clearedToast(context: Context) {
        Toast.makeText(context, R.string.cleared, Toast.LENGTH_SHORT).show()
    }
}
