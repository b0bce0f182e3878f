package com.sysabex.paycell.ui.istanbulkart.success_payment;

/** The paid load's page shows what it is given; its presenter tells it nothing. */
public interface SuccessPaymentView {
}
