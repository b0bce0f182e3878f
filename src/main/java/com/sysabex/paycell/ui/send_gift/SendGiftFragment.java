/*
 * Runs the gift transfer on the shared send-money flow: it is the SendMoneyView of
 * SendMoneyPresenter and all four step listeners of SendMoneyPagerAdapter. onViewReady passes the
 * init response from the arguments to the presenter; when it answers with showCards, the pager
 * adapter is created with this fragment as every listener and the presenter's requestFee as fee
 * callback. From then on the presenter's updates are forwarded to the adapter, taps in the steps
 * go back to the presenter, and the two header cards take the user back to the card or contact
 * step.
 */
package com.sysabex.paycell.ui.send_gift;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyPresenter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.SendMoneyView;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters.SendMoneyPagerAdapter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.AmountStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.CardStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ConfirmStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactStepListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.NonSwipeableViewPager;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

/** Sends money to a contact as a gift, with a note: card, contact, amount and note, fee, then the gift's success page. */
public class SendGiftFragment extends BaseFragment<SendMoneyView, SendMoneyPresenter>
        implements SendMoneyView, CardStepListener, ContactStepListener, AmountStepListener, ConfirmStepListener {
    FrameLayout frameLayout;
    RobotoBoldTextView selectedCreditCardNumberTv;
    ViewGroup selectedCreditCardInfoLayout;
    TextCircularImageView contactHeaderIv;
    TextCircularImageView senderHeaderIv;
    NonSwipeableViewPager viewPager;
    ViewGroup senderCardInfoLayout;
    ViewGroup senderAmountLayout;
    TextView senderHeaderCardNoTv;
    TextView senderHeaderTv;
    TextView senderHeaderCurrencyTv;
    TextView senderHeaderBalanceTv;
    TextView senderHeaderAmountTv;
    ViewGroup contactInfoLayout;
    TextView contactHeaderTv;
    TextView contactNameTv;
    TextView contactTelNoTv;
    TextView contactManualNumberTv;
    CardView contactHeaderCv;
    CardView senderHeaderCv;
    Toolbar toolbar;
    private SendGiftComponent component;

    /** args[0], when given, is a TransferModel with the user's cards. */
    public static SendGiftFragment newInstance(Object... args) {
        SendGiftFragment fragment = new SendGiftFragment();
        Bundle bundle = new Bundle();
        if (args.length > 0 && args[0] instanceof TransferModel) {
            bundle.putSerializable("moneyTransferInitResponse", ((TransferModel) args[0]).getMoneyTransferInitResponse());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Must run before createPresenter, which reads component.
        component = DaggerSendGiftComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SendMoneyPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_gift;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SEND_GIFT;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().init(getContext(), (com.sysabex.paycell.data.models.response.MoneyTransferInitResponse)
                requireArguments().getSerializable("moneyTransferInitResponse"));
    }

    /**
     * Null until showCards sets the adapter, or when an adapter of another type is set, which is
     * why every forwarding method checks it first.
     */
    private SendMoneyPagerAdapter pager() {
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter instanceof SendMoneyPagerAdapter ? (SendMoneyPagerAdapter) adapter : null;
    }

    public void onPageChange(int position) {
        // Page 2 is refreshed each time it comes into view.
        if (position == 2 && pager() != null) {
            pager().refresh();
        }
    }

    public void onContactHeaderClick() {
        // The contact step can be reached from its header only once a card is chosen.
        if (getPresenter().getSelectedCard() != null) {
            viewPager.setCurrentItem(1);
        }
    }

    public void onSenderHeaderClick() {
        // Clears the presenter's card first, then puts the header back to its prompt and returns
        // to the first step.
        getPresenter().clearSelectedCard();
        senderCardInfoLayout.setVisibility(View.GONE);
        senderHeaderTv.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
    }

    public void toolbarBackPressed() {
        navigateBack();
    }

    @Override
    public void goToNextStep() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onSenderRefresh() {
        senderHeaderIv.setImageResource(R.drawable.nd_profile_icon);
    }

    @Override
    public void showCards(ArrayList<PaymentMethod> cards) {
        // This fragment is passed as all four step listeners; a new adapter replaces any earlier
        // one along with its pages.
        viewPager.setAdapter(new SendMoneyPagerAdapter(getContext(), getFragmentManager(), cards, this, this, this, this,
                getPresenter()::requestFee));
        // Keeps up to four pages on each side of the current one alive, so updates forwarded while
        // a step is off screen still reach its views.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void updateSenderCard(String senderCardId) {
        if (pager() != null) {
            pager().updateSenderCard(senderCardId);
        }
    }

    @Override
    public void updateContactPage(String selectedPhoneNumber) {
        if (pager() != null) {
            pager().updateContactPage(selectedPhoneNumber);
        }
    }

    @Override
    public boolean processPendingInput() {
        // Nothing is ever pending on this screen, so both checks answer false.
        return false;
    }

    @Override
    public boolean isScanQrPending() {
        return false;
    }

    @Override
    public void resetPages() {
        if (pager() != null) {
            // Pages are cleared before the pager returns to the first step; without an adapter
            // only the return happens.
            pager().reset();
        }
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showContact(String contactName, String clearFormattedPhoneNumber) {
        // A null or empty name counts as unnamed: contactName "" hides the name layout and shows
        // the formatted number on its own line, while a name shows the layout with name and number
        // and hides that line.
        boolean named = !TextUtils.isEmpty(contactName);
        contactNameTv.setText(contactName);
        contactTelNoTv.setText(AmountFormatter.formatPhoneNumber(clearFormattedPhoneNumber));
        contactManualNumberTv.setText(AmountFormatter.formatPhoneNumber(clearFormattedPhoneNumber));
        contactInfoLayout.setVisibility(named ? View.VISIBLE : View.GONE);
        contactManualNumberTv.setVisibility(named ? View.GONE : View.VISIBLE);
        // The header's prompt is hidden in both cases.
        contactHeaderTv.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedCard(PaymentMethod creditCard) {
        // creditCard must not be null, as its fields are read directly.
        senderHeaderCardNoTv.setText(AmountFormatter.formatCardNumber(creditCard.getPaymentMethodNumber()));
        senderHeaderAmountTv.setText(AmountFormatter.format(creditCard.getRemainingLimit()));
        senderHeaderCurrencyTv.setText("TL");
        senderCardInfoLayout.setVisibility(View.VISIBLE);
        senderHeaderTv.setVisibility(View.GONE);
        // The presenter is told only after the header shows the card.
        getPresenter().onCardSelected();
    }

    @Override
    public void animateContactSelection(String contactName, TextCircularImageView selectedView) {
        // Copies the text shown on the tapped contact view into the header.
        contactHeaderIv.setText(selectedView.getText());
    }

    @Override
    public void showSenderPhoto(Bitmap photoBitmap) {
        senderHeaderIv.setImageBitmap(photoBitmap);
    }

    @Override
    public void updateCards(ArrayList<PaymentMethod> paymentMethods) {
        if (pager() != null) {
            pager().updateCards(paymentMethods);
        }
    }

    @Override
    public void showFee(MoneyTransferFeeResponse feeResponse) {
        if (pager() != null) {
            pager().showFee(feeResponse);
        }
    }

    @Override
    public void onCardClick(PaymentMethod selectedCard, AppCompatImageView selectedView) {
        getPresenter().selectCard(selectedCard);
    }

    @Override
    public void submitTransfer(String senderCardId, String contactPhone, String amount) {
        // The keyboard is hidden before the presenter starts the transfer.
        hideKeyboard();
        getPresenter().submitTransfer(senderCardId, contactPhone, amount);
    }

    @Override
    public void resetFlow() {
        getPresenter().resetFlow();
    }

    @Override
    public void onActionClicked(View view) {
        getPresenter().onActionClicked();
    }
}
