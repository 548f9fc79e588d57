package app.ui.main

import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import net.galdedex.smspay.R
import net.galdedex.smspay.data.db.entity.SmsEntity
import net.galdedex.smspay.ui.MainActivity

/** Shows state [index] of the main screen: 0 the SMS list, 1 to 3 the Pending, Success and Received counts. */
class UiStateCollector(private val activity: MainActivity, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val list = activity.findViewById<LinearLayout>(R.id.sms_list)!!
                list.removeAllViews()
                @Suppress("UNCHECKED_CAST")
                for (entity in value as List<SmsEntity>) {
                    val row = TextView(activity)
                    row.text = activity.getString(R.string.sms_row, entity.amount, entity.trxId, entity.customerNumber, entity.status)
                    row.tag = entity
                    row.setOnClickListener(ViewClickListener(1, activity))
                    list.addView(row)
                }
            }
            1 -> activity.findViewById<TextView>(R.id.pending_count)!!.text = activity.getString(R.string.pending_count, value)
            2 -> activity.findViewById<TextView>(R.id.success_count)!!.text = activity.getString(R.string.success_count, value)
            3 -> activity.findViewById<TextView>(R.id.received_count)!!.text = activity.getString(R.string.received_count, value)
        }
    }
}
