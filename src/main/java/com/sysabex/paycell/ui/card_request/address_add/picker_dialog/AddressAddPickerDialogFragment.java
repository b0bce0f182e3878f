/*
 * A dialog that binds its widgets when its view is created and sets a localized header from the
 * level type. It then asks the server for the places of that level inside the parent id from its
 * arguments. The loaded places fill items and the wheel. OK hands the selected place's name and
 * code to the callback and closes. Each view teardown calls onClosed when a callback is set, and a
 * failed load just dismisses the dialog.
 */
package com.sysabex.paycell.ui.card_request.address_add.picker_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.AddressInfo;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the places of one address level, loaded from the server; OK hands the chosen name
 * and id to the callback.
 */
public class AddressAddPickerDialogFragment extends DialogFragment {
    TextView tvHeader;
    WheelView wheelView;
    /**
     * Holds the places in the wheel's order, so a wheel position indexes straight into this list.
     */
    private final List<AddressInfo> items = new ArrayList<>();
    private Callback callback;
    private Unbinder unbinder;

    public interface Callback {
        void onResult(String itemName, String itemId);

        void onClosed();
    }

    public static AddressAddPickerDialogFragment newInstance(AddressPickerType type) {
        // Requests a level with no parent place.
        return newInstance(type, null);
    }

    /** The picker of the places inside the parent place. */
    public static AddressAddPickerDialogFragment newInstance(AddressPickerType type, String parentId) {
        AddressAddPickerDialogFragment fragment = new AddressAddPickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("parentId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_address_picker, container, false);
        unbinder = ButterKnife.bind(this, view);
        AddressPickerType type = (AddressPickerType) requireArguments().getSerializable("type");
        tvHeader.setText(LocalizedStrings.getString("paycell_address_picker_" + type.name().toLowerCase()));
        // The client comes from the app component because this dialog is not injected.
        AppContext.getAppComponent().apiClient().call("getAddressList",
                new AddressListRequest(type, requireArguments().getString("parentId")), AddressListResponse.class,
                new ApiClient.ResponseCallback<AddressListResponse>() {
                    @Override
                    public void onSuccess(AddressListResponse response) {
                        items.addAll(response.getItems());
                        List<String> names = new ArrayList<>();
                        for (AddressInfo item : items) {
                            names.add(item.getName());
                        }
                        // The reply can arrive after the view is torn down and the binding has
                        // cleared the wheel; in that case the places are kept only in items.
                        if (wheelView != null) {
                            wheelView.setItems(names);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // An error that arrives after the dialog has gone is ignored instead of
                        // dismissing it.
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                });
        return view;
    }

    void onClickOkButton() {
        // With nothing loaded, such as before the reply or after an empty list, OK just closes
        // without a result.
        if (!items.isEmpty() && callback != null) {
            AddressInfo item = items.get(wheelView.getSelectedPosition());
            callback.onResult(item.getName(), item.getCode());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Runs however the dialog closed, whether by OK, by dismissal or after an error, and comes
        // after any onResult.
        if (callback != null) {
            callback.onClosed();
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
