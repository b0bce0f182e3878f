/*
 * The lottery punchcard is driven through the UI. The pay helper adds fake payments for the user
 * straight into the server's payment list, so each one punches one slot. view reads only inside
 * the fragment now shown, and punched counts the selected slots. The test checks that four
 * payments leave the confirm button hidden and that the rules bottom sheet opens with an OK
 * button. A fifth payment shows the button, which leads to a campaign form; once the form is sent,
 * the lottery page comes back without the button and with its second info text.
 */
package com.sysabex.paycell.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.lottery_ticket.LotteryTicketFragment;
import com.sysabex.paycell.ui.offer_campaign.form.CampaignFormFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryTicketTest extends SignedInTest {

    /**
     * Only the msisdn is set on each fake payment, which is all the punch count here needs.
     */
    private void pay(int times) {
        for (int i = 0; i < times; i++) {
            JsonObject payment = new JsonObject();
            payment.addProperty("msisdn", MSISDN);
            server.payments.payments.add(payment);
        }
    }

    /** The view of the page shown, so that a page left below is never read. */
    private View view(int id) {
        // Looking under the current fragment's own root avoids matching a view of the same id in a
        // page still kept below in the back stack; it yields null before that root is created.
        View root = activity.getCurrentFragment().getView();
        return root != null ? root.findViewById(id) : null;
    }

    private int punched() {
        // The slots are the children of the punchcard's first child, and a slot counts as punched
        // when it is selected.
        ViewGroup slots = (ViewGroup) ((ViewGroup) view(R.id.punchcard)).getChildAt(0);
        int punched = 0;
        for (int i = 0; i < slots.getChildCount(); i++) {
            punched += slots.getChildAt(i).isSelected() ? 1 : 0;
        }
        return punched;
    }

    @Test
    public void aFullPunchcardGivesATicketOnceItsFormIsSent() throws Exception {
        pay(4);
        openOperation("Lottery");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LotteryTicketFragment
                && view(R.id.tv_toolbar) != null && "Paycell lottery".contentEquals(((TextView) view(R.id.tv_toolbar)).getText())));
        // Four fake payments punch four slots, and with four the confirm button stays GONE.
        assertEquals(4, punched());
        assertEquals(View.GONE, view(R.id.button_confirm).getVisibility());
        // The rules sheet opens by itself on the first visit only.
        LotteryTicketFragment page = (LotteryTicketFragment) activity.getCurrentFragment();
        assertTrue(await(() -> page.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaycellBottomSheetFragment && f.getView() != null)));
        assertTrue(showsText(page.getParentFragmentManager().getFragments().stream().filter(f -> f instanceof PaycellBottomSheetFragment)
                .findFirst().get().getView().findViewById(R.id.bottom_sheet_button), "OK"));

        pay(1);
        openOperation("Lottery");
        // Reopening the operation yields a new fragment instance, hence the check against the
        // earlier page; with five payments all five slots are punched and the confirm button
        // becomes VISIBLE.
        assertTrue(await(() -> activity.getCurrentFragment() != page && view(R.id.punchcard) != null && punched() == 5));
        assertEquals(View.VISIBLE, view(R.id.button_confirm).getVisibility());
        view(R.id.button_confirm).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CampaignFormFragment));
        type(activity.getCurrentFragment().getView(), R.id.piv_name, "Ayse");
        type(activity.getCurrentFragment().getView(), R.id.piv_surname, "Demir");
        view(R.id.ppv_city).findViewById(R.id.tv_picker).performClick();
        // The city picker is found by the tag it is shown under, and the test waits until that
        // fragment is added.
        assertTrue(await(() -> activity.getSupportFragmentManager().findFragmentByTag("") != null));
        androidx.fragment.app.Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("");
        // OK is pressed only once the picker has its displayed values, so a city is actually
        // chosen.
        assertTrue(await(() -> ((android.widget.NumberPicker) picker.getView().findViewById(R.id.wv_picker)).getDisplayedValues() != null));
        picker.getView().findViewById(R.id.tv_picker_ok).performClick();
        // Next becomes enabled only after name, surname and city are all filled.
        assertTrue(await(() -> view(R.id.btn_next).isEnabled()));
        view(R.id.btn_next).performClick();
        // Sending the form returns to the lottery page with the confirm button gone again and the
        // second info text visible.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof LotteryTicketFragment
                && view(R.id.button_confirm).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, view(R.id.infoText2).getVisibility());
    }
}
