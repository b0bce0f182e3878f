/*
 * Inflates the card header layout into itself and puts the given string into its title TextView.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;

import butterknife.ButterKnife;

/** The title line of a contact card. */
public class CardHeaderView extends FrameLayout {
    TextView chvTitle;

    public CardHeaderView(Context context) {
        this(context, null);
    }

    public CardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_card_header, this);
        // Runs after inflation so that the title view exists when setTitle is called.
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        chvTitle.setText(title);
    }
}
