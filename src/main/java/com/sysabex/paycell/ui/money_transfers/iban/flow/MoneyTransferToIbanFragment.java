/*
 * Runs a multi-page transfer-to-IBAN screen. It reads the serialized transfer inputs from its
 * arguments and hands them to the presenter. It then acts as the view the presenter calls back to
 * build a ViewPager of steps, fill the sender and receiver header cards, and fly tapped images
 * onto those headers. Page events from the pager adapter (payment method picked, favourite picked,
 * IBAN typed, continue pressed) return here through the listener interfaces and go on to the
 * presenter. selectedFavourite, receiverBitmap and the two overlay clones are shared state that
 * several methods check before resetting the receiver header. Back presses reach this fragment
 * only while it is resumed.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferCalculateFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity.MainActivityListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.callbacks.BetweenMyCardsListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.adapter.TransferPagerAdapter;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.FavouriteListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.FeeListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ImageListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.IbanReceiverListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.PageStateListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.PaymentMethodListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ReceiverAvatarListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ReceiverSelectionListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.SenderSelectionListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AnimationHelper;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.util.ArrayList;

/**
 * Implements every page callback itself so setupPager can hand the adapter this one fragment,
 * passed ten times, for all of them.
 */
public class MoneyTransferToIbanFragment extends BaseFragment<MoneyTransferToIbanView, MoneyTransferToIbanPresenter> implements MoneyTransferToIbanView, PaymentMethodListener, ReceiverSelectionListener, IbanReceiverListener, SenderSelectionListener, BetweenMyCardsListener, FavouriteListener, ReceiverAvatarListener, MainActivityListener, DialogActivity.DialogBackListener, FeeListener, PageStateListener, ImageListener {

    /**
     * Step pages; code here treats index 0 as the sender page, 1 as the receiver page and 2 as the
     * page reached by goToPageTwo.
     */
    @BindView(R.id.vp_mt_iban)
    ViewPager viewPager;

    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView toolbarTextView;

    @BindView(R.id.receiver_header_img)
    TextCircularImageView receiverImageView;

    @BindView(R.id.receiver_header_cv)
    CardView receiverCardView;

    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTextView;

    @BindView(R.id.receiver_iban_tv)
    TextView receiverIbanTextView;

    @BindView(R.id.receiver_iban_enter)
    TextView ibanEnterTextView;

    @BindView(R.id.receiver_name_and_iban_layout)
    ViewGroup receiverNameAndIbanLayout;

    /**
     * Overlay container: animated image clones are added here and later taken out through
     * removeFromFrame.
     */
    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;

    @BindView(R.id.sender_header_img)
    AppCompatImageView senderImageView;

    @BindView(R.id.sender_header_cv)
    CardView senderCardView;

    @BindView(R.id.sender_select_tv)
    RobotoBoldTextView senderSelectTextView;

    @BindView(R.id.sender_selected_card_info_layout)
    LinearLayout senderInfoLayout;

    @BindView(R.id.sender_selected_card_number_tv)
    RobotoTextView senderCardNumberTextView;

    @BindView(R.id.sender_selected_balance_tv)
    RobotoBoldTextView senderBalanceTextView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Built in injectComponent and read by createPresenter, so injection must happen before the
     * presenter is created.
     */
    private MoneyTransferToIbanComponent injector;
    /**
     * Null until setupPager runs; methods that call it directly, rather than through
     * viewPager.getAdapter(), need the pager set up first.
     */
    TransferPagerAdapter flowAdapter;
    /**
     * Overlay copy of the tapped payment-method image, created by animateSenderImage and removed
     * by resetSenderAnimation when the sender state is 0.
     */
    private AppCompatImageView senderImageClone;
    /**
     * Overlay copy of the tapped favourite avatar; removed before a receiver-header tap is handled
     * and by removeReceiverClone.
     */
    private TextCircularImageView receiverImageClone;
    /**
     * Set from the arguments; while non-null, the greying, prompt-resetting and icon-resetting
     * paths for the receiver header are skipped, so a preselected receiver stays shown.
     */
    FavouriteModel selectedFavourite;
    /**
     * Only ever set to a non-null bitmap here; once set, setReceiverAvatar and the sender-header
     * tap leave the receiver photo in place.
     */
    private Bitmap receiverBitmap;

    /**
     * Packs the transfer inputs under string keys; restoreArguments must read them with exactly
     * the same keys and types.
     */
    public static MoneyTransferToIbanFragment newInstance(TransferModel transferModel) {

        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_PAYMENT_METHODS",
                transferModel.getPaymentMethodsResponse());
        args.putSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_SELECTED_IBAN",
                transferModel.getFavouriteModel());
        args.putSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_FAVOURITE_IBANS",
                transferModel.getMoneyTransferGetFavouritesResponse());
        args.putSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_SELECTED_PAYMENT_METHOD",
                transferModel.getPaymentMethod());
        args.putString("BUNDLE_KEY_MONEY_TRANSFER_GET_CLIPBOARD_TEXT", transferModel.getClipboardText());
        MoneyTransferToIbanFragment fragment = new MoneyTransferToIbanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_transfer_to_iban;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The component is built from the app-wide component and injects this fragment before
        // createPresenter reads the presenter from it.
        injector = DaggerMoneyTransferToIbanComponent.builder().appComponent(appComponent).build();
        injector.inject(this);
    }

    @Override
    public MoneyTransferToIbanPresenter createPresenter() {
        return injector.presenter();
    }

    @Override
    public void onViewReady(Bundle state) {
        if (getContext() == null) return;
        restoreArguments();
    }

    @Override
    public void updateStepVisibility(int viewState) {
        if (viewState == 0) {
            senderInfoLayout.setVisibility(View.VISIBLE);
            senderSelectTextView.setVisibility(View.GONE);
        } else if (viewState == 1) {
            receiverNameAndIbanLayout.setVisibility(View.VISIBLE);
            ibanEnterTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        // Goes through getAdapter() with an instanceof check, so the call does nothing before
        // setupPager has installed the adapter.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).setLoadingVisible(loading);
        }
    }

    @Override
    public void updateSenderSelectionState(int index) {
        if (index == 1) {
            senderSelectTextView.setVisibility(View.VISIBLE);
            senderInfoLayout.setVisibility(View.GONE);
            if (selectedFavourite == null) {
                ibanEnterTextView.setVisibility(View.VISIBLE);
                receiverNameAndIbanLayout.setVisibility(View.GONE);

            }
        } else if (index == 2) {
            ibanEnterTextView.setVisibility(View.VISIBLE);
            receiverNameAndIbanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFavourites(ArrayList<FavouriteModel> favourites) {
        flowAdapter.clearFavourites();
        flowAdapter.refreshFavourites();
        flowAdapter.setFavourites(favourites);
    }

    @Override
    public void setReceiverCardState(int receiverState) {
        if (getContext() == null) return;
        if (receiverState == 0 && selectedFavourite == null) {
            receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_passive_btn));
        } else if (receiverState == 1) {
            receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void setupPager(ArrayList<PaymentMethod> paymentMethods, MoneyTransferGetFavouritesResponse favourites) {
        flowAdapter = new TransferPagerAdapter(getActivity(), paymentMethods, favourites, this, this, this, this, this, this, this, this, this, this);
        viewPager.setAdapter(flowAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new PageSelectionListener(this));
    }

    @Override
    public void showPageError(String message) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).showError(message);
        }
    }

    @Override
    public void onClickNewIbanButton() {
        getPresenter().onNewIbanClicked();
    }

    @Override
    public void onIbanEntered(String receiverIban) {
        getPresenter().onIbanEntered(receiverIban);
    }

    @Override
    public void fillDefaultReceiver() {
        String name = AppContext.getSession().getCustomer().getFirstName();
        String surname = AppContext.getSession().getCustomer().getLastName();
        setReceiverAvatar(name, surname);
        String fullName = String.format("%s %s", name, surname);
        showReceiverNameAndIban(getText("paycell_mt_iban_money_transfer_iban_input_text"), fullName);
    }

    @Override
    public void showReceiverNameAndIban(String userText, String receiverName) {
        receiverNameTextView.setText(receiverName);
        receiverIbanTextView.setText(userText);
        receiverNameAndIbanLayout.setVisibility(View.VISIBLE);
        ibanEnterTextView.setVisibility(View.GONE);
    }

    @Override
    public void confirmReceiver() {
        getPresenter().confirmReceiver();
    }

    @Override
    public void submitReceiverInfo(String iban, String senderText) {
        getPresenter().submitReceiverInfo(iban, senderText);
    }

    @Override
    public void goToPageTwo() {
        viewPager.setCurrentItem(2, true);
    }

    @Override
    public void goToSenderPage() {
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void showMernisDialog() {
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_send_money_kyc"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(getText("Kimli\u011fimi Do\u011frula"))
                .setCancelable(false)
                .setCanceledOnTouchOutside(true))
                .setPositiveClickListener(v -> navigate(ScreenType.KYC_BANK_LIST, new Object[]{0}));
        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    /**
     * Builds the same dialog as showMernisDialog; onFavouriteSelected calls it when a favourite's
     * owner does not match an unapproved customer.
     */
    public void showMernisDialogForBankList() {
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setTitle(getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage(getText("paycell_send_money_kyc"))
                .setType("INF")
                .setIcon(-1)
                .setPositiveButtonText(getText("Kimli\u011fimi Do\u011frula"))
                .setCancelable(false)
                .setCanceledOnTouchOutside(true))
                .setPositiveClickListener(v -> navigate(ScreenType.KYC_BANK_LIST, new Object[]{0}));
        navigate(ScreenType.DIALOG, new Object[]{dialogBuilder});
    }

    @Override
    public void goToNextPage() {
        // Moves one page forward from the current page, with no bounds check of its own.
        viewPager.setCurrentItem(viewPager.getCurrentItem() +1);
    }

    @Override
    public void updatePaymentMethod(PaymentMethod paymentMethod) {
        flowAdapter.setPaymentMethod(paymentMethod);
    }

    @Override
    public void submitTransfer(String maskedText, String receiverIBan, String senderText) {
        // Hands the masked amount text, receiver IBAN and sender text to the presenter to submit
        // the transfer.
        getPresenter().submitTransfer(maskedText, receiverIBan, senderText);
    }

    @Override
    public void removeReceiverClone() {
        // The null check covers the case where no receiver animation has run yet.
        if (receiverImageClone != null) removeFromFrame(receiverImageClone);
    }

    @Override
    public void resetPageState() {
        // Clears the adapter's stored state before resetting its pages.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).clearState();
            ((TransferPagerAdapter) adapter).resetPages();
        }
    }

    @Override
    public void requestContinue() {
        getPresenter().continueFlow();
    }

    @Override
    public void tintSenderImageGray() {
        if (getContext() == null) return;
        senderImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.newux_dark_gray));
    }

    @Override
    public void resetSenderAnimation(int senderState) {
        // Only sender state 0 undoes the sender animation: the clone is taken off the overlay, and
        // both header images fade back in over 750 ms.
        if (senderState == 0) {
            removeFromFrame(senderImageClone);
            fadeView(senderImageView, 0.0f, 1.0f);
            fadeView(receiverImageView, 0.0f, 1.0f);
        }
    }

    @Override
    public void reloadAdapterData() {
        // Empties the adapter's items and then notifies it; requires setupPager first.
        flowAdapter.clearItems();
        flowAdapter.notifyDataChanged();
    }

    @OnClick(R.id.receiver_header_cv)
    public void onClickRecevierHeader() {
        if (getContext() == null) return;
        if (receiverImageClone != null) removeFromFrame(receiverImageClone);
        if (viewPager == null || viewPager.getCurrentItem() == 0) return;
        getPresenter().onReceiverHeaderClicked(viewPager.getCurrentItem());

        receiverImageView.setVisibility(View.VISIBLE);

        if (getPresenter().isReceiverSelected()) {
            TextUtils.isEmpty(receiverImageView.getText());
        } else {
            receiverImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
            receiverImageView.setText("");
        }
        viewPager.setCurrentItem(1, true);
    }

    @OnClick(R.id.sender_header_cv)
    public void onClickSenderrHeader() {
        if (getContext() == null) return;
        if (viewPager == null || getPresenter().isSenderLocked()) return;
        if (viewPager.getCurrentItem() == 0) return;

        if (selectedFavourite == null) {
            receiverImageView.setVisibility(View.VISIBLE);
            if (receiverBitmap == null) {
                receiverImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
                receiverImageView.setText("");
            }
        }
        getPresenter().onSenderHeaderClicked();
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod, AppCompatImageView image) {
        getPresenter().onPaymentMethodSelected(paymentMethod, image);
    }

    @Override
    public void onFavouriteSelected(FavouriteModel favourite, TextCircularImageView image) {
        boolean isKycApproved = AppContext.getSession().getCustomer().isCustomerKycStatus();
        String name = AppContext.getSession().getCustomer().getFirstName();
        String surname = AppContext.getSession().getCustomer().getLastName();
        if (!isKycApproved && (!favourite.getName().equalsIgnoreCase(name) || !favourite.getSurname().equalsIgnoreCase(surname))) {
            showMernisDialogForBankList();
        } else {
            getPresenter().onFavouriteSelected(favourite, image);
        }
    }

    @Override
    public void onMoreClicked(View view) {
        getPresenter().onMoreClicked();
    }

    @Override
    public void animateSenderImage(AppCompatImageView senderImageView) {
        if (getContext() == null) return;
        senderImageClone = AnimationHelper.createOverlayClone(senderImageView, frameLayout);
        AnimationHelper.animateToTarget(senderImageClone, this.senderImageView, senderImageView.getWidth(),
                senderImageView.getHeight(), 750L, new SenderAnimationListener(this));
    }

    @Override
    public void setFeeInfo(MoneyTransferCalculateFeeResponse response) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).setFee(response);
        }
    }

    @Override
    public void animateReceiverImage(FavouriteModel favourite, TextCircularImageView receiverImageView) {
        KeyboardUtils.hideKeyboard(getContext());
        receiverImageClone = AnimationHelper.createOverlayClone(receiverImageView, frameLayout);
        receiverImageClone.setBorderWidth(0f);
        receiverImageClone.setText(receiverImageView.getText());
        receiverImageClone.setTextColorAndSize(getResources().getColor(R.color.nd_profile_icon_text_color), 40);
        AnimationHelper.animateToTarget(receiverImageClone, this.receiverImageView, receiverImageView.getWidth(),
                receiverImageView.getHeight(), 750L, new ReceiverAnimationListener(this, favourite));
    }

    /**
     * Runs an alpha animation on the view with the same 750 ms length as the clone moves, so fades
     * line up with them; FadeAnimationListener is given the alpha range and the view.
     */
    private void fadeView(View view, float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(750L);
        animation.setAnimationListener(new FadeAnimationListener(this, fromAlpha, toAlpha, view));
        view.setAnimation(animation);
        view.animate();
    }

    @Override
    public void setSenderInfo(PaymentMethod paymentMethod) {
        senderCardNumberTextView.setText(AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber()));
        senderBalanceTextView.setText(String.format("%s: %s TL", LocalizedStrings.getString("paycell_emoney_amount_title"), AmountFormatter.format(paymentMethod.getRemainingLimit())));
    }

    @Override
    public void setSenderPaymentIcon(PaymentMethod selectedPaymentMethod) {
        int res = CardBinUtils.getBankLogo(selectedPaymentMethod);
        senderImageView.setImageResource(res);
    }

    @Override
    public void setSenderCardPassive() {
        senderCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_passive_btn));
    }

    @Override
    public void setReceiverCardPassive() {
        // Greys the receiver card without the preselected-favourite check that
        // setReceiverCardState applies.
        receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_passive_btn));
    }

    @Override
    public void setReceiverCardActive() {
        receiverCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void refreshAdapter() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).refresh();
        }
    }

    @Override
    public void setReceiverAvatar(String firstName, String lastName) {
        if (getContext() == null) return;

        String initials = AmountFormatter.getInitials(firstName, lastName);
        if (receiverBitmap == null) {
            if (TextUtils.isEmpty(initials)) {
                receiverImageView.setText("");
                receiverImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
            } else {
                receiverImageView.setText(initials);
                receiverImageView.setTextColorAndSize(getResources().getColor(R.color.nd_profile_icon_text_color), 40);
                receiverImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_white_round));
            }
        }
    }

    @Override
    public void setReceiverImage(Bitmap receiverBitmap) {
        if (receiverBitmap == null) {
            fillDefaultReceiver();
        } else {
            this.receiverBitmap = receiverBitmap;
            receiverImageView.setImageBitmap(this.receiverBitmap);
            receiverImageView.setText("");
            flowAdapter.setReceiverImage(receiverBitmap);
        }
    }

    @OnClick(R.id.toolbar_back_image_button)
    public void toolbarBackPressed() {
        KeyboardUtils.hideKeyboard(getActivity());
        hideLoading();
        ActivityLauncher.finish(getContext());
    }

    @Override
    public void exitFlow() {
        KeyboardUtils.hideKeyboard(getActivity());
        hideLoading();

        FragmentManager manager = getFragmentManager();
        if (manager == null) return;

        // When this is the only back stack entry in a DialogActivity, the dialog closes. Otherwise
        // the flow goes back to the page below it, the transfer selection.
        if (manager.getBackStackEntryCount() == 1 && getActivity() instanceof DialogActivity) {
            finishActivity();
        } else {
            navigateBack();
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.MONEY_TRANSFER_TO_IBAN;
    }

    @Override
    public void doDialogBack() {
        exitFlow();
    }

    @Override
    public void doBack() {
        exitFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearActivityListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActivityListener();
    }

    /**
     * Only MainActivity and DialogActivity hosts get a listener; any other host leaves back
     * handling unchanged.
     */
    private void registerActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        }
    }

    private void clearActivityListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMainActivityListener(null);
        } else if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(null);
        }
    }

    @Override
    public void setPageTitle(String pageSelectorText) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).setTitle(getText(pageSelectorText));
        }
    }

    @Override
    public void setPageText(String pageText) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).setText(pageText);
        }
    }

    @Override
    public void setPageHint(String pageHint) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).setHint(pageHint);
        }
    }

    @Override
    public void clearPageInputs() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).clearInputs();
        }
    }

    @Override
    public void clearInputs() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof TransferPagerAdapter) {
            ((TransferPagerAdapter) adapter).clearAllInputs();
        }
    }

    @Override
    public void addPageListener() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Keys and casts must mirror newInstance; a missing key yields null. The favourite is stored
     * in the field before the presenter is initialized, so later header callbacks already see it.
     */
    private void restoreArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;

        PaymentMethodsResponse paymentMethodsResponse = (PaymentMethodsResponse) bundle.getSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_PAYMENT_METHODS");
        selectedFavourite = (FavouriteModel) bundle.getSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_SELECTED_IBAN");
        MoneyTransferGetFavouritesResponse favourites = (MoneyTransferGetFavouritesResponse) bundle.getSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_FAVOURITE_IBANS");
        PaymentMethod selectedPaymentMethod = (PaymentMethod) bundle.getSerializable("BUNDLE_KEY_MONEY_TRANSFER_GET_SELECTED_PAYMENT_METHOD");
        getPresenter().initialize(getContext(), paymentMethodsResponse, selectedFavourite, favourites, selectedPaymentMethod);
    }

    private void removeFromFrame(View child) {
        // The single place clones leave the overlay container.
        frameLayout.removeView(child);
    }
}
