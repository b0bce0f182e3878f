package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sysabex.paycell.util.LocalizedStrings;

/** An edit text in the roboto_regular.ttf face; a text key in android:tag is shown as its text. */
public class RobotoEditText extends AppCompatEditText {
    public RobotoEditText(Context context) {
        this(context, null);
    }

    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getTypeface("roboto_regular.ttf", context));
        LocalizedStrings.apply(this);
    }
}
