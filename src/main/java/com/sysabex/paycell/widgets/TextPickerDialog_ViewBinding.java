/*
 * Binds the two views of a TextPickerDialog from its inflated view and clears them on unbind.
 * findRequiredViewAsType fails, quoting the given field description, when a view is missing or of
 * another type. unbind may run only once.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public final class TextPickerDialog_ViewBinding implements Unbinder
{
    private TextPickerDialog target;

    @UiThread
    public TextPickerDialog_ViewBinding(TextPickerDialog target, View source) {
        this.target = target;

        target.wheelView = Utils.findRequiredViewAsType(source, R.id.wv_text_picker, "field 'wheelView'", WheelView.class);
        target.textOkey = Utils.findRequiredViewAsType(source, R.id.tv_text_picker_ok, "field 'textOkey'", TextView.class);
    }

    @Override
    public void unbind() {
        TextPickerDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of clearing twice.
        this.target = null;

        target.wheelView = null;
        target.textOkey = null;
    }
}
