/*
 * Shows a categorised operation list whose leading main area can be edited. The main area is the
 * header row at position 0 plus the rows after it, up to the first section title. When not
 * editing, the header shows its group's items as a paged horizontal list. Its edit button moves
 * those items into this list, where they can be reordered, removed by tap, or joined by categories
 * dragged up from the sections below. Pressing it again moves them back into the group.
 * mainItemCount marks the end of the main area and is recomputed after every list change, because
 * colours, icons, move rules and drag rules all read it.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.Logo;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.ListItem;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.OperationGroup;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.ItemClickListener;
import com.sysabex.paycell.widgets.recycler.ItemBinder;
import com.sysabex.paycell.widgets.recycler.drag.ItemMoveAdapter;
import com.sysabex.paycell.widgets.recycler.drag.Draggable;
import com.sysabex.paycell.widgets.recycler.snap.PageSnapHelper;
import com.sysabex.paycell.widgets.adapter.layoutmanager.LinearLayoutPagerManager;
import androidx.appcompat.content.res.AppCompatResources;
import com.sysabex.paycell.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveAdapter {

    /**
     * View type of a section title row; the first such row ends the main area.
     */
    private static final int TYPE_TITLE = 1;
    /**
     * View type of the header row; any other view type is drawn as a category row.
     */
    private static final int TYPE_MAIN_TITLE = 2;
    /**
     * Static, so every instance, including the nested adapter built for the header, shares the
     * colours written by whichever adapter was attached last.
     */
    private static int orangeColor;
    private static int blackColor;
    private ArrayList<ListItem> items;
    private ItemClickListener<ListItem> listener;
    /**
     * Count of rows before the first TYPE_TITLE row, that is, the header plus the categories
     * currently on the main area.
     */
    private int mainItemCount;
    private boolean editMode;

    public AllCategoryRecyclerAdapter(ArrayList<ListItem> items, ItemClickListener<ListItem> listener) {
        this.items = items;
        this.listener = listener;

        resetMainItemCount();
    }

    /**
     * Scans from the start up to the first TYPE_TITLE row. Example: types [2, category, category,
     * 1, category] give 3. With no title row the result is the list size, and an empty or null
     * list gives 0.
     */
    private void resetMainItemCount() {
        mainItemCount = 0;
        while (mainItemCount < getItemCount() && items.get(mainItemCount).getViewType() != TYPE_TITLE) {
            mainItemCount++;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // These colours need a Context. Category rows use orange inside the main area and black
        // below it.
        orangeColor = ContextCompat.getColor(recyclerView.getContext(), R.color.orange_new_ux);
        blackColor = ContextCompat.getColor(recyclerView.getContext(), R.color.newux_black);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemBinder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleItemViewHolder(inflater.inflate(R.layout.item_operation_title_super_app, parent, false));
                break;
            case TYPE_MAIN_TITLE:
                holder = new MainTitleItemViewHolder(inflater.inflate(R.layout.item_operation_main_title_super_app, parent, false));
                break;
            default:
                holder = new CategoryItemViewHolder(inflater.inflate(R.layout.item_operation_category_super_app, parent, false));
        }

        return holder;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves that start inside the main area reorder rows. Moves that start below copy a
        // category in, and isMoveAllowed keeps every target inside the main area.
        if (fromPosition < mainItemCount) {
            if (fromPosition < toPosition) {
                // Swapping neighbours step by step shifts the rows in between by one. Example:
                // moving 1 to 3 in [H, A, B, C] gives [H, B, C, A].
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            resetMainItemCount();
            notifyItemMoved(fromPosition, toPosition);
            // Rebinds the moved row so its colour and icon match its new position.
            notifyItemChanged(toPosition);
        } else {
            // An item from outside the main area is copied in, the original stays in place
            ListItem movedItem = items.get(fromPosition);
            Object item = movedItem.getData();
            // Only category rows are copied in, and only if that id is not already on the main
            // area, so the main area holds each category at most once.
            if (item instanceof Category) {
                if (!containsCategory(((Category) item))) {
                    // The same ListItem now sits at toPosition and, since the target is above the
                    // source, also at fromPosition + 1. Example: with mainItemCount 4, dragging
                    // row 6 to 2 puts the copy at 2 and shifts the original to 7; the
                    // notifications report the move to 2 plus a new row at 7, and mainItemCount
                    // becomes 5.
                    items.add(toPosition, movedItem);
                    resetMainItemCount();
                    notifyItemMoved(fromPosition, toPosition);

                    notifyItemChanged(toPosition);
                    notifyItemInserted(fromPosition + 1);
                }
            }
        }
    }

    public void setItems(ArrayList<ListItem> items) {
        this.items = items;

        // The boundary is recomputed before the full refresh so rebinding rows read the new count.
        resetMainItemCount();

        notifyDataSetChanged();
    }

    @Override
    public boolean isMoveAllowed(int fromPosition, int toPosition) {
        // Position 0 is the header and never a target. The second clause admits a drop into an
        // empty main area, where mainItemCount is 1 and row 1 is the first section title. Example:
        // with mainItemCount 5, targets 1 to 4 pass.
        if ((fromPosition < mainItemCount && toPosition < mainItemCount && toPosition > 0) || (mainItemCount == 1 && toPosition == 1)) {
            return true;
        }

        return toPosition > 0 && toPosition < mainItemCount;
    }

    class CategoryItemViewHolder extends RecyclerView.ViewHolder implements ItemBinder<ListItem<Category>>, Draggable {
        @BindView(R.id.cv_container)
        CardView cvContainer;
        @BindView(R.id.divider_bottom)
        ImageView dividerBottom;
        @BindView(R.id.divider_end)
        ImageView dividerEnd;
        @BindView(R.id.iv_add_or_remove)
        ImageView ivAddOrRemove;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_title)
        RobotoTextView tvTitle;

        /**
         * Category of the last bound item, read by the click and drag checks.
         */
        private Category category;

        CategoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ListItem<Category> item) {
            category = item.getData();

            cvContainer.setOnClickListener(v -> onItemClicked(item));

            tvTitle.setText(category.getName());

            Logo bodyNewLogo = category.getBodyNewLogo();

            // Null when the category has no logo or no URL; Picasso then shows the default icon
            // given as placeholder.
            Uri logoUrl = bodyNewLogo != null && bodyNewLogo.getImgUrl() != null ? Uri.parse(bodyNewLogo.getImgUrl()) : null;

            Picasso.with(itemView.getContext())
                    .load(logoUrl)
                    .placeholder(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_default_category_icon))
                    .error(AppCompatResources.getDrawable(App.getContext(), R.drawable.nd_default_category_icon))
                    .into(ivLogo);

            if (getAdapterPosition() < mainItemCount) {
                ivLogo.setColorFilter(orangeColor);
                tvTitle.setTextColor(orangeColor);
            } else {
                ivLogo.clearColorFilter();
                tvTitle.setTextColor(blackColor);
            }

            if (editMode) {
                cvContainer.setCardElevation(20);
                dividerBottom.setVisibility(View.GONE);
                dividerEnd.setVisibility(View.GONE);

                ivAddOrRemove.setVisibility(View.VISIBLE);
                // Only rows below the main area whose category is not yet on it get the add icon;
                // main-area rows and already added categories get remove.
                if (getAdapterPosition() >= mainItemCount && !containsCategory(category)) {
                    ivAddOrRemove.setImageResource(R.drawable.ic_add);
                } else {
                    ivAddOrRemove.setImageResource(R.drawable.ic_remove);
                }
            } else {
                cvContainer.setCardElevation(0);
                dividerBottom.setVisibility(View.VISIBLE);
                dividerEnd.setVisibility(View.VISIBLE);

                ivAddOrRemove.setVisibility(View.GONE);
            }
        }

        private void onItemClicked(ListItem<Category> item) {
            if (editMode) {
                String s = "Ana sayfada en az [x] işlem bulunması gerekmektedir."
                        .replace("[x]", String.valueOf(3));
                // Removal needs more than four main-area rows, that is, the header plus at least
                // four categories, so at least three remain. That minimum of 3 is what the toast
                // states.
                if (mainItemCount > 4) {
                    // Searches the whole list. A category that is both on the main area and in a
                    // section yields two positions, with the main-area copy first.
                    ArrayList<Integer> positions = findCategoryPositions(category, false);
                    // A single position means the category is not on the main area, so nothing is
                    // removed.
                    if (positions.size() > 1) {
                        items.remove(positions.get(0).intValue());
                        resetMainItemCount();
                        notifyItemRemoved(positions.get(0));
                        // After the removal the section copy has moved up one place and is rebound
                        // so its icon turns to add. Example: positions [2, 8] remove row 2 and
                        // refresh row 7.
                        notifyItemChanged(positions.get(1) - 1);
                    }
                } else {
                    Toast.makeText(cvContainer.getContext(), s, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition(), item);
                }
            }
        }

        @Override
        public boolean isDraggable() {
            // In edit mode, main-area rows can always be dragged. A lower row can be dragged only
            // if its category is absent from the main area and that area has under 13 rows, so
            // after a drop it holds at most the header plus 12 categories. Each refusal shows a
            // toast.
            if (editMode) {
                if (getAdapterPosition() < mainItemCount) {
                    return true;
                } else if (!containsCategory(category)) {
                    if (mainItemCount < 13) {
                        return true;
                    } else {
                        Toast.makeText(itemView.getContext(), "Ana sayfaya ekleyebileceğiniz maksimum işlem sayısına ulaştınız. Mevcut işlemlerden herhangi birini silerek yeni işlem ekleyebilirsiniz.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(itemView.getContext(), "Eklemek istediğiniz işlem Ana sayfada bulunmaktadır. Ana sayfanıza başka bir işlem ekleyebilirsiniz.", Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    }

    class TitleItemViewHolder extends RecyclerView.ViewHolder implements ItemBinder<ListItem<String>>, Draggable {
        @BindView(R.id.divider)
        ImageView divider;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        TitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ListItem<String> item) {
            tvTitle.setText(item.getData());

            // The divider is hidden while editing.
            divider.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isDraggable() {
            return false;
        }
    }

    class MainTitleItemViewHolder extends RecyclerView.ViewHolder implements ItemBinder<ListItem<OperationGroup>>, Draggable {
        @BindView(R.id.rv_inner_operations)
        RecyclerView rvInnerOperations;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.divider)
        ImageView divider;
        @BindView(R.id.tab_layout_indicator)
        TabLayout vpIndicator;

        MainTitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(ListItem<OperationGroup> item) {
            OperationGroup group = item.getData();

            // Set again on each bind so the click captures the current item and group.
            tvEdit.setOnClickListener(v -> toggleEditMode(item, group));
            tvTitle.setText(group.getTitle());

            if (editMode) {
                divider.setVisibility(View.GONE);
                rvInnerOperations.setVisibility(View.GONE);
                vpIndicator.setVisibility(View.GONE);
                tvEdit.setText(LocalizedStrings.getString("paycell_super_app_more_transaction_save_button_text"));
            } else {
                divider.setVisibility(View.VISIBLE);
                rvInnerOperations.setVisibility(View.VISIBLE);
                vpIndicator.setVisibility(View.VISIBLE);
                tvEdit.setText(LocalizedStrings.getString("paycell_super_app_more_transaction_edit_button_text"));
            }

            // Runs on every bind, including the rebind of row 0 after a toggle, so the inner list
            // always shows the group's current items.
            setupInnerOperations(group);
        }

        private void toggleEditMode(ListItem<OperationGroup> item, OperationGroup group) {
            // editMode belongs to the whole adapter; the holders read it when rebound below.
            editMode = !editMode;

            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), item);
            }

            // Entering edit mode moves the group's items into this list, leaving it moves them back
            if (editMode) {
                // On entering, the group's items are inserted after the header and become the main
                // area. Their count is read before the group list is cleared. Example: 6 items
                // fill rows 1 to 6, and mainItemCount becomes 7.
                items.addAll(1, group.getItems());
                resetMainItemCount();
                notifyItemRangeInserted(1, group.getItems().size());
                group.getItems().clear();
            } else {
                // On leaving, rows 1 to mainItemCount - 1 go back into the group in their edited
                // order and are then removed through the sublist view. The group was emptied on
                // entering, so its size equals the number of rows removed.
                List<ListItem> subList = items.subList(1, mainItemCount);
                group.getItems().addAll(subList);
                subList.clear();
                resetMainItemCount();
                notifyItemRangeRemoved(1, group.getItems().size());
            }

            // Rebinds the header, and with it the inner list and button text, then every row after
            // the main area so icons, dividers and colours follow the new mode.
            notifyItemChanged(0);
            notifyItemRangeChanged(mainItemCount, items.size() - mainItemCount);
        }

        private void setupInnerOperations(OperationGroup group) {
            // The inner adapter, layout manager and snap helper are created once per holder; later
            // binds reuse them.
            if (rvInnerOperations.getAdapter() == null) {
                // The nested adapter keeps the group's list object itself and shares the listener,
                // with 4 items per page.
                rvInnerOperations.setAdapter(new AllCategoryRecyclerAdapter(group.getItems(), listener));
                rvInnerOperations.setLayoutManager(new LinearLayoutPagerManager(rvInnerOperations.getContext(), RecyclerView.HORIZONTAL, false, 4));

                PageSnapHelper pagerSnapHelper = new PageSnapHelper(4);
                pagerSnapHelper.setOnPageChangeListener(new PageChangeListener(this));
                pagerSnapHelper.attachToRecyclerView(rvInnerOperations);
            } else {
                ((AllCategoryRecyclerAdapter) rvInnerOperations.getAdapter()).setItems(group.getItems());
                rvInnerOperations.scrollToPosition(0);
                vpIndicator.removeAllTabs();
            }

            for (int i = 0; i < calculatePageCount(group.getItems().size()); i++) {
                vpIndicator.addTab(vpIndicator.newTab());
            }
        }

        /**
         * Dividing as a double keeps the fraction so a partial page rounds up. Example: 9 items
         * give 2.25, so 3 pages; 0 items give 0.
         */
        private int calculatePageCount(double size) {
            return (int) Math.ceil(size / 4d);
        }

        @Override
        public boolean isDraggable() {
            return false;
        }
    }

    // Returns up to one position within the main area, or up to two positions in the whole list
    private ArrayList<Integer> findCategoryPositions(Category category, boolean isMainTitle) {
        // Matches by category id in list order, so positions come out ascending. Rows whose data
        // is not a Category are skipped.
        ArrayList<Integer> ids = new ArrayList<>();

        // The main-area search stops at its first hit; the whole-list search stops after two, one
        // main-area copy and one section copy.
        int end = isMainTitle ? mainItemCount : items.size();
        int max = isMainTitle ? 1 : 2;
        for (int i = 0; i < end; i++) {
            Object value = items.get(i).getData();

            if (value instanceof Category) {
                Category item = (Category) value;

                if (category.getId() == item.getId()) {
                    ids.add(i);

                    if (ids.size() == max) {
                        break;
                    }
                }
            }

        }

        return ids;
    }

    /**
     * True when a category with the same id is among the first mainItemCount rows.
     */
    private boolean containsCategory(Category category) {
        return !findCategoryPositions(category, true).isEmpty();
    }
}
