/*
 * Text view that applies a Futura bold typeface with subpixel text, can underline, can upper-case
 * its localized tag text, and can shrink its measured width to its widest line. The three flags
 * come from the FuturaBoldTextView styleable in the attribute constructors. They are read before
 * applyFont, which uses underline and upperCase. The single-Context constructor leaves all three
 * false.
 */
package com.sysabex.paycell.widgets;

import com.sysabex.paycell.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Locale;

public class FuturaBoldTextView extends AppCompatTextView implements FontInitializer {
    private boolean wrapText = false;
    private boolean underline = false;
    private boolean upperCase = false;

    public FuturaBoldTextView(Context context) {
        super(context);
        applyFont(context);
    }

    @Override
    public void applyFont(Context context) {
        if (underline) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        setTypeface(FontLoader.getTypeface("futura_bold.ttf", context));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        setTagText();
    }

    public FuturaBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Entries are read by index: 0 sets wrapText, 1 sets upperCase, and 2 sets underline. An
        // absent attribute gives false.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FuturaBoldTextView, 0, 0);

        try {
            wrapText = a.getBoolean(0, false);
            underline = a.getBoolean(2, false);
            upperCase = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }

        // Runs only after the flags are read, so underline and upperCase take effect on this first
        // pass.
        applyFont(context);
    }

    public FuturaBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FuturaBoldTextView, 0, 0);

        try {
            wrapText = a.getBoolean(0, false);
            underline = a.getBoolean(2, false);
            upperCase = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }

        applyFont(context);
    }

    /**
     * With wrapText set and a width that is not EXACTLY, measuring takes two passes: first
     * normally, then capped at the widest line plus compound padding. Example: lines of 120.4 and
     * 98 px with 10 px padding on each side give ceil(120.4) + 20 = 141. If the first pass
     * measured 200, the view is measured again AT_MOST 141.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (wrapText) {
            // An EXACTLY width is fixed by the parent and is kept as measured.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                Layout layout = getLayout();
                if (layout != null) {
                    // shrink the width to the widest text line
                    int width = (int) Math.ceil(maxLineWidth(layout))
                            + getCompoundPaddingLeft() + getCompoundPaddingRight();
                    // The second pass runs only when it would make the view narrower.
                    if (width < getMeasuredWidth()) {
                        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                                heightMeasureSpec);
                    }
                }
            }
        }
    }

    private void setTagText() {

        if (isInEditMode()) {
            if (!AppUtils.isEmpty(getTag())) {
                setText(String.valueOf(getTag()));
            }
            return;
        }
        try {
            String text = ((String) getTag());
            if (!TextUtils.isEmpty(text)) {
                String result = LocalizedStrings.getString(text);
                // Turkish locale rules apply, so a dotted lower-case i becomes İ rather than I.
                setText(upperCase ?result.toUpperCase(new Locale("tr")) : result);
            }
        } catch (Exception e) {

        }
    }
    /**
     * Returns 0 for a layout with no lines.
     */
    private float maxLineWidth(Layout layout) {
        float max = 0;
        for (int i = 0, count = layout.getLineCount(); i < count; i++) {
            if (layout.getLineWidth(i) > max) {
                max = layout.getLineWidth(i);
            }
        }
        return max;
    }
}
