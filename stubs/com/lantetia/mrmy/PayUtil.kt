package com.lantetia.mrmy

import android.app.Activity
import android.widget.Toast

/**
 * Stand-in for WeChat Pay, a billing service that is not rebuilt here. It answers unpaid: it tells
 * the user that no payment was made and never calls onPaid.
 */
object PayUtil {
    fun prePay(activity: Activity, order: OrderBean, onPaid: () -> Unit) {
        Toast.makeText(activity, "未完成支付：${order.title}", Toast.LENGTH_SHORT).show()
    }
}
