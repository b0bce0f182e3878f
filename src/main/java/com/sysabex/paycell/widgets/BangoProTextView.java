/*
 * A text view that applies the BangoPro font with subpixel text. If its tag is a non-empty string,
 * it replaces its text with the localized string for that tag used as a key.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.LocalizedStrings;

public class BangoProTextView extends AppCompatTextView implements FontInitializer {

    public BangoProTextView(Context context) {
        super(context);

        applyFont(context);
    }

    public BangoProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont(context);
    }

    public BangoProTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont(context);
    }

    @Override
    public void applyFont(Context ctx) {
        setTypeface(FontLoader.getTypeface("BangoPro.otf", ctx));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        // Runs after the superclass constructor, so a tag set in XML is already present.
        setLocalizedText();
    }

    private  void setLocalizedText() {
        try {
            // A tag that is not a String throws ClassCastException here, which is caught and
            // leaves the text unchanged.
            String tag = (String)getTag();

            if (!TextUtils.isEmpty(tag)) {
                setText(LocalizedStrings.localize(tag));
            }
        } catch (Exception e) {
        }
    }
}
