package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.LocalizedStrings;

/** A text view in the roboto_bold.ttf face; a text key in android:tag is shown as its text. */
public class RobotoBoldTextView extends AppCompatTextView {
    public RobotoBoldTextView(Context context) {
        this(context, null);
    }

    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getTypeface("roboto_bold.ttf", context));
        LocalizedStrings.apply(this);
    }
}
