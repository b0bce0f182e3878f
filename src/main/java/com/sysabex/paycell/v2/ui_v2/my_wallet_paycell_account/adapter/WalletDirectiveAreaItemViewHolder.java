/*
 * Fills one directive row from a WalletTransaction: the title and button text come from the item,
 * a button tap hands that item to the given consumer, and Picasso loads the logo by URL.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.R;
import com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter.WalletTransaction;
import com.sysabex.paycell.widgets.RobotoMedTextView;

import java.util.function.Consumer;

/** One notice of the wallet account's directive area: its logo, text and the button that opens its page. */
public class WalletDirectiveAreaItemViewHolder extends RecyclerView.ViewHolder {
    ImageView ivLogo;
    RobotoMedTextView tvTitle;
    Button btAction;

    public WalletDirectiveAreaItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(WalletTransaction item, Consumer<WalletTransaction> listener) {
        tvTitle.setText(item.getTitle());
        btAction.setText(item.getButtonText());
        // The consumer is called without a null check, so callers must pass one.
        btAction.setOnClickListener(v -> listener.accept(item));
        // The gray placeholder shows while the logo loads and also replaces it when loading fails.
        Picasso.with(ivLogo.getContext()).load(item.getLogoUrl()).placeholder(R.drawable.ic_gray_placeholder)
                .error(R.drawable.ic_gray_placeholder).into(ivLogo);
    }
}
