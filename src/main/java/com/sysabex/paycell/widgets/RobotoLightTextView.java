package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.LocalizedStrings;

/** A text view in the roboto_light.ttf face; a text key in android:tag is shown as its text. */
public class RobotoLightTextView extends AppCompatTextView {
    public RobotoLightTextView(Context context) {
        this(context, null);
    }

    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getTypeface("roboto_light.ttf", context));
        LocalizedStrings.apply(this);
    }
}
