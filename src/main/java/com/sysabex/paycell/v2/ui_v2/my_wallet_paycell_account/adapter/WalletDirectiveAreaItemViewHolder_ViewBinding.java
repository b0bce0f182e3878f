/*
 * Binds the logo image, title text and action button of a directive area item holder by id from
 * its item view. unbind clears those three fields once and throws IllegalStateException if it is
 * called again. No click handlers are attached in this binding.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoMedTextView;

public final class WalletDirectiveAreaItemViewHolder_ViewBinding implements Unbinder {
    private WalletDirectiveAreaItemViewHolder target;

    @UiThread
    public WalletDirectiveAreaItemViewHolder_ViewBinding(WalletDirectiveAreaItemViewHolder walletDirectiveAreaItemViewHolder, View view) {
        this.target = walletDirectiveAreaItemViewHolder;
        walletDirectiveAreaItemViewHolder.ivLogo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // The tvTitle field is filled from the tv_content id, so renaming either side has to keep
        // this pairing.
        walletDirectiveAreaItemViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvTitle'", RobotoMedTextView.class);
        walletDirectiveAreaItemViewHolder.btAction = Utils.findRequiredViewAsType(view, R.id.bt_action, "field 'btAction'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WalletDirectiveAreaItemViewHolder walletDirectiveAreaItemViewHolder = this.target;
        // A null target means unbind already ran for this holder.
        if (walletDirectiveAreaItemViewHolder != null) {
            this.target = null;
            walletDirectiveAreaItemViewHolder.ivLogo = null;
            walletDirectiveAreaItemViewHolder.tvTitle = null;
            walletDirectiveAreaItemViewHolder.btAction = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
