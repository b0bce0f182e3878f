/*
 * Runs single pages of MainActivity against a local stub backend: before each test a BackendServer
 * with one user is started, the API client's base URL setting is pointed at it, the welcome screen
 * is marked as seen and the activity is built, which opens on the PIN screen. Tests then either
 * sign in through the PIN field or open a page directly with openPage, polling with await, which
 * keeps idling the main looper so posted UI work runs between checks. The last test drives
 * AllCategoryRecyclerAdapter on a bare RecyclerView instead.
 */
package com.sysabex.paycell.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.google.gson.Gson;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.ui.page_for_ui_examples.ExampleFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.adapter.AllCategoryRecyclerAdapter;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.ListItem;
import com.sysabex.paycell.ui.v2_transactions.super_app.all_operations.OperationGroup;
import com.sysabex.paycell.ui.welcome_feature.WelcomeFeatureFragment;
import com.sysabex.paycell.ui.testEmptyUi.TestEmptyFragment;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsMain2Fragment;
import com.sysabex.paycell.ui.ui_components_test.NewUITestFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private static final String MSISDN = "5321234567";
    private BackendServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Registers the test user with the PIN that signIn types later.
        server = new BackendServer().start(0);
        // Stores the stub server's address under ApiClient's setting before the activity below is
        // built.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        server.addUser(MSISDN, "112233");
        // The saved phone drops the number's first digit: 5321234567 is stored as 321234567.
        // commit() writes synchronously, so both values are saved before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit()
                .putBoolean("isWelcomeShowed", true).putString("phone", MSISDN.substring(1)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app opens on the PIN screen once the server answered; pages are opened after that.
        assertTrue(await(() -> activity.getCurrentFragment() != null && activity.getCurrentFragment().getView() != null
                && activity.getCurrentFragment().getView().findViewById(R.id.fragment_login_passcode_pswd) != null));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** How long a wait may take on a busy machine; it returns as soon as its condition holds. */
    private static final long WAIT_MS = 60_000;

    /**
     * Idles the main looper, then polls every 50 ms, idling after each sleep, until the condition
     * holds or WAIT_MS passes, at most about 1 200 polls. The result is one last evaluation, so a
     * condition turning true at the deadline still passes; callers assert it.
     */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long end = System.currentTimeMillis() + WAIT_MS; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private void signIn() throws InterruptedException {
        // The PIN goes into the PasswordView's inner EditText and no button is pressed, so typing
        // the six digits alone must lead to home.
        EditText pin = ((PasswordView) activity.findViewById(R.id.fragment_login_passcode_pswd)).getEditText();
        pin.setText("112233");
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TransactionsMain2Fragment));
    }

    /** Whether a visible text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        // A TextView counts only if it is itself VISIBLE; its parents' visibility is not checked.
        // EditText is a TextView, so input fields are searched too.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText());
        }
        // Groups are searched depth first, stopping at the first match; any other view yields
        // false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean pageShows(String text) throws InterruptedException {
        // Fragment type and text are rechecked on every poll, since the page may bind its data
        // after it appears.
        return await(() -> activity.getCurrentFragment() instanceof ExampleFragment
                && activity.getCurrentFragment().getView() != null && shows(activity.getCurrentFragment().getView(), text));
    }

    @Test
    public void examplePageShowsTheUsersLine() throws Exception {
        signIn();
        activity.openPage(ScreenType.EXAMPLE);
        assertTrue(pageShows("Mobile line"));
        assertTrue(pageShows(MSISDN));
    }

    @Test
    public void examplePageBeforeSignInOffersToAddACard() throws Exception {
        activity.openPage(ScreenType.EXAMPLE);
        assertTrue(pageShows("Add a card"));
    }

    @Test
    public void cardStackDropsTheTopCardUntilEmpty() throws Exception {
        activity.openPage(ScreenType.TEST_EMPTY);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof TestEmptyFragment && activity.getCurrentFragment().getView() != null));
        androidx.recyclerview.widget.RecyclerView stack = activity.findViewById(R.id.card_stack_view);
        View remover = activity.findViewById(R.id.remover);
        assertEquals(3, stack.getAdapter().getItemCount());
        // The stack starts with 3 cards and is clicked 4 times, so the last click lands on an
        // empty stack and the count must stay at 0.
        for (int i = 0; i < 4; i++) {
            remover.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, stack.getAdapter().getItemCount());
    }

    @Test
    public void widgetDemoShowsAndClearsTheWarning() throws Exception {
        activity.openPage(ScreenType.NEW_UI_TEST);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof NewUITestFragment && activity.getCurrentFragment().getView() != null));
        View input = activity.findViewById(R.id.text_inputview);
        assertTrue(!shows(input, "Error Message"));
        activity.findViewById(R.id.button_show).performClick();
        assertTrue(shows(input, "Error Message"));
        activity.findViewById(R.id.button_hide).performClick();
        assertTrue(!shows(input, "Error Message"));
    }

    @Test
    public void featureTourGoesPageByPageThenCloses() throws Exception {
        activity.openPage(ScreenType.WELCOME_FEATURE);
        assertTrue(await(() -> activity.getCurrentFragment() instanceof WelcomeFeatureFragment && activity.getCurrentFragment().getView() != null));
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.fragment_shell_welcome_viewpager);
        // The pager starts on page 0; the first two clicks move it to 1 and then 2, and the third
        // click on the last page leaves the tour.
        for (int page = 1; page < 3; page++) {
            activity.findViewById(R.id.fragment_shell_welcome_save_rl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        activity.findViewById(R.id.fragment_shell_welcome_save_rl).performClick();
        assertTrue(await(() -> !(activity.getCurrentFragment() instanceof WelcomeFeatureFragment)));
    }

    private static ListItem<Category> operation(int id) {
        // Gson's lenient parsing accepts the unquoted keys and single quotes; id 3, for example,
        // gives a Category named Op 3.
        return new ListItem<>(new Gson().fromJson("{id:" + id + ",name:'Op " + id + "'}", Category.class), 0);
    }

    @Test
    public void editModeTakesHomeOperationsOutDownToTheMinimum() throws Exception {
        ArrayList<ListItem> home = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            home.add(operation(id));
        }
        ArrayList<ListItem> items = new ArrayList<>();
        // 4 rows: a group wrapping the 4 home operations, an All header and two operations, of
        // which id 1 is also in the group.
        items.add(new ListItem<>(new OperationGroup("Home", home), 2));
        items.add(new ListItem<>("All", 1));
        items.add(operation(1));
        items.add(operation(9));
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(new AllCategoryRecyclerAdapter(items, (position, item) -> { }));
        // Without a window the list is measured and laid out by hand over 1000 by 4000 so view
        // holders exist for the clicked positions; it is rerun after each data change.
        Runnable layout = () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
        };
        layout.run();
        // Edit mode adds one row per home operation: 4 + 4 = 8 items.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        assertEquals(8, items.size());
        layout.run();
        // Tapping the first home operation row takes it out: 8 becomes 7.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(7, items.size());
        shadowOf(Looper.getMainLooper()).idle();
        layout.run();
        // With 3 home operations left the tap is refused: the count stays 7 and the toast names
        // the minimum of 3.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(7, items.size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving edit mode folds the rows back: 4 items again, with the shared home list down to
        // 3.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit).performClick();
        assertEquals(4, items.size());
        assertEquals(3, home.size());
    }
}
