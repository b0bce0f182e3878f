/*
 * Shows gift-money products as a single-choice list with radio buttons. A product can be chosen
 * only when the card bonus amount is greater than its price. selectedIndex holds the chosen row,
 * and tapping an allowed row moves it through setSelectedIndex, which redraws every row. Each bind
 * of the chosen row reports that row to the ProductClickListener. Rows the bonus does not cover
 * get a visible overlay and never become chosen. The listener must be set before the chosen row is
 * first bound, because binding that row calls it.
 */
package com.sysabex.paycell.ui.pcard_gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.GMProduct;
import com.sysabex.paycell.data.models.common.GMProductLogo;
import com.sysabex.paycell.data.models.common.PaycellCardBonus;
import com.sysabex.paycell.util.AmountFormatter;

import java.util.ArrayList;

public class GiftMoneyProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface ProductClickListener {
        public void onProductClick(GMProduct product, int selectedIndex);
    }

    private ArrayList<GMProduct> products;
    private Context context;
    /**
     * Starts at the value passed to the constructor. A value matching no position, such as -1,
     * leaves every row unchosen.
     */
    private int selectedIndex;
    /**
     * The bonus whose amount isAllowed compares against each product's price.
     */
    private PaycellCardBonus cardBonus;
    ProductClickListener listener;


    public GiftMoneyProductAdapter(Context context, ArrayList<GMProduct> products, int selectedIndex, PaycellCardBonus cardBonus) {
        this.context = context;
        this.products = products;
        this.selectedIndex = selectedIndex;
        this.cardBonus = cardBonus;
    }

    public void setListener(ProductClickListener listener) {

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        GMProduct product = products.get(position);

        // Fields are cleared when the product supplies no value.
        if (product != null && product.getProductName() != null) {
            viewHolder.tvProductName.setVisibility(View.VISIBLE);
            viewHolder.tvProductName.setText(product.getProductName());
        } else {
            viewHolder.tvProductName.setText("");
        }


        if (product != null && product.getPrice() != null) {
            viewHolder.tvAmount.setText(AmountFormatter.format(product.getPrice()));
        } else {
            viewHolder.tvAmount.setText("");
        }

        if (product != null && product.getCurrency() != null) {
            viewHolder.tvAmountCurrency.setText(product.getCurrency());
        } else {
            viewHolder.tvAmountCurrency.setText("");
        }
        if (product != null) {
            viewHolder.tvTimePeriod.setText(" / " + product.getPeriodType());
        }

        // No logo load is started for a null product.
        if (product != null) {
            Picasso.with(context)
                    .load(getMainLogoUrl(product))
                    .into(viewHolder.productItemLogo);
        }


        // A row is drawn as chosen only when the stored index matches and the product is allowed.
        // A stored index pointing at a disallowed product is drawn unchosen.
        if (selectedIndex == position && isAllowed(product)) {
            viewHolder.radioButton.setChecked(true);


            // Binding the chosen row reports it to the listener. After a tap, the listener
            // therefore hears the product once from select and again when the redraw binds this
            // row.
            this.listener.onProductClick(product, position);
            viewHolder.tvAmount.setTextColor(Color.parseColor("#00B2EB"));
            viewHolder.tvAmountCurrency.setTextColor(Color.parseColor("#00B2EB"));
            viewHolder.tvTimePeriod.setTextColor(Color.parseColor("#00B2EB"));
        } else {
            // Both branches set the check state and all three colours, because a recycled row may
            // arrive with the other look.
            viewHolder.radioButton.setChecked(false);
            viewHolder.tvAmount.setTextColor(Color.parseColor("#737884"));
            viewHolder.tvAmountCurrency.setTextColor(Color.parseColor("#737884"));
            viewHolder.tvTimePeriod.setTextColor(Color.parseColor("#737884"));
        }

        // The overlay marks every product the bonus does not cover.
        if (isAllowed(product)) {
            viewHolder.overlayView.setVisibility(View.GONE);
        } else {
            viewHolder.overlayView.setVisibility(View.VISIBLE);
        }

        // Tapping the radio button checks it before this listener runs. For a disallowed product,
        // select redraws the row, and the rebind unchecks it again.
        viewHolder.llContainer.setOnClickListener(v -> select(product, position));
        viewHolder.radioButton.setOnClickListener(v -> select(product, position));
        // The divider is shown under every row, including the last.
        viewHolder.line.setVisibility(View.VISIBLE);
    }

    /** A product the bonus covers becomes the chosen one; any other row is drawn again unchosen. */
    private void select(GMProduct product, int position) {
        if (isAllowed(product)) {
            setSelectedIndex(position);
            listener.onProductClick(product, position);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Choosing the row that is already chosen does nothing and causes no redraw. A real change
     * redraws all rows, since both the old and the new chosen row must change look, for example
     * when moving from 1 to 3.
     */
    final void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    /**
     * Parses both the bonus amount and the price as doubles and allows the product only when the
     * bonus is strictly greater. A bonus of 50 with a price of 50 is not allowed, while a price of
     * 49.99 is. A null bonus, amount, product or price, or any unparsable text, ends in the catch
     * and counts as not allowed.
     */
    final boolean isAllowed(GMProduct product) {
        try {
            double cardDal = Double.parseDouble(this.cardBonus.getAmount());
            double productDal = Double.parseDouble(product.getPrice());

            if (cardDal > productDal) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gm_campaign, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_logo)
        ImageView productItemLogo;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.product_amount_tv)
        TextView tvAmount;
        @BindView(R.id.product_amount_currency_tv)
        TextView tvAmountCurrency;
        @BindView(R.id.item_gm_campaign_product_line)
        View line;
        @BindView(R.id.product_radio_btn)
        RadioButton radioButton;
        @BindView(R.id.item_gm_campaign_container_ll)
        ViewGroup llContainer;
        @BindView(R.id.product_time_period_tv)
        TextView tvTimePeriod;
        @BindView(R.id.item_gm_campaign_not_allowed_overlay)
        View overlayView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the URL of the first logo named exactly MAIN, with a case-sensitive comparison, or
     * null when no logo matches.
     */
    private String getMainLogoUrl(GMProduct product) {
        for (GMProductLogo logo : product.getProductLogos()) {
            if (logo.getImgName().equals("MAIN")) {
                return logo.getImgUrl();
            }
        }
        return null;
    }
}
