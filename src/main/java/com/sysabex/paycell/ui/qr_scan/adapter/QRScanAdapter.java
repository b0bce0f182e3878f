/*
 * Builds the three pages in code once, in the constructor, and gives the ViewPager the same View
 * objects each time a page is instantiated, so text set through the update methods survives a page
 * being detached and re-added. Taps leave through three listeners: a method row reports its method
 * and icon, the amount button stores the amount and calls the confirm listener, and the last page
 * submits the note and password or cancels. The marked method is kept as an index and shown by
 * rebuilding the rows.
 */
package com.sysabex.paycell.ui.qr_scan.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.PagerNavigationListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.PaymentMethodSelectionListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.TransferConfirmListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listener.TransferEventListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * The three steps of a QR transfer: 0 the payment methods, 1 the amount, 2 the fee, a note and
 * the password. Each page's views are made once and kept, so the presenter's updates reach them
 * whichever page is in front.
 */
public class QRScanAdapter extends PagerAdapter {
    /**
     * A private copy of the caller's list, so updatePaymentMethods can clear and refill it even
     * when the caller's list is unmodifiable.
     */
    private final List<PaymentMethod> methods;
    private final PaymentMethodSelectionListener selectionListener;
    private final TransferConfirmListener confirmListener;
    private final TransferEventListener eventListener;
    private final LinearLayout methodsPage;
    private final LinearLayout amountPage;
    private final LinearLayout confirmPage;
    private final TextView receiverText;
    private final EditText amountInput;
    private final TextView feeText;
    private final EditText noteInput;
    private final EditText passwordInput;
    /**
     * Index of the row that gets a check mark; the start value -1 matches no row, so none is
     * marked until updatePosition sets one.
     */
    private int position = -1;

    public QRScanAdapter(Context context, List<PaymentMethod> methods, PaymentMethodSelectionListener selectionListener,
                         TransferConfirmListener confirmListener, PagerNavigationListener navigationListener,
                         TransferEventListener eventListener) {
        this.methods = new ArrayList<>(methods);
        this.selectionListener = selectionListener;
        this.confirmListener = confirmListener;
        this.eventListener = eventListener;
        methodsPage = page(context);
        amountPage = page(context);
        receiverText = add(amountPage, new TextView(context), 0);
        amountInput = add(amountPage, new EditText(context), R.id.qr_scan_amount);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Button confirm = add(amountPage, new Button(context), R.id.qr_scan_confirm);
        confirm.setText(LocalizedStrings.getString("paycell_money_transfer_continue"));
        // The typed text goes into AppState unparsed, and before onConfirmClick runs, so it is
        // already stored when the listener is called.
        confirm.setOnClickListener(v -> {
            AppState.setAmount(amountInput.getText().toString());
            confirmListener.onConfirmClick(v);
        });
        confirmPage = page(context);
        feeText = add(confirmPage, new TextView(context), R.id.qr_scan_fee);
        noteInput = add(confirmPage, new EditText(context), 0);
        passwordInput = add(confirmPage, new EditText(context), R.id.qr_scan_password);
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button send = add(confirmPage, new Button(context), R.id.qr_scan_send);
        send.setText(LocalizedStrings.getString("paycell_money_transfer_send"));
        send.setOnClickListener(v -> eventListener.submitTransfer(noteInput.getText().toString(), passwordInput.getText().toString(), null));
        Button cancel = add(confirmPage, new Button(context), 0);
        cancel.setText(LocalizedStrings.getString("paycell_cancel"));
        cancel.setOnClickListener(v -> eventListener.onCancelClick());
        showMethods();
    }

    private static LinearLayout page(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        return page;
    }

    /**
     * Appends view to the bottom of page and returns it as its own type; an id of 0 means no id is
     * set, which is how the receiver line, note input and cancel button are left.
     */
    private static <T extends View> T add(LinearLayout page, T view, int id) {
        if (id != 0) {
            view.setId(id);
        }
        page.addView(view);
        return view;
    }

    /** One row per method, its icon the one handed on when it is tapped. */
    private void showMethods() {
        methodsPage.removeAllViews();
        for (int i = 0; i < methods.size(); i++) {
            PaymentMethod method = methods.get(i);
            LinearLayout row = new LinearLayout(methodsPage.getContext());
            AppCompatImageView icon = new AppCompatImageView(row.getContext());
            icon.setImageResource(R.drawable.nd_default_category_icon);
            row.addView(icon);
            TextView name = new TextView(row.getContext());
            // The label is the alias and a space, then the masked number, then " ✓" when i equals
            // position: alias "Work" at index 1 with position 1 gives "Work " plus the masked
            // number plus " ✓"; a null alias leaves just the number.
            name.setText((method.getAlias() == null ? "" : method.getAlias() + " ") + AmountFormatter.maskCardNumber(method.getPaymentMethodNumber())
                    + (i == position ? " \u2713" : ""));
            row.addView(name);
            row.setOnClickListener(v -> selectionListener.onPaymentMethodImageClick(method, icon));
            methodsPage.addView(row);
        }
    }

    public void refresh() {
        amountInput.requestFocus();
    }

    public void updatePaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        methods.clear();
        methods.addAll(paymentMethods);
        showMethods();
    }

    public void updateText(String text) {
        receiverText.setText(text);
    }

    public void updateAmount(String amount) {
        // Replaces the whole fee line on the last page; showFee then appends to it.
        feeText.setText(amount);
    }

    public void updatePosition(int position) {
        // Rebuilds every row so the check mark moves; an index outside the list marks none.
        this.position = position;
        showMethods();
    }

    public void reset() {
        amountInput.setText("");
        noteInput.setText("");
        passwordInput.setText("");
        // Clearing the fee line also drops any fee part showFee appended.
        feeText.setText("");
    }

    public void showFee(MoneyTransferFeeResponse feeResponse) {
        // Appends instead of replacing: after updateAmount set "100" the line reads "100 + " and
        // the formatted fee, and each further call adds another such part until updateAmount or
        // reset replaces the text.
        feeText.append(" + " + AmountFormatter.format(feeResponse.getTransferFee()));
    }

    @Override
    public int getCount() {
        return 3;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int index) {
        // Index 0 and 1 get their pages and any other index the last page; the returned object is
        // the view itself, which isViewFromObject relies on.
        View page = index == 0 ? methodsPage : index == 1 ? amountPage : confirmPage;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
        // Detaching is needed because instantiateItem adds this same view again, and Android will
        // not add a view that still has a parent.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
