/*
 * Shows the address-selection screen. onCreateView inflates the layout given by getLayoutId, binds
 * recyclerAddressSelect through ButterKnife, and builds a list of three address options before
 * returning the view.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.common.fragment.BaseLayoutFragment;

import java.util.ArrayList;

public class AddressSelectFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_address_select)
    AddressSelectListView recyclerAddressSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = getLayoutInflater().inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);

        addSampleAddresses();
        return view;
    }

    /**
     * Builds two options with texts and a numeric argument of 0, then a last one whose strings are
     * empty and whose numeric argument is 1.
     */
    private void addSampleAddresses() {
        ArrayList<AddressOption> addressOptions = new ArrayList<>();
        AddressOption addressOption = new AddressOption("Ev", "Ali Veli / Örnek Cad. Lale sokak, Papatya apartmanı D:8 Beşiktaş / İstanbul", 0, false);
        addressOptions.add(addressOption);

		addressOption = new AddressOption("İş", "Ali Veli / Örnek Cad. Lale sokak, Papatya apartmanı D:8 Melikgazi / Kayseri", 0, true);
        addressOptions.add(addressOption);

		addressOption = new AddressOption("", "", 1, false);
        addressOptions.add(addressOption);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_select;
    }
}
