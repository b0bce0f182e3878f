package com.sysabex.paycell.ui_new_design.show_qr;

import rx.Subscriber;

/**
 * Counts the seconds to the next question about the quick code's payment; a status check asks at
 * the first tick.
 */
class PollSubscriber extends Subscriber<Long> {
    private final NDShowQrCodeFragment fragment;
    private boolean askNow;

    PollSubscriber(NDShowQrCodeFragment fragment, Boolean statusChecking) {
        this.fragment = fragment;
        askNow = Boolean.TRUE.equals(statusChecking);
    }

    @Override
    public void onNext(Long tick) {
        if (askNow || --fragment.remainingSeconds <= 0) {
            askNow = false;
            fragment.remainingSeconds = fragment.queryPeriodSeconds;
            fragment.getPresenter().queryQrTransaction();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
