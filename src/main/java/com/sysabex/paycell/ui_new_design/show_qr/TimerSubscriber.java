package com.sysabex.paycell.ui_new_design.show_qr;

import rx.Subscriber;

/**
 * Shows the seconds the quick code has left; an expired code is replaced by a new one.
 */
class TimerSubscriber extends Subscriber<Long> {
    private final NDShowQrCodeFragment fragment;

    TimerSubscriber(NDShowQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Long tick) {
        int left = fragment.expireSeconds - tick.intValue();
        if (left > 0) {
            fragment.updateTimer(left);
        } else {
            fragment.cancelTimerSubscription();
            fragment.getPresenter().loadQrCode(fragment.paymentCode);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
