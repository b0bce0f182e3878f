/*
 * Adapts the shared digital-asset flow pager to selling. The base class builds the pages and
 * reports steps. This subclass adds the agreement link on the third page and routes the base's
 * amount and confirm hooks to callbacks supplied by its creator. The four package-private step
 * methods only give the base's page lifecycle calls names for the sell flow's owner.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.data.store.FlowData;
import com.sysabex.paycell.v2.ui_v2.digital_assets.DAFlowPagerAdapter;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

/** The sell flow's pages: the receiving account, the units to sell, the confirmation with the user agreement. */
class DASellFlowPagerAdapter extends DAFlowPagerAdapter {
    private final Consumer<String> onAmountChanged;
    private final View.OnClickListener onNext;
    private final Runnable openUserAgreement;

    /**
     * Method selection, flow data and step reports go to the base; only the amount, next and
     * agreement callbacks are specific to selling and are kept here.
     */
    DASellFlowPagerAdapter(Context context, FragmentManager fragmentManager, Consumer<PaymentMethod> onMethodSelected, FlowData flowData,
                           Consumer<String> onAmountChanged, IntConsumer onStep, View.OnClickListener onNext, Runnable openUserAgreement) {
        super(context, fragmentManager, onMethodSelected, flowData, onStep);
        this.onAmountChanged = onAmountChanged;
        this.onNext = onNext;
        this.openUserAgreement = openUserAgreement;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = (View) super.instantiateItem(container, position);
        // Only page index 2, the third page, gets the agreement text made visible and wired to
        // openUserAgreement; other pages keep it as the base left it.
        if (position == 2) {
            View agreement = page.findViewById(R.id.da_flow_agreement_tv);
            agreement.setVisibility(View.VISIBLE);
            agreement.setOnClickListener(v -> openUserAgreement.run());
        }
        return page;
    }

    void onPageResumed() {
        resumePage();
    }

    void onPagePaused() {
        pausePage();
    }

    void showStep() {
        showPage();
    }

    void hideStep() {
        finishPage();
    }

    @Override
    protected void onAmountEntered(View button, String amount) {
        onAmountChanged.accept(amount);
    }

    @Override
    protected void onConfirm(View button) {
        onNext.onClick(button);
    }
}
