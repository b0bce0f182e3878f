/*
 * Inflates its layout and shows a title next to a single value, with a separately set icon.
 * bindContact picks the value from a contact and hands it to bindInfo, which sets both texts.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.CardContact;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import butterknife.ButterKnife;

/** A summary row: an icon, a title and a value (a receiver's name, an amount). */
public class ContactInfoWithIconView extends FrameLayout {
    RobotoTextView receiverTitleTv;
    AppCompatImageView contactImage;
    RobotoBoldTextView contactNameTv;

    public ContactInfoWithIconView(Context context) {
        this(context, null);
    }

    public ContactInfoWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_contact_info_with_icon, this);
        // Runs after inflation so that the child views already exist.
        ButterKnife.bind(this);
    }

    /** Shows the contact's name, or the number when the contact has no name. */
    public void bindContact(CardContact contact, String title) {
        String name = contact.getFullName();
        // A name that is null or only spaces falls back to the phone; a non-blank name is shown
        // untrimmed.
        bindInfo(title, name == null || name.trim().isEmpty() ? contact.getPhone() : name, null);
    }

    public void bindInfo(String title, String value, String detail) {
        receiverTitleTv.setText(title);
        contactNameTv.setText(value);
    }

    public void setImageResource(int resId) {
        // Changes only the icon; bindContact and bindInfo never touch it.
        contactImage.setImageResource(resId);
    }
}
