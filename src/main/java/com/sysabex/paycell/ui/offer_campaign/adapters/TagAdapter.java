/*
 * Shows a list of tag strings as selectable rows and keeps one boolean flag per position in an
 * array shared by the adapter and its holders. The flags start from a JSON boolean array in shared
 * preferences, or all false when none is stored. A row click flips its flag and passes the whole
 * array to the SelectionListener. Holders index the array by adapter position, so it must be at
 * least as long as the list, and initSelection ensures this each time items are set.
 */
package com.sysabex.paycell.ui.offer_campaign.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class TagAdapter extends RecyclerView.Adapter<TagAdapter.QuickMessageViewHolder> {

    private List<String> items;
    private SelectionListener listener;
    /**
     * Indexed by item position and read directly by holders. It can be longer than items when a
     * longer array was saved.
     */
    private boolean[] selectedFlags;

    Context context;

    public TagAdapter(List<String> items, SelectionListener listener, Context context) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        initSelection();
    }

    /**
     * gets the value from sharedPreferences as a boolean array, or null when nothing is saved
     **/
    private boolean[] loadSavedSelection() {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        String jsonText = pref.getString("selectedCampaignCategoriesFilter", "");
        // When no value is stored, the empty default turns into null, and initSelection then
        // builds fresh all-false flags.
        return jsonText.isEmpty() ? null : gson.fromJson(jsonText, new TypeToken<boolean[]>() {
        }.getType());
    }

    private void initSelection() {
        // When AppUtils.isEmpty reports the list empty, preferences are not read and a zero-length
        // array is used.
        if (!AppUtils.isEmpty(items)) {
            selectedFlags = loadSavedSelection();
            if (selectedFlags == null) {
                selectedFlags = new boolean[items.size()];
            } else {
                // Pads a shorter saved array with false: 3 saved flags for 5 tags become [a, b, c,
                // false, false]. A longer array is kept unchanged.
                if (selectedFlags.length < items.size()) {
                    selectedFlags = Arrays.copyOf(selectedFlags, items.size());
                }
                // The listener is told only when a saved selection existed. Freshly created
                // all-false flags are not reported.
                listener.onSelectionChanged(selectedFlags);
            }
        } else {
            selectedFlags = new boolean[0];
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<String> items) {
        this.items = items;
        initSelection();
        // A full refresh, since both the list and the flags may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public QuickMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new QuickMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickMessageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean[] selectedFlags);
    }

    class QuickMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_quick_message)
        TextView tvMessage;
        @BindView(R.id.frText)
        FrameLayout frText;

        QuickMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String s) {
            // Set again on every bind because holders are recycled between rows.
            itemView.setOnClickListener(this::onItemClicked);
            tvMessage.setText(s);
            // Reads the flag by getAdapterPosition, not by a bind argument. Selected rows get the
            // enabled background and black text; the others get a transparent background and gray2
            // text.
            if (selectedFlags[getAdapterPosition()]) {
                frText.setBackgroundResource(R.drawable.quick_message_item_enabled_bg);
                tvMessage.setTextColor( ContextCompat.getColor(tvMessage.getContext(), R.color.black));
            } else {
                frText.setBackgroundResource(R.color.transparent);
                tvMessage.setTextColor(ContextCompat.getColor(tvMessage.getContext(), R.color.gray2));
            }
        }

        // toggles the tag's selection and reports the whole selection
        private void onItemClicked(View v) {
            int position = getAdapterPosition();
            // Flips the flag in place. The listener receives the same array instance every time,
            // so it also sees later toggles through that reference.
            selectedFlags[position] = !selectedFlags[position];
            listener.onSelectionChanged(selectedFlags);
            // Rebinds only this row so its colors follow the new flag.
            notifyItemChanged(position);
        }
    }
}
