/*
 * Shows a merchant payment screen with amount, currency, logo, name and optional flow
 * descriptions, then lets the user pick a payment method and pay. newInstance packs the caller's
 * data into arguments and sets AppState.paymentOptionsOpened. onViewReady reads the arguments back
 * only while that flag is set, then runs setupViews, updateSelection and addLayoutListener in that
 * order. The selection fields (methodList, selectedMethod, eulaRequired, eulaAccepted) are shared
 * by presenter callbacks, the list adapter, the card view and goClicked. goClicked gates payment
 * on expiry, limit, card brand and agreement acceptance before handing off to the presenter. The
 * method list and the single selected card swap places by sliding vertically by cardsTranslationY.
 */
package com.sysabex.paycell.ui.payment.payment_options;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppFlags;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.common.ThreeDErrorEvent;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.AppPaymentFlow;
import com.sysabex.paycell.data.models.response.AppPaymentFlowItem;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.ui.agreement.dialog.AgreementDialog;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.payment.payment_options.adapter.PaymentMethodAdapter;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.CardBrand;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.payment.card.CardValidator;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the adapter's pick listener, the selected card's listener and
 * the host activity's back handler, so its callbacks arrive from all four.
 */
public final class PaymentOptionsFragment extends BaseFragment<PaymentOptionsView, PaymentOptionsPresenter>
        implements PaymentOptionsView,
        PaymentMethodAdapter.PaymentMethodSelectListener,
        PCardView.PCardViewListener,
        DialogActivity.DialogBackListener {

    /**
     * Set in injectComponent; createPresenter reads it, so injection has to happen before the
     * presenter is created.
     */
    private PaymentOptionsComponent component;

    @BindView(R.id.fragment_payment_options_merchant_iv)    ImageView ivMerchant;
    @BindView(R.id.fragment_payment_options_brand_tv)       TextView tvBrand;
    @BindView(R.id.fragment_payment_options_currency_tv)    TextView tvCurrency;
    @BindView(R.id.fragment_payment_options_amount_tv)      TextView tvAmonunt;
    @BindView(R.id.fragment_payment_options_amount_description_tv)      TextView tvAmountDescription;
    @BindView(R.id.fragment_payment_options_cards_lv)                   ListView lvCardsFull;
    @BindView(R.id.fragment_payment_options_go_fl)                      FrameLayout flGo;
    @BindView(R.id.fragment_payment_options_go_btn)                     Button btnGo;
    @BindView(R.id.fragment_payment_options_container_fl)               FrameLayout flLvContainer;
    @BindView(R.id.fragment_payment_options_pCardViewSelected)          PCardView pCardViewSelected;
    @BindView(R.id.fragment_payment_options_service_tv)                 TextView tvService;
    @BindView(R.id.fragment_payment_options_service_ll)                 LinearLayout llService;
    @BindView(R.id.fragment_payment_options_go_tv)                      TextView tvBtnGo;
    @BindView(R.id.fragment_payment_options_logo_rl)                    RelativeLayout rlLogo;
    @BindView(R.id.fragmentpayment_options_logo_for_shell_rl)           RelativeLayout rlLogoShell;
    @BindView(R.id.fragmentpayment_options_pay_text)                    TextView tvPaymentTxt;
    @BindView(R.id.fragment_payment_options_back_iv)                    ImageView ivBack;

    @BindView(R.id.fragment_payment_options_up_container_ll)                                       LinearLayout llUpContainer;

    //paymentFlow objesindeki verileri bind edebilmek icin gereken gorseller :

    @BindView(R.id.parametric_payment_page_instruction_tv)                                  TextView tvPageInstruction;
    @BindView(R.id.parametric_first_desc_key_tv)                                            TextView tvParametricDescFirstKey;
    @BindView(R.id.parametric_first_desc_value_tv)                                          TextView getTvParametricDescFirstValue;
    @BindView(R.id.parametric_second_desc_key_tv)                                           TextView tvParametricDescSecondKey;
    @BindView(R.id.parametric_second_desc_value_tv)                                         TextView tvParametricDescSecondValue;

    //paymentFlow objesindeki verileri gizleyip gosterebilmek icin gereken containerlar :

    @BindView(R.id.fragmentpayment_options_parametric_first_desc_container_ll)                                  LinearLayout llParametrinDescFirst;
    @BindView(R.id.fragmentpayment_options_parametric_second_desc_container_ll)                                LinearLayout llParametricDescSecond;



    /**
     * Filled from the fragment arguments in onViewReady, not at construction.
     */
    PaymentMethodsResponse paymentMethodsResponse;
    AppMerchant merchant;
    private AppPaymentFlow paymentFlow;
    private AppPaymentFlowItem selectedFlowItem;

    /**
     * The list as received from the response or presenter; onMethodPicked indexes into this list
     * by adapter position.
     */
    private List<PaymentMethod> methodList;
    PaymentMethod selectedMethod;
    /**
     * Sorted copy made by CardValidator.sortPaymentMethods; the adapter shows it, and its first
     * element becomes the default selection.
     */
    private ArrayList<PaymentMethod> paymentMethods;
    PaymentMethodAdapter methodAdapter;
    private String paymentReferenceNumber;
    private String paymentType;
    private String paymentPageDesc;
    private String productLabel;
    private String productLabelDetail;

    private boolean eulaRequired = false;
    private boolean cardsShown = false;
    private boolean eulaAccepted = false;
    private boolean backEnabled = false;
    /**
     * Stays 0 until the container's first layout pass, so any slide started before then moves by
     * nothing.
     */
    int cardsTranslationY = 0;

    /**
     * Set when leaving for the add-card screen, so the next onPaymentMethodsLoaded drops the old
     * selection and selects the first sorted method.
     */
    private boolean addCardPending = false;


    /**
     * Both the label's enabled look and the button's clickability are switched, because the
     * button's click is what reaches goClicked.
     */
    private void disableGoButton() {
        tvBtnGo.setEnabled(false);
        btnGo.setClickable(false);
    }

    final void enableGoButton() {
        tvBtnGo.setEnabled(true);
        btnGo.setClickable(true);
    }

    /**
     * Picks one of two logo layouts by merchant id. Picasso falls back to the placeholder drawable
     * when the logo URL fails or no active logo exists.
     */
    private void setupViews() {
        if (merchant.getId() != 13) {
            rlLogo.setVisibility(View.VISIBLE);
            rlLogoShell.setVisibility(View.GONE);

            if (merchant != null && merchant.getActiveLogo() != null)
                com.squareup.picasso.Picasso.with(getContext()).load(merchant.getActiveLogo().getImgUrl()).error(R.drawable.icon_merchant_place_holder).into(ivMerchant);
            else
                com.squareup.picasso.Picasso.with(getContext()).load(R.drawable.icon_merchant_place_holder).into(ivMerchant);

            // A page opened with a transfer model carries no payment flow.
            if (paymentFlow != null)
                bindPaymentFlow(paymentFlow);

        } else {
            rlLogo.setVisibility(View.GONE);
            rlLogoShell.setVisibility(View.VISIBLE);
            // For merchant id 13 the currency is fixed here, and the later flow-item currency
            // check skips this id so the text is not overwritten.
            tvCurrency.setText("TL");
        }

        // Amount and currency come from the selected flow item; when it or its fields are null,
        // the layout's text stays as it is.
        if (selectedFlowItem != null && selectedFlowItem.getAmount() != null) {
            tvAmonunt.setText(AmountFormatter.format(selectedFlowItem.getAmount()));
        }

        if (selectedFlowItem != null && (selectedFlowItem.getCurrency() != null) && merchant.getId() != 13) {
            tvCurrency.setText(selectedFlowItem.getCurrency());
        }

        if (merchant != null && (merchant.getName() != null)) {
            tvBrand.setText(merchant.getName().toUpperCase());
        }

        // backEnabled comes from optional argument index 5 and defaults to false, so the back
        // arrow is only invisible rather than gone.
        if (backEnabled){
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(v -> navigateBack());

            // Fill the product label placeholders of the page description
            if (!TextUtils.isEmpty(paymentPageDesc)) {

                // The longer token must be replaced first, because "#product.label" is a prefix of
                // it. With label "Gold" and detail "Plus", "Buy #product.labelDetail" becomes "Buy
                // Plus"; the reverse order would give "Buy GoldDetail". An empty or null value
                // leaves its token in the text.
                if (productLabelDetail != null && !productLabelDetail.isEmpty())
                    paymentPageDesc = paymentPageDesc.replace("#product.labelDetail", productLabelDetail);

                if (productLabel != null && !productLabel.isEmpty())
                    paymentPageDesc = paymentPageDesc.replace("#product.label", productLabel);

                tvPaymentTxt.setText(paymentPageDesc);
            }

        } else {
            ivBack.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Resets the global payment result fields so a new attempt starts without the previous status,
     * reference, token or message. It runs before agreement approval, before a direct payment and
     * when the dialog closes.
     */
    private void clearPaymentState() {
        AppState.paymentPending = false;
        AppState.setPaymentStatus(0);
        AppState.setPaymentReference((String) null);
        AppState.setPaymentToken(null);
        AppState.setPaymentMessage(null);

    }

    /**
     * Handles three states. With no list, it shows the list and disables paying. With a list but
     * no selection, it selects the first sorted method. With a selection, it labels the button and
     * binds the selected card.
     */
    private void updateSelection() {
        if (methodList == null) {
            bindCardsAdapter(true);
            disableGoButton();
        } else {
            if (eulaRequired)
                disableGoButton();
            else
                enableGoButton();

            if (selectedMethod == null && methodList.size() > 0) {
                // The cast needs methodList to be an ArrayList at runtime.
                paymentMethods = CardValidator.sortPaymentMethods((ArrayList<PaymentMethod>) methodList);
                selectedMethod = paymentMethods.get(0);
                applySelectedMethod();
            } else if (selectedMethod != null) {

                // The button text depends on the method: DCB, EMONEY, a "PCARD" subtype compared
                // case-insensitively, or the default text.
                if (selectedMethod.getPaymentMethodType() == PaymentMethodType.DCB){
                    tvBtnGo.setText(getText("paycell_payment_options_go_btn_dcb_text"));
                }else if (selectedMethod.getPaymentMethodType() == PaymentMethodType.EMONEY){
                    tvBtnGo.setText(getText("payment_options_go_btn_digital_money_text"));
                }else if (selectedMethod != null && selectedMethod.getPaymentMethodSubType() != null && selectedMethod.getPaymentMethodSubType().equalsIgnoreCase("PCARD")){
                    tvBtnGo.setText(getResources().getText(R.string.payment_options_go_btn_paycell_card_text));
                }else{
                    tvBtnGo.setText(getText("paycell_payment_options_go_btn_text"));
                }

                // Needs selectedFlowItem to be non-null, since its amount is passed to the card
                // view.
                pCardViewSelected.bind(getContext(), selectedMethod, selectedFlowItem.getAmount(),paymentType);
                pCardViewSelected.setEulability(eulaRequired);
                // Shifts the list down by cardsTranslationY over 1 ms with no end listener, so
                // visibilities are left unchanged.
                ViewCompat.animate(lvCardsFull).translationY(cardsTranslationY).setDuration(1);
                cardsShown = true;
            }

        }
    }

    /**
     * Binds the chosen method into the single card view, then slides the list down over 300 ms.
     * When that ends, it hides the list, shows the card and slides the card back to 0.
     */
    private void applySelectedMethod() {
        cardsShown = true;
        if (selectedMethod.getPaymentMethodType() == PaymentMethodType.DCB){
            tvBtnGo.setText(getText("paycell_payment_options_go_btn_dcb_text"));
        }else if (selectedMethod.getPaymentMethodType() == PaymentMethodType.EMONEY){
            tvBtnGo.setText(getText("payment_options_go_btn_digital_money_text"));
        }else{
            tvBtnGo.setText(getText("paycell_payment_options_go_btn_text"));
        }
        pCardViewSelected.bind(getContext(), selectedMethod, selectedFlowItem.getAmount(), paymentType);
        pCardViewSelected.setEulability(eulaRequired);
        // The checkbox state is restored from eulaAccepted only when an agreement is required.
        if (eulaRequired)
            pCardViewSelected.setEulaSelected(eulaAccepted);

        ViewCompat.animate(lvCardsFull).translationY(cardsTranslationY).setDuration(300).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                lvCardsFull.setVisibility(View.GONE);
                pCardViewSelected.setVisibility(View.VISIBLE);
                // Clearing the listener keeps the end listener that bindCardsAdapter put on the
                // card's animator from running again and hiding the card.
                ViewCompat.animate(pCardViewSelected).translationY(0).setDuration(300).setListener(null);
            }
        });
    }

    /**
     * The container height is 0 until layout. This listener reads it once and then removes itself,
     * so later layout passes leave the value alone. In onViewReady, updateSelection runs before
     * this, so animations it starts use 0.
     */
    private void addLayoutListener() {
        flLvContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cardsTranslationY = flLvContainer.getHeight();
                flLvContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds a new adapter each call with the current eulaAccepted and paymentType. It then slides
     * the selected card down, hides it, shows the list and slides the list up to 0, the reverse of
     * applySelectedMethod.
     */
    private void bindCardsAdapter(boolean showWarning) {
        cardsShown = false;
        methodAdapter = new PaymentMethodAdapter(paymentMethods, getContext(), false, eulaAccepted,paymentType);
        lvCardsFull.setAdapter(methodAdapter);
        // Scrolls the list back to its first item.
        lvCardsFull.setSelectionAfterHeaderView();
        methodAdapter.setListener(this);

        ViewCompat.animate(pCardViewSelected).translationY(cardsTranslationY).setDuration(300).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(View view) {
                pCardViewSelected.setVisibility(View.GONE);
                lvCardsFull.setVisibility(View.VISIBLE);
                ViewCompat.animate(lvCardsFull).translationY(0).setDuration(300).setListener(null);
            }
        });
    }

    @Override
    public void setCardEulaChecked(boolean eulaChecked) {
        eulaAccepted = eulaChecked;

        if (eulaChecked)
            enableGoButton();
        else
            disableGoButton();
    }

    @Override
    public void showCardsList() {
        bindCardsAdapter(false);
    }


    /**
     * The header back button closes the whole dialog through doDialogBack instead of navigating
     * back.
     */
    @OnClick(R.id.newuxheaderbackbtn)
    public void closeClicked() {
        doDialogBack();
    }

    @Override
    public void onPaymentMethodsLoaded(ArrayList<PaymentMethod> paymentMethodArrayList) {
        this.methodList = paymentMethodArrayList;
        if (methodList.size() > 0)
            enableGoButton();

        if (AppContext.getInstance().getMerchantLicence() != null)
            eulaRequired = AppContext.getInstance().getMerchantLicence().isShowEula();

        if (addCardPending) {
            selectedMethod = null;
            paymentMethods = CardValidator.sortPaymentMethods((ArrayList<PaymentMethod>) methodList);
            selectedMethod = paymentMethods.isEmpty() ? null : paymentMethods.get(0);
            addCardPending = false;
        }

        updateSelection();
    }


    @Override
    public void startPayment() {
        getPresenter().setPaymentInfo(selectedFlowItem, selectedMethod, paymentType, paymentReferenceNumber, merchant);


        if (selectedMethod.getDo3DValidation() != null) {
            if (selectedMethod.getDo3DValidation().equalsIgnoreCase("paycell")) {
                getPresenter().start3DValidation("1", selectedMethod.getPaymentMethodId(), "PAYCELL");
            } else if (selectedMethod.getDo3DValidation().equalsIgnoreCase("merchant")) {
                getPresenter().start3DValidation(selectedFlowItem.getAmount(), selectedMethod.getPaymentMethodId(), "MERCHANT");
            }
        } else {

            // paymentType must be non-null here. "OIL" payments also pass the flow item's rid and
            // tid.
            if (paymentType.equals("OIL")) {
                getPresenter().payForOil(selectedMethod, merchant.getId(), selectedFlowItem.getRid(), selectedFlowItem.getTid());

            } else {
                getPresenter().pay(merchant.getId(), selectedMethod, paymentReferenceNumber);
            }
        }

    }


    /**
     * Empty on purpose in effect: no progress indicator is shown for presenter work.
     */
    @Override
    public void onShowProgress() {

    }


    @Override
    public void onHideProgress() {

    }


    @Override
    public void doDialogBack() {
        AppFlags.dialogClosed = true;
        clearPaymentState();
        SharedPreferences settings = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("check");

        editor.apply();
        getActivity().finish();
    }


    @OnClick(R.id.fragment_payment_options_go_btn)
    public void goClicked() {
        ArrayList<String> cardBinNumbers = AppContext.getInstance().getConfig().getPaycellCardBinList();

        if (selectedMethod != null && selectedFlowItem != null) {
            // Masked digits become '0' so the BIN lookup sees only digits. A 15-character result
            // is padded to 16, e.g. "123456*****7890" becomes "1234560000078900".
            String selectedCardPan = selectedMethod.getPaymentMethodNumber().replace('*', '0');
            if(selectedCardPan.length() == 15){
                selectedCardPan += "0";
            }

            if (selectedMethod.isExpired()) {
                showMessage(getText("expired_date_warning_message"), null, true);

            } else if ((selectedMethod.getPaymentMethodType() == PaymentMethodType.DCB) && pCardViewSelected.isLimitExceeded()) {
                showMessage(getText("limit_warning_message"), null, true);

            } else if (paymentType.equals("OIL") && (CardBinUtils.getCardBrand(selectedCardPan.trim(), cardBinNumbers).equals(CardBrand.AMERICAN_EXPRESS))) {
                // An American Express card on an OIL payment ends the click with no message and no
                // payment.
                return;

            } else {
                if (eulaRequired) {
                    if (!eulaAccepted) {
                        showMessage(getText("accept_agreement_warning_message"), null, true);
                    } else {
                        clearPaymentState();
                        // With the agreement accepted, the payment is not started here; approval
                        // goes through the presenter instead.
                        getPresenter().approveEula();
                    }


                } else {
                    clearPaymentState();
                    startPayment();
                }

            }

        }

    }

    @Override
    public void onAddCardClicked() {
        // The flag is set before navigating so that the reload after returning resets the
        // selection.
        addCardPending = true;
        navigate(ScreenType.ADD_CARD);
    }

    @Override
    public void onPause() {
        // The back listener is registered only while the fragment is resumed, so the activity's
        // back press reaches doDialogBack only when this screen is in front. The cast requires the
        // host to be a DialogActivity.
        super.onPause();
        ((DialogActivity) getActivity()).setBackListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DialogActivity) getActivity()).setBackListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public PaymentOptionsPresenter createPresenter() {
        // Requires injectComponent to have run, or component is still null.
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_options;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYMENT_OPTIONS;
    }

    @Override
    public void onMethodPicked(int position) {
        selectedMethod = methodList.get(position);
        applySelectedMethod();
    }

    @Override
    public void showCardEula(CheckBox checkBox) {
        AgreementDialog dialog = new AgreementDialog(getContext(), AppContext.getInstance().getConfig().getEula().getCardEulaUrl(),
                null, getText("paycell_help_and_support_user_text"));
        dialog.show();
        ImageView ivCloseEula = dialog.findViewById(R.id.iv_close);
        TextView tvAcceptEula = dialog.findViewById(R.id.fragment_agreement_dialog_accept_tv);
        ivCloseEula.setOnClickListener(v -> dialog.dismiss());
        tvAcceptEula.setOnClickListener(v -> {
            checkBox.setChecked(true);
            dialog.dismiss();
        });
    }

    /**
     * Builds the fragment from either positional data or a single TransferModel, and sets the
     * global paymentOptionsOpened flag that onViewReady checks. With five or more elements, [0] to
     * [4] are response, merchant, flow item, reference and type, and [5] to [9] are optional.
     * Lengths 0 and 2 to 4 leave the arguments empty.
     */
    public static PaymentOptionsFragment newInstance(Object... data) {
        AppState.paymentOptionsOpened = true;
        PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
        Bundle bundle = new Bundle();
        if (data.length > 4) {
            PaymentMethodsResponse paymentMethodsResponse = (PaymentMethodsResponse) data[0];
            AppMerchant appMerchant = (AppMerchant) data[1];
            AppPaymentFlowItem appPaymentFlowItem = (AppPaymentFlowItem) data[2];
            // String.valueOf turns a null reference or type into the text "null".
            String paymentReferenceNumber = String.valueOf(data[3]);
            String paymentType = String.valueOf(data[4]);

            if (data.length > 5) {
                // Element 5 must be a non-null Boolean, since it is cast and unboxed. With seven
                // elements, only the back flag and page description are stored, and both labels
                // stay unset.
                bundle.putBoolean("isBackEnable", (Boolean) data[5]);
            }

            if (data.length > 6) {
                bundle.putString("paymentPageDesc", (String) data[6]);
            }

            if (data.length > 7) {
                bundle.putString("productLabel", (String) data[7]);
            }

            if (data.length > 8) {
                bundle.putString("productLabelDetail", (String) data[8]);
            }

            if (data.length > 9) {
                bundle.putSerializable("appPaymentFlow", (AppPaymentFlow) data[9]);
            }

            bundle.putSerializable("paymentMethodsResponse", paymentMethodsResponse);
            bundle.putSerializable("appMerchant", appMerchant);
            bundle.putSerializable("selectedAppPaymentFlowItem", appPaymentFlowItem);
            bundle.putString("paymentReferenceNumber", paymentReferenceNumber);
            bundle.putString("paymentType", paymentType);

        } else if (data.length == 1) {
            TransferModel transferModel = (TransferModel) data[0];

            PaymentMethodsResponse paymentMethodsResponse = transferModel.getPaymentMethodsResponse();
            AppMerchant appMerchant = transferModel.getAppMerchant();
            AppPaymentFlowItem appPaymentFlowItem = transferModel.getAppPaymentFlowItem();
            String paymentReferenceNumber = transferModel.getPaymentReferenceNumber();
            String paymentType = transferModel.getPaymentType();

            bundle.putSerializable("paymentMethodsResponse", paymentMethodsResponse);
            bundle.putSerializable("appMerchant", appMerchant);
            bundle.putSerializable("selectedAppPaymentFlowItem", appPaymentFlowItem);
            bundle.putString("paymentReferenceNumber", paymentReferenceNumber);
            bundle.putString("paymentType", paymentType);

            // appMerchant must be non-null here; merchant id 13 also records an analytics event.
            if (appMerchant.getId() == 13) {

                AnalyticsTracker.getInstance().trackShellPaymentOptions();
            }


        }
        paymentOptionsFragment.setArguments(bundle);
        return paymentOptionsFragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the generated component on top of the app component, then injects this fragment's
        // dependencies.
        component = DaggerPaymentOptionsComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }


    @Override
    public void onViewReady(Bundle bundle) {
        if (AppState.paymentOptionsOpened) {
            paymentMethodsResponse = (PaymentMethodsResponse) getArguments().getSerializable("paymentMethodsResponse");
            merchant = (AppMerchant) getArguments().getSerializable("appMerchant");
            selectedFlowItem = (AppPaymentFlowItem) getArguments().getSerializable("selectedAppPaymentFlowItem");
            paymentReferenceNumber = getArguments().getString("paymentReferenceNumber");
            paymentType = getArguments().getString("paymentType");
            backEnabled = getArguments().getBoolean("isBackEnable", false);
            paymentPageDesc = getArguments().getString("paymentPageDesc");
            productLabel = getArguments().getString("productLabel");
            productLabelDetail = getArguments().getString("productLabelDetail");
            paymentFlow = (AppPaymentFlow) getArguments().getSerializable("appPaymentFlow");

            // The flow item's label fields are overwritten with the argument values, including
            // null when they were not supplied.
            selectedFlowItem.setLabel(productLabel);
            selectedFlowItem.setLabelDetail(productLabelDetail);

            getPresenter().loadMerchantLicence(getContext(), merchant.getId());

            // An empty or missing method list leaves methodList null, so updateSelection shows the
            // list and disables paying.
            if (paymentMethodsResponse != null && paymentMethodsResponse.getPaymentMethod() != null && paymentMethodsResponse.getPaymentMethod().size() > 0) {
                methodList = paymentMethodsResponse.getPaymentMethod();
            }

            // Returning from any add-card screen reloads the methods, and eulaRequired is then set
            // in onPaymentMethodsLoaded. Otherwise it is read from the cached merchant licence.
            if ((AppContext.getInstance().getCurrentScreen() != null && (AppContext.getInstance().getCurrentScreen() == ScreenType.ADD_CARD_SUCCESS))
                    || AppContext.getInstance().getCurrentScreen() == ScreenType.ADD_CARD
                    || AppContext.getInstance().getCurrentScreen() == ScreenType.ADD_CARD_SUCCESS_3D) {
                getPresenter().reloadPaymentMethods();
            } else {
                if ((AppContext.getInstance().getMerchantLicence() != null))
                    eulaRequired = AppContext.getInstance().getMerchantLicence().isShowEula();
            }

            setupViews();
            updateSelection();
            addLayoutListener();
            pCardViewSelected.setpCardViewListener(this);

            // A pending 3-D error is shown once and then cleared, so it does not appear again on
            // the next open.
            if(AppContext.getInstance().getThreeDErrorEvent() != null){
                showMessage(AppContext.getInstance().getThreeDErrorEvent().getErrorMessage(), null, false);
                AppContext.getInstance().setThreeDErrorEvent((ThreeDErrorEvent) null);
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //Change color
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.newux_90_transparent));
        }

    }



    @Override
    public void showLicenceEula(CheckBox checkBox) {
        AgreementDialog dialog = new AgreementDialog(getContext(), AppContext.getInstance().getMerchantLicence().getEulaUrl(),
                null, getText("paycell_help_and_support_licence_text"));
        dialog.show();
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvAcceptEula = dialog.findViewById(R.id.fragment_agreement_dialog_accept_tv);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        tvAcceptEula.setOnClickListener(v -> {
            checkBox.setChecked(true);
            dialog.dismiss();
        });
    }

    @Override
    public void setLicenceChecked(boolean checked) {
        eulaAccepted = checked;
        if (checked)
            enableGoButton();
        else
            disableGoButton();
    }


    /**
     * Collects label-to-value pairs from "input" and "output" items (any case) that have a value
     * and are not amounts. A repeated label keeps its last value. Exactly one or two pairs fill
     * the description rows; zero or three and more hide both.
     */
    public void bindPaymentFlow(AppPaymentFlow appPaymentFlow) {
        Map<String, Object> stringObjectMap = new HashMap<>();


        for (int i = 0; i < appPaymentFlow.getAppPaymentFlowItems().size(); i++) {

            if (appPaymentFlow.getAppPaymentFlowItems().get(i).getType().equalsIgnoreCase("input") || appPaymentFlow.getAppPaymentFlowItems().get(i).getType().equalsIgnoreCase("output")) {
                if (appPaymentFlow.getAppPaymentFlowItems().get(i).getValue() != null && !appPaymentFlow.getAppPaymentFlowItems().get(i).isAmount()) {
                    stringObjectMap.put(appPaymentFlow.getAppPaymentFlowItems().get(i).getLabel(), appPaymentFlow.getAppPaymentFlowItems().get(i).getValue());
                }

            }

        }


        switch (stringObjectMap.size()) {
            case 1:
                llParametrinDescFirst.setVisibility(View.VISIBLE);
                llParametricDescSecond.setVisibility(View.GONE);
                // Key and value arrays come from the same unmodified HashMap, so index 0 of each
                // belongs to the same entry. Which entry is first follows hash order, not item
                // order. The values must be CharSequences for these casts.
                tvParametricDescFirstKey.setText((CharSequence) stringObjectMap.keySet().toArray()[0]);
                getTvParametricDescFirstValue.setText((CharSequence) stringObjectMap.values().toArray()[0]);
                break;
            case 2:
                llParametrinDescFirst.setVisibility(View.VISIBLE);
                llParametricDescSecond.setVisibility(View.VISIBLE);
                tvParametricDescFirstKey.setText((CharSequence) stringObjectMap.keySet().toArray()[0]);
                getTvParametricDescFirstValue.setText((CharSequence) stringObjectMap.values().toArray()[0]);
                tvParametricDescSecondKey.setText((CharSequence) stringObjectMap.keySet().toArray()[1]);
                tvParametricDescSecondValue.setText((CharSequence) stringObjectMap.values().toArray()[1]);
                break;
            default:
                llParametrinDescFirst.setVisibility(View.GONE);
                llParametricDescSecond.setVisibility(View.GONE);
                break;
        }

        // The instruction text is only set when present; otherwise the layout's text stays.
        if (appPaymentFlow.getPaymentPageInstruction() != null)
            tvPageInstruction.setText(appPaymentFlow.getPaymentPageInstruction());
    }
}
