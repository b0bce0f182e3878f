package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.card_request.address_add.AddressAddFragment;
import com.sysabex.paycell.ui.card_request.address_add.picker_dialog.AddressAddPickerDialogFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressAddTest extends SignedInTest {

    @Test
    public void addressNeedsItsFieldsThenIsSaved() throws Exception {
        activity.openPage(ScreenType.ADDRESS_ADD);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddressAddFragment));
        AddressAddFragment form = (AddressAddFragment) activity.getCurrentFragment();
        View root = form.getView();
        type(root, R.id.piv_name, "Ada");
        type(root, R.id.piv_surname, "Yilmaz");
        type(root, R.id.piv_building_num, "8");
        type(root, R.id.piv_address_detail, "D:3");
        root.findViewById(R.id.btn_confirm).performClick();
        TextInputLayout alias = root.findViewById(R.id.piv_address_alias).findViewById(R.id.text_input_layout);
        assertEquals("Required", String.valueOf(alias.getError()));
        type(root, R.id.piv_address_alias, "Home");
        // Each level is picked inside the one above: Istanbul, Besiktas, Levent, its first street.
        for (int picker : new int[]{R.id.ppv_city, R.id.ppv_county, R.id.ppv_neighborhood, R.id.ppv_street}) {
            root.findViewById(picker).findViewById(R.id.tv_picker).performClick();
            assertTrue(await(() -> !form.getChildFragmentManager().getFragments().isEmpty()));
            AddressAddPickerDialogFragment dialog = (AddressAddPickerDialogFragment) form.getChildFragmentManager().getFragments().get(0);
            assertTrue(await(() -> dialog.getView().findViewById(R.id.wv_picker) != null
                    && ((android.widget.NumberPicker) dialog.getView().findViewById(R.id.wv_picker)).getDisplayedValues() != null));
            dialog.getView().findViewById(R.id.tv_picker_ok).performClick();
            assertTrue(await(() -> form.getChildFragmentManager().getFragments().isEmpty()));
        }
        assertTrue(server.cards.addresses(MSISDN).isEmpty());
        root.findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(() -> server.cards.addresses(MSISDN).size() == 1));
        assertTrue(server.cards.addresses(MSISDN).get(0).get("description").getAsString().contains("Buyukdere Cad. No:8 D:3 Levent Besiktas / Istanbul"));
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof AddressAddFragment)));
    }
}
