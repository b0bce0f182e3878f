/*
 * A text view in the BangoPro font whose text size AutofitHelper can shrink to fit. Each
 * constructor creates the helper from the XML attributes, registers this view for size changes and
 * then applies the font. The line and text-size overrides pass values to both the view and the
 * helper. The remaining methods read or change the helper's settings.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import me.grantland.widget.AutofitHelper;

public class AutoFitBangoTextView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener, FontInitializer {

    private AutofitHelper autoFitHelper;

    public AutoFitBangoTextView(Context context) {
        super(context);
        initAutofit(context,null, 0);
        applyFont(context);
    }

    public AutoFitBangoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context,attrs, 0);
        applyFont(context);
    }

    public AutoFitBangoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context,attrs, defStyle);
        applyFont(context);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        autoFitHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }

    public void enableSizeToFit(){
        setSizeToFit(true);
    }

    public AutofitHelper getAutofitHelper() {
        return autoFitHelper;
    }

    public float getMaxTextSize() {
        return autoFitHelper.getMaxTextSize();
    }

    public float getMinTextSize() {
        return autoFitHelper.getMinTextSize();
    }

    public float getPrecision() {
        return autoFitHelper.getPrecision();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // The superclass constructor can call this override before initAutofit has assigned the
        // helper, so a null helper is skipped.
        if (autoFitHelper != null) {
            autoFitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autoFitHelper != null) {
            autoFitHelper.setMaxLines(maxLines);
        }
    }

    public void setMaxTextSize(float size) {
        autoFitHelper.setMaxTextSize(size);
    }

    public void setMinTextSize(int unit) {
        // The argument is passed as the minimum size in sp, not as a unit.
        autoFitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, unit);
    }

    public void setPrecision(float precision) {
        autoFitHelper.setPrecision(precision);
    }

    public void setSizeToFit(boolean sizeToFit) {
        autoFitHelper.setEnabled(sizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Same null check as in setLines; once the helper exists, both the view and the helper
        // receive the size.
        if (autoFitHelper != null) {
            autoFitHelper.setTextSize(unit, size);
        }
    }

    public void setAutofitTextSize(int unit, float size) {
        // Only the helper receives the size, and super.setTextSize is not called. applyTextSize
        // below does the same.
        autoFitHelper.setTextSize(unit, size);
    }

    public boolean isAutofitEnabled() {
        return autoFitHelper.isEnabled();
    }

    public void applyTextSize(int unit, float size) {
        autoFitHelper.setTextSize(unit, size);
    }

    @Override
    public void onTextSizeChange(float autoFitSize, float originalSize) {

    }

    @Override
    public void applyFont(Context ctx) {
        setTypeface(FontLoader.getTypeface("BangoPro.otf", ctx));
        // ORs the subpixel flag into the existing paint flags, so flags that are already set are
        // kept.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
