/*
 * Shows one numbered step as two text children added in code, in the layout's default horizontal
 * orientation: a bold step label followed by a regular title. Callers set each text and each
 * colour on its own. Both colour setters take a colour resource id, not a colour value, and
 * resolve it through ContextCompat against this view's context.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/** One step of the profile verification list: its number and its title, each in its own colour. */
public class ProfileVerificationStepView extends LinearLayout {
    private final RobotoBoldTextView stepView;
    private final RobotoTextView textView;

    public ProfileVerificationStepView(Context context) {
        this(context, null);
    }

    public ProfileVerificationStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of the addView calls puts the step label before the title.
        stepView = new RobotoBoldTextView(context);
        textView = new RobotoTextView(context);
        addView(stepView);
        addView(textView);
    }

    public void setTextStep(String step) {
        stepView.setText(step);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextStepColorRes(int colorRes) {
        stepView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTextColorRes(int colorRes) {
        textView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
