/*
 * Shows a title above a value row with an info icon. Tapping the value first tells the
 * picker-clicked listener and then opens a dialog of the stored texts. Choosing one shows that
 * text and reports its index and text to the item listener. setItems must be called before the tap
 * for the dialog to list anything.
 */
package com.sysabex.paycell.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled field that offers a list of texts. A tap tells the picker-clicked listener and opens
 * the list; the chosen text is shown and reported with its position.
 */
public class PickerInputView extends LinearLayout {
    public interface OnPickerItemSelectedListener {
        void onItemSelected(int position, String text);
    }

    public interface OnPickerClickedListener {
        void onPickerClicked();
    }

    private final RobotoTextView titleView;
    private final RobotoTextView valueView;
    private final ImageView infoIcon;
    /**
     * Filled only through setItems. A dialog index points into this list.
     */
    private final List<String> items = new ArrayList<>();
    private OnPickerItemSelectedListener itemSelectedListener;
    private OnPickerClickedListener pickerClickedListener;

    public PickerInputView(Context context) {
        this(context, null);
    }

    public PickerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new RobotoTextView(context);
        LinearLayout row = new LinearLayout(context);
        valueView = new RobotoTextView(context);
        infoIcon = new ImageView(context);
        infoIcon.setImageResource(android.R.drawable.ic_dialog_info);
        row.addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(infoIcon);
        addView(titleView);
        addView(row);
        // Only the value row opens the picker. The title does not, and the info icon has its own
        // listener.
        valueView.setOnClickListener(v -> openPicker());
    }

    private void openPicker() {
        // The listener is told before the dialog appears.
        if (pickerClickedListener != null) {
            pickerClickedListener.onPickerClicked();
        }
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // Shows the chosen text before the item listener is told.
                    setSelectedItem(which, items.get(which));
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(which, items.get(which));
                    }
                })
                .show();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setHintMessage(String hint) {
        valueView.setHint(hint);
    }

    public void setItems(List<String> items) {
        // Copies the given texts, so later changes to the caller's list do not reach the dialog.
        this.items.clear();
        this.items.addAll(items);
    }

    public void setSelectedItem(int position, String text) {
        // Only the text is shown. The position is not used here.
        valueView.setText(text);
    }

    public void setOnPickerItemSelectedListener(OnPickerItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnPickerClickedListener(OnPickerClickedListener listener) {
        pickerClickedListener = listener;
    }

    public void setInfoIconVisibility(int visibility) {
        infoIcon.setVisibility(visibility);
    }

    public void setInfoIconClickListener(View.OnClickListener listener) {
        infoIcon.setOnClickListener(listener);
    }
}
