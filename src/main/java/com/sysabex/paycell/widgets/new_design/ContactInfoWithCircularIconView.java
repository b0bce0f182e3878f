/*
 * Inflates its layout into itself. bindContact then fills in the title, the trimmed name, the
 * phone, and up to two initials taken from the name.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import butterknife.ButterKnife;

/** A receiver: the initials in a circle, the name and the number under a title. */
public class ContactInfoWithCircularIconView extends FrameLayout {
    RobotoTextView receiverTitleTv;
    TextCircularImageView contactImage;
    TextView contactNameTv;
    RobotoTextView contactNumberTv;

    public ContactInfoWithCircularIconView(Context context) {
        this(context, null);
    }

    public ContactInfoWithCircularIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_contact_info_with_circular_icon, this);
        // Runs after inflation so that the child views already exist.
        ButterKnife.bind(this);
    }

    public void bindContact(CardContact contact, String title) {
        receiverTitleTv.setText(title);
        // A null name is treated as empty, so the name line and the initials are both blank.
        String name = contact.getFullName() == null ? "" : contact.getFullName().trim();
        contactNameTv.setText(name);
        contactNumberTv.setText(contact.getPhone());
        contactImage.setText(initials(name));
    }

    /**
     * Takes the first letter, upper-cased, of the first two whitespace-separated words: "ali veli
     * can" gives "AV", and a single word gives one letter.
     */
    static String initials(String name) {
        StringBuilder out = new StringBuilder();
        // Empty parts, such as those left by leading whitespace, are skipped.
        for (String part : name.split("\\s+")) {
            if (!part.isEmpty() && out.length() < 2) {
                out.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return out.toString();
    }
}
