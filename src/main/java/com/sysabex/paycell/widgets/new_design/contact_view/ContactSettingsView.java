/*
 * Inflates the no-data layout. setTexts, reachable only from its package, fills the icon, the bold
 * title and three plain description lines in one call.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import butterknife.ButterKnife;

/** A no-data panel: an icon, a title and three lines of explanation. */
public class ContactSettingsView extends FrameLayout {
    AppCompatImageView contactSettingsIcon;
    RobotoBoldTextView contactSettingsTitle;
    RobotoTextView contactSettingsDesc1;
    RobotoTextView contactSettingsDesc2;
    RobotoTextView contactSettingsDesc3;

    public ContactSettingsView(Context context) {
        this(context, null);
    }

    public ContactSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_contact_settings, this);
        // Runs after inflation so that all five child views exist.
        ButterKnife.bind(this);
    }

    /**
     * Each argument goes unchanged to its own view; a null string leaves that TextView empty, and
     * iconRes should name a drawable resource.
     */
    void setTexts(int iconRes, String title, String desc1, String desc2, String desc3) {
        contactSettingsIcon.setImageResource(iconRes);
        contactSettingsTitle.setText(title);
        contactSettingsDesc1.setText(desc1);
        contactSettingsDesc2.setText(desc2);
        contactSettingsDesc3.setText(desc3);
    }
}
