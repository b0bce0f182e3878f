/*
 * Button that sets a Futura bold typeface, a fixed 12sp size and subpixel text, then replaces a
 * String tag with its localized text. applyFont runs at the end of each constructor, so it
 * overrides any textSize set in XML.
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

public class FuturaBoldMiniButton extends AppCompatButton implements FontInitializer {
    public FuturaBoldMiniButton(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        setTypeface(FontLoader.getTypeface("futura_bold.ttf", context));

        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTagText();
    }

    public FuturaBoldMiniButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FuturaBoldMiniButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * The tag is treated as a LocalizedStrings key. An empty or missing tag keeps the text from
     * XML.
     */
    private void setTagText() {

        // In the layout editor the tag itself is shown in place of a lookup.
        if (isInEditMode()) {
            if (!AppUtils.isEmpty(getTag())) {
                setText(String.valueOf(getTag()));
            }
            return;
        }
        // A non-String tag or a failed lookup throws inside the try, and the button keeps its
        // earlier text.
        try {
            String text = ((String) getTag());
            if (!TextUtils.isEmpty(text)) {
                setText(LocalizedStrings.getString(text));
            }
        } catch (Exception e) {

        }
    }
}
