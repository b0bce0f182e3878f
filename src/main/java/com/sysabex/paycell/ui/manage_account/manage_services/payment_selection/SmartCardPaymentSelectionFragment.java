/*
 * Shows the oil payment approval methods as a list of radio-button rows and lets the user pick one
 * before saving. newInstance copies the approval-methods response and the current method name from
 * a TransferModel into the arguments. onViewReady reads them back and passes them to the
 * presenter. showPaymentMethods, the view callback, builds the adapter. The adapter reports the
 * checked row through onPaymentMethodSelected, which forwards it to the presenter and records its
 * index. injectComponent must run before createPresenter, because the presenter is taken from the
 * component it builds.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetOilPaymentApprovalMethodsResponse;
import com.sysabex.paycell.data.models.response.OilPaymentApprovalMethod;
import com.sysabex.paycell.ui.manage_account.manage_services.payment_selection.adapter.PaymentSelectionAdapter;
import com.sysabex.paycell.util.Navigation;

import java.util.ArrayList;

public final class SmartCardPaymentSelectionFragment extends BaseFragment<PaymentSelectionView, PaymentSelectionPresenter> implements PaymentSelectionView, PaymentSelectionAdapter.OnPaymentMethodSelectedListener {

    @BindView(R.id.fragment_payment_options_payment_list_rv)
    RecyclerView rvPaymentList;

    private PaymentSelectionComponent paymentComponent;
    private PaymentSelectionAdapter paymentSelectionAdapter;
    private GetOilPaymentApprovalMethodsResponse getOilPaymentApprovalMethodsResponse;
    private String selectedPaymentApprovalMethod;
    /**
     * Starts at 0 and is handed to every new adapter; onPaymentMethodSelected moves it, so a list
     * rebuilt by a later showPaymentMethods call gets the last reported index.
     */
    private int selectedIndex = 0;
    /**
     * Kept only so onPaymentMethodSelected can turn a reported method back into its position in
     * the list.
     */
    private ArrayList<OilPaymentApprovalMethod> paymentMethods;

    /**
     * Only objects[0] is read, and it must be a TransferModel or the cast throws; with no
     * arguments the bundle stays empty, so onViewReady receives a null response and a null method
     * name.
     */
    public static SmartCardPaymentSelectionFragment newInstance(Object... objects) {
        SmartCardPaymentSelectionFragment smartCardPaymentSelectionFragment = new SmartCardPaymentSelectionFragment();
        Bundle bundle = new Bundle();
        if (objects.length > 0) {
            TransferModel transferModel = (TransferModel) objects[0];
            bundle.putSerializable("getOilPaymentApprovalMethodsResponse", transferModel.getGetOilPaymentApprovalMethodsResponse());
            bundle.putString("selectedPaymentApprovalMethod", transferModel.getPaymentApprovalMethod());
        }

        smartCardPaymentSelectionFragment.setArguments(bundle);
        return smartCardPaymentSelectionFragment;
    }

    @OnClick(R.id.fragment_payment_options_back_iv)
    public void onBackClicked() {
        super.navigateBack();
    }

    /**
     * Close behaves exactly like back: it leaves without calling saveSelection, so a changed
     * choice is dropped.
     */
    @OnClick(R.id.fragment_payment_options_close_iv)
    public void onCancelClicked() {

        super.navigateBack();

    }

    @OnClick(R.id.fragment_payment_options_save_rl)
    public void onSaveClicked() {
        // The fragment passes nothing here; the only choice it has sent to the presenter is
        // whatever went through selectPaymentMethod in onPaymentMethodSelected.
        getPresenter().saveSelection();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PAYMENT_SELECTION;
    }

    @Override
    public void onViewReady(Bundle view) {
        // These keys must match the ones written in newInstance, or the values come back null.
        getOilPaymentApprovalMethodsResponse = (GetOilPaymentApprovalMethodsResponse)
                getArguments().getSerializable("getOilPaymentApprovalMethodsResponse");
        selectedPaymentApprovalMethod = getArguments().getString("selectedPaymentApprovalMethod");
        getPresenter().loadPaymentMethods(getContext(), getOilPaymentApprovalMethodsResponse, selectedPaymentApprovalMethod);
        // setStatusBarColor exists only from API 21, so the check keeps older devices from calling
        // a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.newux_90_transparent));
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        paymentComponent = DaggerPaymentSelectionComponent.builder().appComponent(appComponent).build();
        paymentComponent.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_card_payment_selection;
    }

    @Override
    public PaymentSelectionPresenter createPresenter() {
        return paymentComponent.presenter();
    }

    @Override
    public void showPaymentMethods(ArrayList<OilPaymentApprovalMethod> paymentApproveTypeResponseArrayList, String selectedPaymentApprovalMethod) {

        paymentMethods = paymentApproveTypeResponseArrayList;
        // A new adapter replaces any earlier one on each call, starting from the stored
        // selectedIndex and the method name the presenter supplied.
        paymentSelectionAdapter = new PaymentSelectionAdapter(getContext(), paymentApproveTypeResponseArrayList, selectedIndex, selectedPaymentApprovalMethod);
        // The listener must be set before setAdapter, because binding the checked row calls it
        // straight away.
        paymentSelectionAdapter.setOnPaymentMethodSelectedListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvPaymentList.setLayoutManager(layoutManager);
        // Turning off clipping lets rows scroll through the list's padding instead of being cut at
        // its edge.
        rvPaymentList.setClipToPadding(false);
        rvPaymentList.setAdapter(paymentSelectionAdapter);
    }

    @Override
    public void onPaymentMethodSelected(OilPaymentApprovalMethod selectedOilPaymentApprovalMethod) {

        getPresenter().selectPaymentMethod(selectedOilPaymentApprovalMethod);
        // indexOf uses the method's equals; a reported method not in the list gives -1, and the
        // earlier index is kept. For example, with three methods, choosing the third sets
        // selectedIndex to 2.
        int index = paymentMethods == null ? -1 : paymentMethods.indexOf(selectedOilPaymentApprovalMethod);
        if (index >= 0) {
            this.selectedIndex = index;
        }
    }
}
