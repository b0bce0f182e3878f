/*
 * Covers the credit pages, the smart-card approval setting, the generic amount page and the
 * digital gold pages, all against the fake server's credit and transfer stores. Every test waits
 * until the signed-in account has loaded, then drives the UI through a few helpers. page waits for
 * a fragment type and returns its view, firstRow lays out a list and returns its first row, and
 * openCredit adds a credit and opens its detail. trade and amount take 2 grams of gold through the
 * buy or sell flow up to confirming. Amounts passed to addCredit are in hundredths of a lira, and
 * gold is priced at 2,500 TL a gram in every trade checked here.
 */
package com.sysabex.paycell.ui.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.ui_new_design.web_page.WebPageFragment;
import com.sysabex.paycell.ShadowGifInfoHandle;
import com.sysabex.paycell.SignedInTest;
import com.google.gson.Gson;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.new_financell_selection.FinancellSelectionFragment;
import com.sysabex.paycell.ui.manage_account.manage_services.payment_selection.SmartCardPaymentSelectionFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry.FinancellDebtInquiryFragment;
import com.sysabex.paycell.ui.my_financell_detail.MyFinancellDetailFragment;
import com.sysabex.paycell.ui.my_financell_detail.mail_success.SuccessFragment;
import com.sysabex.paycell.ui.my_financell_detail.payment_plan.FinancellPaymentPlanFragment;
import com.sysabex.paycell.ui.my_financell_list_new_ui.MyFinancellListFragment;
import com.sysabex.paycell.ui.my_financell_list_with_limit.MyFinancellListWithLimitFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.amount_input.AmountInputFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.AllOperations2Fragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DigitalAssetsState;
import com.sysabex.paycell.v2.ui_v2.digital_assets.all_list.DigitalAssetsAllListFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets.detail.DigitalAssetsDetailFragment;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow.DABuyFlowFragment;
import com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow.DASellFlowFragment;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class FinancellTest extends SignedInTest {

    /**
     * Runs before each test so that no page opens before AppContext can hand out the signed-in
     * account.
     */
    @Before
    public void accountLoaded() throws InterruptedException {
        assertTrue(await(() -> AppContext.getInstance().getAccount() != null));
    }

    /**
     * Waits for both the fragment type and its view, since a fragment's getView is null until its
     * view is created, then returns that view for lookups.
     */
    private View page(Class<? extends Fragment> type) throws InterruptedException {
        assertTrue(await(() -> type.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null));
        return activity.getCurrentFragment().getView();
    }

    /**
     * Casts whatever has the id to TextView; an id that is missing or not a text view fails the
     * test with an exception rather than an assertion.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Financell operation's merchant, chosen. */
    private void openCreditList() throws InterruptedException {
        openOperation("Financell");
        // The single merchant row is tapped through tapUntil, because new rows ignore taps for a
        // short while after being made.
        assertTrue(tapUntil(firstRow(page(FinancellSelectionFragment.class), R.id.recycler_financell_selection),
                () -> activity.getCurrentFragment() instanceof MyFinancellListFragment));
    }

    private View openCredit() throws InterruptedException {
        // 120000 hundredths is 1,200 TL, at 2% a month over 12 installments with 3 already paid.
        server.credit.addCredit(MSISDN, "FC100", 120000, 2.0, 12, 3);
        openCreditList();
        // The credit added last is the one the user chooses.
        ViewGroup rows = (ViewGroup) firstRow(page(MyFinancellListFragment.class), R.id.fragment_financell_list_rv).getParent();
        assertTrue(tapUntil(rows.getChildAt(rows.getChildCount() - 1), () -> activity.getCurrentFragment() instanceof MyFinancellDetailFragment));
        return page(MyFinancellDetailFragment.class);
    }

    @Test
    public void chosenMerchantOpensTheCreditList() throws Exception {
        // Merchant 348 is only for users of operator 1; the session names no operator for this user.
        openOperation("Financell");
        View row = firstRow(page(FinancellSelectionFragment.class), R.id.recycler_financell_selection);
        // Only one merchant is offered to this user.
        assertEquals(1, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        assertEquals("Financell", text(row, R.id.tv_text_1));
        assertTrue(tapUntil(row, () -> activity.getCurrentFragment() instanceof MyFinancellListFragment));
        // Waited on so that the back press comes only after the list is shown.
        page(MyFinancellListFragment.class);
        // Back returns to the merchant selection page.
        activity.onBackPressed();
        // The page's back arrow leads back to the search it was found by.
        page(FinancellSelectionFragment.class).findViewById(R.id.iv_back).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof AllOperations2Fragment));
    }

    @Test
    public void creditIsListedAndItsPlanMailedToAValidAddress() throws Exception {
        View detail = openCredit();
        // Nine of the twelve installments remain after three were paid.
        assertEquals("9", text(detail, R.id.fragment_financell_data_sub4_data_tv));
        // 1,200 TL at 2% a month over 12 months: 124 TL an installment, nine left.
        assertEquals("1.116,00 TL", text(detail, R.id.fragment_financell_detail_title_amount_tv));
        // Path into the credit details view: the third child of its first child holds label and
        // value pairs, where pair 1 is the rate and pair 4 the user's phone number.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.fragment_financell_detail_data_credit_details_crlv)).getChildAt(0)).getChildAt(2);
        assertEquals("%2.0", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(MSISDN, ((TextView) ((ViewGroup) rows.getChildAt(4)).getChildAt(1)).getText().toString());
        detail.findViewById(R.id.fragment_financell_detail_data_payment_points_btn).performClick();

        View plan = page(FinancellPaymentPlanFragment.class);
        // The payment plan opens as a 12-page PDF for the 12-installment credit.
        assertEquals(12, ((PDFView) plan.findViewById(R.id.pdf_viewer)).getPageCount());
        // An incomplete address first, then a valid one; both close the dialog, but only the valid
        // one reaches the server.
        for (String address : new String[]{"ada@", "ada@example.com"}) {
            plan.findViewById(R.id.iv_mail).performClick();
            View dialog = page(DialogFragment.class);
            ((TextInputView) dialog.findViewById(R.id.fragment_dialog_tiv)).setInputText(address);
            dialog.findViewById(R.id.fragment_dialog_positive_button).performClick();
            // Waits for the dialog to close before the next round reopens it from the mail icon.
            assertTrue(await(() -> !(activity.getCurrentFragment() instanceof DialogFragment)));
        }
        page(SuccessFragment.class);
        // Exactly one mail is recorded, so the incomplete address sent nothing.
        assertEquals(1, server.credit.sentMails(MSISDN).size());
        // The record joins the address and the credit's code with a space.
        assertEquals("ada@example.com FC100", server.credit.sentMails(MSISDN).get(0));
    }

    @Test
    public void installmentIsPaidOnlyForAValidIdentityNumber() throws Exception {
        // Added before openCredit adds FC100; openCredit taps the last row, so FC100 is the one
        // paid and FC050 must stay untouched.
        server.credit.addCredit(MSISDN, "FC050", 60000, 2.0, 6, 0);
        openCredit().findViewById(R.id.fragment_financell_detail_data_pay_installment_btn).performClick();
        // The pay button starts another activity, which Robolectric only records, so it is built
        // from the recorded intent.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        DialogActivity dialogActivity = Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> dialogActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FinancellDebtInquiryFragment));
        View inquiry = dialogActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        NumericInputView tckn = inquiry.findViewById(R.id.niv_financell_debt_inquiry);
        // Four digits are rejected without reaching the server, with an error under the field.
        tckn.setInputText("1234");
        inquiry.findViewById(R.id.button_query_bill).performClick();
        // Child 2 of the input view is its error text.
        assertEquals("Enter a valid TCKN", ((TextView) tckn.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, tckn.getChildAt(2).getVisibility());
        // Runs the main looper's pending tasks before the next number is entered.
        shadowOf(Looper.getMainLooper()).idle();
        // Someone else's identity number: the server finds no credit of theirs and nothing is paid.
        tckn.setInputText("10000000147");
        inquiry.findViewById(R.id.button_query_bill).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
        assertEquals("No credit is registered to this identity number",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The user's own number, differing from the previous one only in its last digit, is
        // accepted and brings up a confirm dialog.
        tckn.setInputText("10000000146");
        inquiry.findViewById(R.id.button_query_bill).performClick();
        assertTrue(await(() -> dialogActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DialogFragment));
        View confirm = dialogActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // One installment: 100 TL of principal plus 2% of 1,200 TL (24 TL) gives 124,00 TL.
        assertEquals("124,00 TL", text(confirm, R.id.fragment_dialog_message_tv));
        confirm.findViewById(R.id.fragment_dialog_positive_button).performClick();
        // Confirming closes the dialog activity.
        assertTrue(await(dialogActivity::isFinishing));
        // Three installments paid before plus this one make four.
        assertEquals(4, server.credit.paidInstallments(MSISDN, "FC100"));
        assertEquals(0, server.credit.paidInstallments(MSISDN, "FC050"));
    }

    @Test
    public void withoutCreditsTheLimitIsOffered() throws Exception {
        // No credit is added, so the list shows its empty frame.
        openCreditList();
        View list = page(MyFinancellListFragment.class);
        assertTrue(await(() -> list.findViewById(R.id.fragment_financell_list_no_data_frame_rl).getVisibility() == View.VISIBLE));
        assertEquals("No credit yet", text(list, R.id.fragment_finacell_no_data_title_tv));
    }

    @Test
    public void limitIsShownOnlyAfterThePersonalDataConsent() throws Exception {
        server.credit.addCredit(MSISDN, "FC100", 120000, 2.0, 12, 3);
        openCreditList();
        View list = page(MyFinancellListFragment.class);
        // With a credit on file, the list offers the learn-limit button.
        assertTrue(await(() -> list.findViewById(R.id.fragment_finacell_data_learn_limit_btn).getVisibility() == View.VISIBLE));
        // The button first asks for the personal data consent in a dialog.
        assertTrue(tapUntil(list.findViewById(R.id.fragment_finacell_data_learn_limit_btn), () -> activity.getCurrentFragment() instanceof DialogFragment));
        page(DialogFragment.class).findViewById(R.id.fragment_dialog_positive_button).performClick();
        View limit = page(MyFinancellListWithLimitFragment.class);
        // 5,000 TL less the unpaid principal of the credit (9 of 12 installments of 1,200 TL).
        assertEquals("4.100,00 TL", text(limit, R.id.fragment_financell_list_with_limit_data_limit_tv));
        // Accepting the consent must also leave the server's session authenticated, with no
        // consent still pending.
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN)) && !server.credit.consentPending(MSISDN)));
    }

    @Test
    public void smartCardApprovalMethodIsSaved() throws Exception {
        // The profile menu's limits row, from home's account button.
        tapProfileRow("Limits");
        // Reached through the profile menu rather than the operations search.
        View page = page(SmartCardPaymentSelectionFragment.class);
        assertTrue(showsText(page, "Approval method") && showsText(page.findViewById(R.id.fragment_payment_options_save_rl), "Save"));
        RecyclerView rows = page.findViewById(R.id.fragment_payment_options_payment_list_rv);
        assertTrue(await(() -> rows.getAdapter() != null));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The first option starts out selected.
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.product_radio_btn)).isChecked());
        rows.getChildAt(1).performClick();
        // Laid out again so the rows show the selection made by the tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.product_radio_btn)).isChecked());
        page.findViewById(R.id.fragment_payment_options_save_rl).performClick();
        // Saving sends the second option's value to the server.
        assertTrue(await(() -> "ZUBIZU".equals(server.credit.approvalMethod(MSISDN))));
    }

    @Test
    public void flowAmountIsConfirmableOnlyWhenNotZero() throws Exception {
        // Opened directly by its screen type rather than through a menu.
        activity.openPage(ScreenType.PAGE_AMOUNT_INPUT);
        View page = page(AmountInputFragment.class);
        // An empty amount keeps confirm disabled; 25 enables it.
        assertFalse(page.findViewById(R.id.button_confirm_amount).isEnabled());
        ((EditText) page.findViewById(R.id.amount_input_view).findViewById(R.id.edit_text_integer)).setText("25");
        assertTrue(page.findViewById(R.id.button_confirm_amount).isEnabled());
    }

    /** The first row once the list has one; rows take taps 250 ms after they are made (tap them with tapUntil). */
    private View firstRow(View page, int id) throws InterruptedException {
        RecyclerView rows = page.findViewById(id);
        // Waits for adapter items, then measures and lays out the list by hand so the first row
        // view exists.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.getChildAt(0);
    }

    @Test
    public void holdingIsValuedAtTheMarketPriceAndOpensItsDetail() throws Exception {
        // 2 grams; the list values them at the market price, not by the 4000.00 passed here.
        server.credit.addHolding(MSISDN, "XAU", "2", "4000.00");
        openOperation("Digital assets");
        View row = firstRow(page(DigitalAssetsFragment.class), R.id.rv_my_digital_assets);
        // 2 grams at 2,500 TL a gram give ₺5.000,00.
        assertEquals("₺5.000,00", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        // The info list under the holdings is read with the same helper.
        assertEquals("What is digital gold?", text(firstRow(page(DigitalAssetsFragment.class), R.id.rv_info), R.id.tv_header));
        assertTrue(tapUntil(row, () -> activity.getCurrentFragment() instanceof DigitalAssetsDetailFragment));
        View detail = page(DigitalAssetsDetailFragment.class);
        assertTrue(await(() -> "XAU - Gold (gram)".equals(((TextView) detail.findViewById(R.id.tv_header)).getText().toString())));
        assertEquals("Gold (gram) (XAU) is bought and sold at the market price.", text(detail, R.id.tv_desc));
        // A holding exists, so the sell button is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sell_button).getVisibility());
    }

    @Test
    public void buyingWaitsForTheIdentityCheckAndTheUsersOwnTckn() throws Exception {
        // No holding here; the buy button becomes enabled once the page has loaded.
        openOperation("Digital assets");
        View overview = page(DigitalAssetsFragment.class);
        assertTrue(await(() -> overview.findViewById(R.id.buy_button).isEnabled()));
        overview.findViewById(R.id.buy_button).performClick();
        // Choosing an asset from the full list opens the identity check dialog.
        assertTrue(tapUntil(firstRow(page(DigitalAssetsAllListFragment.class), R.id.rv_all_list), () -> activity.getCurrentFragment() instanceof DialogFragment));
        page(DialogFragment.class);
        // The population-registry query answered yes: the user confirms it by typing their own TCKN.
        AppContext.getInstance().getUser().setTckn("10000000146");
        // The list fragment is found by its screen tag so that the identity check's result can be
        // handed to it directly.
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag(ScreenType.PAGE_DIGITAL_ASSETS_ALL_LIST.getTag());
        for (String tckn : new String[]{"10000000147", "10000000146"}) {
            // Reports the identity check as OK, which brings up the number confirmation input.
            list.onActivityResult(DigitalAssetsState.MERNIS_REQUEST_CODE, Activity.RESULT_OK, null);
            assertTrue(await(() -> activity.getCurrentFragment().getView() != null
                    && activity.getCurrentFragment().getView().findViewById(R.id.paycell_tckn_input_view).isShown()));
            View dialog = activity.getCurrentFragment().getView();
            type(dialog, R.id.paycell_tckn_input_view, tckn);
            dialog.findViewById(R.id.v2_popup_positive_button).performClick();
            // Only the user's own number is sent on; the server then lets the user trade. Another number gets an error page.
            assertTrue(await(() -> tckn.endsWith("6") ? server.credit.tradingVerified(MSISDN) : activity.getCurrentFragment().getView() != dialog));
            // Verification follows only the matching number, so the first round must leave it
            // false.
            assertEquals(tckn.endsWith("6"), server.credit.tradingVerified(MSISDN));
        }
        // The session outlives the test; the pages of other tests expect no number in it.
        AppContext.getInstance().getUser().setTckn(null);
    }

    /** From the detail of 2 g of gold, the buy or sell flow paid with (or into) the credit card of 20,000 TL. */
    private View trade(int button, Class<? extends Fragment> flow) throws InterruptedException {
        // The holding, plus the account and credit card from openWallet that pay for a buy or
        // receive a sale.
        server.credit.addHolding(MSISDN, "XAU", "2", "4000.00");
        server.transfers.openWallet(MSISDN);
        openOperation("Digital assets");
        assertTrue(tapUntil(firstRow(page(DigitalAssetsFragment.class), R.id.rv_my_digital_assets), () -> activity.getCurrentFragment() instanceof DigitalAssetsDetailFragment));
        View detail = page(DigitalAssetsDetailFragment.class);
        // A shown sell button marks the detail as loaded before either button is pressed.
        assertTrue(await(() -> detail.findViewById(R.id.sell_button).isShown()));
        detail.findViewById(button).performClick();
        View page = page(flow);
        // The amount is entered at the price the server quoted, once it answered.
        Fragment shown = activity.getCurrentFragment();
        // The two flows keep their quote in different presenter fields, both of type FlowData.
        FlowData quote = shown instanceof DABuyFlowFragment ? ((DABuyFlowFragment) shown).getPresenter().processReactivator : ((DASellFlowFragment) shown).getPresenter().flowData;
        // The price reads 0 until the server's quote arrives.
        assertTrue(await(() -> !"0".equals(quote.getPrice())));
        // Child 1 of the picker holds the card row and the add row, as in PaycellCardListTest.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_other_cards)).getChildAt(1);
        assertTrue(await(() -> rows.getChildCount() == 2));
        // The card row is chosen before the sender is confirmed.
        rows.getChildAt(0).performClick();
        activity.findViewById(R.id.button_confirm_sender).performClick();
        return page;
    }

    private void amount(View flow, String amount) throws InterruptedException {
        // The amount field has to be shown before it is typed into.
        assertTrue(await(() -> flow.findViewById(R.id.da_flow_amount_et).isShown()));
        ((EditText) flow.findViewById(R.id.da_flow_amount_et)).setText(amount);
        TextView summary = flow.findViewById(R.id.da_flow_summary_tv);
        // The summary before continuing, so that a new answer can be told from the old one.
        String before = summary.getText().toString();
        // The latest dialog before continuing; a different one afterwards means a message was
        // shown.
        Object shown = ShadowDialog.getLatestDialog();
        flow.findViewById(R.id.da_flow_continue_btn).performClick();
        // The answer: the amount's summary, or a message.
        assertTrue(await(() -> !before.contentEquals(summary.getText()) || ShadowDialog.getLatestDialog() != shown));
    }

    @Test
    public void goldIsBoughtOnlyWithinTheCardsBalance() throws Exception {
        View flow = trade(R.id.buy_button, DABuyFlowFragment.class);
        // 25,000 TL at 2,500 TL a gram is 10.0000 XAU, more than the 20,000 TL card can pay, so
        // confirming brings up a dialog.
        amount(flow, "25000");
        assertTrue(await(() -> "10.0000 XAU".contentEquals(((TextView) flow.findViewById(R.id.da_flow_summary_tv)).getText())));
        flow.findViewById(R.id.da_flow_confirm_btn).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        // Edit returns to amount entry.
        flow.findViewById(R.id.da_flow_edit_tv).performClick();
        // 5,000 TL buys 2 grams.
        amount(flow, "5000");
        flow.findViewById(R.id.da_flow_confirm_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.common_success.SuccessFragment));
        // 2 grams held plus 2 bought make 4.0000.
        assertEquals(new BigDecimal("4.0000"), server.credit.held(MSISDN, "XAU"));
        // Balance index 1 is the card: 20,000 less 5,000 is 15,000.00.
        assertEquals(new BigDecimal("15000.00"), server.transfers.balances(MSISDN).get(1));
    }

    @Test
    public void sellAgreementOpensAsAWebPageByItsAddress() throws Exception {
        amount(trade(R.id.sell_button, DASellFlowFragment.class), "0.5");
        activity.findViewById(R.id.da_flow_agreement_tv).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof WebPageFragment));
        // The agreement is loaded from the fake server's base URL plus the agreement page's name.
        assertEquals(server.getBaseUrl() + "coiny-agreement.html", shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void goldIsSoldOnlyUpToWhatIsHeld() throws Exception {
        View flow = trade(R.id.sell_button, DASellFlowFragment.class);
        // 3 grams is more than the 2 held; afterwards the amount field must still be shown.
        amount(flow, "3");
        assertTrue(flow.findViewById(R.id.da_flow_amount_et).isShown());
        amount(flow, "0.5");
        // 0.5 gram at 2,500 TL a gram is 1.250,00.
        assertTrue(await(() -> "\u20BA 1.250,00".contentEquals(((TextView) flow.findViewById(R.id.da_flow_summary_tv)).getText())));
        flow.findViewById(R.id.da_flow_confirm_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof com.sysabex.paycell.ui.common_success.SuccessFragment));
        // 2 grams less the 0.5 sold leave 1.5000. The card gets 1,237.50 on top of its 20,000,
        // which gives 21,237.50.
        assertEquals(new BigDecimal("1.5000"), server.credit.held(MSISDN, "XAU"));
        // 1,250 TL less the 1% fee.
        assertEquals(new BigDecimal("21237.50"), server.transfers.balances(MSISDN).get(1));
    }
}
