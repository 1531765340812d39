package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.OrderNowListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.ScheduleOrderListener
import com.ellenia.musicStore.R

internal object ShowScheduleOrOrderNowDialog : Function1<Any, Unit> {
    override fun invoke(p1: Any): Unit = with(p1 as ReviewOrderFragment) {
        AlertDialog.Builder(f(), R.style.DeliveryAlertDialog)
                .b(a(R.string.schedule_order_question))
                .a(R.string.order_now, OrderNowListener(this))
                .c(R.string.schedule_order, ScheduleOrderListener(this))
                .a(true).c()
    }
}
