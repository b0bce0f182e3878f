/*
 * Connects KycTimerDialogFragment to its layout by finding each required view by ID and assigning
 * it to the fragment's fields. The resend button is wired to reconnectVideoCall and the close icon
 * to onClickCloseButton, both through debounced click listeners. unbind reverses this by clearing
 * the fields and listeners, and it can only run once per binding.
 */
package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class KycTimerDialogFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private KycTimerDialogFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View resendView;

  private View closeView;

  @UiThread
  public KycTimerDialogFragment_ViewBinding(final KycTimerDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.fragment_kyc_timer_dialog_header_tv, "field 'headerTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.fragment_kyc_timer_dialog_message_tv, "field 'messageTv'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.fragment_kyc_timer_dialog_timer_tv, "field 'timerTv'", TextView.class);
    // The same view is both stored in resendTv and given the click handler, hence the plain lookup
    // followed by a cast.
    view = Utils.findRequiredView(source, R.id.fragment_kyc_timer_dialog_resend, "field 'resendTv' and method 'reconnectVideoCall'");
    target.resendTv = Utils.castView(view, R.id.fragment_kyc_timer_dialog_resend, "field 'resendTv'", FuturaBoldButton.class);
    resendView = view;
    // Debounced, so a quick double tap triggers reconnectVideoCall once rather than starting two
    // timers at the same moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reconnectVideoCall();
      }
    });
    target.dialogGif = Utils.findRequiredViewAsType(source, R.id.fragment_kyc_timer_dialog_image_gif, "field 'dialogGif'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_kyc_timer_dialog_close_iv, "field 'closeIc' and method 'onClickCloseButton'");
    target.closeIc = Utils.castView(view, R.id.fragment_kyc_timer_dialog_close_iv, "field 'closeIc'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    KycTimerDialogFragment target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's null checks, such as the one in updateTimerText, see
    // that the views are gone.
    target.headerTv = null;
    target.messageTv = null;
    target.timerTv = null;
    target.resendTv = null;
    target.dialogGif = null;
    target.closeIc = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    resendView.setOnClickListener(null);
    resendView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base class clears its own bindings last, after this class's.
    super.unbind();
  }
}
