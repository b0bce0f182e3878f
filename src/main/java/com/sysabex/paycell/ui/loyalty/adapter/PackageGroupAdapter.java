/*
 * Turns a list of catalog categories into rows. Each row is a LinearLayout built in code and
 * filled at bind time with one inflated tile per catalog of that category. A tap reports to the
 * listener the tile's position inside its own row and the catalog itself. updateItems swaps the
 * list and redraws everything.
 */
package com.sysabex.paycell.ui.loyalty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.util.AmountFormatter;

import java.util.ArrayList;

/** One row per catalog group with a tile per item; a tap on a tile reports the item. */
public class PackageGroupAdapter extends RecyclerView.Adapter<PackageGroupAdapter.GroupHolder> {
    public interface OnCatalogClickListener {
        void onCatalogClick(int index, LoyaltyCatalog catalog);
    }

    /**
     * Must not be null, because getItemCount and binding read it directly.
     */
    private ArrayList<EligibleCatalogCategory> items;
    private final OnCatalogClickListener listener;
    /** Whether each tile also shows the item's price. */
    private final boolean showPrice;

    public PackageGroupAdapter(ArrayList<EligibleCatalogCategory> items, OnCatalogClickListener listener, boolean showPrice) {
        this.items = items;
        this.listener = listener;
        this.showPrice = showPrice;
    }

    public void updateItems(ArrayList<EligibleCatalogCategory> items) {
        this.items = items;
        // Redraws every row, since no finer change is reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A LinearLayout is horizontal by default, so the tiles of a row sit side by side.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Rows are reused, so the tiles of the previously bound category are removed first;
        // without this they would pile up.
        row.removeAllViews();
        ArrayList<LoyaltyCatalog> catalogs = items.get(position).getCatalogs();
        for (int i = 0; i < catalogs.size(); i++) {
            LoyaltyCatalog catalog = catalogs.get(i);
            View tile = LayoutInflater.from(row.getContext()).inflate(R.layout.item_loyalty_package, row, false);
            String name = catalog.getTitleForUi();
            ((TextView) tile.findViewById(R.id.tv_name)).setText(showPrice ? name + " " + AmountFormatter.format(catalog.getPrice()) : name);
            // A copy of i that the lambda can capture. The index counts within the row, so the
            // third tile of any row reports 2.
            int index = i;
            tile.setOnClickListener(v -> listener.onCatalogClick(index, catalog));
            row.addView(tile);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
