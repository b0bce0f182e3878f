/*
 * Builds the three pages of a buy or sell flow for a ViewPager and passes their button presses to
 * subclasses or to callbacks given by the owner. instantiateItem inflates a page, records it in
 * pages by position, and wires its controls; destroyItem clears that slot again. showPage,
 * resumePage, pausePage and finishPage only touch pages that are currently inflated, so they do
 * nothing before the ViewPager creates a page. One CircularTimer is shared: it runs on the amount
 * page and is then shown on the confirmation page.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.v2_card_list.PaycellCardListFragment;
import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/** The three pages of a buy or sell flow: the account (card list), the amount, the confirmation. */
public abstract class DAFlowPagerAdapter extends PagerAdapter {
    /**
     * The layout for each position, in order: account, amount, confirmation; getCount is this
     * array's length, so a page added here also needs a branch in instantiateItem and room in
     * pages.
     */
    private static final int[] PAGES = {R.layout.page_da_flow_account, R.layout.page_da_flow_amount, R.layout.page_da_flow_confirm};
    /** How long a quoted price holds, in seconds. */
    private static final int QUOTE_SECONDS = 60;
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Receives the payment method picked in the card list fragment on page 0.
     */
    private final Consumer<PaymentMethod> onMethodSelected;
    /**
     * Protected so subclasses can write what the user entered, such as the amount, into the flow's
     * shared data.
     */
    protected final FlowData flowData;
    /**
     * Called with a step number when the confirmation page's edit link is tapped; the adapter does
     * not change pages itself.
     */
    private final IntConsumer onStep;
    /**
     * The inflated view for each position, or null while the ViewPager has none; sized to match
     * PAGES.
     */
    private final View[] pages = new View[3];
    /**
     * Null until setTimer is called; every timer method checks for null, so the pages work without
     * a countdown.
     */
    private CircularTimer timer;

    protected DAFlowPagerAdapter(Context context, FragmentManager fragmentManager, Consumer<PaymentMethod> onMethodSelected, FlowData flowData, IntConsumer onStep) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.onMethodSelected = onMethodSelected;
        this.flowData = flowData;
        this.onStep = onStep;
    }

    /** The amount page's continue button. */
    protected abstract void onAmountEntered(View button, String amount);

    /** The confirmation page's button. */
    protected abstract void onConfirm(View button);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching and then added by hand, because the adapter, not
        // the inflater, manages the container's children.
        View page = LayoutInflater.from(context).inflate(PAGES[position], container, false);
        container.addView(page);
        pages[position] = page;
        if (position == 0) {
            // A new card list fragment is created each time page 0 is inflated, and replace swaps
            // out any earlier one in the same container.
            PaycellCardListFragment list = new PaycellCardListFragment();
            list.setListener(onMethodSelected::accept);
            // commitAllowingStateLoss lets the transaction go ahead even when the fragment manager
            // has already saved its state, at the cost of the change being dropped on restore.
            fragmentManager.beginTransaction().replace(R.id.card_list_fragment, list).commitAllowingStateLoss();
        } else if (position == 1) {
            EditText amount = page.findViewById(R.id.da_flow_amount_et);
            // The EditText's text is read when the button is tapped, not when the page is built,
            // so the subclass gets what the user typed last.
            page.findViewById(R.id.da_flow_continue_btn).setOnClickListener(v -> onAmountEntered(v, amount.getText().toString()));
        } else {
            page.findViewById(R.id.da_flow_confirm_btn).setOnClickListener(this::onConfirm);
            // The step number passed on is chosen by flowData.sell.
            page.findViewById(R.id.da_flow_edit_tv).setOnClickListener(v -> onStep.accept(flowData.sell ? 0 : 4));
        }
        return page;
    }

    public void setTimer(CircularTimer timer) {
        // Any timer already set is cancelled before it is replaced, so two countdowns never run at
        // once.
        pausePage();
        this.timer = timer;
    }

    /** The amount page shows the price of one unit. */
    public void showPage() {
        // Called before the amount page exists, nothing is shown; for a holding symbol S the text
        // reads "1 S = ₺ " followed by the formatted price.
        if (pages[1] != null) {
            ((TextView) pages[1].findViewById(R.id.da_flow_price_tv)).setText("1 " + flowData.getHoldingSymbol() + " = \u20BA " + AmountFormatter.format(flowData.getPrice()));
        }
    }

    /** The quoted price starts holding for its time. */
    public void resumePage() {
        // The timer starts only once both the timer and the amount page exist; otherwise the call
        // is a no-op and has to be repeated later.
        if (timer != null && pages[1] != null) {
            timer.attach(pages[1].findViewById(R.id.da_flow_timer_tv));
            // Each call restarts the countdown from QUOTE_SECONDS, so resuming gives the quote a
            // fresh 60 seconds.
            timer.start(QUOTE_SECONDS);
        }
    }

    public void pausePage() {
        if (timer != null) {
            // Only cancels; pages and the timer reference stay, so resumePage can start it again.
            timer.cancel();
        }
    }

    /** The confirmation shows what the amount comes to and the time left on the price. */
    public void finishPage() {
        // The summary comes from flowData when the page is shown, so values entered on earlier
        // pages must already be stored there.
        if (pages[2] != null) {
            ((TextView) pages[2].findViewById(R.id.da_flow_summary_tv)).setText(flowData.summary());
            if (timer != null) {
                // The running timer is only moved to this page's text view, not restarted, so the
                // confirmation shows the time left from the amount page.
                timer.attach(pages[2].findViewById(R.id.da_flow_timer_tv));
            }
        }
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps the page methods from writing to a view that has left the
        // container.
        pages[position] = null;
    }
}
