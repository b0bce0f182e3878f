/*
 * Shows a result screen: a success GIF played once, plus title, header, message and button texts
 * that the presenter sets from a SuccessViewModel passed in the arguments. newInstance stores the
 * view model under a bundle key, and onViewReady reads it back and calls the presenter's init,
 * after which the presenter drives the setters. The main button reports the result to the target
 * fragment with request code 101 and moves on to the page named in the view model's NavigateModel;
 * with no target fragment it finishes the activity. While resumed, the fragment registers as the
 * host activity's back listener, so back presses end in navigateBack.
 */
package com.sysabex.paycell.ui.success;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SuccessFragment extends BaseFragment<SuccessView, SuccessPresenter> implements SuccessView, MainActivity.MainActivityListener, DialogActivity.DialogBackListener {

    @BindView(R.id.tv_toolbar)
    TextView tvTitle;

    @BindView(R.id.fragment_success_image_iv)
    protected GifImageView gifImageView;

    @BindView(R.id.fragment_success_header_tv)
    TextView tvHeader;

    @BindView(R.id.fragment_success_message_tv)
    TextView tvMessage;

    @BindView(R.id.fragment_success_button_ll)
    ViewGroup vgSuccess;

    @BindView(R.id.fragment_success_button)
    FuturaBoldButton btnSuccess;

    @BindView(R.id.fragment_success_return_home)
    TextView tvReturnHome;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private SuccessViewModel viewModel;
    private SuccessComponent component;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_success;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Returns early when the fragment has no context, since both steps below need its
        // resources and context.
        if (getContext() == null) {
            return;
        }
        setupGifImage();
        loadViewModel();
    }

    private void loadViewModel() {
        Bundle args = getArguments();
        // With no arguments, the presenter's init is not called and viewModel stays null.
        if (args != null) {
            viewModel = (SuccessViewModel) args.getSerializable("BUNDLE_KEY_VIEW_MODEL");
            getPresenter().init(getContext(), viewModel);
        }
    }

    public static SuccessFragment newInstance(SuccessViewModel viewModel) {
        Bundle args = new Bundle();
        // The key here must match the one loadViewModel reads, or the view model is lost.
        args.putSerializable("BUNDLE_KEY_VIEW_MODEL", viewModel);

        SuccessFragment fragment = new SuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupGifImage() {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.success);
            // A loop count of 1 makes the GIF play once instead of repeating.
            gifDrawable.setLoopCount(1);
        } catch (IOException e) {
            Log.e(SuccessFragment.class.getSimpleName(), Log.getStackTraceString(e));
        }
        // If loading failed, the error was logged and gifDrawable is still null, so the image view
        // is set to show nothing.
        gifImageView.setImageDrawable(gifDrawable);
    }

    private void onClickedBack() {
        navigateBack();
    }

    @Override
    public void injectComponent(@NonNull AppComponent component) {
        this.component = DaggerSuccessComponent.builder()
                .appComponent(component)
                .build();

        this.component.inject(this);
    }

    @Override
    public void setTitle(String header) {
        tvTitle.setText(header);
    }

    @Override
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    @Override
    public void setNavigateModel(NavigateModel navigateModel) {
        // The tap runs handleResult, which reads the destination from viewModel at click time.
        btnSuccess.setOnClickListener(v -> handleResult());
    }

    @Override
    public void setButtonText(String buttonText) {
        btnSuccess.setText(buttonText);
    }

    @Override
    public void showDivider(boolean val) {
        divider.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryButtonStyle(boolean val) {
        // true selects the primary gradient style and false the secondary one. Background and text
        // color are always set together, so they stay matched.
        if (val) {
            btnSuccess.setBackgroundResource(R.drawable.nd_gradient_btn_rounded_selector);
            btnSuccess.setTextColor(ContextCompat.getColor(getContext(), R.color.nd_gradient_text_selector));
        } else {
            btnSuccess.setBackgroundResource(R.drawable.nd_gradient_secondary_btn_selector);
            btnSuccess.setTextColor(ContextCompat.getColor(getContext(), R.color.nd_gradient_secondary_text_selector));
        }
    }

    @Override
    public void showReturnHome(boolean val) {
        tvReturnHome.setVisibility(val ? View.VISIBLE : View.GONE);
        // Tapping the link goes back the same way the back key does.
        tvReturnHome.setOnClickListener(v -> onClickedBack());
    }

    @Override
    public void showButtonLayout(boolean val) {
        vgSuccess.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeader(String header) {
        tvHeader.setText(header);
    }

    private void handleResult() {
        // With a target fragment there are three outcomes. No page reports a cancel and goes back.
        // PROFILE_VERIFICATION reports OK and pops the back stack at once. Any other page reports
        // OK and opens that page with the model's objects.
        if (getTargetFragment() != null) {
            Navigation.ScreenType page = viewModel.getNavigateModel().getPage();
            if (page == null) {
                // Request code 101 is the value the target's onActivityResult receives for this
                // screen in every branch.
                getTargetFragment().onActivityResult(101, Activity.RESULT_CANCELED, null);
                doBack();
            } else if (page == Navigation.ScreenType.PROFILE_VERIFICATION) {
                // Taken first: the target may close this page as it takes the result.
                FragmentManager manager = getFragmentManager();
                getTargetFragment().onActivityResult(101, Activity.RESULT_OK, null);
                // popBackStackImmediate runs the pop synchronously, so this page is gone before
                // handleResult returns.
                manager.popBackStackImmediate();
            } else {
                getTargetFragment().onActivityResult(101, Activity.RESULT_OK, null);
                navigate(page, viewModel.getNavigateModel().getObjects());
            }
        } else {
            // With no target fragment, no result is reported and the hosting activity is finished
            // instead.
            finishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Registration lasts only while the fragment is resumed and is undone in onPause, so a
        // paused fragment gets no back events. A host of any other type gets no listener at all.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener((DialogActivity.DialogBackListener) null);
        }
    }

    @Override
    public void doDialogBack() {
        onClickedBack();
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.SUCCESS;
    }

    @Override
    public SuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void doBack() {
        // Both back routes, doBack from MainActivity and doDialogBack from DialogActivity, end in
        // navigateBack.
        onClickedBack();
    }
}
