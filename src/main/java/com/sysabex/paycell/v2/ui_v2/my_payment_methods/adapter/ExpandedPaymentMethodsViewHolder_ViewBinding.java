/*
 * Connects the views of one expanded payment-method card layout to the fields of
 * ExpandedPaymentMethodsViewHolder, and later releases them. The constructor looks up each view by
 * its layout id inside source and writes it into the holder. unbind sets the same fields to null
 * and forgets the holder. One binding object serves one holder, and unbind may run only once.
 */
package com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.RobotoMedTextView;

public final class ExpandedPaymentMethodsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ExpandedPaymentMethodsViewHolder target;

  /**
   * Every lookup here is required: ButterKnife's Utils throws if an id is absent from source or
   * the view is not of the stated class, and it uses the quoted field text in that error.
   */
  @UiThread
  public ExpandedPaymentMethodsViewHolder_ViewBinding(ExpandedPaymentMethodsViewHolder target,
      View source) {
    this.target = target;

    // This view is bound as a plain View, so no type check applies to it.
    target.fakeShadow = Utils.findRequiredView(source, R.id.v_fake_shadow, "field 'fakeShadow'");
    // Several field names do not follow their ids: root takes imgCardView, rootCardView takes
    // imgCardViewConstraint, and tvIbanName takes tv_card_name_2. When changing the layout, match
    // by id, not by field name.
    target.root = Utils.findRequiredViewAsType(source, R.id.imgCardView, "field 'root'", CardView.class);
    target.rootCardView = Utils.findRequiredViewAsType(source, R.id.imgCardViewConstraint, "field 'rootCardView'", ConstraintLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.card_name_tv, "field 'tvCardName'", TextView.class);
    target.tvIbanName = Utils.findRequiredViewAsType(source, R.id.tv_card_name_2, "field 'tvIbanName'", TextView.class);
    target.tvRemainingLimit = Utils.findRequiredViewAsType(source, R.id.tv_remaining_limit, "field 'tvRemainingLimit'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvSkt = Utils.findRequiredViewAsType(source, R.id.tv_skt, "field 'tvSkt'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'tvCurrency'", TextView.class);
    target.operationsRv = Utils.findRequiredViewAsType(source, R.id.expanded_operations_rv, "field 'operationsRv'", RecyclerView.class);
    target.shareCardApproveText = Utils.findRequiredViewAsType(source, R.id.share_card_approve_text, "field 'shareCardApproveText'", PaycellTextView.class);
    target.shareCardApprovePositiveBtn = Utils.findRequiredViewAsType(source, R.id.share_card_approve_button_positive, "field 'shareCardApprovePositiveBtn'", PaycellButton.class);
    target.shareCardApproveNegativeBtn = Utils.findRequiredViewAsType(source, R.id.share_card_approve_button_negative, "field 'shareCardApproveNegativeBtn'", PaycellButton.class);
    target.relatedCardLabel = Utils.findRequiredViewAsType(source, R.id.tv_related_card_label, "field 'relatedCardLabel'", RobotoMedTextView.class);
    target.closedCardLockIc = Utils.findRequiredViewAsType(source, R.id.closed_card_iv, "field 'closedCardLockIc'", ImageView.class);
    target.tvCvvLabel = Utils.findRequiredViewAsType(source, R.id.tv_cvv_label, "field 'tvCvvLabel'", TextView.class);
    target.tvCvvValue = Utils.findRequiredViewAsType(source, R.id.tv_cvv_value, "field 'tvCvvValue'", TextView.class);
    target.tvSktLabelVirtual = Utils.findRequiredViewAsType(source, R.id.tv_skt_label_virtual, "field 'tvSktLabelVirtual'", TextView.class);
    target.tvSktValueVirtual = Utils.findRequiredViewAsType(source, R.id.tv_skt_value_virtual, "field 'tvSktValueVirtual'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpandedPaymentMethodsViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to these views, so they are no
    // longer reachable through the holder once it is unbound.
    target.fakeShadow = null;
    target.root = null;
    target.rootCardView = null;
    target.tvCardName = null;
    target.tvIbanName = null;
    target.tvRemainingLimit = null;
    target.tvCardNumber = null;
    target.tvSkt = null;
    target.tvCurrency = null;
    target.operationsRv = null;
    target.shareCardApproveText = null;
    target.shareCardApprovePositiveBtn = null;
    target.shareCardApproveNegativeBtn = null;
    target.relatedCardLabel = null;
    target.closedCardLockIc = null;
    target.tvCvvLabel = null;
    target.tvCvvValue = null;
    target.tvSktLabelVirtual = null;
    target.tvSktValueVirtual = null;
  }
}
