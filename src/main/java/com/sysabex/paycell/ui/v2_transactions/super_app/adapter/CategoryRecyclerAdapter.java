/*
 * Feeds a RecyclerView with category rows, each showing a name and a remote logo, and reports taps
 * to an optional listener. The constructor and setCategories both run trimCategories, so lists
 * longer than twelve have their tail replaced by a synthetic entry with id -1. onBindViewHolder
 * stores each row's position as the item view's tag, and the click listener created in
 * onCreateViewHolder reads that tag back to find the tapped Category.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.Logo;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.RobotoTextView;
import androidx.appcompat.content.res.AppCompatResources;
import com.sysabex.paycell.App;

import java.util.ArrayList;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.OtherItemViewHolder> {
    private Context context;
    private ArrayList<Category> categories;
    private OnCategoryClickListener listener;

    public CategoryRecyclerAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
        trimCategories();
    }

    // Long lists show the first 11 categories followed by an "all transactions" entry (id -1)
    private void trimCategories() {
        if (!AppUtils.isEmpty(categories)) {
            // Lists of exactly 12 are shown as they are. With 13 items, indices 0 to 10 are kept
            // and the id -1 entry becomes the twelfth row.
            if (categories.size() > 12) {
                // Copying the sublist leaves the caller's list untouched, while an untrimmed list
                // is held by reference.
                ArrayList<Category> trimmedCategories = new ArrayList<>(categories.subList(0,11));
                Category categoryAll = new Category();
                categoryAll.setId(-1);
                trimmedCategories.add(categoryAll);
                categories = trimmedCategories;
            }
        }
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
        trimCategories();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public OtherItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_super_app, parent, false);
        itemView.setOnClickListener(view -> {
            // The tag is null until the view has been bound once, so an early tap is dropped. Any
            // tap while no listener is set is dropped too.
            if (listener != null && itemView.getTag() != null) {
                listener.onCategoryClick(categories.get((Integer) view.getTag()));
            }
        });
        return new OtherItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherItemViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.itemView.setTag(position);
        // Only the entry added by trimCategories has id -1. It gets a localized title and a local
        // icon instead of a downloaded logo.
        if (category.getId() == -1) {
            holder.tvTitle.setText(LocalizedStrings.getString("main_screen_all_transactions_text"));
            holder.ivLogo.setImageResource(R.drawable.ic_all_operaitons);
        } else {
            holder.tvTitle.setText(category.getName());
            Logo logo = category.getBodyNewLogo();
            // With no logo or no URL the load gets a null Uri, and Picasso then shows only the
            // placeholder, the default category icon.
            Uri url = (logo != null && logo.getImgUrl() != null) ? Uri.parse(logo.getImgUrl()) : null;
            Picasso.with(context)
                .load(url)
                .placeholder(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_default_category_icon))
                .error(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_default_category_icon))
                .into(holder.ivLogo);
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    public class OtherItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        RobotoTextView tvTitle;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
