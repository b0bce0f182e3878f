package com.sysabex.paycell.ui.paycell_v2_send_money.listeners;

import android.view.View;

/** Taps on a step page: its button, or an agreement link. */
public interface SendMoneyStepListener {
    void onViewClicked(View view);

    void onEulaClicked(String url, String versionID, String eulaType);
}
