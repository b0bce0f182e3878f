/*
 * A vertical header built in code, with a bold title over a regular subtitle. setTexts sets both
 * texts and hides the subtitle when it is null or empty; setSingleHeader is setTexts with no
 * subtitle.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A screen header: a bold title and an optional line under it. */
public class SingleHeaderView extends LinearLayout {
    private final RobotoBoldTextView title;
    private final RobotoTextView subtitle;

    public SingleHeaderView(Context context) {
        this(context, null);
    }

    public SingleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new RobotoBoldTextView(context);
        subtitle = new RobotoTextView(context);
        addView(title);
        addView(subtitle);
    }

    public void setTexts(String header, String subHeader) {
        title.setText(header);
        subtitle.setText(subHeader);
        // GONE removes the subtitle's space as well. A whitespace-only subtitle counts as text and
        // stays visible.
        subtitle.setVisibility(subHeader == null || subHeader.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setSingleHeader(String header) {
        setTexts(header, null);
    }
}
