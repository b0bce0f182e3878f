/*
 * Text view that sets a Futura medium typeface with subpixel text and, during construction,
 * replaces a String tag with its localized text. applyFont runs last in each constructor, after
 * the XML attributes including android:tag.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.LocalizedStrings;

public class FuturaMedTextView extends AppCompatTextView implements FontInitializer {
    public FuturaMedTextView(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        setTypeface(FontLoader.getTypeface("futura_med.ttf", context));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTagText();
    }

    public FuturaMedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FuturaMedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void setTagText() {

        // In the layout editor the tag's String.valueOf form replaces the text, and no lookup is
        // done.
        if (isInEditMode()) {
            setText(String.valueOf(getTag()));
            return;
        }
        // A non-String tag throws on the cast, and the catch keeps the earlier text. An empty key
        // leaves the text unchanged.
        try {
            String text = ((String) getTag());
            if (!TextUtils.isEmpty(text)) {
                setText(LocalizedStrings.getString(text));
            }
        } catch (Exception e) {

        }
    }
}
