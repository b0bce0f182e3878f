package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.new_design.helper.TextResolver;

/**
 * Button with a text and an icon, both read from styleable attributes and applied once the layout
 * is inflated.
 */
public class SecondaryButton2View extends ConstraintLayout {

    // region ...View Variables

    @BindView(R.id.tv_text)
    RobotoBoldTextView textTv;
    @BindView(R.id.iv_icon)
    AppCompatImageView imageIv;

    String text;
    @DrawableRes
    int iconResId;

    // endregion

    // region Styleable Attribute Reader

    private void readAttributes(Context context, AttributeSet attrs) {
        // The style default arguments are 0, so defStyleAttr from the constructor plays no part
        // here. Indices follow R.styleable.SecondaryButton2View: 0 is plain text, 1 is
        // resolvable text, 2 is the icon.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SecondaryButton2View, 0, 0);

        try {
            // A resolvable text (index 1) takes precedence over the plain text (index 0)
            if (ta.hasValue(1)) {
                text = TextResolver.resolve(this, ta.getString(1));
            } else if (ta.hasValue(0)) {
                text = ta.getString(0);
            }

            // Is 0 when no icon attribute is given.
            iconResId = ta.getResourceId(2, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if TextResolver throws.
            ta.recycle();
        }
    }

    // endregion

    // region Attribute Applicators

    private void applyContent() {
        // text stays null when neither text attribute is set; TextView shows that as empty.
        setText(text);
        setImageResource(iconResId);
    }

    // endregion

    // region Lifecycle Overrides

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation from XML reaches this, so views built in code must call
        // setText/setImageResource themselves.
        applyContent();
    }

    // endregion

    // region Constructors

    public SecondaryButton2View(Context context) {
        this(context, null);
    }

    public SecondaryButton2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondaryButton2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before inflation, but applied only in onFinishInflate, after the
        // bound children exist.
        readAttributes(context, attrs);
        inflateAndBind();
    }

    // endregion

    // region Inflation Helper

    private void inflateAndBind() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the returned view is this and binding searches the whole view.
        View view = inflater.inflate(R.layout.secondary_button2_view, this, true);
        ButterKnife.bind(this, view);
    }

    // endregion

    // region Public View Helpers

    public void setClickListener(OnClickListener l) {
        this.setOnClickListener(l);
    }

    public void setImageResource(@DrawableRes int resId) {
        imageIv.setImageResource(resId);
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void setTextSize(int size) {
        textTv.setTextSize(size);
    }

    /**
     * Only the text colour changes; click handling is left as is.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            textTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            textTv.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    // endregion
}
