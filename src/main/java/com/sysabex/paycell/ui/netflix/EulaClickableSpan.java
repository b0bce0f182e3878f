package com.sysabex.paycell.ui.netflix;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** The agreement's words in the mobile-payment confirmation: they open the agreement. */
final class EulaClickableSpan extends ClickableSpan {
    private final NetflixFragment fragment;

    EulaClickableSpan(NetflixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        fragment.showEulaDialog();
    }
}
