/*
 * Rebuilds one ContactItemView per contact on each setItems call, telling the last row to hide its
 * divider. Row taps go to an optional listener.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sysabex.paycell.data.models.common.CardContact;

import java.util.List;

/** Contact rows; a tap reports the contact and its position. */
public class ContactListView extends LinearLayout {
    public interface ItemSelectListener {
        void onFavoriteClicked(CardContact item, int position);
    }

    private ItemSelectListener listener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<CardContact> contacts) {
        // Old rows are removed first, so repeated calls replace the rows instead of adding to
        // them.
        removeAllViews();
        for (int i = 0; i < contacts.size(); i++) {
            ContactItemView row = new ContactItemView(getContext());
            // For three contacts, only index 2 gets last set to true.
            row.bind(contacts.get(i), i == contacts.size() - 1);
            int position = i;
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setItems still receives taps.
                if (listener != null) {
                    listener.onFavoriteClicked(contacts.get(position), position);
                }
            });
            addView(row);
        }
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }
}
