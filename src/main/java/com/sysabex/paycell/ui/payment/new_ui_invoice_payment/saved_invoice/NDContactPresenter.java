package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

/** Whether the saved-bill flow is in progress; leaving the saved bills by back ends it. */
final class NDContactPresenter {
    static boolean active;

    private NDContactPresenter() {
    }
}
