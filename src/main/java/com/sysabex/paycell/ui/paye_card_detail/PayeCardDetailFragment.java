/*
 * Shows the detail screen of a Paye card. After injection and view binding, onViewReady reads the
 * TransferModel argument, prepares the flip animators and hands the model to the presenter, which
 * then drives the view through showCardDetails, showCardType, showInitialCard and flipCard. The
 * card face is two stacked layouts, cl_paye_card_front and cl_paye_card_back, turned by an out/in
 * AnimatorSet pair. One pair plays the single intro flip and a second pair serves flips requested
 * through flipCard. Button clicks go to the presenter, except back, which the fragment handles
 * with navigateBack.
 */
package com.sysabex.paycell.ui.paye_card_detail;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.PayeCardGetPayecardResponse;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.AmountTextWatcher;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaMedTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public final class PayeCardDetailFragment extends BaseFragment<PayeCardDetailView, PayeCardDetailPresenter>
        implements PayeCardDetailView, DialogActivity.DialogBackListener {

    @BindView(R.id.tv_amount)
    RobotoBoldTextView tvAmount;
    @BindView(R.id.tv_currency)
    FuturaMedTextView tvCurrency;
    @BindView(R.id.tv_static_amount)
    RobotoTextView tvStaticAmount;
    @BindView(R.id.cl_amount)
    ConstraintLayout clAmount;
    @BindView(R.id.iv_paye_card)
    AppCompatImageView ivPayeCard;
    @BindView(R.id.tv_card_number)
    RobotoTextView tvCardNumber;
    @BindView(R.id.tv_sicil_number)
    RobotoTextView tvSicilNumber;
    @BindView(R.id.tv_name)
    RobotoTextView tvName;
    @BindView(R.id.cv_paye_card)
    CardView cvPayeCard;
    @BindView(R.id.topSpace)
    Space topSpace;
    @BindView(R.id.appCompatImageView2)
    AppCompatImageView appCompatImageView2;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_history)
    FuturaBoldButton btHistory;
    @BindView(R.id.bt_black)
    FuturaBoldButton btBlack;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tvInfo)
    RobotoTextView tvInfo;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.tv_static_ist_card_number)
    RobotoTextView tv_static_ist_card_number;
    @BindView(R.id.tv_ist_card_number)
    RobotoBoldTextView tv_ist_card_number;
    @BindView(R.id.cl_paye_card_back)
    ConstraintLayout cl_paye_card_back;
    @BindView(R.id.cl_paye_card_front)
    ConstraintLayout cl_paye_card_front;
    @BindView(R.id.bt_change_ui)
    ImageView btChangUi;


    /**
     * Animator pair for the intro flip only; showInitialCard creates it and flipCardOnce reuses it
     * for both legs.
     */
    private AnimatorSet transportOutAnimator;
    private AnimatorSet transportInAnimator;

    /**
     * Animator pair for flips requested through flipCard; loaded once in onViewReady.
     */
    private AnimatorSet mealOutAnimator;
    private AnimatorSet mealInAnimator;

    /**
     * Counts flipCardOnce calls and is never reset, so once the intro has played, later calls on
     * this instance do nothing.
     */
    private int flipCount = 0;

    /**
     * Multiplying by density keeps the camera distance the same in dp on every screen, e.g.
     * density 2.0 gives 16000 px. A distance this large limits perspective distortion while the
     * card rotates in 3D.
     */
    private void setCardCameraDistance() {
        int distance = 8000;
        float scale = getResources().getDisplayMetrics().density * distance;
        cl_paye_card_back.setCameraDistance(scale);
        cl_paye_card_front.setCameraDistance(scale);
    }

    /**
     * Loads the same animator resources as the intro pair but as separate instances, so their
     * targets and listeners do not interfere with each other.
     */
    private void loadFlipAnimators(){
        mealOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        mealInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);

        // The change-ui button stays disabled while the out half runs, so a second tap cannot
        // start a flip on top of one already running.
        mealOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                btChangUi.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btChangUi.setEnabled(true);
            }
        });
    }

    // Only the first two calls flip the card; later calls are ignored.
    private void flipCardOnce(PayeCardType card){
        // The first call, from showInitialCard, sets the count to 1 and turns the front away. When
        // that in-animation ends, the listener calls again with count 2 and turns the card back.
        // The third call, from the second end event, stops the chain.
        flipCount++;
        if (flipCount < 3){
            // For Meal the back goes out and the front comes in; Transportation is the reverse.
            switch (card) {
                case PayeCardTypeMeal:
                    transportOutAnimator.setTarget(cl_paye_card_back);
                    transportInAnimator.setTarget(cl_paye_card_front);
                    transportOutAnimator.start();
                    transportInAnimator.start();
                    break;
                case PayeCardTypeTransportation:
                    transportOutAnimator.setTarget(cl_paye_card_front);
                    transportInAnimator.setTarget(cl_paye_card_back);
                    transportOutAnimator.start();
                    transportInAnimator.start();
                    break;
            }
        }
    }

    @Override
    public void flipCard(PayeCardType type) {
        // Starting the out and in halves together, with opposite targets, swaps the visible face.
        switch (type) {
            case PayeCardTypeMeal:
                mealOutAnimator.setTarget(cl_paye_card_back);
                mealInAnimator.setTarget(cl_paye_card_front);
                mealOutAnimator.start();
                mealInAnimator.start();
                break;
            case PayeCardTypeTransportation:
                mealOutAnimator.setTarget(cl_paye_card_front);
                mealInAnimator.setTarget(cl_paye_card_back);
                mealOutAnimator.start();
                mealInAnimator.start();
                break;
        }
    }

    @Override
    public void doDialogBack() {
        // popBackStackImmediate performs the pop synchronously instead of scheduling it.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.bt_change_ui)
    public void onViewClicked() {
        // Forwards to the presenter; during a meal flip the button is disabled, so this is not
        // reached mid-animation.
        getPresenter().onChangeUiClicked();
    }

    @Override
    public void showInitialCard() {
        // The animators are recreated on every call but flipCount is not, so the flip plays only
        // on the first call.
        transportOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.out_animation);
        transportInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.in_animation);

        // Listening on the in half chains the return flip only after the card has fully turned.
        transportInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flipCardOnce(PayeCardType.PayeCardTypeMeal);
            }
        });
        flipCardOnce(PayeCardType.PayeCardTypeTransportation);
    }


    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYE_CARD_DETAIL;
    }

    /**
     * @param args 0 => TransferModel
     */
    public static PayeCardDetailFragment newInstance(Object... args) {
        // args[0] must be a TransferModel. An empty array throws ArrayIndexOutOfBoundsException
        // and any other type throws ClassCastException.
        PayeCardDetailFragment fragment = new PayeCardDetailFragment();
        Bundle args1 = new Bundle();
        // This key must match the one read in onViewReady.
        args1.putSerializable("transferModel", (TransferModel) args[0]); //key,value
        fragment.setArguments(args1);
        return fragment;
    }

    @OnClick({R.id.bt_history, R.id.bt_black, R.id.iv_back, R.id.iv_settings})
    public void onViewClicked(View view) {
        // History, black, back and settings share this handler, and the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.bt_history:
                getPresenter().onHistoryClicked();
                break;
            case R.id.bt_black:
                getPresenter().onBlackButtonClicked();
                break;
            case R.id.iv_back:
                navigateBack();
                break;
            case R.id.iv_settings:
                getPresenter().onSettingsClicked();
                break;
        }
    }

    @Override
    public PayeCardDetailPresenter createPresenter() {
        // fragmentComponent is assigned in injectComponent, which must run before this method or
        // it throws NullPointerException.
        return this.fragmentComponent.presenter();
    }

    private PayeCardDetailComponent fragmentComponent;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        TransferModel transferModel = (TransferModel) getArguments().getSerializable("transferModel"); //key,value

        // flipCard relies on the meal animators and the camera distance set here, so both are
        // prepared before the presenter is initialised.
        loadFlipAnimators();
        setCardCameraDistance();

        getPresenter().init(transferModel, getContext());

        // setClipToOutline exists only from API 21. With false, the card's content may draw
        // outside its rounded outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cvPayeCard.setClipToOutline(false);
        }
    }


    @Override
    public void injectComponent(@NonNull AppComponent app) {
        // Builds the Dagger component from the app component and injects this fragment; the same
        // component later supplies the presenter.
        this.fragmentComponent = DaggerPayeCardDetailComponent.builder().appComponent(app).build();
        this.fragmentComponent.inject(this);
    }


    @Override
    public void showCardDetails(PayeCardGetPayecardResponse response) {
        // Only the first wallet card is used; an empty card list throws IndexOutOfBoundsException.
        tvCardNumber.setText(response.getPayecardWalletCard().get(0).getPayeCardNumber());
        // Example: name "Ali" and surname "Kaya" give "Ali Kaya". With no name, the surname alone
        // gives " Kaya" with a leading space. With neither, the text is empty.
        String nameSurname = "";
        if (!TextUtils.isEmpty(response.getName())) {
            nameSurname += response.getName();
        }

        if (!TextUtils.isEmpty(response.getSurname())) {
            nameSurname += " " + response.getSurname();
        }

        tvName.setText(nameSurname);
        tvSicilNumber.setText(response.getSicilNumber());

        tvAmount.setText(AmountFormatter.format(response.getPayecardWalletCard().get(0).getBalance()));


        // The watcher is attached before the alias is set so the alias passes through its
        // formatting. Each call to this method adds one more watcher to the same view.
        AmountTextWatcher amountFormatter = new AmountTextWatcher(tv_ist_card_number);

        tv_ist_card_number.addTextChangedListener(amountFormatter);

        tv_ist_card_number.setText(response.getPayecardWalletCard().get(0).getCardAlias());

        // Only the exact value "Y" shows the history button. When it is hidden, btBlack takes the
        // gray-button text instead.
        if (TextUtils.equals(AppContext.getInstance().getConfig().getPayeTransactionHistoryButton(), "Y")) {
            btHistory.setText(getText("paycell_paye_card_detail_gray_button_text"));
            btBlack.setText(getText("paycell_paye_card_detail_black_button_meal_text"));
            btHistory.setVisibility(View.VISIBLE);
        } else {
            btHistory.setVisibility(View.GONE);
            btBlack.setText(getText("paycell_paye_card_detail_gray_button_text"));
        }


        // An empty or null alias hides both the flip button and the info row.
        if (TextUtils.isEmpty(response.getPayecardWalletCard().get(0).getCardAlias())) {
            btChangUi.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
        } else {
            btChangUi.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showCardType(PayeCardType payeCardType) {
        switch (payeCardType) {
            case PayeCardTypeMeal:
                clAmount.setVisibility(View.VISIBLE);
                tvInfo.setText(getText("paycell_paye_card_detail_meal_info_text"));


                // Same config rule as in showCardDetails, applied again when the card type
                // changes.
                if (TextUtils.equals(AppContext.getInstance().getConfig().getPayeTransactionHistoryButton(), "Y")) {
                    btHistory.setVisibility(View.VISIBLE);
                    btHistory.setText(getText("paycell_paye_card_detail_gray_button_text"));
                    btBlack.setText(getText("paycell_paye_card_detail_black_button_meal_text"));
                } else {
                    btHistory.setVisibility(View.GONE);
                    btBlack.setText(getText("paycell_paye_card_detail_gray_button_text"));
                }
                break;
            case PayeCardTypeTransportation:
                // INVISIBLE rather than GONE keeps the amount area's space, so the layout does not
                // shift when switching to transportation.
                clAmount.setVisibility(View.INVISIBLE);
                btHistory.setVisibility(View.GONE);
                tvInfo.setText(getText("paycell_paye_card_detail_transportation_info_text"));
                btBlack.setText(getText("paycell_paye_card_detail_black_button_transportation_text"));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_ux_fragment_paye_card_detail;
    }
}
