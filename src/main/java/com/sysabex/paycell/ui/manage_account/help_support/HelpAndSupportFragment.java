/*
 * Shows the help-and-support screen. When the view is ready, it initialises the presenter, reads
 * the installed package's versionName and writes it into the version text view after a localised
 * label. Taps on the help and contact rows go to the presenter. The licence, user and UKS rows
 * each call navigate with the AGREEMENT screen type, a URL read from the AppContext singleton and
 * a localised title. createPresenter reads from the component built in injectComponent, so
 * injection has to happen first. While resumed, the fragment is MainActivity's listener, and
 * doBack pops the fragment back stack.
 */
package com.sysabex.paycell.ui.manage_account.help_support;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;

public final class HelpAndSupportFragment extends BaseFragment<HelpAndSupportView, HelpAndSupportPresenter> implements HelpAndSupportView, MainActivity.MainActivityListener {
    @BindView(R.id.fragment_help_support_version_tv)
    TextView tvVersion;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Dagger component set in injectComponent. It stays null until then, and createPresenter
     * dereferences it.
     */
    private HelpAndSupportComponent component;

    public static HelpAndSupportFragment newInstance() {
        return new HelpAndSupportFragment();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The presenter gets the context before the version label is built.
        getPresenter().init(getContext());

        PackageManager pm = getContext().getPackageManager();
        PackageInfo packageInfo = null;

        try {
            // Flags of 0 request no optional package details, since only versionName is read
            // below.
            packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With a label "Version" and a versionName "3.1", the text becomes " Version 3.1", with a
        // leading space and a single space before the number.
        String version = " " + getText("paycell_manage_account_support_version") + " " + packageInfo.versionName;
        tvVersion.setText(version);
    }

    @OnClick(R.id.iv_back)
    public void backClicked() {
        doBack();
    }

    @OnClick(R.id.fragment_help_support_contact_rl)
    public void contactClicked() {
        getPresenter().openContact();
    }

    @Override
    public void doBack() {
        // popBackStackImmediate pops the top entry synchronously, so the previous screen is
        // restored before this call returns.
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.fragment_help_support_help_rl)
    public void helpClicked() {
        getPresenter().openHelp();
    }

    @OnClick(R.id.fragment_help_support_licence_rl)
    public void licenceClicked() {
        AppContext.getInstance().getConfig();
        AppContext.getInstance().getConfig().getEula();
        // The licence row takes its URL from the account object. The user row below reads the card
        // URL from the config's eula object instead.
        navigate(Navigation.ScreenType.AGREEMENT, AppContext.getInstance().getAccount().getEulaUrl(), getText("paycell_help_and_support_licence_text"));
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMainActivityListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.HELP_AND_SUPPORT;
    }

    @OnClick(R.id.fragment_help_support_uks_ll)
    public void uksClicked() {
        AppContext.getInstance().getConfig();
        // UKS URL and title come straight from the config and the string table. The AGREEMENT
        // screen receives them as navigation data.
        navigate(Navigation.ScreenType.AGREEMENT, AppContext.getInstance().getConfig().getUKS(), getText("paycell_login_email_agreement_4"));
    }

    @OnClick(R.id.fragment_help_support_user_rl)
    public void userClicked() {
        AppContext.getInstance().getConfig();
        // The URL comes from the eula object inside the config, so that object must be present
        // when the row is tapped.
        navigate(Navigation.ScreenType.AGREEMENT, AppContext.getInstance().getConfig().getEula().getCardEulaUrl(), getText("paycell_help_and_support_user_text"));
    }

    @Override
    public HelpAndSupportPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The screen component is built on top of the app-wide component, so its presenter can use
        // app-level dependencies.
        component = DaggerHelpAndSupportComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_and_support;
    }

}
