/*
 * Lays out one popup from a DialogBuilder once the view is ready, picking the v2 or classic card
 * and pointing the shared roles (header, message, close, buttons) at that card's views. The
 * button, close, back and outside-tap handlers report a DialogResult to the builder's listener and
 * close the popup by popping the DIALOG back-stack entry; the non-button closes also post true to
 * resultLiveData. While the popup is open, checkbox ticks and typed text are written back into the
 * builder. An optional local broadcast receiver, registered at setup and unregistered in
 * onDestroyView, can rename the positive button.
 */
package com.sysabex.paycell.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.v2.widgets.prefilled_area.PrefilledAreaRowListView;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MaxHeightRecyclerView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.PhoneEditText;
import com.sysabex.paycell.widgets.PlateView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.TextInputView;

/**
 * The app-wide popup, opened on top of the page for ScreenType.DIALOG with its DialogBuilder.
 * Types starting with "V2_" use the v2 card, the others the classic one.
 */
public class DialogFragment extends BaseFragment<Object, BasePresenter<Object>> {
    /** True once a popup is closed without its buttons (close icon, back, a touch outside): the page puts back what it asked about. */
    public static final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    ViewGroup svRoot;
    ViewGroup containerRl;
    AppCompatImageView ivImage;
    AppCompatImageView ivClose;
    RobotoTextView tvHeader;
    RobotoTextView tvMessage;
    RobotoTextView tvExtraMessage;
    TextInputView tivInput;
    MoneyInputView aivInput;
    PlateView pvPlate;
    PhoneEditText petPhone;
    MaxHeightRecyclerView rvList;
    RobotoTextView tvSwitch;
    SwitchCompat switchView;
    ViewGroup llCheckView;
    CheckBox cbCheckView;
    TextView tvCheckViewText;
    ViewGroup llSecondCheckView;
    CheckBox cbSecondCheckView;
    TextView tvSecondCheckViewText;
    ViewGroup llDonationCheckView;
    CheckBox cbDonationCheckView;
    TextView tvDonationCheckViewText;
    ViewGroup llButton;
    FuturaBoldButton buttonNegative;
    FuturaBoldButton buttonPositive;
    WebView webView;
    FrameLayout inputAreaFl;
    TextCircularImageView contactHeaderImg;
    TextView subHeaderTv;
    View blackLineView;
    CardInputView cardInputView;
    LinearLayout cardInputViewLl;
    ConstraintLayout containerReqAllowanceMessage;
    ConstraintLayout containterProgress;
    ProgressBar progressBar;
    RobotoTextView tvReqAllowanceMessage;
    ConstraintLayout v2popupCl;
    ImageView v2popupCloseIv;
    ConstraintLayout v2popupTopCl;
    ImageView v2popupTopIv;
    LottieAnimationView v2popupTopLottieAv;
    View v2PopupTopLottieInnerView;
    TextView v2popupTopTitleTv;
    TextView v2popupTopDescTv;
    TextView v2popupHeaderTv;
    TextView v2_popupSubHeaderTv;
    View v2popupSeperateView;
    TextView v2popupMessageTv;
    TextView v2popupExtraMessageTv;
    MaxHeightRecyclerView v2popupRvList;
    PaycellButton v2popupNegativeButton;
    PaycellButton v2popupPositiveButton;
    PaycellEulaView paycellEulaView;
    PrefilledAreaRowListView prefilledAreaList;
    ConstraintLayout prefilledAreaLayer;
    PaycellButton prefilledButton;
    PaycellTextView prefilledAreaTitle;
    PaycellInputView tcknInputView;

    /**
     * Set only in newInstance, never from saved state.
     */
    private DialogBuilder builder;
    /**
     * The active card's positive button, kept so the checkbox listeners and updateReceiver can
     * change it after setup.
     */
    private TextView positiveButton;
    /**
     * Acts only on broadcasts whose "situation" extra is "dismissPositiveButtonEnable", replacing
     * the button text with the "positiveButtonText" extra; other broadcasts on the same action are
     * ignored.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("dismissPositiveButtonEnable".equals(intent.getStringExtra("situation"))) {
                positiveButton.setText(intent.getStringExtra("positiveButtonText"));
            }
        }
    };

    /**
     * A null builder is replaced by an empty one, so the popup then shows only defaults such as
     * the done button.
     */
    public static DialogFragment newInstance(DialogBuilder builder) {
        DialogFragment fragment = new DialogFragment();
        fragment.builder = builder != null ? builder : DialogBuilder.create();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.DIALOG;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated without its builder: nothing to show.
            dismiss();
            return;
        }
        DialogBuilder b = builder;
        // For example, a type "V2_X" gives the v2 card, while null or "X" gives the classic one.
        boolean v2 = b.type != null && b.type.startsWith("V2_");
        // Exactly one card is visible; the locals below point at that card's views, so the rest of
        // setup is shared.
        containerRl.setVisibility(v2 ? View.GONE : View.VISIBLE);
        v2popupCl.setVisibility(v2 ? View.VISIBLE : View.GONE);
        TextView header = v2 ? v2popupHeaderTv : tvHeader;
        TextView subHeader = v2 ? v2_popupSubHeaderTv : subHeaderTv;
        TextView message = v2 ? v2popupMessageTv : tvMessage;
        View close = v2 ? v2popupCloseIv : ivClose;
        positiveButton = v2 ? v2popupPositiveButton : buttonPositive;
        TextView negativeButton = v2 ? v2popupNegativeButton : buttonNegative;

        // Text hidden by its visibility flag is passed as null, which show() turns into GONE.
        show(header, b.titleVisible ? b.title : null);
        show(subHeader, b.subtitle);
        show(message, b.messageVisible ? b.message : null);
        if (b.messageGravity != -1) {
            message.setGravity(b.messageGravity);
        }
        if (b.textColor != 0) {
            header.setTextColor(b.textColor);
        }
        // An icon of 0 or -1 leaves the image GONE; a positive id is still loaded when showIcon
        // hides it.
        ivImage.setVisibility(b.icon > 0 && b.showIcon ? View.VISIBLE : View.GONE);
        if (b.icon > 0) {
            ivImage.setImageResource(b.icon);
        }
        boolean contact = b.contactName != null || b.photoUri != null;
        contactHeaderImg.setVisibility(contact ? View.VISIBLE : View.GONE);
        // The image source is picked in priority order: photo URI, then placeholder, then the
        // contact name as text.
        if (b.photoUri != null) {
            contactHeaderImg.setImageURI(Uri.parse(b.photoUri));
        } else if (b.photoPlaceholder != null) {
            contactHeaderImg.setImageDrawable(b.photoPlaceholder);
        } else if (b.contactName != null) {
            contactHeaderImg.setText(b.contactName);
        }

        close.setVisibility(b.showCloseButton ? View.VISIBLE : View.GONE);
        // The close icon always finishes: the builder's close listener runs first, then a negative
        // result, resultLiveData and dismiss.
        close.setOnClickListener(v -> {
            if (b.closeClickListener != null) {
                b.closeClickListener.onClick(v);
            }
            finishWith(false);
        });
        positiveButton.setText(b.positiveButtonText != null ? b.positiveButtonText : getText("paycell_popup_done_text"));
        // For example, positiveButtonEnabled true, eulaCheckRequired true and eulaChecked false
        // give a disabled button until the gating box is ticked.
        positiveButton.setEnabled(b.positiveButtonEnabled && (!b.eulaCheckRequired || b.eulaChecked));
        positiveButton.setOnClickListener(this::onPositiveClicked);
        // Both are needed: singleButton false with null negative text still leaves only the
        // positive button.
        boolean twoButtons = !b.singleButton && b.negativeButtonText != null;
        negativeButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        negativeButton.setText(b.negativeButtonText);
        // Unlike close, the negative button does not post to resultLiveData, and it closes only
        // when dismissOnClick is true.
        negativeButton.setOnClickListener(v -> {
            if (b.negativeClickListener != null) {
                b.negativeClickListener.onClick(v);
            }
            notifyResult(false);
            if (b.dismissOnClick) {
                dismiss();
            }
        });

        bindAgreements(b);
        bindInputs(b);
        if (b.url != null) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(b.url);
        }
        // fullWidth wins: width 300 with fullWidth true gives MATCH_PARENT, and width 0 with
        // fullWidth false keeps the layout's width.
        if (b.width > 0 || b.fullWidth) {
            containerRl.getLayoutParams().width = b.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : b.width;
        }
        if (b.largeVerticalPadding) {
            // 48 dp converted to pixels and truncated: density 2.0 gives 96, and 2.625 gives 126;
            // horizontal padding is kept.
            int padding = (int) (48 * getResources().getDisplayMetrics().density);
            containerRl.setPadding(containerRl.getPaddingLeft(), padding, containerRl.getPaddingRight(), padding);
        }
        // A tap on the root view closes the popup only when both cancelable and
        // canceledOnTouchOutside are true.
        svRoot.setOnClickListener(v -> {
            if (b.cancelable && b.canceledOnTouchOutside) {
                finishWith(false);
            }
        });
        // Closes when cancelable or dismissOnBack is true, and returns true in both cases.
        backHandler = () -> {
            if (b.cancelable || b.dismissOnBack) {
                finishWith(false);
            }
            return true;
        };
        // Registered only on request; onDestroyView unregisters in every case.
        if (b.listenForUpdates) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, new IntentFilter("custom-event-name"));
        }
    }

    private void bindAgreements(DialogBuilder b) {
        // Two modes. With firstAgreementText, the first box shows it and tracks kvkkChecked, while
        // the second box carries the EULA tick. Without it, the first box shows eulaText and
        // carries the EULA tick itself.
        CharSequence firstText = b.firstAgreementText != null ? b.firstAgreementText : b.eulaText;
        // Boxes with null or empty text are hidden.
        llCheckView.setVisibility(TextUtils.isEmpty(firstText) ? View.GONE : View.VISIBLE);
        tvCheckViewText.setText(firstText);
        cbCheckView.setChecked(b.firstAgreementText != null ? b.kvkkChecked : b.eulaChecked);
        llSecondCheckView.setVisibility(TextUtils.isEmpty(b.secondAgreementText) ? View.GONE : View.VISIBLE);
        tvSecondCheckViewText.setText(b.secondAgreementText);
        // In both modes the second box starts from eulaChecked.
        cbSecondCheckView.setChecked(b.eulaChecked);
        // The listeners are attached after the starting setChecked calls, so setting the starting
        // ticks neither writes into the builder nor changes the button.
        cbCheckView.setOnCheckedChangeListener((view, checked) -> {
            if (b.firstAgreementText != null) {
                b.kvkkChecked = checked;
            } else {
                b.eulaChecked = checked;
                // Only the box that holds the EULA tick re-evaluates the positive button.
                positiveButton.setEnabled(b.positiveButtonEnabled && (!b.eulaCheckRequired || checked));
            }
        });
        cbSecondCheckView.setOnCheckedChangeListener((view, checked) -> {
            b.eulaChecked = checked;
            positiveButton.setEnabled(b.positiveButtonEnabled && (!b.eulaCheckRequired || checked));
        });
        // Taps on the agreement text, not on the box, go to actionClickListener.
        tvCheckViewText.setOnClickListener(b.actionClickListener);
        paycellEulaView.setVisibility(b.showEula ? View.VISIBLE : View.GONE);
        // The EULA view gets the same listener only when it is shown and the listener is set.
        if (b.showEula && b.actionClickListener != null) {
            paycellEulaView.setOnClickListener(b.actionClickListener);
        }
    }

    private void bindInputs(DialogBuilder b) {
        tivInput.setVisibility(b.inputEnabled ? View.VISIBLE : View.GONE);
        if (b.inputEnabled) {
            tivInput.setTitle(b.inputHeader != null ? b.inputHeader.toString() : null);
            tivInput.setHint(b.inputHint != null ? b.inputHint.toString() : null);
            if (b.inputMaxLength > 0) {
                tivInput.setMaxLength(b.inputMaxLength);
            }
            if (b.textColor != 0) {
                tivInput.setInputColor(b.textColor);
            }
            tivInput.setInputText(b.getInputText());
            // Each change copies the input into the builder before calling inputChangeListener, so
            // getInputText() and a later DialogResult see the latest text.
            tivInput.addInputListener(view -> {
                b.inputText = tivInput.getInput();
                if (b.inputChangeListener != null) {
                    b.inputChangeListener.onInputChanged(b.inputText.toString());
                }
            });
            if (b.autoFocus) {
                tivInput.requestFocus();
            }
        }
        boolean tckn = b.tcknInputListener != null;
        tcknInputView.setVisibility(tckn ? View.VISIBLE : View.GONE);
        if (tckn) {
            // Caps the field at 11 characters; each change passes its current text to the
            // listener.
            tcknInputView.setMaxLength(11);
            tcknInputView.setListener(() -> b.tcknInputListener.onTcknChanged(tcknInputView.getText()));
        }
        cardInputViewLl.setVisibility(b.cardInputListener != null ? View.VISIBLE : View.GONE);
        if (b.cardInputListener != null) {
            // Handed over synchronously during setup, so the screen can configure the card input
            // at once.
            b.cardInputListener.onCardInputReady(cardInputView);
        }
    }

    private void onPositiveClicked(View v) {
        // The popup is closed first, so a page the listener opens is not popped with it.
        if (builder.dismissOnClick) {
            dismiss();
        }
        if (builder.positiveClickListener != null) {
            builder.positiveClickListener.onClick(v);
        }
        // Reported after dismiss, so with dismissOnClick true the dismiss listener runs before the
        // result listener here.
        notifyResult(true);
    }

    /**
     * Used by the close icon, back and outside taps: reports the result, flags resultLiveData
     * true, then closes; setValue must run on the main thread.
     */
    private void finishWith(boolean positive) {
        notifyResult(positive);
        resultLiveData.setValue(true);
        dismiss();
    }

    /**
     * Does nothing without a result listener; the input is "" when nothing was typed and no
     * starting text was set.
     */
    private void notifyResult(boolean positive) {
        if (builder.resultListener != null) {
            builder.resultListener.onResult(new DialogResult(positive, builder.getInputText()));
        }
    }

    /** Closes the popup and tells the screen's dismiss listener. */
    public void dismiss() {
        // Pops the DIALOG entry and everything above it; the pop is skipped when the fragment is
        // not added, but the dismiss listener is still called.
        if (isAdded()) {
            getFragmentManager().popBackStack(ScreenType.DIALOG.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (builder != null && builder.dismissListener != null) {
            builder.dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches updateReceiver so later broadcasts no longer reach this popup's button.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    /**
     * Null or empty text makes the view GONE rather than INVISIBLE, so it takes no space.
     */
    private static void show(TextView view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
