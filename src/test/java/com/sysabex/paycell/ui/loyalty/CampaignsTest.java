/*
 * Tests campaign screens reached from the loyalty tab: joining a lottery and filling in its form,
 * buying a gift with a card bonus inside a DialogActivity, and the bonus top-up receipt. campaigns
 * opens the loyalty page, switches its segmented control to campaigns and lays out the list so its
 * view holders exist; laidOut does the same for lists in the dialog activity. The lottery test
 * checks that a name with digits is refused with an alert, while a name of letters passes and
 * returns to a detail page with no form button. The gift test checks the bonus amount, a validity
 * date 30 days from today and the not-allowed overlay on the item over the bonus, then confirms
 * and waits for the success text.
 */
package com.sysabex.paycell.ui.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.widget.dialog.gift.GiftMoneyConfirmDialog;
import org.robolectric.Robolectric;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.my_campaign_detail.CampaignDetailFragment;
import com.sysabex.paycell.ui.offer_campaign.form.CampaignFormFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Campaigns: the loyalty tab's campaign list, joining a lottery and sending its form; the card-bonus campaign's gifts. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest extends SignedInTest {
    /** Opens the campaigns segment of the loyalty tab and gives its list, laid out. */
    RecyclerView campaigns() throws Exception {
        openOperation("Paycell World");
        // The top control is awaited before segment 1, the campaigns list, is selected.
        assertTrue(await(() -> activity.findViewById(R.id.scv_top) != null));
        ((SegmentedControlView) activity.findViewById(R.id.scv_top)).selectSegment(1, true);
        assertTrue(await(() -> activity.findViewById(R.id.fragment_campaign_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_campaign_rv)).getAdapter() != null));
        RecyclerView list = activity.findViewById(R.id.fragment_campaign_rv);
        // A 1000 by 4000 layout gives all the rows view holders; findViewHolderForAdapterPosition
        // returns null for rows that were not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Form fields are compound views, so the text goes into the inner et_input of the field with
     * the given id.
     */
    private void typeIn(int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.et_input)).setText(text);
    }

    @Test
    public void joiningALotteryOpensItsFormWhichTakesOnlyALetteredName() throws Exception {
        RecyclerView list = campaigns();
        // Three campaigns are listed, and the one at position 1 is the lottery with a Join button.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView join = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_enroll);
        assertEquals("Join", join.getText().toString());
        join.performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CampaignDetailFragment
                && "Fill in the form".contentEquals(((TextView) activity.findViewById(R.id.bt_go)).getText())));
        activity.findViewById(R.id.bt_go).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CampaignFormFragment));
        typeIn(R.id.piv_name, "R2D2");
        typeIn(R.id.piv_surname, "Demir");
        activity.findViewById(R.id.ppv_city).findViewById(R.id.tv_picker).performClick();
        // The city picker dialog is added with an empty tag, so it is looked up by that tag.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null));
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        // OK is pressed only after the picker's values are filled, so a city is actually chosen.
        assertTrue(await(() -> ((android.widget.NumberPicker) picker.getView().findViewById(R.id.wv_picker)).getDisplayedValues() != null));
        picker.getView().findViewById(R.id.tv_picker_ok).performClick();
        // The next button turning enabled shows the form took the fields as complete.
        assertTrue(await(() -> activity.findViewById(R.id.btn_next).isEnabled()));
        activity.findViewById(R.id.btn_next).performClick();
        // R2D2 contains digits, so next brings up an alert and the form stays open.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertTrue(activity.getCurrentFragment() instanceof CampaignFormFragment);
        typeIn(R.id.piv_name, "Can");
        activity.findViewById(R.id.btn_next).performClick();
        // With a name of letters the form goes back to the detail page, whose form button is now
        // gone.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CampaignDetailFragment
                && activity.findViewById(R.id.bt_go).getVisibility() == View.GONE));
    }

    private static RecyclerView laidOut(DialogActivity dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void aGiftUnderTheBonusIsBoughtWithItAndOneOverItCannotBeChosen() throws Exception {
        RecyclerView campaigns = campaigns();
        // The list takes taps half a second after it is made.
        assertTrue(tapUntil(campaigns.findViewHolderForAdapterPosition(2).itemView, () -> shadowOf(activity).peekNextStartedActivity() != null));
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialog.findViewById(R.id.fragment_gm_product_selection_list_rv) != null));
        assertTrue(((TextView) dialog.findViewById(R.id.fragment_gm_main_amount_tv)).getText().toString().startsWith("100"));
        // The expected date is written day.month.year with no zero padding, so day 5 of month 3
        // reads 5.3 followed by the year.
        java.time.LocalDate end = java.time.LocalDate.now().plusDays(30);
        assertEquals("Valid until " + end.getDayOfMonth() + "." + end.getMonthValue() + "." + end.getYear(),
                ((TextView) dialog.findViewById(R.id.fragment_gm_main_expire_title_tv)).getText().toString());
        // Tapping the first product opens its list of campaigns.
        laidOut(dialog, R.id.fragment_gm_product_selection_list_rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(await(() -> dialog.findViewById(R.id.fragment_gm_campaign_selection_list_rv) != null));
        RecyclerView products = laidOut(dialog, R.id.fragment_gm_campaign_selection_list_rv);
        View family = products.findViewHolderForAdapterPosition(1).itemView;
        // The item at position 1 costs more than the bonus and shows the not-allowed overlay.
        assertEquals(View.VISIBLE, family.findViewById(R.id.item_gm_campaign_not_allowed_overlay).getVisibility());
        family.findViewById(R.id.item_gm_campaign_container_ll).performClick();
        dialog.findViewById(R.id.fragment_gm_campaign_continue_btn).performClick();
        // The confirm dialog is checked at once, with no wait, right after continue is pressed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiftMoneyConfirmDialog);
        assertEquals("Buy Music Premium with your bonus?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gm_desc_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gm_continue_ll).performClick();
        // Waits for the success text, which must end with 70,00 TL.
        assertTrue(await(() -> dialog.findViewById(R.id.fragment_gm_product_success_info_tv) != null
                && ((TextView) dialog.findViewById(R.id.fragment_gm_product_success_info_tv)).getText().toString().endsWith("70,00 TL")));
    }

    @Test
    public void aBonusTopUpReceiptShowsTheCardAndLeadsToTheBonus() throws Exception {
        // Opens the top-up success page directly, passing amount, currency and masked card number.
        activity.openPage(ScreenType.GM_TOPUP_SUCCESS, "25", "TL", "5555 **** 1234");
        assertTrue(await(() -> activity.findViewById(R.id.fragment_gm_topup_success_card_no_tv) != null));
        assertEquals("5555 **** 1234", ((TextView) activity.findViewById(R.id.fragment_gm_topup_success_card_no_tv)).getText().toString());
        activity.findViewById(R.id.fragment_gm_topup_success_show_bonus_btn).performClick();
        // The show-bonus button leads to the loyalty page fragment.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PaycellWorldFragment));
    }
}
