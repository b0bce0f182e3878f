/*
 * Connects FinancellPaymentPlanFragment to its inflated layout. It assigns the PDF viewer, toolbar
 * title and toolbar fields, and attaches click listeners on the back, share and mail icons that
 * call onBackIvClicked, onShareClicked and onSendClicked. It keeps the three icon views so unbind
 * can remove their listeners and clear the fields, then it hands off to the base binding.
 */
package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class FinancellPaymentPlanFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FinancellPaymentPlanFragment target;

  private View backBtn;

  private View shareBtn;

  private View mailBtn;

  @UiThread
  public FinancellPaymentPlanFragment_ViewBinding(final FinancellPaymentPlanFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has the wrong type, and the message
    // names the field. A bound fragment therefore never has these fields null before unbind.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_viewer, "field 'pdfView'", PDFView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backBtn = view;
    // Debounced, so a quick double tap on back pops only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClicked'");
    shareBtn = view;
    // Debounced, so a double tap opens one share chooser, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mail, "method 'onSendClicked'");
    mailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FinancellPaymentPlanFragment target = this.target;
    // A second unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Removing the listeners drops their captured reference to the fragment before the fields are
    // cleared.
    backBtn.setOnClickListener(null);
    backBtn = null;
    shareBtn.setOnClickListener(null);
    shareBtn = null;
    mailBtn.setOnClickListener(null);
    mailBtn = null;

    super.unbind();
  }
}
