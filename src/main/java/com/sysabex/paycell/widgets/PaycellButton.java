package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sysabex.paycell.util.LocalizedStrings;

/** A button in the roboto_bold.ttf face; a text key in android:tag is shown as its text. */
public class PaycellButton extends AppCompatButton {
    public PaycellButton(Context context) {
        this(context, null);
    }

    public PaycellButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getTypeface("roboto_bold.ttf", context));
        LocalizedStrings.apply(this);
    }

    /** A disabled button is shown faded. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
