/*
 * Inflates its layout and offers setters for the bold and plain texts. setPointSelected marks the
 * container and the bold text selected, while the plain text keeps its own state. The clicked flag
 * is separate from the selected state; nothing here sets one from the other.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import butterknife.ButterKnife;

/**
 * A selectable chip of the share-points screens: a bold text (an amount of points) and a plain
 * text (a ready note), with a selected look and a clicked flag the screen keeps.
 */
public class SharePointView extends FrameLayout {
    RobotoBoldTextView textTv;
    RobotoTextView textTv2;
    ConstraintLayout topCl;
    /**
     * Kept for the screen; it changes only through setIsClicked.
     */
    private boolean clicked;

    public SharePointView(Context context) {
        this(context, null);
    }

    public SharePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_share_point, this);
        ButterKnife.bind(this);
    }

    public void setBoldText(String text) {
        textTv.setText(text);
    }

    public void setBoldTextColor(int color) {
        textTv.setTextColor(color);
    }

    public void setText(String text) {
        textTv2.setText(text);
    }

    public String getTextDefault() {
        // Reads back the plain text as it is now shown, whether set by setText or by the layout.
        return textTv2.getText().toString();
    }

    public void setTextColor(int color) {
        textTv2.setTextColor(color);
    }

    public void setTextSize(int sp) {
        // TextView.setTextSize with one argument takes scaled pixels (sp).
        textTv2.setTextSize(sp);
    }

    public void setPointSelected(boolean selected) {
        topCl.setSelected(selected);
        textTv.setSelected(selected);
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setIsClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
