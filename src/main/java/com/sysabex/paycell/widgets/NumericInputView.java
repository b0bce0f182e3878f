/*
 * Adds digit-only input and two trailing icons to the inherited input row. The barcode icon starts
 * visible and the contacts icon starts hidden, and each can be shown or hidden separately. The
 * field's keyboard action button and the listener for it are set through this view.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A digits-only input with optional barcode and contacts icons. */
public class NumericInputView extends BaseInputView {
    private final ImageView barcodeIcon;
    private final ImageView contactsIcon;

    public NumericInputView(Context context) {
        this(context, null);
    }

    public NumericInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        barcodeIcon = new ImageView(context);
        barcodeIcon.setImageResource(android.R.drawable.ic_menu_camera);
        contactsIcon = new ImageView(context);
        contactsIcon.setImageResource(android.R.drawable.ic_menu_my_calendar);
        // Stays hidden until setContactsIconVisibility is called with VISIBLE.
        contactsIcon.setVisibility(GONE);
        inputRow.addView(barcodeIcon);
        inputRow.addView(contactsIcon);
    }

    public void setBarcodeIconVisibility(int visibility) {
        barcodeIcon.setVisibility(visibility);
    }

    public void setContactsIconVisibility(int visibility) {
        contactsIcon.setVisibility(visibility);
    }

    public void setContactsClickListener(View.OnClickListener listener) {
        // Only the contacts icon gets a click handler from this class.
        contactsIcon.setOnClickListener(listener);
    }

    public void setImeOption(int imeOptions) {
        // Pair this with setOnEditorActionListener. For example, IME_ACTION_DONE here makes the
        // listener receive that action id.
        editText.setImeOptions(imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }
}
