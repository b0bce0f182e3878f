/*
 * Connects ConfirmAllowanceFragment's annotated fields and click methods to the views of its
 * layout. The constructor looks up each view by id inside source, casts it to the field's type and
 * stores it on the fragment. For clickable views it also installs a debounced listener that calls
 * the matching fragment method. Each clickable view is kept in its own field so that unbind, which
 * may run only once, can remove those listeners after it clears the fragment's fields.
 */
package com.sysabex.paycell.ui.allowance_confirm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class ConfirmAllowanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from the constructor until unbind, and unbind uses it to detect a second call.
   */
  private ConfirmAllowanceFragment target;

  /**
   * These views are kept only so unbind can detach the click listeners; the continue button, the
   * three channel icons and the back icon each have one.
   */
  private View view2131362761;

  private View view2131365705;

  private View view2131362000;

  private View view2131365113;

  private View view2131364167;

  @UiThread
  public ConfirmAllowanceFragment_ViewBinding(final ConfirmAllowanceFragment target, View source) {
    // The base binding is set up before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found in source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.messageAreaLl = Utils.findRequiredViewAsType(source, R.id.layout_message_area_confirm, "field 'messageAreaLl'", ViewGroup.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_message, "field 'messageTv'", RobotoTextView.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_allowance_shv, "field 'singleHeaderView'", SingleHeaderView.class);
    target.weakCrl = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_allowance_crlv, "field 'weakCrl'", CardRowListView.class);
    target.pushSw = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_allowance_push_enable_sw, "field 'pushSw'", SwitchCompat.class);
    // For a clickable view, the view is looked up once, cast for the field, and then reused to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_confirm_allowance_continue_btn, "field 'continueBtn' and method 'continueButtonClick'");
    target.continueBtn = Utils.castView(view, R.id.fragment_confirm_allowance_continue_btn, "field 'continueBtn'", Button.class);
    view2131362761 = view;
    // A DebouncingOnClickListener ignores further clicks on any listener of its kind until the
    // main thread handles its next message, so a double tap calls continueButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsapp_iv, "field 'whatsappIv' and method 'onChannelSelected'");
    target.whatsappIv = Utils.castView(view, R.id.whatsapp_iv, "field 'whatsappIv'", ImageView.class);
    view2131365705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onChannelSelected can tell the three icons apart by id.
        target.onChannelSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bip_iv, "field 'bipIv' and method 'onChannelSelected'");
    target.bipIv = Utils.castView(view, R.id.bip_iv, "field 'bipIv'", ImageView.class);
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_iv, "field 'smsIv' and method 'onChannelSelected'");
    target.smsIv = Utils.castView(view, R.id.sms_iv, "field 'smsIv'", ImageView.class);
    view2131365113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelSelected(p0);
      }
    });
    target.notifRl = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_payment_agreement_rl, "field 'notifRl'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // iv_back has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    view2131364167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDialogBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAllowanceFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null removes its references to the view tree.
    target.messageAreaLl = null;
    target.messageTv = null;
    target.singleHeaderView = null;
    target.weakCrl = null;
    target.pushSw = null;
    target.continueBtn = null;
    target.whatsappIv = null;
    target.bipIv = null;
    target.smsIv = null;
    target.notifRl = null;
    target.toolbar = null;

    // Removing each listener ends the view's reference back to the fragment through the captured
    // target.
    view2131362761.setOnClickListener(null);
    view2131362761 = null;
    view2131365705.setOnClickListener(null);
    view2131365705 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131365113.setOnClickListener(null);
    view2131365113 = null;
    view2131364167.setOnClickListener(null);
    view2131364167 = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
