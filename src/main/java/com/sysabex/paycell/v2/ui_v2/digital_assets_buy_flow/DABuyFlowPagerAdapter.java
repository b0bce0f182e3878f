/*
 * Buy flow version of the shared flow pager: it stores the amount the user typed in the flow data,
 * then hands control to callbacks supplied by the owner.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DAFlowPagerAdapter;
import com.sysabex.paycell.widgets.circular_timer.CircularTimer;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/** The buy flow's pages: the paying account, the TL to spend, the confirmation. */
class DABuyFlowPagerAdapter extends DAFlowPagerAdapter {
    private final Runnable onBuy;
    private final View.OnClickListener onContinue;

    DABuyFlowPagerAdapter(Context context, FragmentManager fragmentManager, Consumer<PaymentMethod> onMethodSelected, FlowData flowData,
                          Runnable onBuy, IntConsumer onStep, View.OnClickListener onContinue) {
        super(context, fragmentManager, onMethodSelected, flowData, onStep);
        this.onBuy = onBuy;
        this.onContinue = onContinue;
    }

    /**
     * Goes through setTimer, which cancels any timer set before.
     */
    void setCircularTimer(CircularTimer timer) {
        setTimer(timer);
    }

    @Override
    protected void onAmountEntered(View button, String amount) {
        // The amount is stored before onContinue runs, so whatever the continue callback checks
        // already sees the new value.
        flowData.setAmount(amount);
        onContinue.onClick(button);
    }

    @Override
    protected void onConfirm(View button) {
        // The button view is not used; confirming only runs the buy callback.
        onBuy.run();
    }
}
