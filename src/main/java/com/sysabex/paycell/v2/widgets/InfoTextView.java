/*
 * Builds its two children in code, the platform info icon and then a text view, side by side in
 * LinearLayout's default horizontal orientation; setInfoText changes only the text.
 */
package com.sysabex.paycell.v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysabex.paycell.widgets.RobotoTextView;

/** An information line: an info icon and its text. */
public class InfoTextView extends LinearLayout {
    private final RobotoTextView textView;

    public InfoTextView(Context context) {
        this(context, null);
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_dialog_info);
        textView = new RobotoTextView(context);
        // The order of addView sets the order on screen: icon first, text after.
        addView(icon);
        addView(textView);
    }

    public void setInfoText(String text) {
        textView.setText(text);
    }
}
