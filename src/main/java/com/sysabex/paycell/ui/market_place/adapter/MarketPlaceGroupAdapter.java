/*
 * updateCategories copies the given list into the adapter's own list, filtered by hideEmpty, and
 * redraws the whole list. Each row is a vertical LinearLayout rebuilt on bind, with a title for
 * the category and one tappable text per catalog. A tap looks the merchant up by its parsed code
 * at that moment and passes the category's position and the merchant to the listener.
 */
package com.sysabex.paycell.ui.market_place.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.data.models.response.MarketPlaceCatalogCategory;

import java.util.ArrayList;

/**
 * The market place by category: the category's name, then its merchants (catalog code = merchant
 * id); a tap hands the merchant on. With hideEmpty set, categories without merchants are left out.
 */
public class MarketPlaceGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface MerchantClickListener {
        void onMerchantClick(int position, AppMerchant merchant);
    }

    private final ArrayList<MarketPlaceCatalogCategory> categories = new ArrayList<>();
    private final MerchantClickListener listener;
    private final boolean hideEmpty;

    public MarketPlaceGroupAdapter(ArrayList<MarketPlaceCatalogCategory> categories, MerchantClickListener listener, boolean hideEmpty) {
        this.listener = listener;
        // hideEmpty is assigned before updateCategories runs because the filter reads it; in the
        // other order, the first fill would read false.
        this.hideEmpty = hideEmpty;
        updateCategories(categories);
    }

    public void updateCategories(ArrayList<MarketPlaceCatalogCategory> categories) {
        this.categories.clear();
        for (MarketPlaceCatalogCategory category : categories) {
            // Example with hideEmpty set: of three categories with two catalogs, an empty list and
            // a null list, only the first stays; without hideEmpty all three stay.
            if (!hideEmpty || (category.getCatalogs() != null && !category.getCatalogs().isEmpty())) {
                this.categories.add(category);
            }
        }
        // Notifies for the whole list, since filtering can change its length anywhere.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout group = new LinearLayout(parent.getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(group) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout group = (LinearLayout) holder.itemView;
        // A recycled row still holds the previous category's views, so they are cleared first.
        group.removeAllViews();
        MarketPlaceCatalogCategory category = categories.get(position);
        TextView title = new TextView(group.getContext());
        title.setText(category.getCategoryName());
        group.addView(title);
        // A null catalog list shows only the title.
        if (category.getCatalogs() == null) {
            return;
        }
        for (LoyaltyCatalog catalog : category.getCatalogs()) {
            TextView merchantView = new TextView(group.getContext());
            merchantView.setText(catalog.getCatalogName());
            merchantView.setOnClickListener(view -> {
                // The catalog code must parse as an int, or the tap throws; a code with no known
                // merchant makes the tap do nothing.
                AppMerchant merchant = AppContext.getInstance().getMerchant(Integer.parseInt(catalog.getCatalogCode()));
                if (merchant != null) {
                    listener.onMerchantClick(position, merchant);
                }
            });
            group.addView(merchantView);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
