/*
 * A framed address text field with a title row and a counter that shows how many characters are
 * still allowed. The constructor inflates the layout into this view. Then onFinishInflate looks up
 * the child views and registers this view as a watcher on its own edit text, so every edit
 * refreshes the counter. Setters style the parts and set the length limit, and callers can add
 * their own watchers beside the internal one. The setters and getText use the bound child views,
 * so onFinishInflate must have run before they are called.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Locale;

public class AddressInputView extends FrameLayout implements TextInputListener {

    protected RelativeLayout container;
    protected AppCompatEditText editText;
    protected AppCompatImageView infoIcon;
    protected LinearLayout titleLayout;
    protected RobotoTextView titleView;
    protected RelativeLayout counterLayout;
    protected RobotoTextView counterView;

    /**
     * Character limit used by the counter, 100 until setMaxLenght changes it. The edit text only
     * gets a matching length filter when setMaxLenght is called.
     */
    private int maxLength = 100;

    //region LifeCycle
    public AddressInputView(Context context) {
        this(context, null /* attrs */);
    }

    public AddressInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0  /* No default style */);
    }

    public AddressInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This only inflates. The view fields stay null until onFinishInflate looks the children
        // up.
        inflateLayout();
    }
    //endregion

    //region Bindings
    private void initViews() {
        editText = findViewById(R.id.edt_input);
        infoIcon = findViewById(R.id.img_info_icon);
        titleView = findViewById(R.id.tv_title);
        counterView = findViewById(R.id.tv_counter);
        counterLayout = findViewById(R.id.layout_counter);
        titleLayout = findViewById(R.id.layout_title);
        container = findViewById(R.id.container);
    }
    //endregion

    //region Setup
    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_address_inputview, this);
    }

    private void attachSelfTextWatcher() {
        editText.addTextChangedListener(this);
    }
    //endregion

    //region Public methods
    public String getText() {
        return editText.getText().toString();
    }
    //endregion

    //region Lifecycle;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        // Must come after initViews, because it uses editText.
        attachSelfTextWatcher();
    }
    //endregion

    //region TextInputListener
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the remaining count, maxLength minus the current length. With the limit at 100 and
        // 30 characters typed, the counter reads 70 followed by the localized label.
        counterView.setText(String.format(Locale.getDefault(), "%d %s", maxLength - s.length(), LocalizedStrings.localize("paycell_money_transfer_amount_message_count")));
    }
    //endregion

    //region Setmethods
    public void setContainerHeight(int height) {
        container.setMinimumHeight(height);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintColor(@ColorInt int hintColor) {
        editText.setHintTextColor(hintColor);
    }

    public void setMaxLenght(int maxLength) {
        this.maxLength = maxLength;
        // Resets the counter to the full limit without looking at the current text; the next edit
        // recalculates it.
        counterView.setText(String.format(Locale.getDefault(), "%d %s", maxLength, LocalizedStrings.localize("paycell_money_transfer_amount_message_count")));
        // Replaces any filters already on the edit text with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text, so text must not be null.
        editText.setSelection(text.length());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleBackgroundColor(@ColorInt int backgroundColor) {
        titleLayout.setBackgroundColor(backgroundColor);
    }

    public void setCounterVisibility(int visibility) {
        counterLayout.setVisibility(visibility);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        // A null watcher is ignored. Other watchers run in addition to this view's own watcher.
        if (textWatcher == null) {
            return;
        }

        editText.addTextChangedListener(textWatcher);
    }
    //endregion

    //region TextWatcher
    @Override
    public void afterTextChanged(Editable s) {
        // Forwards to TextWatcherDelegates. The counter itself is only updated in onTextChanged.
        TextWatcherDelegates.afterTextChanged(this, s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherDelegates.beforeTextChanged(this, s, start, count, after);
    }
    //endregion
}
