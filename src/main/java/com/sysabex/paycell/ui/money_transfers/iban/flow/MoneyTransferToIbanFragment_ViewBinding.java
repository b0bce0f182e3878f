/*
 * Connects MoneyTransferToIbanFragment's view fields to the views in its inflated layout, wires
 * three click handlers, and releases all of them on unbind. The constructor runs once per bound
 * view tree. It looks up each required view by id and casts it to the field's type. For the sender
 * header, the receiver header and the close icon, it keeps the View in a field so the click
 * listener can be removed later. unbind may be called once after construction; it nulls the
 * fragment's fields and listeners, then hands off to the base binding's unbind.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class MoneyTransferToIbanFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; it is null afterwards, which is how a second unbind is
   * detected.
   */
  private MoneyTransferToIbanFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment reaches the same view through
   * senderCardView.
   */
  private View senderHeaderView;

  private View receiverHeaderView;

  private View closeView;

  @UiThread
  public MoneyTransferToIbanFragment_ViewBinding(final MoneyTransferToIbanFragment target,
      View source) {
    // The base binding runs first with the same fragment and view tree, and its matching unbind
    // runs last in unbind.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
    // One lookup serves both the field and the click listener, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.sender_header_cv, "field 'senderCardView' and method 'onClickSenderrHeader'");
    target.senderCardView = Utils.castView(view, R.id.sender_header_cv, "field 'senderCardView'", CardView.class);
    senderHeaderView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so the handler runs
    // once for a burst of taps rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSenderrHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_header_cv, "field 'receiverCardView' and method 'onClickRecevierHeader'");
    target.receiverCardView = Utils.castView(view, R.id.receiver_header_cv, "field 'receiverCardView'", CardView.class);
    receiverHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecevierHeader();
      }
    });
    target.senderImageView = Utils.findRequiredViewAsType(source, R.id.sender_header_img, "field 'senderImageView'", AppCompatImageView.class);
    target.receiverImageView = Utils.findRequiredViewAsType(source, R.id.receiver_header_img, "field 'receiverImageView'", TextCircularImageView.class);
    target.senderSelectTextView = Utils.findRequiredViewAsType(source, R.id.sender_select_tv, "field 'senderSelectTextView'", RobotoBoldTextView.class);
    target.senderCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_number_tv, "field 'senderCardNumberTextView'", RobotoTextView.class);
    target.senderBalanceTextView = Utils.findRequiredViewAsType(source, R.id.sender_selected_balance_tv, "field 'senderBalanceTextView'", RobotoBoldTextView.class);
    target.senderInfoLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_info_layout, "field 'senderInfoLayout'", LinearLayout.class);
    target.ibanEnterTextView = Utils.findRequiredViewAsType(source, R.id.receiver_iban_enter, "field 'ibanEnterTextView'", TextView.class);
    target.receiverNameAndIbanLayout = Utils.findRequiredViewAsType(source, R.id.receiver_name_and_iban_layout, "field 'receiverNameAndIbanLayout'", ViewGroup.class);
    target.receiverNameTextView = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTextView'", TextView.class);
    target.receiverIbanTextView = Utils.findRequiredViewAsType(source, R.id.receiver_iban_tv, "field 'receiverIbanTextView'", TextView.class);
    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTextView'", FuturaBoldTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_mt_iban, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The close icon has no field in the fragment and only its click is bound, so closeView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'toolbarBackPressed'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MoneyTransferToIbanFragment target = this.target;
    // A second unbind throws here instead of nulling an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used even if a later step throws.
    this.target = null;

    target.frameLayout = null;
    target.senderCardView = null;
    target.receiverCardView = null;
    target.senderImageView = null;
    target.receiverImageView = null;
    target.senderSelectTextView = null;
    target.senderCardNumberTextView = null;
    target.senderBalanceTextView = null;
    target.senderInfoLayout = null;
    target.ibanEnterTextView = null;
    target.receiverNameAndIbanLayout = null;
    target.receiverNameTextView = null;
    target.receiverIbanTextView = null;
    target.toolbarTextView = null;
    target.viewPager = null;
    target.toolbar = null;

    // Removing the listeners means the views' anonymous listeners no longer reference the
    // fragment.
    senderHeaderView.setOnClickListener(null);
    senderHeaderView = null;
    receiverHeaderView.setOnClickListener(null);
    receiverHeaderView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base unbind runs last, mirroring the order of the constructor.
    super.unbind();
  }
}
