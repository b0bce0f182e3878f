/*
 * Binding for the add-card fragment. The constructor looks up each required view by id and puts it
 * in the fragment's fields. It then wires debounced click listeners for the camera, back, save and
 * expiry views. Each view that gets a listener goes into clickViews, so unbind can detach the
 * listeners, null the fields and then unbind the base class. A second unbind throws.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.ErrorableInputView;

/** Binds AddCardFragment's views and its four click handlers. */
public class AddCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddCardFragment target;
  /**
   * These are the views that got a listener here, and unbind walks this array to clear them, so
   * any view given a new listener must be added to it.
   */
  private View[] clickViews;

  @UiThread
  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field and method in that error.
    target.errIvCardNumber = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_card_number_eiv, "field 'errIvCardNumber'", ErrorableInputView.class);
    target.errIvCardName = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_card_name_eiv, "field 'errIvCardName'", ErrorableInputView.class);
    target.errIvSkt = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_skt_eiv, "field 'errIvSkt' and method 'sktClicked'", ErrorableInputView.class);
    target.llEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_eula_ll, "field 'llEula'", LinearLayout.class);
    target.cbEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_eula_cb, "field 'cbEula'", CheckBox.class);
    target.tvEula = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_eula_tv, "field 'tvEula'", TextView.class);
    target.flSave = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_save_rl, "field 'flSave' and method 'saveClicked'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_save_tv, "field 'tvSave'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.fragment_add_card_brand_iv, "field 'ivBrand'", ImageView.class);
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'lockIv'", ImageView.class);
    View camera = Utils.findRequiredView(source, R.id.fragment_add_card_camera_iv, "method 'cameraClicked'");
    View back = Utils.findRequiredView(source, R.id.fragment_add_card_back_iv, "method 'closeClicked'");
    // The expiry view and its inner edit text are both listed because the same listener is set on
    // both.
    clickViews = new View[]{camera, back, target.flSave, target.errIvSkt, target.errIvSkt.getEditText()};
    // A debounced listener drops a click that comes too soon after the one before, so a double tap
    // runs the handler once.
    camera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClicked();
      }
    });
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    target.flSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClicked();
      }
    });
    // The expiry field takes no typing, so a tap on its text opens the date dialog too.
    DebouncingOnClickListener skt = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sktClicked();
      }
    };
    target.errIvSkt.setOnClickListener(skt);
    target.errIvSkt.getEditText().setOnClickListener(skt);
  }

  @Override
  public void unbind() {
    AddCardFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.errIvCardNumber = null;
    target.errIvCardName = null;
    target.errIvSkt = null;
    target.llEula = null;
    target.cbEula = null;
    target.tvEula = null;
    target.flSave = null;
    target.tvSave = null;
    target.toolbar = null;
    target.ivBrand = null;
    target.lockIv = null;
    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
