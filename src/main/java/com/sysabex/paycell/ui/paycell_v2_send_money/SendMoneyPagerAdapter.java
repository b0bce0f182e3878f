/*
 * Wires each page's controls when the page is created and refills its title, rows or summary in
 * bind. It keeps the payment method list, the selected method and the summary text as shared
 * state. Taps go out through the PagerAction with their page number, and method taps also go to
 * the method listener. bind skips any page that has not been created yet, so data handed in
 * earlier appears only when that page is bound again.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.ui.money_transfers.TransferPagesAdapter;
import com.sysabex.paycell.ui.paycell_v2_send_money.listeners.PaymentMethodActionListener;
import com.sysabex.paycell.ui.paycell_v2_send_money.listeners.SendMoneyStepListener;
import com.sysabex.paycell.util.config.remote.PageConfig;

import java.util.ArrayList;

/**
 * The wizard's pages: 0 the receiver's number, 1 the sender's payment method (the mobile line asks
 * for a confirmation first), 2 the amount, 3 the summary with the fee. Each page's input goes to the
 * flow's action.
 */
public class SendMoneyPagerAdapter extends TransferPagesAdapter {
    /** Moves the wizard between its pages. */
    public interface PagerListener {
        void showNextPage();

        void showPreviousPage();

        void proceedToNextStep();

        void goBackToStep(int step);

        void setStepSubHeader(String message, int position);

        void hideKeyboard();

        void showKeyboard(View editTextView);
    }

    /** A page's input: the number (0), the method id (1), the amount (2) or the confirm (3). */
    public interface PagerAction {
        void onPagerAction(int page, String input);
    }

    /**
     * Supplies each page's title by position.
     */
    private final PageConfig pageConfig;
    private final SendMoneyStepListener stepListener;
    private final PaymentMethodActionListener methodListener;
    private final PagerAction action;
    /**
     * Replaceable through setListener; it is used here only for the keyboard.
     */
    private PagerListener listener;
    /**
     * Never null, because setPaymentMethods turns null into an empty list.
     */
    private ArrayList<PaymentMethod> methods = new ArrayList<>();
    /**
     * Compared by identity in bind, so a row is marked only while this is the same object as one
     * in the current list.
     */
    private PaymentMethod selected;
    /**
     * Text for page 3; null until setSummary runs.
     */
    private String summary;

    public SendMoneyPagerAdapter(Context context, PageConfig pageConfig, FragmentManager fragmentManager, PagerListener listener,
                                 SendMoneyStepListener stepListener, PaymentMethodActionListener methodListener, PagerAction action) {
        super(context);
        this.pageConfig = pageConfig;
        this.listener = listener;
        this.stepListener = stepListener;
        this.methodListener = methodListener;
        this.action = action;
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPageCreated(View page, int position) {
        // Page 0's button sends the number as typed at the moment of the tap, after stepListener
        // has heard the tap.
        if (position == 0) {
            page.findViewById(R.id.btn_transfer_page_action).setOnClickListener(v -> {
                stepListener.onViewClicked(v);
                action.onPagerAction(0, ((EditText) page.findViewById(R.id.et_transfer_page_input)).getText().toString());
            });
        } else if (position == 1) {
            // Page 1 has no field or button of its own; its input comes from tapping a method row.
            page.findViewById(R.id.et_transfer_page_input).setVisibility(View.GONE);
            page.findViewById(R.id.btn_transfer_page_action).setVisibility(View.GONE);
        } else if (position == 2) {
            // Page 2 sends the amount text unparsed, leaving parsing and checks to the receiver of
            // the action.
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> action.onPagerAction(2,
                    ((EditText) page.findViewById(R.id.et_transfer_amount)).getText().toString()));
        } else {
            // Every position past 2 gets the confirm button, which sends no input.
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(v -> action.onPagerAction(3, null));
        }
    }

    @Override
    protected void bind(int position) {
        // A position with no page view yet is skipped, so binding it early does nothing.
        View page = pages[position];
        if (page == null) {
            return;
        }
        // Pages 2 and 3 share bindAmountPage; the flag marks the summary page, which also gets the
        // summary text.
        if (position >= 2) {
            bindAmountPage(page, position == 3, pageConfig.getTitle(position), summary);
            return;
        }
        ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(pageConfig.getTitle(position));
        if (position == 1) {
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            // Rows are rebuilt from scratch on each bind, so bind(1) redraws both a changed list
            // and a changed selection.
            list.removeAllViews();
            for (PaymentMethod method : methods) {
                // Only the row whose method is the selected object is marked, e.g. after a tap on
                // the second card only that row is marked.
                addCardRow(list, method, method == selected, image -> onMethodClicked(method));
            }
        }
    }

    /**
     * Order matters: the row is redrawn as selected and the id is sent as page 1's input before
     * the listener hears of it. A DCB method asks for a confirmation, and any other method is
     * selected at once.
     */
    private void onMethodClicked(PaymentMethod method) {
        selected = method;
        bind(1);
        action.onPagerAction(1, method.getPaymentMethodId());
        if (method.getPaymentMethodType() == PaymentMethodType.DCB) {
            methodListener.onPaymentMethodConfirmationRequired(method);
        } else {
            methodListener.onPaymentMethodSelected(method);
        }
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> methods) {
        // A null list becomes empty; the list given is kept as is, not copied.
        this.methods = methods != null ? methods : new ArrayList<>();
    }

    /**
     * Does not redraw; resetPaymentMethods or refreshPaymentMethodViews does that.
     */
    public void updatePaymentMethods(ArrayList<PaymentMethod> methods, boolean keepSelection) {
        setPaymentMethods(methods);
        if (!keepSelection) {
            selected = null;
        }
    }

    public void refreshPaymentMethodViews() {
        bind(1);
    }

    public void resetPaymentMethods() {
        // Keeps the current list but drops the selection, then redraws page 1.
        updatePaymentMethods(methods, false);
        bind(1);
    }

    public void clearSelection() {
        resetPaymentMethods();
    }

    /**
     * Cancelling a confirmation unmarks the row, just as clearSelection does.
     */
    public void onPaymentConfirmationCancelled() {
        resetPaymentMethods();
    }

    /** The summary the next page (3) shows. */
    public void setSummary(String summary) {
        // Stored and then bound at once; if page 3 is not created yet, the text waits in the
        // field.
        this.summary = summary;
        bind(3);
    }

    public void prepareNextStep() {
        listener.hideKeyboard();
    }

    public void prepareAmountInput() {
        bind(2);
    }

    public void onAmountPageSelected() {
        // Opens the keyboard for the amount field only once page 2 exists.
        if (pages[2] != null) {
            listener.showKeyboard(pages[2].findViewById(R.id.et_transfer_amount));
        }
    }

    public void onAmountPageResumed() {
        onAmountPageSelected();
    }

    /**
     * Rebinds page 3 so it shows the latest summary text.
     */
    public void onSummaryPageSelected() {
        bind(3);
    }
}
