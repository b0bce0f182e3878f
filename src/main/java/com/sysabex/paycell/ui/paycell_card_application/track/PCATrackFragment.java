/*
 * Shows the status-tracking screen for a card application. onViewReady asks the presenter to load
 * content, and the presenter responds through showTrackData, which logs an analytics event and
 * fills the toolbar, title, Lottie animation, body texts and button. The second body with its
 * divider and the button are hidden when their text is empty. playAnimation and openDialog are the
 * other view callbacks; openDialog starts DialogActivity for a result under REQUEST_CODE, and
 * onActivityResult only logs whether it returned RESULT_OK. As with the component field,
 * injectComponent must run before createPresenter.
 */
package com.sysabex.paycell.ui.paycell_card_application.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.model.TrackData;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class PCATrackFragment extends BaseFragment<PCATrackView, PCATrackPresenter> implements PCATrackView {


    /**
     * Returned by getRequestCode, which is used both to start DialogActivity and to recognise its
     * result, so the two always match.
     */
    public static final int REQUEST_CODE = 1000;
    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;
    @BindView(R.id.title_tv)
    PaycellTextView titleTv;
    @BindView(R.id.lottie_av)
    LottieAnimationView lottieAv;
    @BindView(R.id.body1_tv)
    PaycellTextView body1Tv;
    @BindView(R.id.line)
    View lineView;
    @BindView(R.id.body2_tv)
    PaycellTextView body2Tv;
    @BindView(R.id.track_btn)
    PaycellButton trackBtn;

    private PCATrackComponent component;

    public PCATrackFragment() {
    }

    public static PCATrackFragment newInstance(Object... params) {
        PCATrackFragment fragment = new PCATrackFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PCA_TRACK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pca_track;
    }

    @Override
    public PCATrackPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().loadContent(getContext());
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPCATrackComponent.builder().
                appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public void showTrackData(TrackData trackData) {
        // The analytics event is recorded every time data is shown, before any view is filled.
        AnalyticsTracker.getInstance().track(trackData.getAnalyticsName());
        tvToolbar.setText(trackData.getToolbarTitle());
        titleTv.setText(trackData.getTitle());
        // Image assets referenced by the animation are looked up under the app's "images" assets
        // folder.
        lottieAv.setImageAssetsFolder("images");
        lottieAv.setAnimation(trackData.getAnimationName());
        body1Tv.setText(trackData.getBody());
        // Null and empty are both treated as missing; the divider and second body are hidden or
        // shown together, and VISIBLE is set explicitly so a later call with text undoes an
        // earlier hide.
        if (TextUtils.isEmpty(trackData.getSecondBody())) {
            lineView.setVisibility(View.GONE);
            body2Tv.setVisibility(View.GONE);
        } else {
            // The second body is parsed as HTML, unlike the first, which is set as given.
            body2Tv.setText(HtmlUtils.fromHtml(trackData.getSecondBody()));
            lineView.setVisibility(View.VISIBLE);
            body2Tv.setVisibility(View.VISIBLE);
        }

        // A null or empty label hides the button, so onTrackBtnClicked can only fire when text was
        // supplied.
        if (TextUtils.isEmpty(trackData.getButtonText())) {
            trackBtn.setVisibility(View.GONE);
        } else {
            trackBtn.setText(trackData.getButtonText());
            trackBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openDialog(TransferModel transferModel) {
        // The same activity builds the intent and receives the fade transition, which is applied
        // after the launch so it affects this start.
        Activity activity = getBaseActivity();
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(DialogActivity.newIntent(activity, transferModel), getRequestCode());
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void playAnimation() {
        lottieAv.playAnimation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first; only results carrying this screen's request code are handled
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getRequestCode()) {
            // Any code other than RESULT_OK, including RESULT_CANCELED when the dialog is
            // dismissed, is logged as the card not being added.
            if (resultCode == Activity.RESULT_OK) {
                Log.i("kartiste_track", "onActivityResult: Card_Added");
            } else {
                Log.i("kartiste_track", "onActivityResult: Card_Not_Added");
            }
        }
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        navigateBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().onHelpClicked();
    }

    @OnClick(R.id.track_btn)
    public void onTrackBtnClicked() {
        getPresenter().onActionButtonClicked();
    }
}
