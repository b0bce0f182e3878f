/*
 * Binds DialogFragment's view fields to the ids in its layout and clears them again on unbind.
 * Every lookup is required and also checks the view's class, so any layout used with
 * DialogFragment must contain all of these ids with matching types, whatever the dialog shows. No
 * click or change listeners are set here, so unbind only nulls the fields and then hands over to
 * the base binding.
 */
package com.sysabex.paycell.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.v2.widgets.prefilled_area.PrefilledAreaRowListView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MaxHeightRecyclerView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.PhoneEditText;
import com.sysabex.paycell.widgets.PlateView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;
import com.sysabex.paycell.widgets.TextInputView;

/**
 * Holds the target only until unbind; a cleared target marks the binding as used up.
 */
public final class DialogFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DialogFragment target;

  @UiThread
  public DialogFragment_ViewBinding(DialogFragment target, View source) {
    // The base binding's views are bound first, before any of the fields below.
    super(target, source);

    this.target = target;

    // The root and container are typed only as ViewGroup, so code using them can rely on child
    // handling but not on any specific layout class.
    target.svRoot = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_root_sv, "field 'svRoot'",ViewGroup.class);
    target.containerRl = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_container_rl, "field 'containerRl'",ViewGroup.class);
    // The image and close icons are AppCompatImageView here, unlike the v2 popup's close icon
    // further down, which is a plain ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_image_iv, "field 'ivImage'",AppCompatImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_close_iv, "field 'ivClose'",AppCompatImageView.class);
    // Header, message and extra message are all RobotoTextView; a layout that puts a plain
    // TextView at one of these ids fails the type check.
    target.tvHeader = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_header_tv, "field 'tvHeader'",RobotoTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_message_tv, "field 'tvMessage'",RobotoTextView.class);
    target.tvExtraMessage = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_extra_message_tv, "field 'tvExtraMessage'",RobotoTextView.class);
    // All four input widgets (text, money, plate, phone) are bound together, so each one has to be
    // in the layout even when a dialog uses only one.
    target.tivInput = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_tiv, "field 'tivInput'",TextInputView.class);
    target.aivInput = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_aiv, "field 'aivInput'",MoneyInputView.class);
    target.pvPlate = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_pv, "field 'pvPlate'",PlateView.class);
    target.petPhone = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_pet, "field 'petPhone'",PhoneEditText.class);
    // Bound with its concrete MaxHeightRecyclerView type; the v2 popup has its own list of the
    // same class further down.
    target.rvList = Utils.findRequiredViewAsType(source,R.id.rvList, "field 'rvList'",MaxHeightRecyclerView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_switch_tv, "field 'tvSwitch'",RobotoTextView.class);
    target.switchView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_sw, "field 'switchView'",SwitchCompat.class);
    // Three check rows follow the same pattern of container, CheckBox and label: the first, the
    // second and the donation row. Each part can be shown, ticked or labelled on its own.
    target.llCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_ll_check_view, "field 'llCheckView'",ViewGroup.class);
    target.cbCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_cb_check_view, "field 'cbCheckView'",CheckBox.class);
    target.tvCheckViewText = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_tv_check_view_text, "field 'tvCheckViewText'",TextView.class);
    target.llSecondCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_ll_second_check_view, "field 'llSecondCheckView'",ViewGroup.class);
    target.cbSecondCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_cb_second_check_view, "field 'cbSecondCheckView'",CheckBox.class);
    target.tvSecondCheckViewText = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_tv_second_check_view_text, "field 'tvSecondCheckViewText'",TextView.class);
    target.llDonationCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_ll_donation_check_view, "field 'llDonationCheckView'",ViewGroup.class);
    target.cbDonationCheckView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_cb_donation_check_view, "field 'cbDonationCheckView'",CheckBox.class);
    target.tvDonationCheckViewText = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_tv_donation_check_view_text, "field 'tvDonationCheckViewText'",TextView.class);
    // The button row container and its two FuturaBoldButton buttons; the v2 popup binds separate
    // PaycellButton buttons instead of reusing these.
    target.llButton = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_button_ll, "field 'llButton'",ViewGroup.class);
    target.buttonNegative = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_negative_button, "field 'buttonNegative'",FuturaBoldButton.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_positive_button, "field 'buttonPositive'",FuturaBoldButton.class);
    // The WebView is a required view like the others, so it must be present in every layout this
    // binding serves.
    target.webView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_wv, "field 'webView'",WebView.class);
    target.inputAreaFl = Utils.findRequiredViewAsType(source,R.id.fragment_input_area, "field 'inputAreaFl'",FrameLayout.class);
    target.contactHeaderImg = Utils.findRequiredViewAsType(source,R.id.contact_header_img, "field 'contactHeaderImg'",TextCircularImageView.class);
    target.subHeaderTv = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_sub_header_tv, "field 'subHeaderTv'",TextView.class);
    // blackLineView is bound through findRequiredView with no class, so it is a plain View and
    // only View methods apply to it; v2PopupTopLottieInnerView and v2popupSeperateView are bound
    // the same way.
    target.blackLineView = Utils.findRequiredView(source,R.id.divider, "field 'blackLineView'");
    // The card input view and its LinearLayout wrapper are bound separately, which gives code
    // access to the wrapper and the input independently.
    target.cardInputView = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_card_input_view, "field 'cardInputView'",CardInputView.class);
    target.cardInputViewLl = Utils.findRequiredViewAsType(source,R.id.fragment_dialog_card_input_view_ll, "field 'cardInputViewLl'",LinearLayout.class);
    // The request allowance message and progress sections are ConstraintLayout containers, with
    // their text and ProgressBar bound as separate fields.
    target.containerReqAllowanceMessage = Utils.findRequiredViewAsType(source,R.id.container_request_allowance_message, "field 'containerReqAllowanceMessage'",ConstraintLayout.class);
    target.containterProgress = Utils.findRequiredViewAsType(source,R.id.container_progress, "field 'containterProgress'",ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source,R.id.progress, "field 'progressBar'",ProgressBar.class);
    target.tvReqAllowanceMessage = Utils.findRequiredViewAsType(source,R.id.tv_request_allowance_message, "field 'tvReqAllowanceMessage'",RobotoTextView.class);
    // The v2 popup fields start here: its root, close icon, a top area with an image and a Lottie
    // animation view, titles, separator, messages, list and two buttons, parallel to the fields
    // above.
    target.v2popupCl = Utils.findRequiredViewAsType(source,R.id.v2_popup_cl, "field 'v2popupCl'",ConstraintLayout.class);
    target.v2popupCloseIv = Utils.findRequiredViewAsType(source,R.id.v2_popup_close_iv, "field 'v2popupCloseIv'",ImageView.class);
    target.v2popupTopCl = Utils.findRequiredViewAsType(source,R.id.v2_popup_top_cl, "field 'v2popupTopCl'",ConstraintLayout.class);
    target.v2popupTopIv = Utils.findRequiredViewAsType(source,R.id.v2_popup_top_iv, "field 'v2popupTopIv'",ImageView.class);
    // LottieAnimationView comes from the Lottie library; the cast checks that the view at this id
    // is that class.
    target.v2popupTopLottieAv = Utils.findRequiredViewAsType(source,R.id.v2_popup_top_lottie_av, "field 'v2popupTopLottieAv'",LottieAnimationView.class);
    target.v2PopupTopLottieInnerView = Utils.findRequiredView(source,R.id.v2_popup_top_lottie_inner_view, "field 'v2PopupTopLottieInnerView'");
    target.v2popupTopTitleTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_top_title_tv, "field 'v2popupTopTitleTv'",TextView.class);
    target.v2popupTopDescTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_top_desc_tv, "field 'v2popupTopDescTv'",TextView.class);
    target.v2popupHeaderTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_header_tv, "field 'v2popupHeaderTv'",TextView.class);
    target.v2_popupSubHeaderTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_sub_header_tv, "field 'v2_popupSubHeaderTv'",TextView.class);
    target.v2popupSeperateView = Utils.findRequiredView(source,R.id.v2_popup_seperate_view, "field 'v2popupSeperateView'");
    target.v2popupMessageTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_message_tv, "field 'v2popupMessageTv'",TextView.class);
    target.v2popupExtraMessageTv = Utils.findRequiredViewAsType(source,R.id.v2_popup_extra_message_tv, "field 'v2popupExtraMessageTv'",TextView.class);
    // The v2 list reuses MaxHeightRecyclerView like rvList, and the v2 buttons are PaycellButton;
    // different classes at these ids fail the type check.
    target.v2popupRvList = Utils.findRequiredViewAsType(source,R.id.v2_popup_rvList, "field 'v2popupRvList'",MaxHeightRecyclerView.class);
    target.v2popupNegativeButton = Utils.findRequiredViewAsType(source,R.id.v2_popup_negative_button, "field 'v2popupNegativeButton'",PaycellButton.class);
    target.v2popupPositiveButton = Utils.findRequiredViewAsType(source,R.id.v2_popup_positive_button, "field 'v2popupPositiveButton'",PaycellButton.class);
    // The EULA view, the prefilled-area list with its layer, button and title, and tcknInputView
    // end the list, each bound with its own widget class.
    target.paycellEulaView = Utils.findRequiredViewAsType(source,R.id.eula_view, "field 'paycellEulaView'",PaycellEulaView.class);
    target.prefilledAreaList = Utils.findRequiredViewAsType(source,R.id.rowList, "field 'prefilledAreaList'",PrefilledAreaRowListView.class);
    target.prefilledAreaLayer = Utils.findRequiredViewAsType(source,R.id.prefilled_layout, "field 'prefilledAreaLayer'",ConstraintLayout.class);
    target.prefilledButton = Utils.findRequiredViewAsType(source,R.id.v2_popup_prefilled_button, "field 'prefilledButton'",PaycellButton.class);
    target.prefilledAreaTitle = Utils.findRequiredViewAsType(source,R.id.prefilled_title, "field 'prefilledAreaTitle'",PaycellTextView.class);
    target.tcknInputView = Utils.findRequiredViewAsType(source,R.id.paycell_tckn_input_view, "field 'tcknInputView'",PaycellInputView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields, so a second unbind throws instead of
    // touching a fragment that has already been released.
    DialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Each field is reset to null, so the fragment holds no views after this, and any code reading
    // these fields later sees null.
    target.svRoot = null;
    target.containerRl = null;
    target.ivImage = null;
    target.ivClose = null;
    target.tvHeader = null;
    target.tvMessage = null;
    target.tvExtraMessage = null;
    target.tivInput = null;
    target.aivInput = null;
    target.pvPlate = null;
    target.petPhone = null;
    target.rvList = null;
    target.tvSwitch = null;
    target.switchView = null;
    target.llCheckView = null;
    target.cbCheckView = null;
    target.tvCheckViewText = null;
    target.llSecondCheckView = null;
    target.cbSecondCheckView = null;
    target.tvSecondCheckViewText = null;
    target.llDonationCheckView = null;
    target.cbDonationCheckView = null;
    target.tvDonationCheckViewText = null;
    target.llButton = null;
    target.buttonNegative = null;
    target.buttonPositive = null;
    target.webView = null;
    target.inputAreaFl = null;
    target.contactHeaderImg = null;
    target.subHeaderTv = null;
    target.blackLineView = null;
    target.cardInputView = null;
    target.cardInputViewLl = null;
    target.containerReqAllowanceMessage = null;
    target.containterProgress = null;
    target.progressBar = null;
    target.tvReqAllowanceMessage = null;
    target.v2popupCl = null;
    target.v2popupCloseIv = null;
    target.v2popupTopCl = null;
    target.v2popupTopIv = null;
    target.v2popupTopLottieAv = null;
    target.v2PopupTopLottieInnerView = null;
    target.v2popupTopTitleTv = null;
    target.v2popupTopDescTv = null;
    target.v2popupHeaderTv = null;
    target.v2_popupSubHeaderTv = null;
    target.v2popupSeperateView = null;
    target.v2popupMessageTv = null;
    target.v2popupExtraMessageTv = null;
    target.v2popupRvList = null;
    target.v2popupNegativeButton = null;
    target.v2popupPositiveButton = null;
    target.paycellEulaView = null;
    target.prefilledAreaList = null;
    target.prefilledAreaLayer = null;
    target.prefilledButton = null;
    target.prefilledAreaTitle = null;
    target.tcknInputView = null;

    // The base binding's own cleanup runs last, after this screen's fields are cleared.
    super.unbind();
  }
}
