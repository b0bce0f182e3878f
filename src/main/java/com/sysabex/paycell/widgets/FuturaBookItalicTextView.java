/*
 * Text view that sets a Futura book typeface with subpixel text, then replaces a String tag with
 * its localized text. applyFont runs at the end of each constructor, after the superclass has
 * applied the XML attributes, including android:tag.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;

public class FuturaBookItalicTextView extends AppCompatTextView implements FontInitializer{
    public FuturaBookItalicTextView(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        setTypeface(FontLoader.getTypeface("futura_book.ttf", context));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTagText();
    }

    public FuturaBookItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FuturaBookItalicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
    /**
     * The tag is a LocalizedStrings key. An empty or missing tag keeps the XML text.
     */
    private void setTagText() {

        // In the layout editor the tag is shown as is, without a lookup.
        if (isInEditMode()) {
            if (!AppUtils.isEmpty(getTag())) {
                setText(String.valueOf(getTag()));
            }
            return;
        }
        // A non-String tag or a failing lookup is swallowed, and the earlier text stays.
        try {
            String text = ((String) getTag());
            if (!TextUtils.isEmpty(text)) {
                setText(LocalizedStrings.getString(text));
            }
        } catch (Exception e) {

        }
    }
}
