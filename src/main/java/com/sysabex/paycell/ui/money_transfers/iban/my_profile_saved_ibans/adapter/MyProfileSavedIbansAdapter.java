/*
 * Shows saved IBAN favourites as swipeable list rows with a selection checkbox, and forwards row
 * taps, edit, delete and selection changes to an OnSavedIbanActionListener. A mode string set
 * through setRadioMode decides whether items can be selected and marks all or none selected. On
 * each bind, the same mode decides whether the row can be swiped open. Selection is stored on the
 * FavouriteModel objects, so areAllSelected and getShareText read it back from the list. The list
 * passed to the constructor is kept and later refilled by setItems.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.sysabex.paycell.ui.money_transfers.iban.SwipeStateListener;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

public class MyProfileSavedIbansAdapter extends RecyclerView.Adapter<MyProfileSavedIbansAdapter.ViewHolder> {

    /**
     * ONE_SECOND_MS works out as 3600000 / 60 / 60 = 1000 ms, the minimum gap between handled row
     * taps.
     */
    private static final long ONE_HOUR_MS = 3600000;
    private static final long ONE_MINUTE_MS = ONE_HOUR_MS / 60;
    private static final long ONE_SECOND_MS = ONE_MINUTE_MS / 60;
    private static final String TAG = MyProfileSavedIbansAdapter.class.getSimpleName();
    /**
     * Static, so the one-second gap is shared by every row and every adapter instance; because it
     * starts at class-load time, a tap in the first second after that is ignored.
     */
    private static long lastClickTime = System.currentTimeMillis();
    private ArrayList< FavouriteModel > items;
    /**
     * Reused across calls; getShareText empties both before buildSelectedText appends to them.
     */
    private StringBuffer detailsBuffer = new StringBuffer();
    private StringBuffer ibanBuffer = new StringBuffer();
    private OnSavedIbanActionListener listener;
    /**
     * Holds one of the four mode strings matched in onBindViewHolder and setRadioMode; it starts
     * in the mode that enables swipe.
     */
    String radioMode = "HIDE_RADIO_BUTTONS";
    /**
     * Written only by areAllSelected, so it is current only right after that call.
     */
    private int selectedCount;

    public MyProfileSavedIbansAdapter(ArrayList< FavouriteModel > items, @NonNull OnSavedIbanActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MyProfileSavedIbansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_profile_saved_iban, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_item);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Captured by the listeners set below; each bind replaces them, so they act on the item
        // now shown in this row.
        final FavouriteModel item = items.get(position);
        holder.swipeLayout.setOnClickListener(v -> {

            long now = System.currentTimeMillis();
            // Example: with lastClickTime at 10000 ms, a tap at 10600 ms is dropped and one at
            // 11000 ms is handled.
            if ((now - lastClickTime) < ONE_SECOND_MS) return; // click rate cannot be faster than this value
            lastClickTime = now;

            listener.onItemClicked(item);

        });

        holder.tvAlias.setText(item.getAlias());
        holder.tvFullName.setText(item.getName() + " " + item.getSurname());
        holder.tvIban.setText(AmountFormatter.formatIban(item.getIban()));
        holder.deleteSavedIban.setText(LocalizedStrings.getString("paycell_app_saved_iban_list_delete_button"));
        holder.editSavedIban.setText(LocalizedStrings.getString("paycell_app_saved_iban_list_update_button"));

        // a recycled holder still carries the previous item's listener
        holder.rbSelection.setOnCheckedChangeListener(null);
        // With the old listener removed, restoring the checkbox state changes no model and reports
        // no selection change.
        holder.rbSelection.setChecked(item.isSelected());

        // In the select-all and deselect-all modes swipe follows the item's selectability.
        switch (radioMode) {
            case "SHOW_RADIO_BUTTONS":
                holder.swipeLayout.setSwipeEnabled(false);
                break;
            case "HIDE_RADIO_BUTTONS":
                holder.swipeLayout.setSwipeEnabled(true);
                break;
            // A selectable item cannot be swiped in these modes; an unselectable one can. A mode
            // string outside the four cases leaves the recycled row's swipe setting as it was.
            case "SELECT_ALL_RADIO_BUTTONS":
            case "DESELECT_ALL_RADIO_BUTTONS":
                holder.swipeLayout.setSwipeEnabled(!item.isSelectable());
                break;
        }

        // The cast requires the row root to be a SwipeLayout; any other root type throws
        // ClassCastException here.
        final SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;

        // This is for clicks on the view
        swipeLayout.setTag(true);
        // Clearing first keeps a recycled row from gaining one more SwipeStateListener on every
        // bind.
        swipeLayout.removeAllSwipeListener();
        swipeLayout.addSwipeListener(new SwipeStateListener());
        swipeLayout.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if ((now - lastClickTime) < ONE_SECOND_MS) return; // click rate cannot be faster than this value
            lastClickTime = now;
            if (v.getTag() == null || (Boolean) v.getTag()) {
                listener.onItemClicked(item);
                // Toggling the checkbox runs the checked-change listener set below, which stores
                // the new state on the item and reports it.
                holder.rbSelection.setChecked(!holder.rbSelection.isChecked());
            }
        });

        holder.deleteSavedIban.setOnClickListener(v -> listener.onDeleteClicked(item));

        holder.editSavedIban.setOnClickListener(v -> listener.onEditClicked(item));

        // GONE also frees the checkbox's space in the row when the item is not selectable.
        holder.rbSelection.setVisibility(item.isSelectable() ? View.VISIBLE : View.GONE);

        holder.rbSelection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelected(holder.rbSelection.isChecked());
            // Arguments are evaluated left to right, so areAllSelected refreshes selectedCount
            // before it is passed; with 2 of 3 items selected the call is (false, 2).
            listener.onSelectionChanged(areAllSelected(), selectedCount);
        });
    }

    public String getShareText() {

        // Emptied here because buildSelectedText only appends; two calls without clearing would
        // repeat the earlier text.
        detailsBuffer.delete(0, detailsBuffer.length());
        ibanBuffer.delete(0, ibanBuffer.length());

        final StringBuffer selectedTextBuffer;
        selectedTextBuffer = buildSelectedText();

        return selectedTextBuffer.toString();
    }

    public boolean areAllSelected() {
        // Counts selected models from scratch each call; an empty list returns true with a count
        // of 0.
        selectedCount = 0;
        for (FavouriteModel model : items) {
            if (model.isSelected())
                selectedCount++;
        }
        return items.size() == selectedCount;
    }

    /**
     * With exactly one selected item the result is that IBAN alone. With two or more it is one
     * block per item: alias, name and IBAN lines ended by CRLF, then a blank line. With none it is
     * whatever detailsBuffer already held, which is empty when called through getShareText.
     */
    public StringBuffer buildSelectedText() {
        int selectedIbanCount = 0;

        String aliasStr = LocalizedStrings.getString("paycell_app_save_iban_new_iban_name_title");
        String userNameStr = LocalizedStrings.getString("paycell_app_save_iban_name_surname_title");
        String ibanStr = LocalizedStrings.getString("paycell_app_save_iban_new_iban_title");
        for (FavouriteModel model : items) {
            if (model.isSelected()) {
                selectedIbanCount++;
                ibanBuffer.append(model.getIban());
                detailsBuffer.append(aliasStr).append(":").append(model.getAlias()).append("\r\n").append(userNameStr).append(":")
                        .append(model.getName() + " " + model.getSurname()).append("\r\n").append(ibanStr).append(":").append(model.getIban()).append("\r\n")
                        .append("\r\n");
            }
        }

        if (selectedIbanCount == 1) {
            return ibanBuffer;
        }

        return detailsBuffer;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList< FavouriteModel > items) {
        // Refills the list held since construction instead of keeping the argument, so later
        // changes to the caller's list do not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
        notifyItemRangeChanged(items.lastIndexOf(items), items.size());
        // Rebinds every visible row, so each row shows the new items.
        notifyDataSetChanged();
    }

    public void setRadioMode(@NonNull String radioMode) {
        // onBindViewHolder reads the new mode for each row it rebinds after notifyDataSetChanged.
        this.radioMode = radioMode;
        switch (this.radioMode) {
            case "SELECT_ALL_RADIO_BUTTONS":
            case "DESELECT_ALL_RADIO_BUTTONS":
                for (FavouriteModel model : items) {
                    // Select-all and deselect-all only set isSelected; selectability stays as the
                    // last show or hide mode left it.
                    model.setSelected("SELECT_ALL_RADIO_BUTTONS".equals(this.radioMode));
                }
                break;
            case "SHOW_RADIO_BUTTONS":
            case "HIDE_RADIO_BUTTONS":
                for (FavouriteModel model : items) {
                    // Show makes every item selectable and hide makes none selectable; both clear
                    // all selections, so no earlier choice carries over a mode switch.
                    model.setSelectable("SHOW_RADIO_BUTTONS".equals(this.radioMode));
                    model.setSelected(false);
                }
                break;
        }

        notifyDataSetChanged();
    }

    /**
     * The fields are package-private so the generated binding in this package can assign them
     * during ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_item)
        SwipeLayout swipeLayout;

        @BindView(R.id.bottom_wrapper)
        RelativeLayout swipeButtonsRl;

        @BindView(R.id.tv_saved_iban_alias)
        TextView tvAlias;

        @BindView(R.id.tv_saved_iban_fullname)
        TextView tvFullName;

        @BindView(R.id.tv_saved_iban_iban)
        TextView tvIban;

        @BindView(R.id.edit_saved_iban)
        Button editSavedIban;
        @BindView(R.id.delete_saved_iban)
        Button deleteSavedIban;
        @BindView(R.id.rb_saved_iban_profile_selection)
        CheckBox rbSelection;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called from row taps and button clicks; onSelectionChanged receives whether every item is
     * selected and how many are.
     */
    public interface OnSavedIbanActionListener {
        void onEditClicked(FavouriteModel item);

        void onDeleteClicked(FavouriteModel item);

        void onItemClicked(FavouriteModel item);

        void onSelectionChanged(boolean areAllSelected, int count);
    }
}
