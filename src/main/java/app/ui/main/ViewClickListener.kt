package app.ui.main

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.setup.SetupDialogFragment
import app.setup.verifyConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.ui.MainActivity

/**
 * The app's clicks: 0 clears the stored SMS, 1 syncs the SMS of the pressed row, 4 verifies the
 * setup dialog's server.
 */
class ViewClickListener(private val action: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as MainActivity).run { lifecycleScope.launch(Dispatchers.IO) { clearDatabase() } }
            1 -> (target as MainActivity).run { lifecycleScope.launch(Dispatchers.IO) { checkSms(view.tag as SmsEntity) } }
            4 -> (target as SetupDialogFragment).run { (requireContext() as LifecycleOwner).lifecycleScope.launch { verifyConnection() } }
        }
    }
}
