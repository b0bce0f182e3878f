/*
 * Button that sets a Futura bold typeface, a fixed 16sp size and subpixel text, then swaps a
 * String tag for its localized text. Each constructor calls applyFont after the superclass has
 * applied the XML attributes. As a result, the fixed size overrides any textSize from the layout,
 * and android:tag is already available.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;

public class FuturaBoldButton extends AppCompatButton implements FontInitializer {
    public FuturaBoldButton(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        setTypeface(FontLoader.getTypeface("futura_bold.ttf", context));

        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTagText();
    }

    public FuturaBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FuturaBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    // the tag holds a localization key for the button text
    private void setTagText() {

        // In the layout editor the raw tag is shown and no lookup is done.
        if (isInEditMode()) {
            if (!AppUtils.isEmpty(getTag())) {
                setText(String.valueOf(getTag()));
            }
            return;
        }
        // A non-String tag makes the cast throw. The empty catch then leaves the existing text, as
        // it does for any failed lookup.
        try {
            String text = ((String) getTag());
            if (!TextUtils.isEmpty(text)) {
                setText(LocalizedStrings.getString(text));
            }
        } catch (Exception e) {

        }
    }
}
