/*
 * Shows a list of preset text messages and reports a tapped one to QuickMessageListener. With
 * newDesign set, the adapter also tracks a single selected message in selectedStates and
 * highlights its row. getSelectedMessage reads that state, and resetSelection clears it. The
 * layout, text size and prefix visibility depend on the two flags passed at construction.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.QuickMessageListener;
import com.sysabex.paycell.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuickMessageAdapter extends RecyclerView.Adapter<QuickMessageAdapter.QuickMessageViewHolder> {
    private List<String> messages;
    private QuickMessageListener listener;
    private boolean newDesign;
    private boolean showPreText;

    /**
     * Yeni tasarima ait secili mesaj olup olmadigini ve hangi mesajin secili oldugunu kontrol
     * etmek icin map kullanilir
     * */
    private HashMap<String, Boolean> selectedStates = new HashMap<>();

    public QuickMessageAdapter(List<String> messages, QuickMessageListener listener, boolean newDesign, boolean showPreText) {
        this.messages = messages;
        this.listener = listener;
        this.newDesign = newDesign;
        this.showPreText = showPreText;

        initSelectionStates();
    }

    /**
     * Puts every message in as unselected, overwriting any true value, so resetSelection can reuse
     * it. Nothing is added when messages is empty or null.
     */
    private void initSelectionStates() {
        if (!AppUtils.isEmpty(messages)) {
            for (String message : messages) {
                selectedStates.put(message, false);
            }
        }
    }

    public String getSelectedMessage() {
        // Returns the first entry marked true, and a click leaves at most one. It returns an empty
        // string when newDesign is off or nothing is selected.
        if (newDesign) {
            for (Map.Entry<String, Boolean> item : selectedStates.entrySet()) {
                if (item.getValue()) {
                    return item.getKey();
                }
            }
        }
        return "";
    }

    public void resetSelection() {
        initSelectionStates();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null message list is shown as an empty list rather than failing.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override public void onBindViewHolder(QuickMessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override public QuickMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (newDesign) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_message_paycell_v2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_message, parent, false);
        }

        return new QuickMessageViewHolder(view);
    }

    class QuickMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_quick_message)
        TextView tvMessage;
        @BindView(R.id.frText)
        FrameLayout frText;
        @BindView(R.id.tv_pre_text)
        @Nullable
        TextView tvPreText;

        QuickMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String msg) {
            if (newDesign) {
                // With the prefix shown the message uses 14sp, and without it 12sp.
                if (showPreText) {
                    tvPreText.setVisibility(View.VISIBLE);
                    tvMessage.setTextSize(14f);
                } else {
                    tvPreText.setVisibility(View.GONE);
                    tvMessage.setTextSize(12f);
                }

                // Only the selected message's frame gets the highlighted background. The others
                // are reset to transparent, which clears highlights left on reused holders.
                if (selectedStates.get(msg)) {
                    frText.setBackgroundResource(R.drawable.quick_message_item_enabled_bg);
                } else {
                    frText.setBackgroundResource(R.color.transparent);
                }
            }
            itemView.setOnClickListener(v -> {
                // The listener is called on every tap, in either design, before the selection
                // state changes.
                listener.onQuickMessageSelected(msg);
                if (newDesign) {
                    // Clears every entry and then marks the tapped message, so a single message
                    // stays selected. The full refresh redraws the old and new highlights.
                    for (Map.Entry<String, Boolean> item : selectedStates.entrySet()) {
                        item.setValue(false);
                    }
                    selectedStates.put(msg, true);

                    notifyDataSetChanged();
                }
            });
            tvMessage.setText(msg);
        }
    }
}
