/*
 * Connects FaceDefinitionInfoFragment's annotated fields to the views in its layout and connects
 * the back button to onBackIvClicked, then undoes both on unbind. Each view is looked up by id as
 * a required view of the given type, so a layout that lacks one fails at bind time, naming the
 * quoted field.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition_info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;

public class FaceDefinitionInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so unbind can clear the fragment's fields; null means the bindings are already cleared.
   */
  private FaceDefinitionInfoFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public FaceDefinitionInfoFragment_ViewBinding(final FaceDefinitionInfoFragment target,
      View source) {
    // The base class's bindings are made before this fragment's.
    super(target, source);

    this.target = target;

    View view;
    target.paymentOptionsRl = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_payment_options_rl, "field 'paymentOptionsRl'", RelativeLayout.class);
    target.paymentOptionsCiv = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_payment_options_civ, "field 'paymentOptionsCiv'", CardInputView.class);
    target.faceDetailDescTv = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_face_detail_desc_tv, "field 'faceDetailDescTv'", TextView.class);
    target.fastPaymentDescTv = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_fast_payment_desc_tv, "field 'fastPaymentDescTv'", TextView.class);
    target.faceDetailSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_face_detail_toggle, "field 'faceDetailSwitch'", SwitchCompat.class);
    target.fastPaymentSwitch = Utils.findRequiredViewAsType(source, R.id.fragment_face_def_info_fast_payment_toggle, "field 'fastPaymentSwitch'", SwitchCompat.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks before calling onBackIvClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaceDefinitionInfoFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbinding.
    target.paymentOptionsRl = null;
    target.paymentOptionsCiv = null;
    target.faceDetailDescTv = null;
    target.fastPaymentDescTv = null;
    target.faceDetailSwitch = null;
    target.fastPaymentSwitch = null;
    target.toolbar = null;

    backView.setOnClickListener(null);
    backView = null;

    // Base bindings are cleared last, in the reverse of bind order.
    super.unbind();
  }
}
