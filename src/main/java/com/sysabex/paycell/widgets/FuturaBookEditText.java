/*
 * Edit text that sets a Futura book typeface and the subpixel text flag from every constructor.
 * Unlike the text views, it leaves its tag unread and its text unchanged.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FuturaBookEditText extends AppCompatEditText implements FontInitializer {
    public FuturaBookEditText(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        setTypeface(FontLoader.getTypeface("futura_book.ttf", context));
        // OR keeps any paint flags already set, such as underline, and adds subpixel positioning.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    public FuturaBookEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FuturaBookEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
