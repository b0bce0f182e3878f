/*
 * Pins a view's own alpha to a fade's start and end values, so the view shows fromAlpha as the
 * animation begins and keeps toAlpha after it stops.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import android.view.View;
import android.view.animation.Animation;

/** Keeps the faded view at the animation's end alpha. */
class FadeAnimationListener implements Animation.AnimationListener {
    private final float fromAlpha;
    private final float toAlpha;
    private final View view;

    FadeAnimationListener(MoneyTransferToIbanFragment fragment, float fromAlpha, float toAlpha, View view) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setAlpha(fromAlpha);
    }

    /**
     * Without this the view would fall back to the alpha it had before the animation once the
     * animation ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setAlpha(toAlpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
