/*
 * Shows the user's initial and formatted phone number next to a plus avatar for another line.
 * Depending on the tapped view, it opens either the package screen for the user's own number or
 * the contact picker. It uses the plain base presenter with an Object view.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.choose_account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextCircularImageView;

/** Top-up and packages: for the user's own line or for another one picked from the contacts. */
public class ChooseAccountFragment extends BaseFragment<Object, BasePresenter<Object>> {
    TextCircularImageView userAvatar;
    TextView userAvatarTV;
    TextCircularImageView othersAvatar;
    TextView toolbarTitleTv;
    SingleHeaderView shv;
    Toolbar toolbar;

    public static ChooseAccountFragment newInstance() {
        return new ChooseAccountFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_account;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CHOOSE_ACCOUNT;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        toolbarTitleTv.setText(getText("paycell_choose_account_title"));
        shv.setSingleHeader(getText("paycell_choose_account_header"));
        String name = AppContext.getInstance().getAccount().getFirstName();
        // Example: a first name beginning with 'E' shows 'E'; a null or empty name shows nothing.
        userAvatar.setText(name != null && !name.isEmpty() ? name.substring(0, 1) : "");
        // The session's MSISDN is shown here and is also the number sent to the package screen.
        userAvatarTV.setText(AmountFormatter.formatPhoneNumber(AppContext.getAppComponent().getSession().getMsisdn()));
        othersAvatar.setText("+");
    }

    void onViewClicked(View view) {
        // Only the own-line card goes to SYSABEX_PACKAGES with the session number; every other
        // view routed here opens RECHARGE_CONTACTS.
        if (view.getId() == R.id.fragment_choose_cv_myself) {
            navigate(ScreenType.SYSABEX_PACKAGES, AppContext.getAppComponent().getSession().getMsisdn());
        } else {
            navigate(ScreenType.RECHARGE_CONTACTS);
        }
    }

    void doDialogBack() {
        navigateBack();
    }
}
