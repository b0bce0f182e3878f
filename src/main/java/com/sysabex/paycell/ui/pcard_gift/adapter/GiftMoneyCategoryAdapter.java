/*
 * Shows gift-money categories as list rows with a name, a logo and a divider, and reports taps to
 * a CategoryClickListener. The constructor stores the caller's list reference and reads it on
 * every bind, so changes to that list appear only after the caller notifies the adapter. The tap
 * handler calls the listener directly, so setListener must have been called before any row is
 * tapped.
 */
package com.sysabex.paycell.ui.pcard_gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.GMCategory;
import com.sysabex.paycell.data.models.common.GMCategoryLogo;

import java.util.ArrayList;

public class GiftMoneyCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives the tapped category together with its adapter position.
     */
    public interface CategoryClickListener {
        public void onCategoryClick(GMCategory category, int selectedIndex);
    }
    private ArrayList<GMCategory> categories;
    private Context context;
    /**
     * Read when a tap happens rather than when a row is bound, so setting the listener after rows
     * are on screen still takes effect.
     */
    CategoryClickListener listener;

    public GiftMoneyCategoryAdapter(Context context, ArrayList<GMCategory> categories) {
        this.context = context;
        this.categories = categories;

    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        GMCategory category = categories.get(position);

        // A null category or a null name hides the label. A recycled row that then gets a named
        // category is made visible again by the else branch.
        if (category == null || category.getCategoryName() == null) {
            viewHolder.tvProductName.setVisibility(View.GONE);
        } else {
            viewHolder.tvProductName.setVisibility(View.VISIBLE);
            viewHolder.tvProductName.setText(category.getCategoryName());
        }


        // The logo is the category's MAIN image URL, or null when the category is null or has no
        // such logo.
        Picasso.with(context)
                .load(category == null ? null : getMainLogoUrl(category))
                .into(viewHolder.productItemLogo);


        // The lambda captures the category and position from this bind. A later bind of the same
        // holder replaces it with new values.
        viewHolder.llContainer.setOnClickListener(v -> listener.onCategoryClick(category, position));

        // Only the last row hides its divider. For example, with 3 categories, rows 0 and 1 show a
        // divider and row 2 does not.
        if (position == categories.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gm_product, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_logo)
        ImageView productItemLogo;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.item_gm_campaign_product_line)
        View line;
        @BindView(R.id.item_gm_product_container_ll)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the URL of the first logo whose image name is exactly MAIN, with a case-sensitive
     * comparison. Returns null when no logo matches.
     */
    private String getMainLogoUrl(GMCategory category) {
        for (GMCategoryLogo categoryLogo : category.getCategoryLogos()) {
            if (categoryLogo.getImgName().equals("MAIN")) {
                return categoryLogo.getImgUrl();
            }
        }
        return null;
    }
}
