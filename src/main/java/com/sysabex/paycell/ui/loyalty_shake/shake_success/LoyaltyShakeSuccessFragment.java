/*
 * Shows the result of a successful loyalty shake inside a DialogActivity. When the presenter hands
 * over a TransferModel, the fragment fills the amount, currency and description labels from its
 * ActivateBenefitResponse, then fades and slides them in. The close icon and the host's back
 * action both go through doDialogBack, which records analytics and navigates back, while the home
 * button opens another screen through ActivityLauncher. The fragment is the host's back listener
 * only between onResume and onPause. ButterKnife binds the views, and the presenter comes from a
 * Dagger component built in injectComponent.
 */
package com.sysabex.paycell.ui.loyalty_shake.shake_success;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.ActivateBenefitResponse;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoLightTextView;

public final class LoyaltyShakeSuccessFragment extends
        BaseFragment<LoyaltyShakeSuccessView, LoyaltyShakeSuccessPresenter>
        implements LoyaltyShakeSuccessView, DialogActivity.DialogBackListener {

    /**
     * Built in injectComponent and read by createPresenter, so injection has to run before the
     * presenter is requested or presenter() is called on null.
     */
    private LoyaltyShakeSuccessComponent component;
    @BindView(R.id.point_tv)
    RobotoBoldTextView pointTv;
    @BindView(R.id.currency_tv)
    RobotoBoldTextView currencyTv;
    @BindView(R.id.home_btn)
    Button homeBtn;
    @BindView(R.id.sub_header_tv)
    RobotoLightTextView subHeaderTv;


    @Override
    public LoyaltyShakeSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the component on top of the app-wide component so it can supply the presenter,
        // and injects this fragment only after the field is assigned.
        component = DaggerLoyaltyShakeSuccessComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_LOYALTYSHAKESUCCESS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_loyaltyshakesuccess;
    }

    @OnClick(R.id.home_btn)
    public void onLoyaltyHomeBtnClicked() {
        AnalyticsTracker.getInstance().trackShakeSuccessHomeClicked();

        // The screen that opens is chosen only by the screen id passed to the builder.
        DialogInfo dialogInfo = DialogInfoBuilder.create()
                .setScreenId(40000)
                .build();
        ActivityLauncher.launch(getContext(), dialogInfo);
    }

    @OnClick(R.id.close_iv)
    public void onCloseIvClicked() {
        doDialogBack();
    }

    @Override
    public void onPause() {
        // The cast assumes the host is a DialogActivity, and any other host throws
        // ClassCastException. Clearing the listener on pause keeps back presses from reaching a
        // fragment that is not in the foreground.
        super.onPause();
        ((DialogActivity) getActivity()).setBackListener((DialogActivity.DialogBackListener) null);
    }

    @Override
    public void onResume() {
        // Registers again on every resume, pairing with the clear in onPause, so back presses
        // reach doDialogBack only while this fragment is visible.
        super.onResume();
        ((DialogActivity) getActivity()).setBackListener(this);
    }

    @Override
    public void onTransferModelReceived(TransferModel transferWrapper) {
        AnalyticsTracker.getInstance().trackShakeSuccessShown();
        // Labels are filled before the animation starts, so the text fades in already set.
        populateBenefit(transferWrapper.getActivateBenefitResponse());
        startAnimations();
    }

    @Override
    public void doDialogBack() {
        // Both the close icon and the host's back listener end up here, so the closed event is
        // recorded once per exit along either path.
        AnalyticsTracker.getInstance().trackShakeSuccessClosed();
        navigateBack();
    }

    private void startAnimations() {
        //first lets set everything to invisible
        pointTv.setAlpha(0);
        currencyTv.setAlpha(0);
        homeBtn.setAlpha(0);
        //now start the first stage of animations
        ObjectAnimator firstStageTextViewAnim = ObjectAnimator
                .ofFloat(pointTv, "alpha", 0f, 1f);
        ObjectAnimator secondStageTextViewAnim = ObjectAnimator
                .ofFloat(currencyTv, "alpha", 0f, 1f);

        ObjectAnimator secondStageButtonAnim = ObjectAnimator
                .ofFloat(homeBtn, "alpha", 0f, 1f);


        // Each view starts 40 pixels below its laid-out position and slides up to it while it
        // fades in.
        ObjectAnimator firstStageTextViewAnimSlide = ObjectAnimator
                .ofFloat(pointTv, "translationY", 40.0f, 0f);
        ObjectAnimator secondStageTextViewAnimSlide = ObjectAnimator
                .ofFloat(currencyTv, "translationY", 40f, 0f);

        ObjectAnimator secondStageButtonAnimSlide = ObjectAnimator
                .ofFloat(homeBtn, "translationY", 40f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // The 1000 ms duration and the interpolator below apply to the set's child animations, so
        // every fade and slide eases in and out over the same time.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());


        // The four text animators share the node started by play() and run together.
        AnimatorSet.Builder builder = animatorSet.play(firstStageTextViewAnim);
        builder.with(secondStageTextViewAnim);
        builder.with(firstStageTextViewAnimSlide);
        builder.with(secondStageTextViewAnimSlide);

        // after(500) puts a 500 ms delay before the play() node and returns that same builder, so
        // builder2 is builder and the button animators join that node through with().
        AnimatorSet.Builder builder2 = builder.after(500);
        builder2.with(secondStageButtonAnim);
        builder2.with(secondStageButtonAnimSlide);
        animatorSet.start();
    }

    private void populateBenefit(ActivateBenefitResponse activateBenefitResponse) {
        // Any exception, such as a null response or amount, ends the method early, so labels after
        // the failing step, including subHeaderTv, are left unchanged.
        try {
            // With no uiLabel, the amount comes from getActivationAmount() and the currency text
            // from getText with a fixed key.
            if (TextUtils.isEmpty(activateBenefitResponse.getUiLabel())) {
                String point = activateBenefitResponse.getActivationAmount().toString();
                String currency = getText("paycell_giftbox_giftcurrency");
                // A currency text shorter than 4 characters is joined to the amount on one line
                // and the separate currency view is hidden. A null or longer text goes into
                // currencyTv on its own. For example, amount 50 with a 2-character currency "xx"
                // gives "50 xx" in pointTv.
                if (currency != null && currency.length() < 4) {
                    pointTv.setText(String.format("%s %s", point, currency));
                    currencyTv.setVisibility(View.GONE);
                } else {
                    pointTv.setText(point);
                    currencyTv.setText(currency);
                }
            } else {
                // The uiLabel is read as the amount, a space, then a key passed to getText: for
                // "50 abc" the point is "50" and the currency is getText("abc"). A label without a
                // space leaves a single element, so parts[1] throws and the catch ends the
                // filling.
                String[] parts = activateBenefitResponse.getUiLabel().split(" ");
                String point = parts[0];
                String currency = getText(parts[1]);
                if (currency != null && currency.length() < 4) {
                    pointTv.setText(String.format("%s %s", point, currency));
                    currencyTv.setVisibility(View.GONE);
                } else {
                    pointTv.setText(point);
                    currencyTv.setText(currency);
                }
            }

            // Uses the text for a fixed key when the response has no description. In either case
            // the string is parsed as HTML for subHeaderTv.
            SpannableStringBuilder spanned = TextUtils.isEmpty(activateBenefitResponse.getDescription())
                    ? HtmlUtils.fromHtml(getText("paycell_giftbox_gifttext"))
                    : HtmlUtils.fromHtml(activateBenefitResponse.getDescription());

            subHeaderTv.setText(spanned);
        } catch (Exception ignored) {
            // failures while filling the labels are ignored
        }

    }
}
