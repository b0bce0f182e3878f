/*
 * Runs a step-by-step send-money flow in a non-swipeable ViewPager whose pages are indexed from 0,
 * with page 3 tracked as the summary page. Header cards above the pager show the chosen sender
 * card and contact, and tapping them jumps back to the matching step. The presenter holds the
 * selection and transfer logic and calls back into this view through methods such as showCards,
 * showSelectedCard and showContact; step pages report back through the listener interfaces this
 * class implements. Pending input kept in PaycellManagerHub, either a stored card payment or QR
 * scan data, is replayed by processPendingInput, which sets flags that goToNextStep acts on when
 * the pager reaches page 2 or page 1.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferInitResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.SendMoneyPagerAdapter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.AmountStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.CardStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ConfirmStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactStepListener;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.ui_new_design.scan_qr.ScanQrData;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.KeyboardUtils;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.PaymentMethodUtils;
import com.sysabex.paycell.util.AnimationHelper;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.text.names.NameUtils;
import com.sysabex.paycell.widgets.NonSwipeableViewPager;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SendMoneyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class SendMoneyFragment
                                    extends BaseFragment<SendMoneyView, SendMoneyPresenter>
                                    implements SendMoneyView, CardStepListener, ContactStepListener, AmountStepListener, ConfirmStepListener, BaseFragment.BackHandler {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vp_send_money)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.sender_selected_amount_layout)
    ViewGroup senderAmountLayout;

    @BindView(R.id.contact_header_cv)
    CardView contactHeaderCv;

    @BindView(R.id.contact_header_img)
    TextCircularImageView contactHeaderIv;

    @BindView(R.id.contact_select_tv)
    TextView contactHeaderTv;

    @BindView(R.id.sender_header_img)
    TextCircularImageView senderHeaderIv;

    @BindView(R.id.sender_select_tv)
    TextView senderHeaderTv;

    @BindView(R.id.child_frag_container)
    FrameLayout frameLayout;

    @BindView(R.id.sender_header_cv)
    CardView senderHeaderCv;

    @BindView(R.id.sender_selected_card_info_layout)
    ViewGroup senderCardInfoLayout;

    @BindView(R.id.sender_selected_credit_card_number)
    RobotoBoldTextView selectedCreditCardNumberTv;

    @BindView(R.id.sender_selected_currency_tv)
    TextView senderHeaderCurrencyTv;

    @BindView(R.id.sender_selected_card_number_tv)
    TextView senderHeaderCardNoTv;

    @BindView(R.id.sender_selected_balance_tv)
    TextView senderHeaderBalanceTv;

    @BindView(R.id.sender_selected_amount_tv)
    TextView senderHeaderAmountTv;

    @BindView(R.id.selected_contact_info_layout)
    ViewGroup contactInfoLayout;

    @BindView(R.id.selected_contact_name_tv)
    TextView contactNameTv;

    @BindView(R.id.selected_contact_telephone_number_tv)
    TextView contactTelNoTv;

    @BindView(R.id.sender_selected_credit_card_info_layout)
    ViewGroup selectedCreditCardInfoLayout;

    @BindView(R.id.contact_number_tv)
    TextView contactManualNumberTv;

    private SendMoneyComponent component;

    /**
     * Overlay copy of the tapped contact avatar that animateContactSelection moves onto the
     * contact header; showStep removes it from frameLayout when the user returns to a step.
     */
    private TextCircularImageView animatedView;

    /**
     * Phone number taken from pending input or QR data, kept so goToNextStep can select that
     * contact again after the pager moves to page 1.
     */
    private String phoneNumber;

    /**
     * Set by processPendingInput when a stored card payment is replayed; goToNextStep submits once
     * the pager reaches page 2 and then clears it.
     */
    private boolean cardPaymentPending;
    /**
     * Set when QR data supplied the phone number; cleared by goToNextStep on reaching page 1 and
     * reported by isScanQrPending.
     */
    private boolean scanQrPending;
    /**
     * Read from the fragment arguments in onViewReady; findCardById and onSenderHeaderClick call
     * methods on it, so they rely on onViewReady having found arguments.
     */
    private MoneyTransferInitResponse transferInitResponse;

    public SendMoneyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SendMoneyFragment.
     */
    public static SendMoneyFragment newInstance(Object... objects) {
        // Only a single argument is used, and it must be a TransferModel or the cast throws
        // ClassCastException; with any other count the bundle stays empty and transferInitResponse
        // ends up null.
        SendMoneyFragment fragment = new SendMoneyFragment();
        Bundle args = new Bundle();

        if (objects.length == 1) {
            args.putSerializable("moneyTransferInitResponse", ((TransferModel) objects[0]).getMoneyTransferInitResponse());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRequestCode() {
        // Must match the 94 that onActivityResult checks.
        return 94;
    }

    @Override
    public void goToNextStep() {
        // The pager moves first and the new page is then checked. For example, going from page 1
        // to 2 with cardPaymentPending set submits the stored selected card id with empty phone
        // and amount. The flag clears only if that id was non-empty, so a later arrival at page 2
        // tries again.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        if (viewPager.getCurrentItem() == 2 && cardPaymentPending) {
            if (!AppUtils.isEmpty(PaycellManagerHub.getInstance().getPendingSelectedCardId())) {
                submitTransfer(
                        PaycellManagerHub.getInstance().getPendingSelectedCardId(),
                        "",
                        "");

                cardPaymentPending = false;
            }
        } else if (viewPager.getCurrentItem() == 1 && scanQrPending) {
            // Cleared before the call, so the flag already reads false while the contact is being
            // selected.
            scanQrPending = false;
            getPresenter().selectContact(null, phoneNumber, null, false);
        }
    }

    @Override
    public void resetFlow() {
        AnalyticsTracker.getInstance().trackFlowReset();
        getPresenter().resetFlow();
    }

    @Override
    public void onSenderRefresh() {
        updateSenderHeader();
    }

    @Override
    public void showCards(ArrayList<PaymentMethod> cards) {

        // This fragment is the listener for all four step kinds, and fee requests from the pages
        // go straight to the presenter's requestFee.
        viewPager.setAdapter(new SendMoneyPagerAdapter(getContext(), getFragmentManager(),
                cards, this, this, this, this, ((SendMoneyPresenter)getPresenter())::requestFee));

        // A limit of 4 keeps pages up to four steps away on either side attached, so step pages
        // keep their state while the user moves between steps.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void submitTransfer(String senderCardId, String contactPhone, String amount) {
        hideKeyboard();

        getPresenter().submitTransfer(senderCardId, contactPhone, amount);
    }

    @Override
    public void updateSenderCard(String senderCardId) {
        // Forwards only when the pager holds a SendMoneyPagerAdapter; before showCards sets one,
        // this and the similar forwarding methods below do nothing.
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).updateSenderCard(senderCardId);
        }
    }

    @Override
    public void updateContactPage(String selectedPhoneNumber) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).updateContactPage(selectedPhoneNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 94 is the code given by getRequestCode; on success the contact list at R.id.contact_fr
        // is refreshed if it is currently attached.
        if (requestCode == 94 && resultCode == Activity.RESULT_OK) {
            ContactFragment contactPicker = (ContactFragment) getFragmentManager().findFragmentById(R.id.contact_fr);
            if (contactPicker != null) {
                contactPicker.refresh();
            }
        }
    }

    @OnClick(R.id.contact_header_cv)
    public void onContactHeaderClick() {
        if (getContext() == null) {
            return;
        }

        // Select sender first
        if (getPresenter().getSelectedCard() == null) {
            return;
        }

        // Page 1 is the contact step; showStep also clears the shown contact so the header goes
        // back to its unselected look.
        showStep(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // The contact list is looked up in this fragment's own FragmentManager, not a child one,
        // so it is removed here when the view goes away. commitAllowingStateLoss lets the removal
        // run even after the state has been saved.
        ContactFragment fragment = (ContactFragment) fragmentManager.findFragmentById(R.id.contact_fr);
        if (fragment == null) {
            return;
        }

        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @OnPageChange(R.id.vp_send_money)
    public void onPageChange(final int position) {
        if (getActivity() == null){
            return;
        }
        // Page 2 refreshes the pager's pages instead of hiding the keyboard, and page 3 also logs
        // the summary view. onViewReady calls this with 0 so the first page gets the same
        // handling.
        switch (position) {
            case 0:
            case 1:
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            case 2:
                refreshPages();
                break;
            case 3:
                KeyboardUtils.hideKeyboard(getActivity());
                AnalyticsTracker.getInstance().trackSummaryPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null){
            return;
        }
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @OnClick(R.id.sender_header_cv)
    public void onSenderHeaderClick() {
        if (getContext() == null) {
            return;
        }

        // On page 2 the card list from the init response is reset to no selection and pushed back
        // into the pager. On every page the card number and avatar text are then cleared, the
        // presenter drops the selected card, and page 0 is shown.
        if (viewPager.getCurrentItem() == 2) {
            ArrayList<PaymentMethod> paymentMethodList = transferInitResponse.getCards();
            PaymentMethodUtils.clearSelection(paymentMethodList);
            updateCards(paymentMethodList);
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        }

        selectedCreditCardNumberTv.setText("");
        selectedCreditCardNumberTv.setVisibility(View.GONE);
        senderHeaderIv.setText("");
        getPresenter().clearSelectedCard();
        showStep(0);
    }

    @Override
    public boolean processPendingInput() {
        String senderCardId = PaycellManagerHub.getInstance().getPendingSenderCardId();
        String contactPhone = PaycellManagerHub.getInstance().getPendingPhoneNumber();
        String selectedCardId = PaycellManagerHub.getInstance().getPendingSelectedCardId();
        String inputAmount = PaycellManagerHub.getInstance().getPendingAmount();
        ScanQrData scanQrData = PaycellManagerHub.getInstance().getScanQrData();

        // A stored card payment needs all four values to be non-empty, and only then is QR data
        // ignored. If the sender card id is not among the init response cards, nothing is selected
        // and no flag is set. The method returns false in every case.
        if (!AppUtils.isEmpty(senderCardId) &&
                !AppUtils.isEmpty(contactPhone) &&
                !AppUtils.isEmpty(selectedCardId) &&
                !AppUtils.isEmpty(inputAmount)) {

            // Select pending card
            PaymentMethod paymentMethod = findCardById(senderCardId);
            if (paymentMethod != null) {
                // Set before selectCard, so that when the flow reaches page 2 goToNextStep submits
                // with the stored selected card id.
                cardPaymentPending = true;
                getPresenter().selectCard(paymentMethod);
                phoneNumber = contactPhone;
                // Select pending contact
                getPresenter().selectContact(null, phoneNumber, null, false);
            }
        } else if (!AppUtils.isEmpty(scanQrData)) {
            scanQrPending = true;
            phoneNumber = scanQrData.getPhoneNumber();
            getPresenter().selectContact(null, phoneNumber, null, false);
        }

        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and routes it through navigateBack, the same as the
        // toolbar back button.
        navigateBack();
        return true;
    }

    @Override
    public boolean isScanQrPending() {
        return scanQrPending;
    }

    @OnClick(R.id.toolbar_ib_back)
    public void toolbarBackPressed() {
        navigateBack();
    }

    private PaymentMethod findCardById(String senderCardId) {
        // Linear search over the init response cards; the first card whose payment method id
        // equals the given id wins, and null means no match.
        ArrayList<PaymentMethod> cards = transferInitResponse.getCards();

        for (PaymentMethod card : cards) {
            if (card.getPaymentMethodId().equals(senderCardId)) {
                return card;
            }
        }

        return null;
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SEND_MONEY;
    }

    @Override
    public void resetPages() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).reset();
        }
    }

    private void refreshPages() {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).refresh();
        }
    }

    @Override
    @NonNull
    public SendMoneyPresenter createPresenter() {
        return SendMoneyPresenter.create();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's component on top of the app component and injects this fragment
        // into it.
        component = DaggerSendMoneyComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onActionClicked(View view) {
        getPresenter().onActionClicked();
    }

    @Override
    public void showContact(String contactName, String clearFormattedPhoneNumber) {
        if (getContext() == null) {
            return;
        }

        // Manual phone selected
        if (TextUtils.isEmpty(contactName)) {
            // The typed number is formatted as given, while a picked contact's number below is
            // normalized before formatting.
            contactManualNumberTv.setText(AmountFormatter.formatPhoneNumber(clearFormattedPhoneNumber));
            contactManualNumberTv.setVisibility(View.VISIBLE);
            contactInfoLayout.setVisibility(View.GONE);
            contactNameTv.setText(contactName);
        } else {
            contactTelNoTv.setText(AmountFormatter.formatPhoneNumber(ContactUtils.normalizePhoneNumber(clearFormattedPhoneNumber)));
            contactNameTv.setText(contactName);
            contactInfoLayout.setVisibility(View.VISIBLE);
            contactManualNumberTv.setVisibility(View.GONE);
        }

        // Both paths turn the contact header white, show the profile icon and hide the header
        // prompt text.
        contactHeaderCv.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        contactHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        contactHeaderTv.setVisibility(View.GONE);

    }

    @Override
    public void showSelectedCard(PaymentMethod creditCard) {
        if (getContext() == null) {
            return;
        }

        // A balance card shows TL as currency, its formatted number and its remaining limit in the
        // amount layout. Any other card shows only its formatted number in the credit card layout.
        if (getPresenter().isBalanceCard(creditCard)) {
            senderHeaderCurrencyTv.setText("TL");
            senderHeaderCardNoTv.setText(AmountFormatter.formatCardNumber(creditCard.getPaymentMethodNumber()));
            senderHeaderAmountTv.setText(AmountFormatter.format(creditCard.getRemainingLimit()));
            senderCardInfoLayout.setVisibility(View.VISIBLE);
            senderHeaderBalanceTv.setVisibility(View.VISIBLE);
            senderAmountLayout.setVisibility(View.VISIBLE);
        } else {
            senderCardInfoLayout.setVisibility(View.GONE);
            selectedCreditCardInfoLayout.setVisibility(View.VISIBLE);
            selectedCreditCardNumberTv.setVisibility(View.VISIBLE);
            selectedCreditCardNumberTv.setText(AmountFormatter.formatCardNumber(creditCard.getPaymentMethodNumber()));
        }

        senderHeaderTv.setVisibility(View.GONE);

        // The presenter is told a card is now set, and the contact header turns white; showStep(0)
        // sets it back to the passive color.
        getPresenter().onCardSelected();
        contactHeaderCv.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Pending flags are reset each time the view is built, so state left from an earlier view
        // cannot trigger a submit.
        backHandler = this;
        cardPaymentPending = false;
        scanQrPending = false;

        // Without arguments the presenter is never initialised and transferInitResponse stays
        // null.
        if (getArguments() == null) {
            return;
        }

        transferInitResponse = (MoneyTransferInitResponse)
                getArguments().getSerializable("moneyTransferInitResponse");

        if (getContext() == null) {
            return;
        }

        getPresenter().init(getContext(), transferInitResponse);

        // Setting the status bar color needs API 21 or later, so older devices keep the default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() == null){
                return;
            }
            getActivity().getWindow().setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        onPageChange(0);
    }

    @Override
    public void animateContactSelection(String contactName, TextCircularImageView selectedView) {
        // The tapped avatar is cloned into frameLayout as an overlay and animated for 750 ms onto
        // the contact header. The header takes the avatar's text only when the animation ends, and
        // the clone stays in place until showStep removes it.
        KeyboardUtils.hideKeyboard(getContext());

        animatedView = AnimationHelper.createOverlayClone(selectedView, frameLayout);
        animatedView.setBorderWidth(0f);
        animatedView.setText(selectedView.getText());


        AnimationHelper.animateToTarget(animatedView, contactHeaderIv, selectedView.getWidth(), selectedView.getHeight(), 750L,
                () -> contactHeaderIv.setText(selectedView.getText()));
    }

    @Override
    public void onCardClick(PaymentMethod selectedCard, AppCompatImageView selectedView) {
        // The tapped image view is not used here; the presenter handles the selection and calls
        // back showSelectedCard.
        getPresenter().selectCard(selectedCard);
    }

    @Override
    public void showSenderPhoto(Bitmap photoBitmap) {
        // The photo replaces the initials, so the avatar text is cleared.
        senderHeaderIv.setImageBitmap(photoBitmap);
        senderHeaderIv.setText("");
    }

    private void updateSenderHeader() {
        // With a non-empty formatted name the avatar shows that text on a white round background.
        // With an empty name it shows the generic profile icon and no text.
        GetAccountResponse accountResponse = AppContext.getInstance().getAccount();
        String fullName = NameUtils.formatName(accountResponse.getFirstName(), accountResponse.getLastName());

        if (TextUtils.isEmpty(fullName)) {
            senderHeaderIv.setText("");
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        } else {
            senderHeaderIv.setText(fullName);
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_white_round));
        }
    }

    @Override
    public void updateCards(ArrayList<PaymentMethod> paymentMethods) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).updateCards(paymentMethods);
        }
    }

    @Override
    public void showFee(MoneyTransferFeeResponse feeResponse) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        if (pagerAdapter instanceof SendMoneyPagerAdapter) {
            ((SendMoneyPagerAdapter) pagerAdapter).showFee(feeResponse);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_money;
    }

    private void removeChildView(View childView) {
        frameLayout.removeView(childView);
    }

    /**
     * Going back to any step first removes the animated contact overlay and resets the contact
     * header to its unselected prompt. Position 0 also resets the sender header and greys the
     * contact header, since no card is chosen at that point.
     */
    private void showStep(int position) {
        if (getContext() == null) {
            return;
        }

        if (animatedView != null) {
            removeChildView(animatedView);
        }

        if (position == 0) {
            senderCardInfoLayout.setVisibility(View.GONE);
            senderHeaderTv.setVisibility(View.VISIBLE);
            contactHeaderCv.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.newux_passive_btn));
            senderHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        }

        contactManualNumberTv.setVisibility(View.GONE);
        contactInfoLayout.setVisibility(View.GONE);
        contactHeaderTv.setVisibility(View.VISIBLE);

        contactHeaderIv.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.nd_profile_icon));
        viewPager.setCurrentItem(position);
    }
}
