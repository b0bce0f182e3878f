/*
 * Runs a two-choice language picker, Turkish or English, in which tapping a row updates the radio
 * buttons, the text colours and the language field together. The OK button hands the change to the
 * presenter, and getLanguage exposes the current choice. When onLanguageChanged is called, the
 * fragment relaunches MainActivity in a cleared task and finishes its host activity. On start it
 * asks the presenter to load the stored language and disables direct taps on the radio buttons.
 */
package com.sysabex.paycell.ui.manage_account.change_language;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.Navigation;

public class ChangeLanguageFragment extends BaseFragment<ChangeLanguageView, ChangeLanguagePresenter> implements ChangeLanguageView {

    @BindView(R.id.fragment_change_language_tr_tv)
    TextView trLanguageTv;
    @BindView(R.id.fragment_change_language_tr_text)
    TextView trLanguageText;
    @BindView(R.id.fragment_change_language_tr_rl)
    RelativeLayout trLanguageRl;
    @BindView(R.id.tr_language_radio_btn)
    RadioButton trLanguageRadio;

    @BindView(R.id.fragment_change_language_en_text)
    TextView enLanguageText;
    @BindView(R.id.fragment_change_language_en_tv)
    TextView enLanguageTv;
    @BindView(R.id.fragment_change_language_en_rl)
    RelativeLayout enLanguageRl;
    @BindView(R.id.en_language_radio_btn)
    RadioButton enLanguageRadio;

    @BindView(R.id.change_language_close_iv)
    ImageView closeIv;

    @BindView(R.id.change_language_ok_btn_rl)
    RelativeLayout changeLanguageOkBtn;

    private ChangeLanguageComponent component;
    /**
     * Starts as "tr" until one of the select methods runs; only "tr" and "en" are ever assigned
     * here.
     */
    public String language = "tr";

    /**
     * Radios ignore direct taps so selection only changes through the row handlers, which keep the
     * radios, colours and language field in step.
     */
    private void disableRadioClicks() {
        trLanguageRadio.setClickable(false);
        enLanguageRadio.setClickable(false);
    }

    public static ChangeLanguageFragment newInstance() {
        return new ChangeLanguageFragment();
    }

    @OnClick(R.id.fragment_change_language_tr_rl)
    public void trLanguageClicked() {
        selectTrLanguage();
    }

    /**
     * Public through ChangeLanguageView, so the presenter side can also set the initial selection;
     * the row click and this path share the same state changes.
     */
    @Override
    public void selectTrLanguage() {
        language = "tr";
        trLanguageRadio.setChecked(true);
        enLanguageRadio.setChecked(false);
        trLanguageTv.setTextColor(getResources().getColor(R.color.newux_change_language_selected));
        trLanguageText.setTextColor(getResources().getColor(R.color.newux_change_language_selected));
        enLanguageTv.setTextColor(getResources().getColor(R.color.newux_change_language_un_selected));
        enLanguageText.setTextColor(getResources().getColor(R.color.newux_change_language_un_selected));
    }

    @OnClick(R.id.fragment_change_language_en_rl)
    public void enLanguageClicked() {
        selectEnLanguage();
    }

    @Override
    public void selectEnLanguage() {
        language = "en";
        trLanguageRadio.setChecked(false);
        enLanguageRadio.setChecked(true);
        enLanguageTv.setTextColor(getResources().getColor(R.color.newux_change_language_selected));
        enLanguageText.setTextColor(getResources().getColor(R.color.newux_change_language_selected));
        trLanguageTv.setTextColor(getResources().getColor(R.color.newux_change_language_un_selected));
        trLanguageText.setTextColor(getResources().getColor(R.color.newux_change_language_un_selected));
    }

    @OnClick(R.id.change_language_close_iv)
    public void closeChangeLanguageClicked() {
        KeyboardUtils.hideKeyboard(getContext());
        // Finishes the whole host activity rather than popping just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.change_language_ok_btn_rl)
    public void changeLanguageOkClicked() {
        // The fragment does no switching itself; it only hands off to the presenter.
        getPresenter().changeLanguage();
    }

    /**
     * Uses the application context because the activity is finished right after this call, and
     * NEW_TASK is required when starting an activity from a non-activity context.
     */
    synchronized public void restartApp() {
        // Posts the work to the main thread
        Context context = getContext().getApplicationContext();
        // Posting defers the start until the current main-thread message ends, so when called from
        // onLanguageChanged on the main thread, finish() runs first; CLEAR_TASK then removes the
        // old task's activities.
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
    }

    @Override
    public void onLanguageChanged() {
        restartApp();
        // Runs synchronously, before the posted start of MainActivity.
        getActivity().finish();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // createPresenter reads component, so this must run before it or the presenter lookup hits
        // a null component.
        component = DaggerChangeLanguageComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_language;
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.CHANGE_LANGUAGE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().loadLanguage(getContext());
        disableRadioClicks();

        // setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.newux_90_transparent));
        }
    }

    @Override
    public ChangeLanguagePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
