/*
 * Shows the stored details of one virtual card in three gray-text input views: the card number
 * split into groups of four, the expiry as month/year, and the CVV. The card travels in the
 * fragment's arguments from newInstance to onViewReady, and the bound views must exist before
 * onViewReady fills them. The presenter comes from the Dagger component built in injectComponent,
 * so injection has to run before createPresenter. While resumed inside MainActivity the fragment
 * registers itself as that activity's listener, and back actions pop the fragment manager's back
 * stack.
 */
package com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.VirtualPaycellCard;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.ErrorableInputView;

public class PVirtualCardDetailsFragment extends BaseFragment<PVirtualCardDetailsView, PVirtualCardDetailsPresenter>
        implements PVirtualCardDetailsView, MainActivity.MainActivityListener {

    private VirtualPaycellCard virtualCard;
    @BindView(R.id.fragment_p_virtual_card_details_card_number)
    ErrorableInputView cardNumberEiv;
    @BindView(R.id.fragment_p_virtual_card_details_skt)
    ErrorableInputView sktEiv;
    @BindView(R.id.fragment_p_virtual_card_details_cvv)
    ErrorableInputView cvvEiv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private PVirtualCardDetailsComponent component;

    /**
     * The card is stored under the key that onViewReady reads back, so the two strings must stay
     * equal, and VirtualPaycellCard has to be Serializable for putSerializable.
     */
    public static PVirtualCardDetailsFragment newInstance(VirtualPaycellCard virtualPaycellCard) {
        PVirtualCardDetailsFragment fragment = new PVirtualCardDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("virtualPaycellCard", virtualPaycellCard);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Trims the number, then inserts a space after characters 4, 8 and 12 and keeps the rest as
     * the last group, so "1234567890123456" becomes "1234 5678 9012 3456". A trimmed number
     * shorter than 12 characters makes substring throw StringIndexOutOfBoundsException, and a null
     * number throws NullPointerException at trim.
     */
    private String formatCardNumber(String cardNumber) {
        String vCardNumber = cardNumber.trim();
        return vCardNumber.substring(0, 4) + " " +
                vCardNumber.substring(4, 8) + " " +
                vCardNumber.substring(8, 12) + " " +
                vCardNumber.substring(12, vCardNumber.length());
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // The arguments must hold the card, because every following line dereferences it.
        virtualCard = (VirtualPaycellCard) getArguments().getSerializable("virtualPaycellCard");

        cardNumberEiv.setHint(getText("paycell_prepaid_card_virtual_number"));
        sktEiv.setHint(getText("paycell_prepaid_card_virtual_expire"));
        cvvEiv.setHint(getText("paycell_prepaid_card_virtual_cvv"));

        cardNumberEiv.setText(formatCardNumber(virtualCard.getCardNumber()));
        sktEiv.setText(virtualCard.getExpireMonth() + "/" + virtualCard.getExpireYear());
        cvvEiv.setText(virtualCard.getCvv());

        cardNumberEiv.getEditText().setTextColor(getResources().getColor(R.color.gray_text_color));
        sktEiv.getEditText().setTextColor(getResources().getColor(R.color.gray_text_color));
        cvvEiv.getEditText().setTextColor(getResources().getColor(R.color.gray_text_color));
    }

    @OnClick(R.id.iv_back)
    public void backClicked() {
        doBack();
    }

    @Override
    public void doBack() {
        // Pops immediately, so the fragment is already off the back stack when this returns.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page also opens in the dialog activity (after a virtual card is made there).
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause, this keeps the activity pointing at this fragment only while it
        // is in the foreground.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
        }
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.P_VIRTUAL_CARD_DETAILS;
    }

    @Override
    public PVirtualCardDetailsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent pAppComponent) {
        // Must run before createPresenter, which reads component.
        component = DaggerPVirtualCardDetailsComponent
                .builder()
                .appComponent(pAppComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p_virtual_card_details;
    }
}
