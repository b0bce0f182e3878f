/*
 * Connects BankDetailFragment to its layout. The constructor finds each required view by id,
 * assigns the nine view fields and attaches debounced click listeners to six clickable views. The
 * back icon and the header link both call onClickedBack, the bottom button calls navigateWallet,
 * and the three copy icons call copyIban, copyAciklama and copyHesap. unbind may run only once: it
 * nulls the fields, detaches all six listeners and then calls the base unbind.
 */
package com.sysabex.paycell.ui.simple_kyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;

public class BankDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value there means the bindings were already released.
   */
  private BankDetailFragment target;

  /**
   * These view fields keep each clicked view so unbind can remove exactly the listener it
   * attached.
   */
  private View viewHeaderLink;

  private View viewReturnWallet;

  private View viewBack;

  private View viewCopyIban;

  private View viewCopyDescription;

  private View viewCopyAccount;

  @UiThread
  public BankDetailFragment_ViewBinding(final BankDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Every lookup fails if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that failure.
    target.bankLogo = Utils.findRequiredViewAsType(source, R.id.banklogo, "field 'bankLogo'", ImageView.class);
    target.txtIban = Utils.findRequiredViewAsType(source, R.id.edt_iban, "field 'txtIban'", PaycellInputView.class);
    target.txtIaciklama = Utils.findRequiredViewAsType(source, R.id.edt_aciklama, "field 'txtIaciklama'", PaycellInputView.class);
    target.txthesapadi = Utils.findRequiredViewAsType(source, R.id.edt_hesap_adi, "field 'txthesapadi'", PaycellInputView.class);
    target.bankinfo = Utils.findRequiredViewAsType(source, R.id.bank_info, "field 'bankinfo'", TextView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
    target.infoheader = Utils.findRequiredViewAsType(source, R.id.bank_detail_info_header_tv2, "field 'infoheader'", PaycellTextView.class);
    // The header link is both a field and a click target, so it is found once as a View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.bank_detail_info_header_tvlink, "field 'header_tvlink' and method 'onClickedBack'");
    target.header_tvlink = Utils.castView(view, R.id.bank_detail_info_header_tvlink, "field 'header_tvlink'", PaycellTextView.class);
    viewHeaderLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReturnWallet, "field 'btn_return_wallet' and method 'navigateWallet'");
    target.btn_return_wallet = Utils.castView(view, R.id.btnReturnWallet, "field 'btn_return_wallet'", PaycellButton.class);
    viewReturnWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateWallet();
      }
    });
    // The back icon and the copy icons have no fragment field; they are looked up only to attach
    // listeners, yet they must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    viewBack = view;
    // Same handler as the header link, so either view leads to KycNavigation.goBack; clicks
    // arriving before the debouncer re-enables are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyIban, "method 'copyIban'");
    viewCopyIban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyIban();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyaciklama, "method 'copyAciklama'");
    viewCopyDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAciklama();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyhesap, "method 'copyHesap'");
    viewCopyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyHesap();
      }
    });
  }

  @Override
  public void unbind() {
    BankDetailFragment target = this.target;
    // A second unbind throws rather than touching fields and views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankLogo = null;
    target.txtIban = null;
    target.txtIaciklama = null;
    target.txthesapadi = null;
    target.bankinfo = null;
    target.tvToolbar = null;
    target.infoheader = null;
    target.header_tvlink = null;
    target.btn_return_wallet = null;

    // Listeners are detached after the fields are cleared so none of the six views keeps a
    // callback into the fragment; the base unbind runs last.
    viewHeaderLink.setOnClickListener(null);
    viewHeaderLink = null;
    viewReturnWallet.setOnClickListener(null);
    viewReturnWallet = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopyIban.setOnClickListener(null);
    viewCopyIban = null;
    viewCopyDescription.setOnClickListener(null);
    viewCopyDescription = null;
    viewCopyAccount.setOnClickListener(null);
    viewCopyAccount = null;

    super.unbind();
  }
}
