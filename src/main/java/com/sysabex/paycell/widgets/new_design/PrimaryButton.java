package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.FontLoader;

/** A button in the roboto_bold.ttf face; a text key in android:tag is shown as its text. */
public class PrimaryButton extends AppCompatButton {
    public PrimaryButton(Context context) {
        this(context, null);
    }

    public PrimaryButton(Context context, AttributeSet attrs) {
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
