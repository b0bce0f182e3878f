package com.sysabex.paycell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioTest;
import com.obsalio.server.ObsalioPushServer;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.card_selection.CardSelectionFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;
import com.sysabex.paycell.ui.paycell_card_application.entry.PCAEntryFragment;
import com.sysabex.paycell.ui.paycell_card_application.no_data.PCANoDataFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.widgets.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Starts the stand-in server and signs a user in through the app's PIN screen. */
public abstract class SignedInTest {
    protected static final String MSISDN = "5321234567";
    protected BackendServer server;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void signIn() throws Exception {
        // A deep link an earlier test left would be opened by home.
        PaycellManagerHub.pushData = new PaycellManagerHub.PushData();
        // Home's operations are those this test's server lists, once they arrive.
        AppContext.getInstance().setCategories(null, null, null, null);
        server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        server.addUser(MSISDN, "112233");
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_login_passcode_pswd) != null));
        ((PasswordView) activity.findViewById(R.id.fragment_login_passcode_pswd)).getEditText().setText("112233");
        assertTrue(await(() -> "AUTHENTICATED".equals(server.authState(MSISDN))));
        // Sign-in lands on home; pages are opened after that.
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
    }

    @After
    public void stopServer() {
        // Runs what a last click left queued (ButterKnife's debounce lets clicks in again only then).
        shadowOf(Looper.getMainLooper()).idle();
        // Pages close as the app's process would end, and leave no listeners on process-wide buses.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    protected static final long WAIT_MS = 60_000;

    /** Runs the main looper until the condition holds or WAIT_MS pass. */
    protected boolean await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Taps the view until the app takes the tap (some lists take taps only a while after they are made). */
    protected boolean tapUntil(View view, BooleanSupplier taken) throws InterruptedException {
        return await(() -> taken.getAsBoolean() || view.performClick() && taken.getAsBoolean());
    }

    /** Hands the push token to the SDK and waits until the app holds the push server's answer (the inbox is read with it). */
    protected String registerPush(ObsalioPushServer push, String token) throws InterruptedException {
        Obsalio.onObsalioNewToken(token);
        assertTrue(await(() -> push.pushIdOf(token) != null
                && push.pushIdOf(token).equals(activity.getSharedPreferences("obsalio", Context.MODE_PRIVATE).getString("pushId", null))));
        return push.pushIdOf(token);
    }

    /** Pushes the message with its custom JSON to the user, taps it in the inbox of home's bell and sets up the dialog screen that started. */
    protected DialogActivity tapPushedMessage(String token, String pid, String text, JsonObject custom) throws InterruptedException {
        ObsalioPushServer push = ObsalioTest.startServer();
        try {
            push.send(registerPush(push, token), pid, 3, text, custom);
            activity.findViewById(R.id.notification_image).performClick();
            assertTrue(await(() -> activity.findViewById(R.id.fragment_notification_center_rv) != null));
            RecyclerView inbox = activity.findViewById(R.id.fragment_notification_center_rv);
            assertTrue(await(() -> inbox.getAdapter() != null && inbox.getAdapter().getItemCount() == 1));
            inbox.measure(0, 0);
            inbox.layout(0, 0, 1000, 1000);
            inbox.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_notification_center_top_rl).performClick();
        } finally {
            push.stop();
        }
        return Robolectric.buildActivity(DialogActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The profile menu's row with the title, or null while the menu does not list it (the menu is laid out whole). */
    protected View profileRow(String title) {
        RecyclerView list = activity.findViewById(R.id.fragment_my_profile_list_rv);
        if (list == null) {
            return null;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.item_profile_list_title_tv);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the profile menu from home's account button (unless it is shown) and taps its row with the title. */
    protected void tapProfileRow(String title) throws InterruptedException {
        if (!(activity.getCurrentFragment() instanceof MyProfileFragment)) {
            activity.findViewById(R.id.iv_account).performClick();
        }
        assertTrue(await(() -> profileRow(title) != null));
        profileRow(title).performClick();
    }

    /** Goes back to home, then taps the operation with the name in home's list of all operations (home's search). */
    protected void openOperation(String name) throws InterruptedException {
        for (int i = 0; i < 10 && !(activity.getCurrentFragment() instanceof TransactionsMain2Fragment); i++) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment && !AppContext.getInstance().getCategories().isEmpty()));
        activity.getCurrentFragment().getView().findViewById(R.id.iv_search).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.searchView) != null));
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(name, false);
        RecyclerView list = activity.findViewById(R.id.fragment_menu_selection_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "Change" under the payment method and picks the method with the alias; the page shows it then. */
    protected void payWith(int cardInput, String alias) throws Exception {
        ((ViewGroup) ((ViewGroup) activity.findViewById(cardInput)).getChildAt(1)).getChildAt(3).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof CardSelectionFragment));
        RecyclerView cards = activity.findViewById(R.id.fragment_card_selection_rv_cards);
        assertTrue(await(() -> cards.getChildCount() > 1));
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (((TextView) cards.getChildAt(i)).getText().toString().contains(alias)) {
                cards.getChildAt(i).performClick();
            }
        }
        assertTrue(await(() -> activity.findViewById(cardInput) != null && alias.equals(cardTitle(cardInput))));
    }

    /** The title of the card a card input view shows. */
    protected String cardTitle(int cardInput) {
        return ((TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(cardInput)).getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    /** The wallet's cards page, from the wallet's other operations (the wallet account made first). */
    protected void openWalletCards() throws InterruptedException {
        server.cards.addCard(MSISDN, "EMONEY", MSISDN, "Paycell");
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.text_see_all) != null && activity.findViewById(R.id.text_see_all).isShown()));
        activity.findViewById(R.id.text_see_all).performClick();
        assertTrue(await(() -> activity.findViewById(R.id.rv_other_transactions) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_other_transactions)).getChildCount() == 2));
        ((RecyclerView) activity.findViewById(R.id.rv_other_transactions)).getChildAt(0).performClick();
    }

    /** The first operation of the user's first card on the wallet's cards page. */
    protected void openFirstCardOperation() throws InterruptedException {
        openWalletCards();
        assertTrue(await(() -> activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildCount() == 1));
        ((RecyclerView) ((RecyclerView) activity.findViewById(R.id.fragment_my_wallet_cards_recyclerview)).getChildAt(0)
                .findViewById(R.id.expanded_operations_rv)).getChildAt(0).performClick();
    }

    /** The card application's summary, from the wallet's offer to a user with no account, whose identity is known. */
    protected void openCardApplicationSummary() throws InterruptedException {
        server.home.verifyIdentity(MSISDN, "10000000146");
        openOperation("My wallet");
        assertTrue(await(() -> activity.findViewById(R.id.bt_no_data) != null && activity.findViewById(R.id.bt_no_data).isShown()));
        activity.findViewById(R.id.bt_no_data).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCANoDataFragment));
        activity.getCurrentFragment().getView().findViewById(R.id.no_data_btn).performClick();
        assertTrue(await(() -> activity.getCurrentFragment() instanceof PCAEntryFragment));
        activity.getCurrentFragment().getView().findViewById(R.id.button_confirm).performClick();
    }

    /** Whether a shown view under the root has the text (a word the layout gives, on a view the code does not look up). */
    protected static boolean showsText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Types into the text field inside the view with the id. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id).findViewById(R.id.et_input)).setText(text);
    }

    /** The field under the root whose hint or text is the key. */
    protected static TextView field(ViewGroup root, String key) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && (key.equals(String.valueOf(((TextView) child).getHint())) || key.equals(((TextView) child).getText().toString()))) {
                return (TextView) child;
            }
            TextView found = child instanceof ViewGroup ? field((ViewGroup) child, key) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the shown paged add-card form (Ali Veli's card, expiring 05/31, terms accepted) and validates it with the bank. */
    protected void addCardOnTheForm() throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vpAddCard);
        field(pager, "Card number").setText("4111111111111111");
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        field(pager, "Name on card").setText("Ali Veli");
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        field(pager, "Expiry date").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> field(pager, "Expiry date").getText().toString().equals("05/31")));
        ((CheckBox) field(pager, "I accept the card terms.")).setChecked(true);
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(await(() -> ((TextView) activity.findViewById(R.id.tv3DPaymentMessage)).isShown()));
        activity.findViewById(R.id.btnContinue).performClick();
    }
}
