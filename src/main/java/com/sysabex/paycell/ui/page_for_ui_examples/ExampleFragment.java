/*
 * Demonstrates shared widgets on a sample screen: onViewReady puts one input into its error state
 * and another into helper-text state. When the presenter delivers payment methods,
 * showPaymentMethods binds the card selection view, and a selection shows a toast.
 */
package com.sysabex.paycell.ui.page_for_ui_examples;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent;
import com.sysabex.paycell.widgets.CardSelectionItemView;
import com.sysabex.paycell.widgets.PaycellInputView;

import java.util.List;

public class ExampleFragment extends BaseFragment<ExampleView, ExamplePresenter> implements ExampleView {
    @BindView(R.id.card_view)
    CardSelectionItemView cardView;
    @BindView(R.id.input)
    PaycellInputView inputView;

    @BindView(R.id.input2)
    PaycellInputView inputView2;

    @BindView(R.id.input3)
    PaycellInputView inputView3;

    private ExampleComponent component;

    /**
     * The parameters are ignored; the fragment always gets an empty argument bundle.
     */
    public static ExampleFragment newInstance(Object... params) {
        ExampleFragment fragment = new ExampleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onPaymentMethodSelected(PaymentMethodComponent.PaymentMethodItem item) {
        Toast.makeText(getContext(),"seçildi",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPaymentMethods(PaymentMethodsResponse paymentMethods) {
        List<PaymentMethod> paymentMethodList = paymentMethods.getPaymentMethod();
        PaymentMethodComponent.PaymentMethodItem item;
        // An empty list produces an item with a null method instead of an error, so the card view
        // is always bound. The second argument, 8, is passed in both branches.
        if (AppUtils.isEmpty(paymentMethodList))
            item = new PaymentMethodComponent.PaymentMethodItem((PaymentMethod) null, 8);
        else
            item = new PaymentMethodComponent.PaymentMethodItem(paymentMethodList.get(0), 8);
        // A selection on the card calls back into onPaymentMethodSelected, which only shows a
        // short toast.
        cardView.bind(item, this::onPaymentMethodSelected);

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.EXAMPLE;
    }

    @Override
    public ExamplePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // inputView is left untouched, so the screen shows a plain, an error and a helper state
        // side by side.
        inputView2.setError("bu hata mesajıdır");
        inputView3.setHelperText("helper deneme");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_example;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerExampleComponent.builder().appComponent(appComponent).build();
        component.inject(this);

    }


}
