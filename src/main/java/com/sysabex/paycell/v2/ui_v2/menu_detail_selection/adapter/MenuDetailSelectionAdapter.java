/*
 * Shows a list of categories as rows built in code, each a name that fills the free width followed
 * by a ">" arrow, and reports taps through two optional listeners. The adapter keeps its own copy
 * of the categories; updateCategories and setCategories replace that copy and rebind every row.
 */
package com.sysabex.paycell.v2.ui_v2.menu_detail_selection.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.data.models.response.Category;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Rows of operations: a tap on the name opens it, a tap on the arrow opens its detail. */
public class MenuDetailSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Filled by addAll, so later changes to the caller's list do not show until the list is passed
     * in again; a null list throws.
     */
    private final ArrayList<Category> categories = new ArrayList<>();
    private Consumer<Category> onItemClickListener;
    private Consumer<Category> onDetailClickListener;

    public MenuDetailSelectionAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories.addAll(categories);
    }

    public void setCategories(ArrayList<Category> categories) {
        updateCategories(categories);
    }

    /**
     * Clears and refills the copy, then notifyDataSetChanged redraws every row because no finer
     * change is tracked.
     */
    public void updateCategories(ArrayList<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Consumer<Category> listener) {
        onItemClickListener = listener;
    }

    public void setOnDetailClickListener(Consumer<Category> listener) {
        onDetailClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        // A width of 0 with weight 1 lets the name take whatever width the arrow leaves.
        name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView detail = new TextView(context);
        detail.setText(">");
        row.addView(name);
        row.addView(detail);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Category category = categories.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(category.getName());
        row.getChildAt(0).setOnClickListener(view -> {
            // If no listener has been set yet, the tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.accept(category);
            }
        });
        row.getChildAt(1).setOnClickListener(view -> {
            if (onDetailClickListener != null) {
                onDetailClickListener.accept(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
