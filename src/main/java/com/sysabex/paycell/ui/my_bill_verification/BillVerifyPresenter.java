package com.sysabex.paycell.ui.my_bill_verification;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * The identity on a bill confirmed by the user: the identity number is the account's, the name,
 * surname and birth date (an adult's, day included) are checked against the bill by the user, who
 * then goes on to the page the flow named.
 */
public class BillVerifyPresenter extends BasePresenter<BillVerifyView> {
    private NavigateModel navigateModel;

    @Inject
    public BillVerifyPresenter() {
    }

    public void setNavigateModel(Context context, NavigateModel navigateModel) {
        this.navigateModel = navigateModel;
        BillVerifyView view = getView();
        view.showTckn(AppContext.getInstance().getAccount().getTckn());
        view.setNameTitle(LocalizedStrings.getString("paycell_bill_verify_name"));
        view.setSurnameTitle(LocalizedStrings.getString("paycell_bill_verify_surname"));
        view.setDateTitle(LocalizedStrings.getString("paycell_bill_verify_birth_date"));
        view.showDaySpinner();
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        Calendar oldest = Calendar.getInstance();
        oldest.set(1900, Calendar.JANUARY, 1);
        view.showMinDate(oldest);
        view.showMaxDate(adult);
        view.showDefaultDate(adult);
        view.bindVerifyClick();
    }

    public void onVerifyClick() {
        if (navigateModel != null && navigateModel.getPage() != null) {
            getView().navigate(navigateModel.getPage(), navigateModel.getObjects());
        }
    }
}
