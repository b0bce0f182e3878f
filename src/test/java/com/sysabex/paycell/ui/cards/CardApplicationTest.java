/*
 * Robolectric tests that drive the card application through the signed-in activity by clicking
 * views and using await until the expected fragment or text appears. The main test goes from the
 * wallet's no-data page through the identity form, the transaction summary, an address added from
 * the summary and the tracking page, and checks server.cards after each step that should change
 * it. The second test checks that a summary with no address cannot be confirmed and that the
 * address form will not save while fields are empty. The text and slot helpers both read the
 * current fragment's view, so they hold only once the expected fragment is current.
 */
package com.sysabex.paycell.ui.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.mernis_query.MernisQueryFragment;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;
import com.sysabex.paycell.ui.paycell_card_application.entry.PCAEntryFragment;
import com.sysabex.paycell.ui.paycell_card_application.no_data.PCANoDataFragment;
import com.sysabex.paycell.ui.paycell_card_application.track.PCATrackFragment;
import com.sysabex.paycell.ui.card_request.address_add.AddressAddFragment;
import com.sysabex.paycell.ui.paycell_card_application.transaction_summary.TransactionSummaryFragment;
import com.sysabex.paycell.util.flow.summary.state.SummarySlot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardApplicationTest extends SignedInTest {

    /**
     * Reads a TextView's text from the current fragment. It throws if the id is not a TextView
     * there or the fragment has no view yet, which is why the calls come after the fragment check.
     */
    private String text(int id) {
        return ((TextView) activity.getCurrentFragment().getView().findViewById(id)).getText().toString();
    }

    /**
     * Finds summary rows by their SummarySlot tag rather than by id. It returns null while a row
     * is not built yet, so the awaits test for null before reading a row's children.
     */
    private View slot(SummarySlot slot) {
        return activity.getCurrentFragment().getView().findViewWithTag(slot);
    }

    /** The card application offered by the wallet of a user with no account. */
    private void openCardApplication() throws Exception {
        openOperation("My wallet");
        // The null check comes first so isShown is never called on a missing view. The button may
        // be absent or hidden until the wallet has loaded.
        assertTrue(await(() -> activity.findViewById(R.id.bt_no_data) != null && activity.findViewById(R.id.bt_no_data).isShown()));
        activity.findViewById(R.id.bt_no_data).performClick();
    }

    @Test
    public void appliesAfterTheIdentityCheckAndFollowsTheCard() throws Exception {
        // Seeds one credit card and one address. The summary then has a card to show under CsivPm,
        // and the address added later becomes the second one.
        server.cards.addCard(MSISDN, "CREDIT_CARD", "4111111111111111", "Shopping");
        server.cards.addAddress(MSISDN, "Home", "Buyukdere Cad. No:1 Levent Besiktas / Istanbul");
        openCardApplication();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCANoDataFragment));
        // Before any application exists, the no-data page says so.
        assertTrue(await(() -> text(R.id.no_data_body_1_tv).equals("You have no card application yet")));
        activity.findViewById(R.id.no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCAEntryFragment));
        PCAEntryFragment entry = (PCAEntryFragment) activity.getCurrentFragment();

        // The identity is not verified yet: the check comes first and nothing is applied for.
        entry.getView().findViewById(R.id.button_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MernisQueryFragment));
        assertNull(server.cards.cardApplication(MSISDN));

        ((NumericInputView) activity.findViewById(R.id.niv_mernis_query_tckn)).setInputText("10000000146");
        ((TextInputView) activity.findViewById(R.id.tiv_mernis_query_name)).setInputText("AYSE");
        ((TextInputView) activity.findViewById(R.id.tiv_mernis_query_surname)).setInputText("YILMAZ");
        ((DatePickerView) activity.findViewById(R.id.dpv_mernis_query)).onDateSet(null, 1990, 1, 1);
        // The birth date is set by calling onDateSet directly with a null view instead of opening
        // a dialog. Verifying the filled form moves on to the summary.
        activity.findViewById(R.id.button_verify).performClick();
        // The summary takes the fee from the card and the address once the agreement is accepted.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionSummaryFragment && slot(SummarySlot.CsivPm) != null));
        // The seeded card is the payment-method row, shown by its name in tv_text_1.
        assertTrue(await(() -> "Shopping".equals(((TextView) slot(SummarySlot.CsivPm).findViewById(R.id.tv_text_1)).getText().toString())));
        // An address added from the summary is the one in use, and the card goes there.
        slot(SummarySlot.CsivAddress).findViewById(R.id.rootConstraint).performClick();
        // Tapping the address row opens a bottom sheet as a dialog. Its select button leads to the
        // address form.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_button_address_select) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_button_address_select).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddressAddFragment));
        AddressAddFragment form = (AddressAddFragment) activity.getCurrentFragment();
        // texts and ids are paired by index, so both arrays must keep the same order and length;
        // the loop runs over ids.length.
        String[] texts = {"Work", "Ada", "Yilmaz", "8", "D:3"};
        int[] ids = {R.id.piv_address_alias, R.id.piv_name, R.id.piv_surname, R.id.piv_building_num, R.id.piv_address_detail};
        for (int i = 0; i < ids.length; i++) {
            type(form.getView(), ids[i], texts[i]);
        }
        // For each picker, the test waits until the picker dialog is the first child fragment and
        // its NumberPicker has values. It accepts the shown value with OK, then waits for the
        // child list to empty so the next picker's dialog is found at index 0.
        for (int picker : new int[]{R.id.ppv_city, R.id.ppv_county, R.id.ppv_neighborhood, R.id.ppv_street}) {
            form.getView().findViewById(picker).findViewById(R.id.tv_picker).performClick();
            assertTrue(await(() -> !form.getChildFragmentManager().getFragments().isEmpty()
                    && form.getChildFragmentManager().getFragments().get(0).getView() != null
                    && ((NumberPicker) form.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.wv_picker)).getDisplayedValues() != null));
            form.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_picker_ok).performClick();
            assertTrue(await(() -> form.getChildFragmentManager().getFragments().isEmpty()));
        }
        form.getView().findViewById(R.id.btn_confirm).performClick();
        // Back on the summary, the address row starts with the new alias, so the added address is
        // the one in use.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionSummaryFragment && slot(SummarySlot.CsivAddress) != null
                && ((TextView) slot(SummarySlot.CsivAddress).findViewById(R.id.tv_text_2)).getText().toString().startsWith("Work, ")));
        // Index 1 is the new address because the seeded one is at index 0. Its description
        // contains the building number and detail typed above.
        assertTrue(server.cards.addresses(MSISDN).get(1).get("description").getAsString().contains("Buyukdere Cad. No:8 D:3 Levent Besiktas / Istanbul"));
        View confirm = activity.findViewById(R.id.btn_confirm);
        // Confirm stays disabled until the agreement checkbox, the first child of the EulaView1
        // row, is checked. Checking it enables the button at once, with no await.
        assertFalse(confirm.isEnabled());
        ((CheckBox) ((ViewGroup) slot(SummarySlot.EulaView1)).getChildAt(0)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCATrackFragment));
        // The application points at addressId "2", the address added in the form, not the seeded
        // one.
        assertEquals("2", server.cards.cardApplication(MSISDN).get("addressId").getAsString());
        assertTrue(await(() -> text(R.id.title_tv).equals("We received your application")));
        // Right after applying, the tracking page hides track_btn.
        assertEquals(View.GONE, activity.findViewById(R.id.track_btn).getVisibility());

        // Three advances of the application on server.cards bring it to the delivered state that
        // the tracking title then shows.
        for (int i = 0; i < 3; i++) {
            server.cards.advanceCardApplication(MSISDN);
        }
        openCardApplication();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCANoDataFragment && text(R.id.no_data_body_1_tv).equals("You have applied for the card")));
        activity.findViewById(R.id.no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCATrackFragment && text(R.id.title_tv).equals("Your card is delivered")));
        // Once the card is delivered, the track button is visible.
        assertEquals(View.VISIBLE, activity.getCurrentFragment().getView().findViewById(R.id.track_btn).getVisibility());
    }

    @Test
    public void withNoAddressTheSummaryCannotBeConfirmedAndItsAddressRowOpensTheAddressForm() throws Exception {
        // No address is seeded in this test, so the summary's address row is empty.
        openCardApplicationSummary();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionSummaryFragment && slot(SummarySlot.EulaView1) != null));
        ((CheckBox) ((ViewGroup) slot(SummarySlot.EulaView1)).getChildAt(0)).setChecked(true);
        // Even with the agreement checked, confirm stays disabled because there is no address.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        slot(SummarySlot.CsivAddress).findViewById(R.id.rootConstraint).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AddressAddFragment));
        // The form saves nothing while a field is missing.
        View form = activity.getCurrentFragment().getView();
        form.findViewById(R.id.btn_confirm).performClick();
        // String.valueOf turns a null error into "null", so a missing error fails the assert
        // instead of throwing.
        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.piv_address_alias).findViewById(R.id.text_input_layout)).getError()));
        assertTrue(server.cards.addresses(MSISDN).isEmpty());
    }
}
