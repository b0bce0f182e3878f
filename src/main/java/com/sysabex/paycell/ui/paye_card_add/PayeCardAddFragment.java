/*
 * Runs a multi-page screen for adding a Paye card. The fragment reads a TransferModel from its
 * arguments and builds a view pager whose pages report typed card numbers to the presenter. It
 * also shows a card that flips between a front face and a back face. The presenter calls back
 * through the PayeCardAddView methods to move pages, show or hide the agreement and info rows,
 * enable the continue button and fill the card faces. Checkbox changes, page selections and help
 * and continue clicks go the other way, to the presenter. onViewReady builds the listeners and
 * animators before it calls the presenter's init, so animateCardFlip finds its animators already
 * in place.
 */
package com.sysabex.paycell.ui.paye_card_add;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.text.LinkTextHelper;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.AmountTextWatcher;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;

public final class PayeCardAddFragment extends BaseFragment<PayeCardAddView, PayeCardAddPresenter> implements PayeCardAddView, DialogActivity.DialogBackListener {

    @BindView(R.id.hsvTouchIntercept) HorizontalScrollView hsvTouchIntercept;
    @BindView(R.id.iv_back) AppCompatImageView ivBack;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.iv_paye_card_back) AppCompatImageView ivPayeCardBack;
    @BindView(R.id.tv_static_ist_card_number) RobotoTextView tvStaticIstCardNumber;
    @BindView(R.id.tv_ist_card_number) RobotoBoldTextView tvIstCardNumber;
    @BindView(R.id.cl_paye_card_back) ConstraintLayout clPayeCardBack;
    @BindView(R.id.iv_paye_card) AppCompatImageView ivPayeCard;
    @BindView(R.id.tv_card_number) RobotoTextView tvCardNumber;
    @BindView(R.id.cl_paye_card_front) ConstraintLayout clPayeCardFront;
    @BindView(R.id.cv_paye_card) CardView cvPayeCard;
    @BindView(R.id.indicator) ColoredPageIndicator indicator;
    @BindView(R.id.vpAddCard) ScrollLimitWrapContentViewPager vpAddCard;
    @BindView(R.id.cb_first_eula) AppCompatCheckBox cbFirstEula;
    @BindView(R.id.tv_first_eula) RobotoTextView tvFirstEula;
    @BindView(R.id.ll_first_eula) LinearLayout llFirstEula;
    @BindView(R.id.cb_paye_kvkk_eula) AppCompatCheckBox cbPayeKvkkEula;
    @BindView(R.id.tv_paye_kvkk_eula) RobotoTextView tvPayeKvkkEula;
    @BindView(R.id.ll_paye_kvkk_eula) LinearLayout llPayeKvkkEula;
    @BindView(R.id.cb_paye_etk_eula) AppCompatCheckBox cbPayeEtkEula;
    @BindView(R.id.tv_paye_etk_eula) RobotoTextView tvPayeEtkEula;
    @BindView(R.id.ll_paye_etk_eula) LinearLayout llPayeEtkEula;
    @BindView(R.id.btnContinue) FuturaBoldButton btnContinue;
    @BindView(R.id.tvInfo) RobotoTextView tvInfo;
    @BindView(R.id.llInfo) LinearLayout llInfo;
    @BindView(R.id.view3) View view3;
    /**
     * Inflated once in setupAnimators. animateCardFlip gives them new targets on every flip, so
     * one pair serves both directions.
     */
    private AnimatorSet outAnimator, inAnimator;
    /**
     * Dagger component for this screen. It is kept after injection because createPresenter later
     * takes the presenter from it.
     */
    private PayeCardAddComponent presenterComponent;
    /**
     * Read from the arguments in onViewReady. Its PayeCardGetPayecardResponse supplies the
     * contract URL, the permission values that decide which agreement rows appear, and the payload
     * for continue.
     */
    private TransferModel transferModel;

    @Override
    public void injectComponent(@NonNull AppComponent component) {
        presenterComponent = DaggerPayeCardAddComponent.builder().appComponent(component).build();
        presenterComponent.inject(this);
    }

    /**
     * Listeners and animators are ready before presenter init runs, so any view callback made from
     * init, such as a card flip, finds them set.
     */
    @Override public void onViewReady(Bundle savedInstanceState) {
        // Expects the bundle that newInstance writes under this same key.
        transferModel = (TransferModel) getArguments().getSerializable("transferModel");
        setupListeners();
        getPresenter().init(transferModel, getContext());
    }

    /**
     * Only args[0] is read, and it must be a TransferModel. An empty array, or a value of another
     * type, throws.
     */
    public static PayeCardAddFragment newInstance(Object... args) {
        PayeCardAddFragment fragment = new PayeCardAddFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("transferModel", (TransferModel) args[0]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupViewPager() {
        // The adapter gets the presenter's two change handlers as callbacks, so each typed number
        // goes straight to the presenter.
        vpAddCard.setAdapter(new PayeCardAddPagerAdapter(getContext(), getPresenter()::onCardNumberChanged, getPresenter()::onIstCardNumberChanged));
        vpAddCard.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selected page index is passed on unchanged.
                getPresenter().onPageSelected(position);
            }
        });
        indicator.setViewPager(vpAddCard);
    }

    @Override public void setupEulaListeners() {
        // A call to setChecked from checkFirstEula and its siblings also reaches the presenter
        // through these listeners, but only when it changes the box's state.
        cbFirstEula.setOnCheckedChangeListener((compoundButton, checked) -> {
            getPresenter().onFirstEulaCheckedChanged(checked);
        });

        cbPayeKvkkEula.setOnCheckedChangeListener((compoundButton, checked) -> {
            getPresenter().onKvkkEulaCheckedChanged(checked);
        });

        cbPayeEtkEula.setOnCheckedChangeListener((compoundButton, checked) -> {
            getPresenter().onEtkEulaCheckedChanged(checked);
        });
    }

    private void setupCameraDistance() {
        float distance = 8000;
        // camera distance is scaled by the screen density
        float scale = getResources().getDisplayMetrics().density;
        // Both faces get the same distance, so they match as the flip hands over from one face to
        // the other. At density 2.0 the distance is 8000 × 2 = 16000.
        clPayeCardBack.setCameraDistance(distance * scale);
        clPayeCardFront.setCameraDistance(distance * scale);
    }

    private void setupListeners() {
        // Touches on the horizontal scroll view are forwarded to the view pager.
        hsvTouchIntercept.setOnTouchListener((v, event) -> {
            vpAddCard.onTouchEvent(event);
            // Returning true consumes the event, so the scroll view never scrolls itself and only
            // the pager moves.
            return true;
        });

        // The pager may scroll forward only once the presenter holds a valid card number.
        // Otherwise the limit stays 0.
        vpAddCard.setScrollLimiter(() -> {
            int scrollLimit = 0;
            int currentItemIndex = vpAddCard.getCurrentItem();
            int nextItemIndex = currentItemIndex + 1;
            float widthProportion = vpAddCard.getAdapter().getPageWidth(nextItemIndex); // get width percentage of the next item
            // Treats the child at the current item's index as the current page and takes its
            // measured width.
            int currentItemWidth = vpAddCard.getChildAt(vpAddCard.getCurrentItem()).getMeasuredWidth();
            float nextItemWidth = widthProportion * currentItemWidth;
            String cardNumber = getPresenter().cardNumber;

            // Worked example: a next-page proportion of 0.5 and a current width of 1000 give 500,
            // so the limit is 1000. The cast truncates before doubling, so 500.7 also gives 1000.
            // An empty or invalid number leaves the limit at 0.
            if (!TextUtils.isEmpty(cardNumber) && getPresenter().isCardNumberValid(cardNumber)) scrollLimit = (int) nextItemWidth * 2;
            return scrollLimit;
        });

        tvInfo.setText(getText("paycell_paye_add_card_info_eula_view_text"));

        // Each card-number text view gets its own watcher, so text set through setIstCardNumber
        // and setCardNumber passes through it.
        AmountTextWatcher iNumberWatcher = new AmountTextWatcher(tvIstCardNumber);
        tvIstCardNumber.addTextChangedListener(iNumberWatcher);

        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(tvCardNumber);
        tvCardNumber.addTextChangedListener(amountTextWatcher);

        // animateCardFlip depends on both the animators and the camera distance set here.
        setupAnimators();
        setupCameraDistance();
    }

    private void setupAnimators() {
        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);
        // Back waits while the card turns.
        outAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                ivBack.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                ivBack.setEnabled(true);
            }
        });
    }

    /**
     * Both icons share this handler, and the view id picks the action. Back leaves the screen
     * directly, while help is passed to the presenter.
     */
    @OnClick({R.id.iv_back, R.id.iv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            navigateBack();
            break;

        case R.id.iv_help:
            getPresenter().onHelpClicked();
            break;
        }
    }

    @OnClick(R.id.btnContinue)
    public void onViewClicked() {
        // Passes the response held in transferModel, the one that arrived through the arguments.
        getPresenter().onContinueClicked(transferModel.getPayeCardGetPayecardResponse());
    }

    @Override public void showFirstEula() {
        LinkTextHelper.setLinkText(tvFirstEula, getPresenter().getFirstEulaText());
    }

    @Override
    public void setContractLinks(Boolean localKvkk, Boolean localEtk) {
        String contractUrl;

        if (localKvkk || localEtk) {
            contractUrl = transferModel.getPayeCardGetPayecardResponse().getContractUrl();
        } else {
            contractUrl = "";
        }

        if (localKvkk) LinkTextHelper.setLinkText(tvPayeKvkkEula, getPresenter().getKvkkEulaText(contractUrl));
        if (localEtk) LinkTextHelper.setLinkText(tvPayeEtkEula, getPresenter().getEtkEulaText(contractUrl));
    }

    @Override
    public void enableContinue() {
        btnContinue.setEnabled(true);
    }

    @Override
    public void disableContinue() {
        btnContinue.setEnabled(false);
    }

    @Override
    public void setContinueText(String first_step_paye_card_continue_button_text) {
        btnContinue.setText(first_step_paye_card_continue_button_text);
    }

    /**
     * Showing always reveals the first row. The kvkk and etk rows appear only when the response
     * carries a non-null permission for them. Showing never hides a row that is already visible,
     * and hiding clears all three rows.
     */
    @Override public void setEulaVisible(Boolean visible) {
        if (visible) {
            llFirstEula.setVisibility(View.VISIBLE);
            PayeCardGetPayecardResponse payeCardResponse = transferModel.getPayeCardGetPayecardResponse();
            if (payeCardResponse.getPermissionKvkk() != null) llPayeKvkkEula.setVisibility(View.VISIBLE);
            if (payeCardResponse.getPermissionEtk() != null) llPayeEtkEula.setVisibility(View.VISIBLE);
        } else {
            llFirstEula.setVisibility(View.GONE);
            llPayeKvkkEula.setVisibility(View.GONE);
            llPayeEtkEula.setVisibility(View.GONE);
        }
    }

    @Override public void setInfoVisible(Boolean visible) {
        if (visible) {
            llInfo.setVisibility(View.VISIBLE);
        } else {
            llInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIstCardNumber(String istCardNumber) {
        tvIstCardNumber.setText(istCardNumber);
    }

    @Override public void setCardNumber(String number) {
        tvCardNumber.setText(number);
    }

    /**
     * Position 0 turns the back face away and brings the front face in, and position 1 does the
     * reverse. Any other index leaves the card as it is. Both sets get their targets before either
     * one starts.
     */
    @Override public void animateCardFlip(int position) {
        switch (position) {
        case 0:
            outAnimator.setTarget(clPayeCardBack);
            inAnimator.setTarget(clPayeCardFront);
            outAnimator.start();
            inAnimator.start();
            break;

        case 1:
            outAnimator.setTarget(clPayeCardFront);
            inAnimator.setTarget(clPayeCardBack);
            outAnimator.start();
            inAnimator.start();
            break;
        default:
            break;
        }
    }

    /**
     * Fires the listener from setupEulaListeners only if the box was unchecked.
     */
    @Override public void checkFirstEula() {
        cbFirstEula.setChecked(true);
    }

    @Override public void checkKvkkEula() {
        cbPayeKvkkEula.setChecked(true);
    }

    @Override public void checkEtkEula() {
        cbPayeEtkEula.setChecked(true);
    }

    /**
     * ViewPager clamps the index to its page range, so going past the last page leaves the pager
     * where it is.
     */
    @Override public void goNext() {
        vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() + 1);
    }

    @Override public void goPrevious() {
        // Likewise, going back from page 0 stays on page 0.
        vpAddCard.setCurrentItem(vpAddCard.getCurrentItem() - 1);
    }

    @Override
    public void doDialogBack() {
        // Pops synchronously, so this fragment has left the back stack by the time the call
        // returns.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_ux_fragment_paye_card_add;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYE_CARD_ADD;
    }

    /**
     * A null presenterComponent here means injectComponent has not run yet.
     */
    @Override public PayeCardAddPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
