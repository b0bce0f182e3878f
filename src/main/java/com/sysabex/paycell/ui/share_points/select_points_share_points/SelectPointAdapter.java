/*
 * Shows loyalty catalog entries as cards in a RecyclerView grid and tracks which one is
 * highlighted. The screen supplies the list, a click listener and the remaining point balance.
 * Each bind draws the price and marks the card selected when its adapter position equals
 * selectedPosition. It lets the card be clicked only when the price is below the balance. Taps go
 * to the listener, and the screen's listener then calls updateSelection so only the rows that
 * change are redrawn.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.widgets.ItemClickListener;
import com.sysabex.paycell.widgets.new_design.SharePointView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectPointAdapter extends RecyclerView.Adapter<SelectPointAdapter.ViewHolder> {
    Context context;
    ArrayList<LoyaltyCatalog> catalogs;
    ItemClickListener<LoyaltyCatalog> listener;
    /**
     * -1 means no card is highlighted; bind compares this value with getAdapterPosition.
     */
    private int selectedPosition = -1;
    /**
     * The balance each price is compared against in bind; it must be non-null before the first
     * bind, because BigDecimal.compareTo throws on null.
     */
    BigDecimal remainingAmount;

    public SelectPointAdapter(Context context, ArrayList<LoyaltyCatalog> catalogs, ItemClickListener<LoyaltyCatalog> listener, BigDecimal remainingAmount) {
        this.context = context;
        this.catalogs = catalogs;
        this.listener = listener;
        this.remainingAmount = remainingAmount;
    }

    /**
     * Refreshes only the rows whose highlight changes. Example: moving from 1 to 4 refreshes row
     * 1, then row 4. Passing -1 while 1 is selected refreshes only row 1, so nothing stays
     * highlighted. If nothing was selected before, only the new row is refreshed.
     */
    public void updateSelection(int position){
        if(this.selectedPosition == -1){
            this.selectedPosition = position;
            notifyItemChanged(this.selectedPosition);
        }else{
            int oldPosition = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(oldPosition);
            if(position != -1){
                notifyItemChanged(this.selectedPosition);
            }
        }
    }

    /**
     * Changes the highlight without notifying, so it shows only on rows bound afterwards; the
     * screen calls it before the adapter is attached.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    @Override
    public void onBindViewHolder(SelectPointAdapter.ViewHolder holder, int position) {
        holder.bind(catalogs.get(position));
    }

    @Override
    public SelectPointAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_points, parent, false);
        return new SelectPointAdapter.ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_select_cardview)
        CardView cvRoot;
        @BindView(R.id.item_select_share_point_view)
        SharePointView sharedPoint;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(LoyaltyCatalog loyaltyCatalog) {
            sharedPoint.setBoldText(AmountFormatter.format(loyaltyCatalog.getPrice()));
            sharedPoint.setBoldTextColor(ContextCompat.getColor(context, R.color.nd_share_points_amount_color));
            sharedPoint.setPointSelected(false);
            // The position is read with getAdapterPosition when the click happens, not captured at
            // bind time, so the reported index still matches after items shift.
            cvRoot.setOnClickListener(v -> listener.onItemClick(getAdapterPosition(), loyaltyCatalog));
            cvRoot.setCardBackgroundColor(context.getResources().getColor(R.color.transparent));
            cvRoot.setRadius(AppUtils.dpToPx(9.0f));

            if(getAdapterPosition() == selectedPosition){
                sharedPoint.setPointSelected(true);
            }else{
                sharedPoint.setPointSelected(false);
            }

            // Only points below the remaining amount can be chosen
            if(loyaltyCatalog.getPrice().compareTo(remainingAmount) < 0){
                // These calls come after setOnClickListener, which itself makes the card
                // clickable, so they decide the final state. Example: a price of 100 with a
                // balance of 100 is not below it, so the card stays unclickable.
                cvRoot.setClickable(true);
            }else{
                cvRoot.setClickable(false);
            }
        }
    }

    /**
     * Resets the background and corner radius the same way bind does, then sets elevation to 2dp
     * when elevated and 1dp otherwise.
     */
    public void applyCardStyle(SelectPointAdapter.ViewHolder holder, boolean elevated) {
        holder.cvRoot.setCardBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.cvRoot.setRadius(AppUtils.dpToPx(9.0f));

        if (elevated) {
            holder.cvRoot.setCardElevation(AppUtils.dpToPx(2.0f));
        } else {
            holder.cvRoot.setCardElevation(AppUtils.dpToPx(1.0f));
        }
    }
}
