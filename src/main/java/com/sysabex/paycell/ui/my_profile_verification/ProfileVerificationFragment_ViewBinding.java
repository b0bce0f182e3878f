/*
 * Binds the profile verification fragment's layout views into fields on the target fragment and
 * hooks five clickable views to fragment methods. Each click handler is a debounced listener. The
 * constructor lets the parent binding run first, then looks up each view by id, failing if a
 * required view is absent or has the wrong type. The clickable views are also kept in private
 * fields so unbind can detach their listeners later. unbind may run once: it nulls the fragment's
 * view fields, clears the listeners, then hands over to the parent unbind.
 */
package com.sysabex.paycell.ui.my_profile_verification;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MessageInputView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProfileVerificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private ProfileVerificationFragment target;

  /**
   * This and the next four fields keep the clickable views so unbind can remove their listeners
   * after the fragment's own view fields have already been nulled.
   */
  private View backIconView;

  private View addNewAddressView;

  private View confirmAddressView;

  private View returnHomeView;

  private View confirmEulaView;

  @UiThread
  public ProfileVerificationFragment_ViewBinding(ProfileVerificationFragment target, View source) {
    // The parent binding runs first so its own fields are set up before the fragment-specific
    // views are bound.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each clickable view: it is found once, cast into the fragment's
    // field, stored for unbind, then given a click listener.
    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted string only names the field in that error.
    target.rvStep = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_rv, "field 'rvStep'", RecyclerView.class);
    target.profileVerificationDescription = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_description, "field 'profileVerificationDescription'", TextView.class);
    target.profileVerificationIv = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_iv, "field 'profileVerificationIv'", ImageView.class);
    target.profileVerificationTakePhotoLl = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_take_photo_ll, "field 'profileVerificationTakePhotoLl'", LinearLayout.class);
    target.profileVerificationTakePhotoTv = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_take_photo_tv, "field 'profileVerificationTakePhotoTv'", TextView.class);
    // Lookup and cast are split so the same untyped view can also receive the click listener; the
    // description names both the field and the method because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'profileVerificationBackIv' and method 'backClicked'");
    target.profileVerificationBackIv = Utils.castView(view, R.id.iv_back, "field 'profileVerificationBackIv'", ImageView.class);
    backIconView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on the back icon
    // calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.llDefaultCenter = Utils.findRequiredViewAsType(source, R.id.ll_default_center, "field 'llDefaultCenter'", LinearLayout.class);
    target.llBillCenter = Utils.findRequiredViewAsType(source, R.id.ll_bill_center, "field 'llBillCenter'", LinearLayout.class);
    target.savedUserAddressMessageInputView = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_saved_address_text, "field 'savedUserAddressMessageInputView'", MessageInputView.class);
    view = Utils.findRequiredView(source, R.id.fragment_profile_verification_add_new_adress, "field 'addNewAddress' and method 'openDirectBillStep'");
    target.addNewAddress = Utils.castView(view, R.id.fragment_profile_verification_add_new_adress, "field 'addNewAddress'", FuturaBoldButton.class);
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDirectBillStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_profile_verification_address_confirm, "field 'confirmSavedAdress' and method 'createCustomerSavedAdressAndOpenBillStep'");
    target.confirmSavedAdress = Utils.castView(view, R.id.fragment_profile_verification_address_confirm, "field 'confirmSavedAdress'", FuturaBoldButton.class);
    confirmAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createCustomerSavedAdressAndOpenBillStep();
      }
    });
    target.processResultMessageRl = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_result_message_rl, "field 'processResultMessageRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_profile_verification_return_home, "field 'profileVerificationSuccessReturnHome' and method 'returnHome'");
    target.profileVerificationSuccessReturnHome = Utils.castView(view, R.id.fragment_profile_verification_return_home, "field 'profileVerificationSuccessReturnHome'", TextView.class);
    returnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnHome();
      }
    });
    target.takePhotoButtonIc = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_take_photo_button_ic, "field 'takePhotoButtonIc'", ImageView.class);
    // Looked up without a type class because the field only needs a View, so no cast check is done
    // here.
    target.kycAddressEulaLl = Utils.findRequiredView(source, R.id.kyc_address_eula_ll, "field 'kycAddressEulaLl'");
    target.kycAddressEulaCheckbox = Utils.findRequiredViewAsType(source, R.id.kyc_address_eula_checkbox, "field 'kycAddressEulaCheckbox'", CheckBox.class);
    target.kycAddressEulaText = Utils.findRequiredViewAsType(source, R.id.kyc_address_eula_text, "field 'kycAddressEulaText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_profile_verification_address_confirm_eula_btn, "field 'confirmEulaBtn' and method 'openMessageInputView'");
    target.confirmEulaBtn = Utils.castView(view, R.id.fragment_profile_verification_address_confirm_eula_btn, "field 'confirmEulaBtn'", FuturaBoldButton.class);
    confirmEulaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessageInputView();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the remaining steps can still reach the
    // fragment.
    ProfileVerificationFragment target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view hierarchy; any later use of
    // them in the fragment sees null.
    target.rvStep = null;
    target.profileVerificationDescription = null;
    target.profileVerificationIv = null;
    target.profileVerificationTakePhotoLl = null;
    target.profileVerificationTakePhotoTv = null;
    target.profileVerificationBackIv = null;
    target.llDefaultCenter = null;
    target.llBillCenter = null;
    target.savedUserAddressMessageInputView = null;
    target.addNewAddress = null;
    target.confirmSavedAdress = null;
    target.processResultMessageRl = null;
    target.profileVerificationSuccessReturnHome = null;
    target.takePhotoButtonIc = null;
    target.kycAddressEulaLl = null;
    target.kycAddressEulaCheckbox = null;
    target.kycAddressEulaText = null;
    target.confirmEulaBtn = null;
    target.toolbar = null;

    // Listeners are removed before the stored views are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    backIconView.setOnClickListener(null);
    backIconView = null;
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
    confirmAddressView.setOnClickListener(null);
    confirmAddressView = null;
    returnHomeView.setOnClickListener(null);
    returnHomeView = null;
    confirmEulaView.setOnClickListener(null);
    confirmEulaView = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
