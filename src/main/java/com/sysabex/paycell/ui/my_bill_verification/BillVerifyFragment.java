/*
 * Hosts the bill-verification form: an identity number field, name, surname and a date picker,
 * whose titles, limits and values the presenter pushes in through the view methods. When the view
 * is ready, the navigation model from the arguments goes to the presenter, which then drives what
 * the form shows. Verify clicks reach the presenter only after it calls bindVerifyClick. While
 * resumed, the fragment registers as back listener with whichever of its two known host activities
 * it runs in, and both back paths pop the fragment back stack.
 */
package com.sysabex.paycell.ui.my_bill_verification;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import java.util.Calendar;

public class BillVerifyFragment extends BaseFragment<BillVerifyView, BillVerifyPresenter> implements BillVerifyView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {
    /**
     * Built in injectComponent and read by createPresenter, so it stays null until injection has
     * run.
     */
    private BillVerifyComponent component;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.niv_bill_verify_tckn)
    NumericInputView nivTckn;
    @BindView(R.id.tiv_bill_verify_name)
    TextInputView tivName;
    @BindView(R.id.tiv_bill_verify_surname)
    TextInputView tivSurname;
    @BindView(R.id.dpv_bill_verify)
    DatePickerView dpvDate;
    @BindView(R.id.button_verify)
    FuturaBoldButton btnVerify;


    /**
     * Reads the model that newInstance stored and forwards it with the context to the presenter;
     * without arguments nothing is forwarded.
     */
    private void loadNavigateModel() {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }

        // The key must match the one written in newInstance; a missing key yields null, which is
        // passed on unchanged.
        NavigateModel navigateModel = (NavigateModel) extras.getSerializable("BUNDLE_NAVIGATE_MODEL");
        getPresenter().setNavigateModel(getContext(), navigateModel);
    }

    /**
     * Expects the first argument to be a NavigateModel: another type throws ClassCastException and
     * an empty array throws ArrayIndexOutOfBoundsException. Any further arguments are ignored.
     */
    public static BillVerifyFragment newInstance(Object... objects) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_NAVIGATE_MODEL", (NavigateModel) objects[0]);
        BillVerifyFragment fragment = new BillVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setNameTitle(String strName) {
        tivName.setTitle(strName);
    }

    @Override
    public void showTckn(String strTckn) {
        // The colour lookup below needs a context, so when detached the field is left untouched.
        if (getContext() == null) {
            return;
        }
        // Turns the field into read-only display: no clear icon, no editing and a muted colour,
        // then sets the value.
        nivTckn.setClearIconVisibility(View.GONE);
        nivTckn.setInputEnabled(false);
        nivTckn.setInputColor(ContextCompat.getColor(getContext(), R.color.newux_ghost_btn_text));
        nivTckn.setInputText(strTckn);
    }

    @Override
    public void showDaySpinner() {
        dpvDate.setShowDaySpinner(true);
    }

    @Override
    public void bindVerifyClick() {
        // No verify handling is attached until the presenter calls this method.
        btnVerify.setOnClickListener(view -> getPresenter().onVerifyClick());
    }

    @Override
    public void setSurnameTitle(String strSurname) {
        tivSurname.setTitle(strSurname);
    }

    @Override
    public void showDefaultDate(Calendar defaultDate) {
        dpvDate.setDefaultDate(defaultDate);
    }

    @Override
    public void setDateTitle(String strTitle) {
        dpvDate.setTitle(strTitle);
    }

    @Override
    public void showMinDate(Calendar minDate) {
        dpvDate.setMinDate(minDate);
    }

    @Override
    public void showMaxDate(Calendar maxDate) {
        dpvDate.setMaxDate(maxDate);
    }

    @Override
    public void doBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void doDialogBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * The toolbar back arrow takes the same path as a back event from a dialog host.
     */
    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        doDialogBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener on pause stops the host from delivering back events to a paused
        // fragment; hosts other than these two are never registered with.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(null);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause and re-registers on every resume; the instanceof checks pick at most
        // one of the two hosts.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener(this);
        } else if (getActivity() instanceof DialogActivity) {
            ((DialogActivity) getActivity()).setBackListener(this);
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.BILL_VERIFY;
    }

    @Override
    public BillVerifyPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // When detached, the navigation model is never loaded and the presenter receives no data.
        if (getContext() == null) {
            return;
        }
        loadNavigateModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_verify;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's component from the app component and injects the fragment; this
        // must happen before createPresenter, which reads component.
        component = DaggerBillVerifyComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }
}
