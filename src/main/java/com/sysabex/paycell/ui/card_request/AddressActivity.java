/*
 * Hosts the address-entry screen. It inflates activity_address and, only on a fresh start, adds an
 * AddressAddFragment to fragment_container. On recreation the fragment manager restores the
 * existing fragment, and adding again would stack a duplicate.
 */
package com.sysabex.paycell.ui.card_request;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.card_request.address_add.AddressAddFragment;

public class AddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        if (savedInstanceState == null) {
            AddressAddFragment addressAddFragment = new AddressAddFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, addressAddFragment).commit();
        }
    }
}
