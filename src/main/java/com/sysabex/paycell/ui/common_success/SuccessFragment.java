/*
 * Shows any SuccessViewModel handed to newInstance. The model is stored as a serializable
 * argument, and onViewReady reads it back and fills each view, hiding those whose text is empty.
 * Button taps and the back key run the model's actions with this fragment as the SuccessView, so
 * back-stack checks, pops and navigation are done here. Activity results are forwarded to the
 * model.
 */
package com.sysabex.paycell.ui.common_success;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * The common result page (SUCCESS_COMMON): shows its SuccessViewModel and runs the model's action
 * for each button; back runs the home action.
 */
public class SuccessFragment extends BaseFragment<SuccessView, SuccessPresenter> implements SuccessView {
    /**
     * newInstance writes the model under this key and onViewReady reads it back, so both must use
     * the same key.
     */
    private static final String ARG_VIEW_MODEL = "BUNDLE_KEY_VIEW_MODEL";

    TextView tvTitle;
    TextView tvHeader;
    TextView tvMessage;
    TextView tvMessageDesc;
    Button btnPrimary;
    FuturaBoldButton btnSecondary;
    TextView tvUnderlined;
    Toolbar toolbar;
    GifImageView givSuccess;
    View divider;
    CardView cvSuccess;
    ImageView ivSuccess;
    LinearLayout Llcode;
    TextView tvCode;
    ImageView copyCode;

    /**
     * Set in onViewReady and null before it, which onActivityResult checks for.
     */
    private SuccessViewModel viewModel;
    private SuccessComponent component;

    public static SuccessFragment newInstance(SuccessViewModel viewModel) {
        Bundle args = new Bundle();
        // The model is serialized into the arguments, so it and every field it holds must be
        // Serializable.
        args.putSerializable(ARG_VIEW_MODEL, viewModel);
        SuccessFragment fragment = new SuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(@NonNull AppComponent appComponent) {
        // The built component is kept because createPresenter asks it for the presenter, so this
        // has to run first.
        component = DaggerSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_success_common;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SUCCESS_COMMON;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        viewModel = (SuccessViewModel) getArguments().getSerializable(ARG_VIEW_MODEL);
        tvTitle.setText(viewModel.getToolbarTitle());
        show(tvHeader, viewModel.getHeader());
        show(tvMessage, viewModel.getMessage());
        // The description line is always hidden on this page.
        tvMessageDesc.setVisibility(View.GONE);
        show(btnPrimary, viewModel.getPrimaryButtonText());
        show(btnSecondary, viewModel.getSecondaryButtonText());
        // The null check lets layouts without a divider work; the divider is hidden when the model
        // uses the single-button layout.
        if (divider != null) {
            divider.setVisibility(viewModel.isSingleButton() ? View.GONE : View.VISIBLE);
        }
        show(tvUnderlined, viewModel.getReturnHomeText());
        show(tvCode, viewModel.getCode());
        // The code row copies the code text's visibility, so it shows only when the model has a
        // code.
        Llcode.setVisibility(tvCode.getVisibility());
        // Type 4 hides the success card; any other type, including the default 0, shows it.
        cvSuccess.setVisibility(viewModel.getType() == 4 ? View.GONE : View.VISIBLE);
        // Back runs the home action and is marked as handled by returning true.
        backHandler = () -> {
            onClickedReturnHome();
            return true;
        };
    }

    void onClickedPrimary() {
        viewModel.getPrimaryAction().perform(this);
    }

    void onClickedSecondary() {
        viewModel.getSecondaryAction().perform(this);
    }

    void onClickedReturnHome() {
        viewModel.getHomeAction().perform(this);
    }

    void copyCode() {
        // Copying is left to the model; the base model's copyText does nothing.
        viewModel.copyText(getContext(), viewModel.getCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives before onViewReady has read the model is dropped.
        if (viewModel != null) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isInBackStack(ScreenType screenType) {
        FragmentManager manager = getFragmentManager();
        // Matches back-stack entry names against the enum constant's name; e.g.
        // TRANSACTIONS_MAIN_2 matches an entry named "TRANSACTIONS_MAIN_2". A null screen type or
        // a missing fragment manager gives false.
        for (int i = 0; screenType != null && manager != null && i < manager.getBackStackEntryCount(); i++) {
            if (screenType.name().equals(manager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void popBackStackTo(ScreenType screenType) {
        popBackTo(screenType);
    }

    private static void show(TextView view, CharSequence text) {
        // Null or empty text hides the view with GONE, so it takes no space; the text is set
        // either way.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
