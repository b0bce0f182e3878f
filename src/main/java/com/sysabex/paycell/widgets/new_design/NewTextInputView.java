/*
 * Inflates the plain input layout into itself; callers reach its EditText through the
 * package-visible inputEditText field.
 */
package com.sysabex.paycell.widgets.new_design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sysabex.paycell.R;

import butterknife.ButterKnife;

/** A plain text input of the new design. */
public class NewTextInputView extends FrameLayout {
    EditText inputEditText;

    public NewTextInputView(Context context) {
        this(context, null);
    }

    public NewTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_new_text_input, this);
        // Must follow the inflate call so that the EditText is already in the hierarchy.
        ButterKnife.bind(this);
    }
}
