/*
 * Saving a fuel plate from the Fuel operation is driven through the UI, starting from an empty
 * plate list. It opens the add-plate page and accepts the licence checkbox. A rejected plate
 * number must raise a dialog. An accepted one must bring the user back to the list with the
 * monthly limit and the plate shown.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.payment.fuel_payment.new_ui_add_plate.AddPlateFragment;
import com.sysabex.paycell.ui.payment.fuel_payment.plate_list.PlateListFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FuelPlateTest extends SignedInTest {

    @Test
    public void aValidPlateIsSavedForFuelWithTheMonthsLimit() throws Exception {
        openOperation("Fuel");
        // The account starts with no plates, so the list page must show its empty-list message
        // before the manage link is used.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PlateListFragment
                && ((TextView) activity.findViewById(R.id.fragment_plate_list_info_text)).getText().toString().equals("You have no saved plates.")));
        activity.findViewById(R.id.fragment_plate_list_manage_tv).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddPlateFragment));
        ((CheckBox) activity.findViewById(R.id.cb_fragment_add_plate_eula)).setChecked(true);
        ((TextInputView) activity.findViewById(R.id.tiv_plate_number)).setInputText("99 ab 1");
        // The licence is already checked here, so the dialog that "99 ab 1" raises comes from the
        // plate number itself.
        activity.findViewById(R.id.button_add_plate_go).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));

        ((TextInputView) activity.findViewById(R.id.tiv_plate_number)).setInputText("34 abc 123");
        activity.findViewById(R.id.button_add_plate_go).performClick();
        // A saved plate sends the user back to the list, where the limit text is formatted with a
        // dot for thousands and a comma for decimals (3.000,00 TL).
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PlateListFragment
                && "3.000,00 TL".equals(((TextView) activity.findViewById(R.id.fragment_plate_list_shell_monthlyAvailableLimit_tv)).getText().toString())));
        assertTrue(activity.findViewById(R.id.fragment_plate_list_plate_view).isShown());
    }
}
