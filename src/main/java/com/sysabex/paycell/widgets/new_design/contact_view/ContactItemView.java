/*
 * Inflates a row layout, and bind fills it from a contact. It shows the name, or the phone when
 * there is no name, with the phone again below. It adds up to two initials, and shows the divider
 * only when the row is not last.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.widgets.TextCircularImageView;

import butterknife.ButterKnife;

/** One contact row: initials, name and number, with a line under all rows but the last. */
public class ContactItemView extends FrameLayout {
    TextCircularImageView contactImage;
    TextView contactName;
    TextView contactPhoneNumber;
    View contactBottomView;

    public ContactItemView(Context context) {
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_contact_item, this);
        ButterKnife.bind(this);
    }

    void bind(CardContact contact, boolean last) {
        String name = contact.getFullName() == null ? "" : contact.getFullName().trim();
        // A null or blank name shows the phone on both lines and leaves the initials empty.
        contactName.setText(name.isEmpty() ? contact.getPhone() : name);
        contactPhoneNumber.setText(contact.getPhone());
        StringBuilder initials = new StringBuilder();
        // Uses the first letters of the first two words: "ayse nur yilmaz" gives "AN".
        for (String part : name.split("\\s+")) {
            if (!part.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        contactImage.setText(initials.toString());
        contactBottomView.setVisibility(last ? GONE : VISIBLE);
    }
}
