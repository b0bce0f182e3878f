/*
 * newInstance puts the item list into the fragment arguments. onCreateView reads the list back,
 * fills only the center wheel and hides the side wheels. onClickOkButton reports the center
 * wheel's selected position to the listener, if one is set, and then dismisses the dialog.
 */
package com.sysabex.paycell.widgets.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.WheelView;

import butterknife.ButterKnife;

/** A dialog with a wheel of texts under the list's title (the layout's header when it has none); OK reports the selected position and closes it. */
public class PickerDialogFragment extends DialogFragment {
    private static final String ARG_ITEMS = "items";

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    TextView tvHeader;
    RelativeLayout leftLayout;
    RelativeLayout centerLayout;
    RelativeLayout rightLayout;
    WheelView leftWheelView;
    WheelView centerWheelView;
    WheelView rightWheelView;
    /**
     * Not kept in the arguments, so after the fragment is recreated it is null until set again,
     * and OK only dismisses.
     */
    private OnItemSelectedListener listener;

    public static PickerDialogFragment newInstance(PickerItemList items) {
        Bundle args = new Bundle();
        // Stored as Serializable arguments, so a recreated fragment gets the same items and title
        // back.
        args.putSerializable(ARG_ITEMS, items);
        PickerDialogFragment fragment = new PickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picker_dialog, container, false);
        ButterKnife.bind(this, view);
        PickerItemList items = (PickerItemList) requireArguments().getSerializable(ARG_ITEMS);
        // With no title, the header keeps the text from the layout.
        if (items.getTitle() != null) {
            tvHeader.setText(items.getTitle());
        }
        centerWheelView.setItems(items.getItems());
        // Only the center wheel is used, so the containers of the side wheels are hidden.
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        return view;
    }

    void onClickOkButton() {
        if (listener != null) {
            // The position is an index into the list passed to newInstance.
            listener.onItemSelected(centerWheelView.getSelectedPosition());
        }
        dismiss();
    }
}
