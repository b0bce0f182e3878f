/*
 * Wires a fragment's layout to its fields and click handlers in the Butter Knife style. The
 * constructor looks up each required view by id and stores typed views straight into the target
 * fragment's fields. It also attaches debounced click listeners that call the fragment's handler
 * methods. The five clickable views are kept in this binding's own fields so that unbind can later
 * detach their listeners. The constructor runs on the UI thread once the layout exists, and unbind
 * may run only once.
 */
package com.sysabex.paycell.ui.netflix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class NetflixFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  private NetflixFragment target;

  /**
   * Each clickable view is remembered here because the fragment keeps no field for most of them,
   * and unbind needs them to remove the listeners.
   */
  private View forgotPasswordView;

  private View backView;

  private View mobilePaymentView;

  private View completePaymentView;

  private View helpView;

  @UiThread
  public NetflixFragment_ViewBinding(final NetflixFragment target, View source) {
    // The base binding binds its own views from the same source before this class binds the rest.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the message uses the quoted
    // description to name the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llNonCustomer = Utils.findRequiredViewAsType(source, R.id.ll_not_continue, "field 'llNonCustomer'", LinearLayout.class);
    target.tvHeaderNonCustomer = Utils.findRequiredViewAsType(source, R.id.header_not_continue, "field 'tvHeaderNonCustomer'", TextView.class);
    target.tvContentNonCustomer = Utils.findRequiredViewAsType(source, R.id.content_not_continue, "field 'tvContentNonCustomer'", TextView.class);
    target.llMobilePayment = Utils.findRequiredViewAsType(source, R.id.ll_mobile_payment, "field 'llMobilePayment'", LinearLayout.class);
    target.tvHeaderMobilePayment = Utils.findRequiredViewAsType(source, R.id.header_mobile_payment, "field 'tvHeaderMobilePayment'", TextView.class);
    target.tvContentMobilePayment = Utils.findRequiredViewAsType(source, R.id.content_mobile_payment, "field 'tvContentMobilePayment'", TextView.class);
    target.llCompletePayment = Utils.findRequiredViewAsType(source, R.id.ll_complete_payment, "field 'llCompletePayment'", LinearLayout.class);
    target.netflixLogo = Utils.findRequiredViewAsType(source, R.id.iv_netflix_logo, "field 'netflixLogo'", ImageView.class);
    target.tvHeaderNetflixPayment = Utils.findRequiredViewAsType(source, R.id.header_complete_payment, "field 'tvHeaderNetflixPayment'", TextView.class);
    target.tvContentNetflixPayment = Utils.findRequiredViewAsType(source, R.id.content_complete_payment, "field 'tvContentNetflixPayment'", TextView.class);
    // This view is both a field and a click target, so it is looked up once untyped and then cast,
    // and the description names both uses.
    view = Utils.findRequiredView(source, R.id.fragment_forgot_password_tv,
        "field 'tvForgotPassword' and method 'onForgotButtonClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.fragment_forgot_password_tv, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // fragment until unbind removes the listener; the debouncing drops a second tap that arrives
    // before the first is done.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onForgotButtonClicked();
        }
    });
    // The back, mobile payment, help and complete icons are bound for their click methods only, so
    // no target field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.doDialogBack();
        }
    });
    view = Utils.findRequiredView(source, R.id.bt_mobile_payment, "method 'mobilePaymentButtonClicked'");
    mobilePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.mobilePaymentButtonClicked();
        }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onHelpClicked();
        }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete_payment, "method 'onCompleteButtonClicked'");
    completePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onCompleteButtonClicked();
        }
    });
  }

  @Override
  public void unbind() {
    NetflixFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is cleared, so the fragment does not keep views after
    // its layout is gone.
    target.toolbar = null;
    target.llNonCustomer = null;
    target.tvHeaderNonCustomer = null;
    target.tvContentNonCustomer = null;
    target.llMobilePayment = null;
    target.tvHeaderMobilePayment = null;
    target.tvContentMobilePayment = null;
    target.llCompletePayment = null;
    target.netflixLogo = null;
    target.tvHeaderNetflixPayment = null;
    target.tvContentNetflixPayment = null;
    target.tvForgotPassword = null;

    // Detaching the listeners breaks the view-to-fragment link that each captured target created.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
    mobilePaymentView.setOnClickListener(null);
    mobilePaymentView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    completePaymentView.setOnClickListener(null);
    completePaymentView = null;

    // The base binding is released last, after this class has cleared everything it set.
    super.unbind();
  }
}
