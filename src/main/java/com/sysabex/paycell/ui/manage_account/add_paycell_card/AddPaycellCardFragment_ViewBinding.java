/*
 * Wires the add-card fragment to its layout by finding each required view in the source view,
 * casting it to the field's type and storing it on the fragment. The skt, save, camera and close
 * views also get click listeners, and the binding keeps those four views itself. unbind undoes all
 * of this: it clears the fragment's fields, detaches the four listeners and then lets the base
 * binding unbind. If an id is missing or a view has the wrong type, ButterKnife's Utils throws and
 * names the field from the description string.
 */
package com.sysabex.paycell.ui.manage_account.add_paycell_card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.ErrorableInputView;

public final class AddPaycellCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; set to null by unbind, so null means the bindings
   * are already cleared.
   */
  private AddPaycellCardFragment target;

  /**
   * Kept only so unbind can remove the listener that the constructor attached; the same holds for
   * the other three view fields.
   */
  private View sktView;

  private View saveView;

  private View cameraView;

  private View closeView;

  @UiThread
  public AddPaycellCardFragment_ViewBinding(final AddPaycellCardFragment target, View source) {
    // The base binding runs first so its views exist before this class adds its own, and unbind
    // calls it last to mirror this order.
    super(target, source);

    this.target = target;

    View view;
    target.errIvCardNumber = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_number_eiv, "field 'errIvCardNumber'", ErrorableInputView.class);
    target.errIvCardName = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_card_name_eiv, "field 'errIvCardName'", ErrorableInputView.class);
    // One lookup serves both the errIvSkt field and the click listener; the description names both
    // so a failure message covers either use.
    view = Utils.findRequiredView(source, R.id.fragment_add_paycell_card_skt_eiv, "field 'errIvSkt' and method 'sktClicked'");
    target.errIvSkt = Utils.castView(view, R.id.fragment_add_paycell_card_skt_eiv, "field 'errIvSkt'", ErrorableInputView.class);
    sktView = view;
    // The listener is built with both this binding and the fragment, so a click can reach the
    // fragment without going through the view.
    view.setOnClickListener(new AddPaycellCardSktClickListener(this, target));
    target.errIvTckn = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_turkish_id_eiv, "field 'errIvTckn'", ErrorableInputView.class);
    target.llTcknContainer = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_tckn_container_ll, "field 'llTcknContainer'", LinearLayout.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_brand_iv, "field 'ivBrand'", ImageView.class);
    target.cbEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_eula_cb, "field 'cbEula'", CheckBox.class);
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_eula_tv, "field 'tvEula'", TextView.class);
    target.llEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_eula_ll, "field 'llEula'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_add_paycell_card_save_rl, "field 'flSave' and method 'saveClicked'");
    target.flSave = Utils.castView(view, R.id.fragment_add_paycell_card_save_rl, "field 'flSave'", RelativeLayout.class);
    saveView = view;
    view.setOnClickListener(new AddPaycellCardSaveClickListener(this, target));
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_save_tv, "field 'tvSave'", TextView.class);
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.paycell_lock_icon, "field 'lockIv'", ImageView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_body_ll, "field 'llBody'", LinearLayout.class);
    target.cardNumberContainerLl = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_card_number_container, "field 'cardNumberContainerLl'", LinearLayout.class);
    target.cardFeeContainerLl = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_card_fee_container, "field 'cardFeeContainerLl'", LinearLayout.class);
    target.cardFeeErrIv = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_card_fee, "field 'cardFeeErrIv'", ErrorableInputView.class);
    target.sktContainerLl = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_skt_container, "field 'sktContainerLl'", LinearLayout.class);
    target.cardNameContainerLl = Utils.findRequiredViewAsType(source, R.id.fragment_add_paycell_card_name_container, "field 'cardNameContainerLl'", LinearLayout.class);
    // The camera icon follows the same pattern as skt and save: it is a typed field plus a
    // listener sharing one lookup.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'cameraIv' and method 'cameraClicked'");
    target.cameraIv = Utils.castView(view, R.id.iv_camera, "field 'cameraIv'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new AddPaycellCardCameraClickListener(this, target));
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No fragment field holds the close icon, so closeView here is the only reference left for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClicked'");
    closeView = view;
    view.setOnClickListener(new AddPaycellCardCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    AddPaycellCardFragment target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call sees the cleared state even if a step below
    // throws.
    this.target = null;

    target.errIvCardNumber = null;
    target.errIvCardName = null;
    target.errIvSkt = null;
    target.errIvTckn = null;
    target.llTcknContainer = null;
    target.ivBrand = null;
    target.cbEula = null;
    target.tvEula = null;
    target.llEula = null;
    target.flSave = null;
    target.tvSave = null;
    target.lockIv = null;
    target.llBody = null;
    target.cardNumberContainerLl = null;
    target.cardFeeContainerLl = null;
    target.cardFeeErrIv = null;
    target.sktContainerLl = null;
    target.cardNameContainerLl = null;
    target.cameraIv = null;
    target.titleTv = null;
    target.toolbar = null;

    // Removing each listener before dropping the view reference stops further clicks from reaching
    // the fragment after unbind.
    sktView.setOnClickListener(null);
    sktView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base binding is unbound only after this class's own fields and listeners are gone.
    super.unbind();
  }
}
