/*
 * Shows top-level categories in a RecyclerView, each with a bold name and a header logo fetched by
 * Picasso, and passes taps to an optional listener. Unlike CategoryRecyclerAdapter it shows the
 * list as given, with no trimming and no synthetic entry. The row position is stored as a tag on
 * the holder's container, which is the item view itself, and the click handler set in
 * onCreateViewHolder reads that tag to pick the Category.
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
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import androidx.appcompat.content.res.AppCompatResources;
import com.sysabex.paycell.App;

import java.util.ArrayList;

public class TopCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    ArrayList<Category> categories;
    /**
     * Null until setOnCategoryClickListener is called, and taps are ignored until then.
     */
    OnCategoryClickListener listener;

    public TopCategoryRecyclerAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OtherItemViewHolder.
        OtherItemViewHolder itemViewHolder = (OtherItemViewHolder) holder;
        Category category = categories.get(position);
        itemViewHolder.tvTitle.setText(category.getName());

        Logo logo = categories.get(position).getHeaderNewLogo();

        // A missing logo or URL yields a null Uri, which leaves the top-category default icon from
        // placeholder in place.
        Uri url = (logo != null && logo.getImgUrl() != null) ? Uri.parse(logo.getImgUrl()) : null;

        // Rebinding a recycled view overwrites the tag, so a tap reports the row currently shown.
        itemViewHolder.container.setTag(position);

        Picasso.with(context)
                .load(url)
                .placeholder(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_top_category_default_icon))
                .error(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_top_category_default_icon))
                .into(itemViewHolder.ivLogo);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_category_super_app, parent, false);
        itemView.setOnClickListener(view -> {
            if(listener != null){
                listener.onCategoryClick(categories.get((Integer) view.getTag()));
            }
        });
        return new OtherItemViewHolder(itemView);
    }

    /**
     * The list is replaced by reference and every row is redrawn.
     */
    public void setCategories(ArrayList<Category> categories){
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(Category category);
    }

    public class OtherItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        RobotoBoldTextView tvTitle;

        /**
         * Same object as itemView, kept so onBindViewHolder can tag the clickable view.
         */
        View container;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container = itemView;
        }
    }

}
