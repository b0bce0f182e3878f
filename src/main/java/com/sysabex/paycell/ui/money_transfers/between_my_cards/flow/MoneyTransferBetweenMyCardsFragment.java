/*
 * Runs a ViewPager flow for moving money between the user's own cards, with sender and receiver
 * header cards above the pager. The CardPagerAdapter reports user actions back through the
 * listener interfaces this fragment implements (card selection, amount submission, confirm). The
 * fragment forwards those actions to the presenter, and the presenter drives the screen through
 * view methods such as setupPager, setSenderPaymentMethods, showFee and showNextPage. The sender
 * header returns to page 0, the receiver header opens page 1, and page 3 logs a summary page view.
 * Most adapter-touching view methods do nothing until setupPager has installed a CardPagerAdapter;
 * selectReceiverCard uses the cardPagerAdapter field directly, so it needs setupPager to have run
 * first.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.managers.MoneyTransferManager;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.adapter.CardPagerAdapter;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.AmountListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.CardSelectionListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.ReceiverCardListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.SendMoneyFlowListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AnimationHelper;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import java.util.ArrayList;

public final class MoneyTransferBetweenMyCardsFragment extends BaseFragment<MoneyTransferBetweenMyCardsView, MoneyTransferBetweenMyCardsPresenter> implements MoneyTransferBetweenMyCardsView, AmountListener, DialogActivity.DialogBackListener, CardSelectionListener, ReceiverCardListener, SendMoneyFlowListener {
    /**
     * Container that the animated card image clones are laid over and later removed from.
     */
    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;
    /**
     * Built in injectComponent and read by createPresenter, so injection has to happen before the
     * presenter is created.
     */
    private MoneyTransferBetweenMyCardsComponent fragmentComponent;
    /**
     * Clone of the tapped receiver card image that travels to the receiver header; kept so
     * animateCardSelection can remove it from frameLayout.
     */
    private AppCompatImageView receiverAnimView;
    /**
     * Last receiver card picked; it is passed to the adapter together with the sender card on
     * every receiver selection.
     */
    private PaymentMethod receiverPaymentMethod;
    @BindView(R.id.receiver_header_img)
    AppCompatImageView receiverImageView;
    @BindView(R.id.receiver_header_cv)
    CardView receiverCardView;
    @BindView(R.id.receiver_select_tv)
    RobotoBoldTextView receiverSelectTextView;
    @BindView(R.id.receiver_selected_card_number_tv)
    RobotoTextView receiverCardNumberTextView;
    @BindView(R.id.receiver_selected_balance_tv)
    RobotoBoldTextView receiverBalanceTextView;
    @BindView(R.id.receiver_selected_card_info_layout)
    LinearLayout receiverInfoLayout;
    /**
     * Plays the same role as receiverAnimView, for the sender header.
     */
    private AppCompatImageView senderAnimView;
    /**
     * Set only by setupPager; the other methods reach the adapter through viewPager.getAdapter()
     * with a type check instead.
     */
    private CardPagerAdapter cardPagerAdapter;
    @BindView(R.id.sender_header_cv)
    CardView senderCardView;
    @BindView(R.id.sender_header_img)
    AppCompatImageView senderImageView;
    @BindView(R.id.sender_select_tv)
    RobotoBoldTextView senderSelectTextView;
    @BindView(R.id.sender_selected_card_number_tv)
    RobotoTextView senderCardNumberTextView;
    @BindView(R.id.sender_selected_balance_tv)
    RobotoBoldTextView senderBalanceTextView;
    /**
     * Last sender card picked; it stays null until the first selectSenderCard call, so an early
     * receiver choice hands the adapter a null sender.
     */
    private PaymentMethod senderPaymentMethod;
    @BindView(R.id.sender_selected_card_info_layout)
    LinearLayout senderInfoLayout;
    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView toolbarTextView;
    @BindView(R.id.vp_mt_beetween_my_card)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * True when the fragment is built from a TransferModel and false when it is built from
     * separate init arguments; read from the arguments in onViewReady.
     */
    boolean removeBackIv = false;

    @Override
    public void doDialogBack() {
    }

    @Override
    public void onErrorDismissed(String message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_transfer_between_my_cards;
    }

    @Override
    public void onViewReady(Bundle bundle) {
        // Without arguments the presenter is never initialised and the initial page handling never
        // runs.
        if (getArguments() == null) {
            return;
        }
        this.removeBackIv = getArguments().getBoolean("removeBackIv");
        // Keeps up to three pages on each side of the current one attached, so pages are not
        // destroyed and rebuilt as the user jumps between steps.
        this.viewPager.setOffscreenPageLimit(3);
        getPresenter().init(getContext(), (MoneyTransferInitResponse) getArguments().getSerializable("moneyTransferInitResponse"));
        // ViewPager does not report the initial page as selected, so the page-0 handling (hiding
        // the keyboard) is run here by hand.
        onPageChange(0);
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        this.fragmentComponent = DaggerMoneyTransferBetweenMyCardsComponent.builder().appComponent(appComponent).build();
        this.fragmentComponent.inject(this);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MONEY_TRANSFER_BETWEEN_MY_CARDS;
    }

    @Override
    @NonNull
    public MoneyTransferBetweenMyCardsPresenter createPresenter() {
        return this.fragmentComponent.presenter();
    }

    @Override
    public void setToolbarTitle(String title) {
        this.toolbarTextView.setText(title);
    }

    @Override
    public void setupPager() {
        // The fragment passes itself four times, once for each listener role the adapter calls
        // back on.
        this.cardPagerAdapter = new CardPagerAdapter(getContext(), this, this, this, this);
        this.viewPager.setAdapter(this.cardPagerAdapter);
        // This listener is separate from the page listener that the view binding attaches for
        // onPageChange.
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void setReceiverPaymentMethods(ArrayList<PaymentMethod> arrayList) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        // Before setupPager the pager has no CardPagerAdapter, so the list is dropped.
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setReceiverPaymentMethods(arrayList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over whatever
        // comes next.
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void showNextPage() {
        goToNextPage();
    }

    @Override
    public void showNextPageAndReloadCards() {
        goToNextPage();
        // Empties the sender list before the presenter reloads, so old cards are not shown while
        // the reload is pending.
        setSenderPaymentMethods(new ArrayList<PaymentMethod>());
        getPresenter().reloadCards();
    }

    @Override
    public void setAdapterTitle(String title) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setTitle(title);
        }
    }

    @Override
    public void setReceiverHeaderColor(int i) {
        if (getContext() == null) {
            return;
        }
        // State 0 uses the passive button colour, states 1 and 2 both give a white header, and any
        // other value leaves the colour unchanged.
        if (i == 0) {
            this.receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_passive_btn));
        } else if (i == 1) {
            this.receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (i == 2) {
            this.receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void showSenderCard(PaymentMethod paymentMethod) {
        this.senderCardNumberTextView.setText(AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber()));
        // Builds the text from the localized balance label, ": ", the formatted remaining limit
        // and " TL"; a null payment method throws here.
        this.senderBalanceTextView.setText(LocalizedStrings.getString("paycell_emoney_amount_title") + ": " + AmountFormatter.format(paymentMethod.getRemainingLimit()) + " TL");
    }

    @Override
    public void showReceiverCard(PaymentMethod paymentMethod) {
        this.receiverCardNumberTextView.setText(AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber()));
        this.receiverBalanceTextView.setText(LocalizedStrings.getString("paycell_emoney_amount_title") + ": " + AmountFormatter.format(paymentMethod.getRemainingLimit()) + " TL");
    }

    @Override
    public void showSenderInfo(int i) {
        // Step 0 swaps the sender header from its select prompt to the card details and step 1
        // does the same for the receiver header; other values change nothing.
        if (i == 0) {
            this.senderInfoLayout.setVisibility(View.VISIBLE);
            this.senderSelectTextView.setVisibility(View.GONE);
        } else if (i == 1) {
            this.receiverInfoLayout.setVisibility(View.VISIBLE);
            this.receiverSelectTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSenderSelection(int i) {
        // Reverses showSenderInfo but is keyed one higher: 1 restores the sender prompt and 2 the
        // receiver prompt.
        if (i == 1) {
            this.senderSelectTextView.setVisibility(View.VISIBLE);
            this.senderInfoLayout.setVisibility(View.GONE);
        } else if (i == 2) {
            this.receiverSelectTextView.setVisibility(View.VISIBLE);
            this.receiverInfoLayout.setVisibility(View.GONE);
        }
    }

    // Removes the animated card copies from the container and fades the header images back in.
    @Override
    public void animateCardSelection(int i) {
        // Mode 0 clears both clones and fades both header images in, returning early only when
        // neither clone exists.
        if (i == 0) {
            if (this.receiverAnimView == null && this.senderAnimView == null) {
                return;
            }
            removeFromContainer(this.senderAnimView);
            removeFromContainer(this.receiverAnimView);
            fadeView(this.senderImageView, 0.0f, 1.0f);
            fadeView(this.receiverImageView, 0.0f, 1.0f);
        } else if (i == 1) {
            if (this.receiverAnimView == null) {
                return;
            }
            removeFromContainer(this.receiverAnimView);
            fadeView(this.receiverImageView, 0.0f, 1.0f);
        }
    }

    @Override
    public void clearAdapterSelection() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).clearSelection();
        }
    }

    @Override
    public void setSenderPaymentMethods(ArrayList<PaymentMethod> arrayList) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setSenderPaymentMethods(arrayList);
        }
    }

    @Override
    public void submitTransfer(String amount, String description) {
        getPresenter().submitTransfer(amount, description);
    }

    @Override
    public void resetToSender() {
        // Smooth-scrolls back to the first page before telling the presenter that the sender step
        // is active.
        this.viewPager.setCurrentItem(0, true);
        getPresenter().onSenderStepSelected();
    }

    @Override
    public void animateReceiverImage(AppCompatImageView appCompatImageView) {
        if (getContext() == null) {
            return;
        }
        // The clone moves onto the receiver header over 750 ms, sized from the tapped view, and
        // the callback then copies the tapped image's drawable into the header.
        this.receiverAnimView = AnimationHelper.createOverlayClone(appCompatImageView, this.frameLayout);
        AnimationHelper.animateToTarget(this.receiverAnimView, this.receiverImageView, appCompatImageView.getWidth(), appCompatImageView.getHeight(), 750L,
                () -> this.receiverImageView.setImageDrawable(appCompatImageView.getDrawable()));
    }

    @Override
    public void animateSenderImage(AppCompatImageView appCompatImageView) {
        if (getContext() == null) {
            return;
        }
        // Follows the same flow as animateReceiverImage, but targets the sender header.
        this.senderAnimView = AnimationHelper.createOverlayClone(appCompatImageView, this.frameLayout);
        AnimationHelper.animateToTarget(this.senderAnimView, this.senderImageView, appCompatImageView.getWidth(), appCompatImageView.getHeight(), 750L,
                () -> this.senderImageView.setImageDrawable(appCompatImageView.getDrawable()));
    }

    /**
     * Two argument shapes are accepted. Any other count, such as zero or two, leaves the bundle
     * empty, but the bundle is still set, so onViewReady runs with a null init response and
     * removeBackIv false.
     */
    public static MoneyTransferBetweenMyCardsFragment newInstance(Object... args) {
        MoneyTransferBetweenMyCardsFragment moneyTransferBetweenMyCardsFragment = new MoneyTransferBetweenMyCardsFragment();
        Bundle bundle = new Bundle();
        // A single TransferModel supplies the init response and both type strings, and marks
        // removeBackIv true.
        if (args.length == 1) {
            TransferModel transferModel = (TransferModel) args[0];
            MoneyTransferInitResponse moneyTransferInitResponse = transferModel.getMoneyTransferInitResponse();
            String moneyTransferType = transferModel.getMoneyTransferType();
            String moneyTransferListType = transferModel.getMoneyTransferListType();
            bundle.putSerializable("moneyTransferInitResponse", moneyTransferInitResponse);
            bundle.putString("externalOrInternal", moneyTransferType);
            bundle.putString("listType", moneyTransferListType);
            bundle.putBoolean("removeBackIv", true);
        } else if (args.length > 2) {
            MoneyTransferInitResponse moneyTransferInitResponse = (MoneyTransferInitResponse) args[0];
            String moneyTransferType = (String) args[1];
            String moneyTransferListType = (String) args[2];
            bundle.putSerializable("moneyTransferInitResponse", moneyTransferInitResponse);
            bundle.putString("externalOrInternal", moneyTransferType);
            bundle.putString("listType", moneyTransferListType);
            if (args.length > 3) {
                bundle.putSerializable("senderInfo", (SenderInfo) args[3]);
            }
            bundle.putBoolean("removeBackIv", false);
        }
        moneyTransferBetweenMyCardsFragment.setArguments(bundle);
        return moneyTransferBetweenMyCardsFragment;
    }

    @Override
    public void selectSenderCard(PaymentMethod paymentMethod, AppCompatImageView appCompatImageView) {
        this.senderPaymentMethod = paymentMethod;
        // Records the transfer type on the shared MoneyTransferManager instance on every sender
        // selection.
        MoneyTransferManager.getInstance().setSelectedTransferType("WITHIN_PAYCELL_CARDS");
        getPresenter().onSenderCardSelected(paymentMethod, appCompatImageView);
    }

    @Override
    public void selectReceiverCard(PaymentMethod paymentMethod, AppCompatImageView appCompatImageView) {
        this.receiverPaymentMethod = paymentMethod;
        getPresenter().onReceiverCardSelected(paymentMethod, appCompatImageView);
        // Both selections are pushed to the adapter after the presenter handles the receiver, so
        // the sender argument is null if no sender has been picked yet.
        this.cardPagerAdapter.setSelectedCards(this.senderPaymentMethod, this.receiverPaymentMethod);
    }

    private void goToNextPage() {
        ViewPager viewPager = this.viewPager;
        // With one argument setCurrentItem animates the move, and ViewPager clamps an index past
        // the last page to the last page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void refreshAdapter() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).refresh();
        }
    }

    private void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void fadeView(View view, float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(750L);
        // The listener writes the alpha onto the view itself at start and end, so the final
        // opacity persists after the animation, which on its own would not keep it.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setAlpha(fromAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setAlpha(toAlpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(alphaAnimation);
        view.animate();
    }

    private void removeFromContainer(View view) {
        this.frameLayout.removeView(view);
    }

    @OnClick({R.id.iv_close})
    public void onClickBackButton() {
        navigateBack();
    }

    @OnClick({R.id.receiver_header_cv})
    public void onClickReceiverHeader() {
        // Ignored on the first page, so the receiver step cannot be opened before the user leaves
        // the sender page. From page 2 the presenter is told first, and from page 2 or 3 the pager
        // moves straight back to page 1.
        if (this.viewPager.getCurrentItem() != 0) {
            if (this.viewPager.getCurrentItem() == 2) {
                getPresenter().onLeaveAmountStepToReceiver();
            }
            this.viewPager.setCurrentItem( 1, true);
            getPresenter().onReceiverStepSelected();
        }
    }

    @OnClick({R.id.sender_header_cv})
    public void onClickSenderrHeader() {
        // Leaving page 2 informs the presenter and then jumps to page 0 without scrolling, while
        // any other page scrolls back smoothly; the presenter hears about the sender step in both
        // cases.
        if (this.viewPager.getCurrentItem() == 2) {
            getPresenter().onLeaveAmountStepToSender();
            this.viewPager.setCurrentItem(0, false);
        } else {
            this.viewPager.setCurrentItem(0, true);
        }
        getPresenter().onSenderStepSelected();
    }

    @OnPageChange({R.id.vp_mt_beetween_my_card})
    public void onPageChange(int i) {
        if (getActivity() != null) {
            // Pages 0, 1 and 3 hide the keyboard, page 2 refreshes the adapter instead and leaves
            // the keyboard alone, and page 3 also records a summary page view.
            if (i != 0) {
                if (i == 1) {
                    KeyboardUtils.hideKeyboard(getActivity());
                } else if (i == 2) {
                    refreshAdapter();
                } else if (i == 3) {
                    KeyboardUtils.hideKeyboard(getActivity());
                    AnalyticsTracker.getInstance().trackSummaryPageView();
                }
            } else {
                KeyboardUtils.hideKeyboard(getActivity());
            }
        }
    }

    @Override
    public void showFee(MoneyTransferFeeResponse moneyTransferFeeResponse) {
        PagerAdapter adapter = this.viewPager.getAdapter();
        // The fee is handed over and the pager advances only when a CardPagerAdapter is installed;
        // otherwise the fee is dropped and the page stays where it is.
        if (adapter instanceof CardPagerAdapter) {
            ((CardPagerAdapter) adapter).setFeeResponse(moneyTransferFeeResponse);
            goToNextPage();
        }
    }

    @Override
    public void onConfirmClick(View view) {
        // The clicked view is ignored, and the presenter decides what confirmation does.
        getPresenter().onConfirmClicked();
    }
}
