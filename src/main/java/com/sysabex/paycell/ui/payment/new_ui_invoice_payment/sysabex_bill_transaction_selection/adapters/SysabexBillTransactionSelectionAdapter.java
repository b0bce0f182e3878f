/*
 * Shows a list of merchants in a RecyclerView. onCreateViewHolder inflates one row per holder.
 * onBindViewHolder passes the merchant at that position and the shared listener to the holder. The
 * holder sets the title, loads the logo with Picasso and reports taps through
 * OnMerchantClickListener. The constructor keeps a reference to the caller's list, so the list's
 * current size gives getItemCount.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Logo;

import java.util.ArrayList;

public class SysabexBillTransactionSelectionAdapter
        extends RecyclerView.Adapter<SysabexBillTransactionSelectionAdapter.ViewHolder> {
  private ArrayList<AppMerchant> items;
  private OnMerchantClickListener listener;

  public SysabexBillTransactionSelectionAdapter(ArrayList<AppMerchant> items,
                                                 OnMerchantClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int i) {
    // Position i indexes straight into items, so it must stay within 0 to items.size() - 1 as
    // reported by getItemCount.
    viewHolder.bind(this.items.get(i), this.listener);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_money_transfer_selection, viewGroup, false);
    ButterKnife.bind(this, view);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_appmerchant)
    AppCompatImageView imgAppMerchant;

    @BindView(R.id.tv_appmerchant_title)
    TextView tvAppMerchantTitle;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Runs on every rebind, so a recycled row gets a new click listener that reports the merchant
     * now shown, not the one it showed before.
     */
    public void bind(AppMerchant appMerchant, final OnMerchantClickListener onMerchantClickListener) {
      this.tvAppMerchantTitle.setText(appMerchant.getDescription());
      final Logo logo = appMerchant.getActiveLogo();
      // If there is an active logo, its URL is loaded and the placeholder drawable replaces it
      // when the load fails. Otherwise the placeholder is loaded directly, so a recycled row does
      // not keep an earlier merchant's image.
      if (logo != null) {
        Picasso.with(tvAppMerchantTitle.getContext()).load(logo.getImgUrl()).error(R.drawable.icon_merchant_place_holder).into(this.imgAppMerchant);
      } else {
        Picasso.with(tvAppMerchantTitle.getContext()).load(R.drawable.icon_merchant_place_holder).into(this.imgAppMerchant);
      }
      itemView.setOnClickListener(view -> onMerchantClickListener.onMerchantClick(appMerchant));
    }
  }

  public interface OnMerchantClickListener {
    void onMerchantClick(AppMerchant appMerchant);
  }
}
