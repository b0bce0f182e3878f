/*
 * Drives the signed-in app through adding money by bank transfer, going from home to the add-money
 * menu, the bank list, the identity sheet and then the bank's details. Each test first sets up the
 * fake server's profile or the session user, then walks the screens and waits with await for the
 * fragment that should come next. The helpers use the activity and server inherited from
 * SignedInTest and must run in order: openBankTransfer leaves the bank list loading, and
 * tapFirstBank expects that list to be on screen.
 */
package com.sysabex.paycell.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.SignedInTest;
import com.sysabex.paycell.ui.mernis_query.MernisQueryFragment;
import com.sysabex.paycell.ui.simple_kyc.BankDetailFragment;
import com.sysabex.paycell.ui.simple_kyc.BankListFragment;
import com.sysabex.paycell.ui.simple_kyc.no_data.NoDataFragment;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Adding money by a bank transfer: the add-money menu, the banks, the identity check and the bank's details. */
@RunWith(RobolectricTestRunner.class)
public class SimpleKycTest extends SignedInTest {
    /** Home's add money, then its first way (a bank transfer), which lists the banks. */
    void openBankTransfer() throws Exception {
        // The menu lists the merchants home loaded after the sign-in.
        assertTrue(await(() -> AppContext.getInstance().getMarketPlace() != null));
        // The menu must show exactly two ways of adding money, and the first row is taken to be
        // the bank transfer.
        openOperation("Add money");
        // await polls until the recycler exists and has laid out both rows, so getChildAt(0) below
        // is not null.
        assertTrue(await(() -> activity.findViewById(R.id.recharge_menu_recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.recharge_menu_recycler)).getChildCount() == 2));
        // Each way shows its name, then what it is.
        assertEquals("From a bank account in your name", ((android.widget.TextView) ((RecyclerView) activity.findViewById(R.id.recharge_menu_recycler))
                .getChildAt(0).findViewById(R.id.tv_text_2)).getText().toString());
        ((RecyclerView) activity.findViewById(R.id.recharge_menu_recycler)).getChildAt(0).performClick();
    }

    /**
     * Used by tests that start from home: reach the bank list, then pick its first bank and
     * confirm the identity sheet.
     */
    void chooseFirstBank() throws Exception {
        openBankTransfer();
        tapFirstBank();
    }

    /** The list's first bank, then the identity sheet's continue. */
    void tapFirstBank() throws Exception {
        // Both the fragment and its two laid-out rows are awaited, because clicking before the
        // adapter binds would find no child at index 0.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BankListFragment
                && ((RecyclerView) activity.findViewById(R.id.bank_detail_recyclerview)).getChildCount() == 2));
        ((RecyclerView) activity.findViewById(R.id.bank_detail_recyclerview)).getChildAt(0).performClick();
        // The identity sheet is found by searching every attached fragment for the activate button
        // rather than by fragment type, so it matches whichever fragment hosts the sheet.
        assertTrue(await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.mernis_activate_btn) != null)));
        // The same filter runs again to take the sheet's root view, which the await above has
        // shown to exist.
        View sheet = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null
                && f.getView().findViewById(R.id.mernis_activate_btn) != null).findFirst().get().getView();
        // The heading is checked before continuing, so a different sheet with the same button id
        // fails here instead of further on.
        assertTrue(showsText(sheet, "Verify your identity details"));
        sheet.findViewById(R.id.mernis_activate_btn).performClick();
    }

    /**
     * A verified user lands on the bank details, where the description field is prefilled with a
     * fixed prefix plus the signed-in number, and the copy button puts the IBAN on the clipboard.
     */
    @Test
    public void verifiedUserGetsTheBankDetailsAndCopiesTheIban() throws Exception {
        chooseFirstBank();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BankDetailFragment));
        assertEquals("PAYCELL " + MSISDN, ((PaycellInputView) activity.findViewById(R.id.edt_aciklama)).etInput.getText().toString());
        activity.findViewById(R.id.copyIban).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TR330006100519786457841326", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // One await round with an always-true condition gives pending work a turn before the
        // header link is tapped to go back to the list.
        await(() -> true);
        activity.findViewById(R.id.bank_detail_info_header_tvlink).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BankListFragment));
    }

    /**
     * With the profile unverified on the server, choosing a bank ends at a dialog, and the IBAN
     * field is never inflated.
     */
    @Test
    public void userNotMatchingTheRegistryIsAskedAgain() throws Exception {
        server.profile.unverify(MSISDN);
        chooseFirstBank();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_dialog_positive_button) != null));
        assertTrue(activity.findViewById(R.id.edt_iban) == null);
    }

    /**
     * The session's identity number is saved, then cleared, so choosing a bank raises a popup
     * whose positive button opens the registry query.
     */
    @Test
    public void userWithoutIdentityNumberIsSentToTheRegistryCheck() throws Exception {
        assertTrue(await(() -> AppContext.getInstance().getUser() != null));
        String tckn = AppContext.getInstance().getUser().getTckn();
        AppContext.getInstance().getUser().setTckn(null);
        chooseFirstBank();
        ShadowDialog.getLatestDialog().findViewById(R.id.v2_popup_positive_button).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof MernisQueryFragment));
        // The name comes from the account; once the registry confirms, the session holds the number and the bank opens.
        ((NumericInputView) activity.findViewById(R.id.niv_mernis_query_tckn)).setInputText(tckn);
        ((DatePickerView) activity.findViewById(R.id.dpv_mernis_query)).onDateSet(null, 1990, 1, 1);
        // The saved number and the date 1990, 1, 1 are submitted. Success is seen when the session
        // number equals the saved one again.
        activity.findViewById(R.id.button_verify).performClick();
        assertTrue(await(() -> tckn.equals(AppContext.getInstance().getUser().getTckn())));
        // Verification returns to the bank list, so the first bank is tapped again before the
        // details can show.
        tapFirstBank();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BankDetailFragment));
    }

    /**
     * The server's bank list is copied and then emptied, so the bank transfer shows the no-data
     * page. The list is restored before try-again, so the reload lists both banks.
     */
    @Test
    public void withoutBanksTheNoDataPageTriesAgain() throws Exception {
        List<String[]> banks = new ArrayList<>(server.profile.kycBanks);
        server.profile.kycBanks.clear();
        openBankTransfer();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NoDataFragment));
        server.profile.kycBanks.addAll(banks);
        activity.findViewById(R.id.btn_tryagain).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof BankListFragment
                && ((RecyclerView) activity.findViewById(R.id.bank_detail_recyclerview)).getChildCount() == 2));
    }
}
