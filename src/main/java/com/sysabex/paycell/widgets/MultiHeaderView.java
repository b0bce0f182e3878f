/*
 * Stacks four text lines vertically, in the order title, value, title, value, so the view shows
 * two title/value pairs.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Two header lines, each a title with a value. */
public class MultiHeaderView extends LinearLayout {
    private final TextView[] texts = new TextView[4];

    public MultiHeaderView(Context context) {
        this(context, null);
    }

    public MultiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < texts.length; i++) {
            // Even indexes hold the titles in regular type and odd indexes the values in bold,
            // matching the argument order of setTexts.
            texts[i] = i % 2 == 0 ? new RobotoTextView(context) : new RobotoBoldTextView(context);
            addView(texts[i]);
        }
    }

    public void setTexts(String title1, String text1, String title2, String text2) {
        texts[0].setText(title1);
        texts[1].setText(text1);
        texts[2].setText(title2);
        texts[3].setText(text2);
    }
}
