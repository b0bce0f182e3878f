/*
 * Shows the face recognition settings page: one switch for the registered face, one for fast
 * checkout, and a panel with the payment method that fast checkout charges. Arguments carry the
 * face status, the payment methods and an initial method. onViewReady hands these to the
 * presenter, and applyFaceStatus turns them into switch states and texts. Switch changes go
 * through toggleListener, either to the presenter or to confirmation dialogs, whose answers come
 * back through the shared dialog LiveData and the pending flags. Card selection and add-card
 * screens return through onActivityResult, and the chosen method is drawn either in the page's
 * panel or in the card view of the open fast checkout dialog.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition_info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.helpers.payment.CardBrandIcons;
import com.sysabex.paycell.managers.PaymentLabelManager;
import com.sysabex.paycell.ui.card_selection.CardSelectionViewModel;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog.DialogFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.payment.card.CardValidator;
import com.sysabex.paycell.widgets.CardInputView;

import java.util.ArrayList;

/**
 * Yüz tanıma bilgilendirme ekranı.
 */

public class FaceDefinitionInfoFragment extends BaseFragment<FaceDefinitionView, FaceDefinitionPresenter> implements FaceDefinitionView, DialogActivity.DialogBackListener, MainActivity.MainActivityListener {

    /**
     * Key under which newInstance stores the TransferModel and onViewReady reads it back.
     */
    public static final String BUNDLE_TRANSFER_MODEL_FACE = "BUNDLE_TRANSFER_MODEL_FACE";

    /**
     * Held per instance and set by the fast checkout dialog. The payments-loaded and list-selection
     * paths bind into this view, not into paymentOptionsCiv.
     */
    CardInputView sharedCardInput;
    /**
     * Request codes that tell onActivityResult which screen answered: card selection from the page
     * panel, card selection from the fast checkout dialog, and adding a card. They must stay
     * distinct.
     */
    private static int cardSelectionRequestCode = 10020;
    private static int cardSelectionListRequestCode = 10021;
    private static int addCardRequestCode = 10022;

    FaceDefinitionComponent daggerComponent;

    @BindView(R.id.fragment_face_def_info_payment_options_rl)
    RelativeLayout paymentOptionsRl;
    @BindView(R.id.fragment_face_def_info_payment_options_civ)
    CardInputView paymentOptionsCiv;
    @BindView(R.id.fragment_face_def_info_face_detail_desc_tv)
    TextView faceDetailDescTv;
    @BindView(R.id.fragment_face_def_info_fast_payment_desc_tv)
    TextView fastPaymentDescTv;
    @BindView(R.id.fragment_face_def_info_face_detail_toggle)
    SwitchCompat faceDetailSwitch;
    @BindView(R.id.fragment_face_def_info_fast_payment_toggle)
    SwitchCompat fastPaymentSwitch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Face status from the arguments. Its status and fast checkout strings drive applyFaceStatus,
     * and onFastCheckoutStatusChanged writes the new fast checkout value back into it.
     */
    GetRegisterFaceStatusResponse faceStatusResponse;
    PaymentMethodsResponse paymentMethodsResponse;
    ArrayList<PaymentMethod> paymentMethodList;
    /**
     * The committed fast checkout method. Toggle-off and face delete requests send it, and it
     * changes only when a selection is confirmed or the method list is reloaded.
     */
    PaymentMethod initialPaymentMethod;


    /**
     * The method currently drawn in a card view. While the fast checkout dialog is open it can
     * differ from initialPaymentMethod.
     */
    PaymentMethod selectedPaymentMethod;
    private boolean faceRegistered = false;
    private boolean fastCheckoutEnabled = false;
    long defaultCode = 361;

    /**
     * When true, toggleListener ignores exactly one change and resets the flag, so switches set
     * from code start no dialog or request.
     */
    boolean ignoreToggleEvents = false;

    /**
     * The pending flags record which confirmation dialog is open, so handleDialogResult knows
     * whose answer arrived.
     */
    private boolean pendingFlag, pendingFaceDelete = false, pendingFastCheckoutDialog = false;
    /**
     * When set, the next onResume unchecks the face switch without reaching toggleListener and
     * clears the flag.
     */
    boolean resumeResetSwitch = false;

    public FaceDefinitionInfoFragment() {
    }

    /**
     * Builds the page with its TransferModel in the arguments; onViewReady casts it back, so the
     * key and the type must match.
     */
    public static FaceDefinitionInfoFragment newInstance(TransferModel transferModel) {
        FaceDefinitionInfoFragment fragment = new FaceDefinitionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_TRANSFER_MODEL_FACE, transferModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives classes in this package the request code that the dialog's card selection uses.
     */
    static int getCardSelectionListRequestCode() {
        return cardSelectionListRequestCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_definition_info;
    }

    @Override
    public FaceDefinitionPresenter createPresenter() {
        // daggerComponent is set only in injectComponent, so injection must run before the
        // presenter is created.
        return daggerComponent.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        daggerComponent = DaggerFaceDefinitionComponent.builder()
                .appComponent(appComponent)
                .build();
        daggerComponent.inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Without a context no resources or dialogs can be built, so setup stops here.
        if (getContext() == null) {
            return;
        }
        Bundle args = getArguments();
        // Read once: a view made again (back from the card selection) keeps the page's own state.
        if (args != null && faceStatusResponse == null) {
            // If nothing is stored under the key, transferModel is null and the getter calls below
            // throw.
            TransferModel transferModel = (TransferModel) args.getSerializable(BUNDLE_TRANSFER_MODEL_FACE);
            faceStatusResponse = transferModel.getGetRegisterFaceStatusResponse();
            paymentMethodsResponse = (transferModel.getPaymentMethodsResponse());
            initialPaymentMethod = transferModel.getPaymentMethod();
            // The observer is added under the same once-only guard, so a rebuilt view does not
            // register handleDialogResult a second time; it is bound to this fragment's lifecycle.
            DialogFragment.resultLiveData.observe(this, this::handleDialogResult);
        }

        // Runs on every view creation with the stored responses, before applyFaceStatus reads
        // them.
        getPresenter().init(getContext(), faceStatusResponse, paymentMethodsResponse);
        applyFaceStatus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from Lollipop on, hence the version check.
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black_old));
        }
    }

    private void applyFaceStatus() {
        // With no status there is nothing to show, and onViewStateRestored checks the same field,
        // so the toggle listeners stay unbound too.
        if (AppUtils.isEmpty(faceStatusResponse))
            return;

        // Status strings are matched exactly, case included; an unknown value leaves the switch,
        // the text and faceRegistered as they were. WAITING counts as registered but hides the
        // switch, so it cannot be changed while waiting.
        switch (faceStatusResponse.getStatus()) {
            case "PASSIVE":
                faceDetailSwitch.setVisibility(View.VISIBLE);
                faceRegistered = false;
                faceDetailDescTv.setVisibility(View.GONE);
                break;

            case "ACTIVE":
                faceDetailSwitch.setVisibility(View.VISIBLE);
                faceRegistered = true;
                faceDetailDescTv.setText(getText("paycell_face_id_success_text"));
                break;

            case "WAITING":
                faceRegistered = true;
                faceDetailSwitch.setVisibility(View.GONE);
                faceDetailDescTv.setText(getText("paycell_face_id_waiting_text"));
                break;

            case "DECLINED":
                faceDetailSwitch.setVisibility(View.VISIBLE);
                faceRegistered = false;
                faceDetailDescTv.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        fastPaymentDescTv.setText(getText("paycell_face_id_fast_pay_sub_title_text"));
        // The method passed in is the one fast checkout charges, also when it is turned on again.
        selectedPaymentMethod = initialPaymentMethod;

        // The fast checkout value is compared ignoring case. Only ENABLE shows the payment panel;
        // any other value leaves the panel's visibility unchanged.
        if ("ENABLE".equalsIgnoreCase(faceStatusResponse.getFastCheckout())) {
            fastCheckoutEnabled = true;
            paymentOptionsRl.setVisibility(View.VISIBLE);
            // The first eligible method is used only when none was given. Example: with an
            // eligible list [A, B] and no initial method, A is selected.
            paymentOptionsCiv.setOnChangeClickListener(view -> {
                // Changing the method from the page uses cardSelectionRequestCode, so a new choice
                // is drawn here and sent to the presenter at once.
                navigateForResult(ScreenType.CARD_SELECTION, cardSelectionRequestCode, paymentMethodsResponse, 361L, null, false);
            });
            // Only eligible methods are candidates for the default, while the selection screen
            // receives the whole response.
            ArrayList<PaymentMethod> eligibleMethods = CardValidator.getEligiblePaymentMethods(paymentMethodsResponse.getPaymentMethod());
            if (selectedPaymentMethod == null && !AppUtils.isEmpty(eligibleMethods)) {
                selectedPaymentMethod = eligibleMethods.get(0);
            }
            bindPaymentMethod(paymentOptionsCiv);
        }

        // Applies both flags even when the status was unknown, using their earlier values.
        setToggleStates(faceRegistered, fastCheckoutEnabled);
    }

    @Override
    public void setPaymentMethodsResponse(PaymentMethodsResponse paymentMethodsResponse) {
        this.paymentMethodsResponse = paymentMethodsResponse;
    }

    @Override
    public void onPaymentMethodsLoaded(PaymentMethodsResponse paymentMethodsResponse) {
        // Runs after the add-card flow reloads the methods. The first method of the full list
        // becomes both shown and committed. Example: after adding card C to an empty list, the
        // reloaded list [C] makes C selected and committed.
        this.paymentMethodsResponse = paymentMethodsResponse;
        ArrayList<PaymentMethod> paymentMethods = paymentMethodsResponse.getPaymentMethod();
        if (!AppUtils.isEmpty(paymentMethods)) {
            selectedPaymentMethod = paymentMethods.get(0);
            initialPaymentMethod = selectedPaymentMethod;
        }
        // sharedCardInput is the dialog's view, so the dialog's card input callback must have run
        // before this.
        bindPaymentMethod(sharedCardInput);
        // Sends the confirm label for the dialog's positive button through a local broadcast.
        sendPositiveButtonBroadcast(getText("paycell_face_id_fast_checkout_popup_button_title"));
    }

    @Override
    public void setInitialPaymentMethod(PaymentMethod selectedPaymentMethod) {
        initialPaymentMethod = selectedPaymentMethod;
    }

    @Override
    public void setFastCheckoutEnabled(boolean isEnabled) {
        fastCheckoutEnabled = isEnabled;
    }

    @Override
    public void setFaceRegistered(boolean flag) {
        faceRegistered = flag;
    }

    /**
     * Listeners are bound after setChecked, and after the view's saved states are restored
     * (onViewStateRestored), so that neither reaches toggleListener.
     */
    private void setToggleStates(final boolean state1, final boolean state2) {
        faceDetailSwitch.setChecked(state1);
        fastPaymentSwitch.setChecked(state2);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (!AppUtils.isEmpty(faceStatusResponse)) {
            bindToggleListeners();
        }
    }

    @Override
    public void setFastPaymentStatus(final String status) {
        // The flag is set before setChecked so that the resulting change is swallowed.
        ignoreToggleEvents = true;

        // Only ENABLE, in any case, checks the switch; any other string, null included, unchecks
        // it.
        if ("ENABLE".equalsIgnoreCase(status)) {
            fastPaymentSwitch.setChecked(true);
        } else {
            fastPaymentSwitch.setChecked(false);
        }
    }

    private void bindToggleListeners() {
        faceDetailSwitch.setOnCheckedChangeListener(toggleListener);
        fastPaymentSwitch.setOnCheckedChangeListener(toggleListener);
    }

    private void handleDialogResult(Boolean resultAction) {
        // Only a true answer is handled. If both flags are set the fast checkout dialog takes
        // precedence, and both flags are cleared afterwards.
        if (resultAction) {
            if (pendingFastCheckoutDialog) {
                // Because "true" is not ENABLE, this unchecks the fast payment switch without
                // sending a request.
                setFastPaymentStatus("true");
            } else if (pendingFaceDelete) {
                // Puts the face switch back on without reaching toggleListener.
                checkFaceDetailSwitch();
            }
            pendingFastCheckoutDialog = pendingFaceDelete = false;
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackIvClicked() {
        doBack();
    }

    @Override
    public void doBack() {
        // With one back stack entry left, this page is the last one, so the whole activity is
        // closed rather than emptying the stack.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finishActivity();
        } else {
            getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void doDialogBack() {
        doBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.FACE_DEFINITION_INFO;
    }

    /**
     * A change made in code (ignoreToggleEvents) is let through once. Turning the face off asks
     * before deleting it and turning it on defines it again; fast checkout asks for the method it
     * charges, and turning it off disables it.
     */
    CompoundButton.OnCheckedChangeListener toggleListener = (button, checked) -> {
        // The flag is consumed by whichever switch fires next.
        if (ignoreToggleEvents) {
            ignoreToggleEvents = false;
        } else if (button == faceDetailSwitch) {
            if (checked) {
                navigate(ScreenType.CREATE_FACE_DEFINITION, faceStatusResponse.getStatus(), faceStatusResponse.getFastCheckout());
            } else {
                showDeleteFaceDialog();
            }
        } else if (checked) {
            showFastCheckoutDialog();
        } else {
            // Turning fast checkout off sends the committed method, not the one shown.
            disableFastCheckout(initialPaymentMethod);
        }
    };

    void showFastCheckoutDialog() {
        if (getContext() == null) {
            return;
        }

        // An empty method list puts the dialog in add-source mode with the add-source label.
        // Whether a method is selected is still checked on click.
        boolean displayNoSource = false;
        String actionText = getText("paycell_face_id_fast_checkout_popup_button_title");
        // Set before the dialog opens, so handleDialogResult can tell this dialog's answer apart.
        pendingFastCheckoutDialog = true;

        final ArrayList<PaymentMethod> sources = paymentMethodsResponse.getPaymentMethod();
        if (AppUtils.isEmpty(sources)) {
            displayNoSource = true;
            actionText = getText("paycell_dialog_add_source_title");
        }

        final DialogBuilder fastCheckoutDialog = DialogBuilder.create()
                .setMessage(getText("paycell_face_id_fast_checkout_popup_desc_title"))
                .setType("CONFIRMATION")
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_face_id_delete_pop_up_cancel_btn"))
                .setAddSourceMode(displayNoSource)
                .setNegativeClickListener(v -> {
                    // Cancelling resets the switch without reaching toggleListener; with "true"
                    // the switch ends up unchecked.
                    setFastPaymentStatus("true");
                })
                .setShowCloseButton(false)
                .setDismissOnClick(true)
                .setCardInputListener(cardInputView -> {
                    // The dialog hands over its card view. Keeping it lets the results of the
                    // dialog's card selection and of the add-card reload be drawn into it later.
                    sharedCardInput = cardInputView;
                    bindPaymentMethod(cardInputView);
                    // Uses the list request code, so a new choice only updates the dialog until
                    // its positive button commits it.
                    cardInputView.setOnChangeClickListener(view -> navigateForResult(ScreenType.CARD_SELECTION,
                            cardSelectionListRequestCode, paymentMethodsResponse, 361L, null, false));
                })
                .setPositiveButtonText(actionText)
                .setPositiveClickListener(v -> {
                    // With no method selected, the add-card screen opens; its result reloads the
                    // methods, and onPaymentMethodsLoaded fills the dialog.
                    if (selectedPaymentMethod == null) {
                        navigateForResult(ScreenType.CARD_SELECTION_ADD_CARD, addCardRequestCode, true);
                    } else {
                        // Commits the shown method. A NOT_FOUND fast checkout value is passed on
                        // unchanged; any other value requests ENABLE.
                        initialPaymentMethod = selectedPaymentMethod;
                        if ("NOT_FOUND".equalsIgnoreCase(faceStatusResponse.getFastCheckout())) {
                            getPresenter().updateFastCheckout("NOT_FOUND", selectedPaymentMethod);
                        } else {
                            getPresenter().updateFastCheckout("ENABLE", selectedPaymentMethod);
                        }
                    }
                });

        navigate(ScreenType.DIALOG, fastCheckoutDialog);
    }

    void showDeleteFaceDialog() {
        // Marks this dialog as pending for handleDialogResult.
        pendingFaceDelete = true;
        final DialogBuilder deleteFaceDialog = DialogBuilder.create()
                .setType("CONFIRMATION")
                .setMessage(getText("paycell_face_id_delete_face_popup_desc_title"))
                .setCancelable(false)
                .setNegativeButtonText(getText("paycell_face_id_delete_face_popup_cancel_button_title"))
                .setPositiveButtonText(getText("paycell_face_id_delete_face_popup_button_title"))
                .setNegativeClickListener(v -> {
                    // Keeping the face puts the switch back on without reaching toggleListener.
                    checkFaceDetailSwitch();
                })
                .setPositiveClickListener(v -> {
                    // The committed method goes along with the delete request.
                    getPresenter().deleteFace(initialPaymentMethod);
                });

        navigate(ScreenType.DIALOG, deleteFaceDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeResetSwitch) {
            resumeResetSwitch = false;
            ignoreToggleEvents = true;
            faceDetailSwitch.setChecked(false);
        }
        final FragmentActivity parentActivity = getActivity();
        // The page registers as the activity's listener only while resumed; onPause clears the
        // same registration.
        if (parentActivity instanceof MainActivity) {
            ((MainActivity) parentActivity).setMainActivityListener((MainActivity.MainActivityListener) this);
        } else if (parentActivity instanceof DialogActivity) {
            ((DialogActivity) parentActivity).setBackListener((DialogActivity.DialogBackListener) this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        final FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof MainActivity) {
            ((MainActivity) parentActivity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else if (parentActivity instanceof DialogActivity) {
            ((DialogActivity) parentActivity).setBackListener((DialogActivity.DialogBackListener) null);
        }
    }

    @SuppressLint("WrongConstant")
    private void bindPaymentMethod(CardInputView cardInput) {
        // With nothing selected, the view shows its no-data state and binding stops.
        if (selectedPaymentMethod == null) {
            cardInput.setTitle(getText("paycell_payment_method_navbar_title"));
            cardInput.setForNoData(getText("paycell_payment_method_nodata"));
            return;
        } else {
            cardInput.setTitle(getText("paycell_payment_method_navbar_title"));
            cardInput.showCardInfo();
        }

        PaymentMethod paymentMethod = selectedPaymentMethod;
        if (paymentMethod != null) {
            String title, subtitle;

            // DCB and EMONEY methods show a label and the formatted phone number; every other type
            // shows its alias and masked card number.
            if (paymentMethod.getPaymentMethodType().equals(PaymentMethodType.DCB)) {
                title = PaymentLabelManager.getDcbLabel();
                subtitle = AmountFormatter.formatPhoneNumber(paymentMethod.getPaymentMethodNumber());
            } else if (paymentMethod.getPaymentMethodType().equals(PaymentMethodType.EMONEY)) {
                title = getText("paycell_dialog_add_source_add_digital_money_2");
                subtitle = AmountFormatter.formatPhoneNumber(paymentMethod.getPaymentMethodNumber());
            } else {
                title = paymentMethod.getAlias();
                subtitle = AmountFormatter.maskCardNumber(paymentMethod.getPaymentMethodNumber());
            }
            cardInput.setCardInfo(title, subtitle);
            cardInput.setCardIcons(CardBinUtils.getBankLogo(paymentMethod), CardBrandIcons.getBrandIcon(paymentMethod));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both card selection codes share one handler, which picks the target card view by code.
        if (requestCode == cardSelectionRequestCode || requestCode == cardSelectionListRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result is used only when it carries the view model.
                if (data.hasExtra("CARD_SELECTION_VIEW_MODEL_KEY")) {
                    CardSelectionViewModel result = (CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY");
                    handleCardSelectionResult(result, requestCode);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled selection is still handled, so list changes made on that screen
                // still apply.
                CardSelectionViewModel result = (CardSelectionViewModel) data.getSerializableExtra("CARD_SELECTION_VIEW_MODEL_KEY");
                handleCardSelectionResult(result, requestCode);
            }
        } else if (requestCode == addCardRequestCode && resultCode == Activity.RESULT_OK) {
            // After a card is added, the method list is reloaded, and onPaymentMethodsLoaded
            // receives the result.
            AnalyticsTracker.getInstance().trackCardAdded();
            showLoading();
            getPresenter().loadPaymentMethods();
        }
    }

    public void handleCardSelectionResult(CardSelectionViewModel selectionViewModel, int requestCode) {
        // From the page panel, a new choice is drawn, committed and sent at once.
        if (requestCode == cardSelectionRequestCode) {
            if (selectionViewModel.isSelectionChanged()) {
                selectedPaymentMethod = selectionViewModel.getSelectedPaymentMethod();

                bindPaymentMethod(paymentOptionsCiv);
                initialPaymentMethod = selectedPaymentMethod;
                if (faceStatusResponse.getFastCheckout().equalsIgnoreCase("NOT_FOUND")) {
                    getPresenter().updateFastCheckout("NOT_FOUND", selectedPaymentMethod);
                } else {
                    getPresenter().updateFastCheckout("ENABLE", selectedPaymentMethod);
                }
            }
            // A changed list replaces the response and redraws without sending a request. Example:
            // if both flags are set, the update goes out with the new choice, then the view is
            // drawn twice with the same method.
            if (selectionViewModel.isListUpdated()) {
                paymentMethodsResponse = selectionViewModel.getPaymentMethodsResponse();
                selectedPaymentMethod = selectionViewModel.getSelectedPaymentMethod();

                bindPaymentMethod(paymentOptionsCiv);
            }
        } else if (requestCode == cardSelectionListRequestCode) {
            // From the dialog, only the dialog's view is updated; committing waits for the
            // dialog's positive button.
            if (selectionViewModel.isSelectionChanged()) {
                selectedPaymentMethod = selectionViewModel.getSelectedPaymentMethod();
                bindPaymentMethod(sharedCardInput);
            }
            if (selectionViewModel.isListUpdated()) {
                paymentMethodsResponse = selectionViewModel.getPaymentMethodsResponse();
                selectedPaymentMethod = selectionViewModel.getSelectedPaymentMethod();

                bindPaymentMethod(sharedCardInput);
            }
        }
    }

    /**
     * The parameter shadows the field: the NOT_FOUND branch sends the shown method, and the other
     * branch sends the argument with DISABLE.
     */
    void disableFastCheckout(PaymentMethod selectedPaymentMethod) {
        if ("NOT_FOUND".equalsIgnoreCase(faceStatusResponse.getFastCheckout())) {
            getPresenter().updateFastCheckout("NOT_FOUND", this.selectedPaymentMethod);
        } else {
            getPresenter().updateFastCheckout("DISABLE", selectedPaymentMethod);
        }
    }

    @Override
    public void checkFaceDetailSwitch() {
        // The flag is set before setChecked so toggleListener ignores this change.
        ignoreToggleEvents = true;
        faceDetailSwitch.setChecked(true);
    }

    private void sendPositiveButtonBroadcast(String text) {
        // A local broadcast stays inside this app's process; the receiver matches on this action
        // and these extras.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("positiveButtonText", text);
        intent.putExtra("situation", "dismissPositiveButtonEnable");
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onDialogBack() {
        doDialogBack();
    }

    @Override
    public void onFastCheckoutStatusChanged(String status) {
        // Stores the new value so later NOT_FOUND checks see it.
        faceStatusResponse.setFastCheckout(status);

        // Reads fastCheckoutEnabled, so setFastCheckoutEnabled must run before this call for the
        // panel to follow the new state.
        if (fastCheckoutEnabled) {
            // The panel is set up only when it turns visible, repeating applyFaceStatus's choice:
            // the committed method first, otherwise the first eligible one.
            if (paymentOptionsRl.getVisibility() == View.GONE) {
                paymentOptionsRl.setVisibility(View.VISIBLE);
                selectedPaymentMethod = initialPaymentMethod;

                paymentOptionsCiv.setOnChangeClickListener(view -> {
                    navigateForResult(ScreenType.CARD_SELECTION, cardSelectionRequestCode, paymentMethodsResponse, 361L, null, false);
                });

                ArrayList<PaymentMethod> eligibleMethods = CardValidator.getEligiblePaymentMethods(paymentMethodsResponse.getPaymentMethod());
                if (selectedPaymentMethod == null && !AppUtils.isEmpty(eligibleMethods)) {
                    selectedPaymentMethod = eligibleMethods.get(0);
                }

                bindPaymentMethod(paymentOptionsCiv);
            }
        } else {
            if (paymentOptionsRl.getVisibility() == View.VISIBLE) {
                paymentOptionsRl.setVisibility(View.GONE);
            }
        }

        // When no face is registered, the description switches to the prompt to turn the switch
        // on.
        if (!faceRegistered) {
            faceDetailDescTv.setText(getText("paycell_face_id_open_switch_sub_title_text"));
        }
    }
}
