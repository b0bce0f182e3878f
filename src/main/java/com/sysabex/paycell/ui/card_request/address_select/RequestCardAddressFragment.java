/*
 * Shows the card-request address list. onCreateView inflates fragment_request_card_address_select,
 * binds the list view with ButterKnife, and fills it with three fixed entries through
 * bindAddresses, which installs a RequestCardAddressAdapter.
 */
package com.sysabex.paycell.ui.card_request.address_select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;

import java.util.ArrayList;

public class RequestCardAddressFragment extends Fragment {

    @BindView(R.id.recycler_address_select)
    RequestCardAddressSelectListView recyclerAddressSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_request_card_address_select, container, false);
        // Must come before populateAddresses, which dereferences recyclerAddressSelect; the field
        // is null until binding.
        ButterKnife.bind(this, view);
        populateAddresses();
        return view;
    }

    private void populateAddresses() {
        ArrayList<AddressItem> addressItems = new ArrayList<>();
        AddressItem addressItem = new AddressItem("Ev", "Ali Veli / Örnek Cad. Lale sokak, Papatya apartmanı D:8 Beşiktaş / İstanbul", 0, false);
        addressItems.add(addressItem);

		    addressItem = new AddressItem("İş", "Ali Veli / Örnek Cad. Lale sokak, Papatya apartmanı D:8 Melikgazi / Kayseri", 0, true);
        addressItems.add(addressItem);

		    addressItem = new AddressItem("", "", 1, false);
        addressItems.add(addressItem);
        // The selection listener does nothing, so a tap only changes which row the adapter
        // highlights.
        recyclerAddressSelect.bindAddresses(addressItems, item -> {
        });
    }
}
