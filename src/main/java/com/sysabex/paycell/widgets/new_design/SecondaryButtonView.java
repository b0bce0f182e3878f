/*
 * Builds a card-shaped button with a text label and an optional icon, configured from XML
 * attributes. The constructor reads those attributes into fields, then inflates the button layout
 * into the card and binds its text and icon children. When XML inflation finishes, onFinishInflate
 * applies the card styling, the text, the icon visibility and the icon image to those children.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.new_design.helper.TextResolver;

public class SecondaryButtonView extends CardView {

    // region ...View Variables

    @BindView(R.id.tv_text)
    RobotoBoldTextView textTv;
    @BindView(R.id.iv_icon)
    AppCompatImageView imageIv;

    /**
     * Stays null when neither text attribute is set, and setText(null) then shows empty text.
     */
    String text;
    boolean showIcon;
    @DrawableRes
    int iconResId;

    // endregion

    // region Styleable Attribute Reader

    private void readAttributes(Context context, AttributeSet attrs) {
        // Indices follow R.styleable.SecondaryButtonView: 0 is the icon, 1 is showIcon,
        // 2 is plain text, 3 is resolvable text. The style default arguments are 0.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SecondaryButtonView, 0, 0);

        try {
            // A resolvable text (index 3) takes precedence over the plain text (index 2)
            if (ta.hasValue(3)) {
                text = TextResolver.resolve(this, ta.getString(3));
            } else if (ta.hasValue(2)) {
                text = ta.getString(2);
            }

            // The icon is shown unless the XML sets this flag to false.
            showIcon = ta.getBoolean(1, true);
            // 0 means no icon attribute was given; ImageView treats resource id 0 as clearing its
            // image.
            iconResId = ta.getResourceId(0, 0);
        } finally {
            ta.recycle();
        }
    }

    // endregion

    // region Attribute Applicators

    private void applyContent() {
        // Elevation and radius go through AppUtils.dpToPx, so the 2 dp and 17.5 dp values are
        // converted to pixels.
        setCardBackgroundColor(getResources().getColor(R.color.transparent));
        setCardElevation(AppUtils.dpToPx(2f));
        setRadius(AppUtils.dpToPx(17.5f));
        setText(text);
        if (showIcon) {
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        // The image is set even when the icon is hidden.
        setImageResource(iconResId);
    }

    // endregion

    // region Lifecycle Overrides

    @Override
    protected void onFinishInflate() {
        // Android calls this only after inflating the view from XML. A SecondaryButtonView built
        // in code gets no card styling here and shows content only through the setters.
        super.onFinishInflate();
        applyContent();
    }

    // endregion

    // region Constructors

    public SecondaryButtonView(Context context) {
        this(context, null);
    }

    public SecondaryButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondaryButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        inflateAndBind();
    }

    // endregion

    // region Inflation Helper

    private void inflateAndBind() {
        // With this card as the root, the layout is attached to it and the root itself is
        // returned, so ButterKnife searches the whole card for tv_text and iv_icon.
        View view = FrameLayout.inflate(getContext(), R.layout.secondary_button_view, this);
        ButterKnife.bind(this, view);
    }

    // endregion

    // region Public View Helpers

    public void setImageResource(@DrawableRes int resId) {
        imageIv.setImageResource(resId);
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    // endregion
}
