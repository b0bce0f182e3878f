/*
 * Builds a dialog from the dialog_text_picker layout and runs ButterKnife.bind on the window's
 * decor view after setContentView, so the layout's views exist at bind time. OK only dismisses the
 * dialog; callers read the wheel themselves.
 */
package com.sysabex.paycell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysabex.paycell.R;

/** A dialog with one wheel of texts; OK closes it. */
public class TextPickerDialog extends Dialog {
    WheelView wheelView;
    TextView textOkey;

    public TextPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_text_picker);
        ButterKnife.bind(this, getWindow().getDecorView());
        textOkey.setOnClickListener(v -> dismiss());
    }
}
