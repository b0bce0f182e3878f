/*
 * Binds the bottom sheet fragment's many views to its fields from a given root view, and wires six
 * views to debounced click handlers. Five of them call buttonClicked; the birth-date field calls
 * pickerClicked. The layout holds several alternative sections, such as plain text, lists with and
 * without titles, carousel, address selection, identity check and bank info, and every id of every
 * section is looked up. The root must therefore contain all of them. The six clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after the fragment's
 * fields have been cleared.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.card_request.address_select.RequestCardAddressSelectListView;
import com.sysabex.paycell.widgets.carousel_selection.PaycellCarouselSelectionView;

public final class PaycellBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PaycellBottomSheetFragment target;

  /**
   * Clickable views kept here only so unbind can remove their listeners. Each is the same instance
   * stored in the matching fragment field.
   */
  private View bottomSheetButtonView;

  private View buttonScrollView;

  private View buttonForListView;

  private View birthDateView;

  private View verifyButtonView;

  private View listOnlyTextButtonView;

  /**
   * Unlike the view bindings, there is no one-argument form: the caller passes the inflated root
   * explicitly. Any lookup below throws if its id is missing, so this must run after that root
   * exists.
   */
  @UiThread
  public PaycellBottomSheetFragment_ViewBinding(final PaycellBottomSheetFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is found once untyped, cast into the fragment field,
    // stored here, and then given a listener, so field and listener refer to one view.
    View view;
    target.rvBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rv, "field 'rvBottomSheet'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivTopBlack = Utils.findRequiredViewAsType(source, R.id.iv_top_black, "field 'ivTopBlack'", ImageView.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.cl_list_layout, "field 'listLayout'", ConstraintLayout.class);
    target.textLayout = Utils.findRequiredViewAsType(source, R.id.cl_text_layout, "field 'textLayout'", ConstraintLayout.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'textHeader'", PaycellTextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'textMessage'", PaycellTextView.class);
    // The quoted description only feeds the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_button, "field 'button' and method 'buttonClicked'");
    // Throws if the view is not a PaycellButton, even though the untyped lookup already succeeded.
    target.button = Utils.castView(view, R.id.bottom_sheet_button, "field 'button'", PaycellButton.class);
    bottomSheetButtonView = view;
    // The handler receives the tapped view, which is what lets one fragment method serve all five
    // buttons. The debouncing wrapper drops rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    target.headerbanklist = Utils.findRequiredViewAsType(source, R.id.tv_header_add_bank_list, "field 'headerbanklist'", PaycellTextView.class);
    // The scroll button is bound as a plain Button, not a PaycellButton, but shares the
    // buttonClicked handler.
    view = Utils.findRequiredView(source, R.id.button_scroll, "field 'buttonscroll' and method 'buttonClicked'");
    target.buttonscroll = Utils.castView(view, R.id.button_scroll, "field 'buttonscroll'", Button.class);
    buttonScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    target.listWithTitleLayout = Utils.findRequiredViewAsType(source, R.id.cl_list_with_title_layout, "field 'listWithTitleLayout'", ConstraintLayout.class);
    target.tvListHeader = Utils.findRequiredViewAsType(source, R.id.tv_list_header, "field 'tvListHeader'", PaycellTextView.class);
    target.rvBottomSheetWithTitle = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rv_with_title, "field 'rvBottomSheetWithTitle'", RecyclerView.class);
    // Button of the titled-list section; same handler as the others.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_button_list, "field 'buttonForList' and method 'buttonClicked'");
    target.buttonForList = Utils.castView(view, R.id.bottom_sheet_button_list, "field 'buttonForList'", PaycellButton.class);
    buttonForListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    target.rootCr = Utils.findRequiredViewAsType(source, R.id.rootCr, "field 'rootCr'", ConstraintLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.carouselLayout = Utils.findRequiredViewAsType(source, R.id.cl_carousel_selection_layout, "field 'carouselLayout'", ConstraintLayout.class);
    target.paycellCarouselSelectionView = Utils.findRequiredViewAsType(source, R.id.pcsv_payment_methods, "field 'paycellCarouselSelectionView'", PaycellCarouselSelectionView.class);
    target.addressSelectionLayout = Utils.findRequiredViewAsType(source, R.id.cl_address_selection_layout, "field 'addressSelectionLayout'", ConstraintLayout.class);
    target.tvListHeaderAddressSelect = Utils.findRequiredViewAsType(source, R.id.tv_list_header_address_select, "field 'tvListHeaderAddressSelect'", PaycellTextView.class);
    // The address list uses its own list view class, so a plain RecyclerView in the layout would
    // fail the cast.
    target.rvAddressSelect = Utils.findRequiredViewAsType(source, R.id.recycler_address_select, "field 'rvAddressSelect'", RequestCardAddressSelectListView.class);
    // This button is only bound, not wired: clicks on it do not reach buttonClicked through this
    // binding.
    target.buttonForAddressSelect = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_button_address_select, "field 'buttonForAddressSelect'", PaycellButton.class);
    target.lll2 = Utils.findRequiredViewAsType(source, R.id.lll2, "field 'lll2'", TouchEventInterceptorLayout.class);
    target.mernislayoutfrg = Utils.findRequiredViewAsType(source, R.id.mernislayoutsheet, "field 'mernislayoutfrg'", ConstraintLayout.class);
    target.txtmernisheader = Utils.findRequiredViewAsType(source, R.id.mernis_header, "field 'txtmernisheader'", PaycellTextView.class);
    target.txtmernisname = Utils.findRequiredViewAsType(source, R.id.mernis_name, "field 'txtmernisname'", PaycellInputView.class);
    target.txtmernissoyad = Utils.findRequiredViewAsType(source, R.id.mernis_surname, "field 'txtmernissoyad'", PaycellInputView.class);
    // The birth-date field is wired to pickerClicked rather than buttonClicked, and is bound as a
    // plain EditText.
    view = Utils.findRequiredView(source, R.id.mernis_bdate, "field 'txtmernisdyili' and method 'pickerClicked'");
    target.txtmernisdyili = Utils.castView(view, R.id.mernis_bdate, "field 'txtmernisdyili'", EditText.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickerClicked(v);
      }
    });
    target.txtmerniskimlikno = Utils.findRequiredViewAsType(source, R.id.mernis_tckn, "field 'txtmerniskimlikno'", PaycellInputView.class);
    target.addbankscroll = Utils.findRequiredViewAsType(source, R.id.add_bank_scroll, "field 'addbankscroll'", NestedScrollView.class);
    target.progressbank = Utils.findRequiredViewAsType(source, R.id.progressBarbank, "field 'progressbank'", ProgressBar.class);
    // The identity-check activate button joins the shared buttonClicked handler.
    view = Utils.findRequiredView(source, R.id.mernis_activate_btn, "field 'btnmernisverify' and method 'buttonClicked'");
    target.btnmernisverify = Utils.castView(view, R.id.mernis_activate_btn, "field 'btnmernisverify'", PaycellButton.class);
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    // Four title, detail and image triples follow, matched by suffix 1 to 4 in both the ids and
    // the fields.
    target.txtaddbankheader = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'txtaddbankheader'", PaycellTextView.class);
    target.txtaddbankheader2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'txtaddbankheader2'", PaycellTextView.class);
    target.txtaddbankheader3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'txtaddbankheader3'", PaycellTextView.class);
    target.txtaddbankheader4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'txtaddbankheader4'", PaycellTextView.class);
    target.txtaddbankdesc1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_1, "field 'txtaddbankdesc1'", PaycellTextView.class);
    target.txtaddbankdesc2 = Utils.findRequiredViewAsType(source, R.id.tv_detail_2, "field 'txtaddbankdesc2'", PaycellTextView.class);
    target.txtaddbankdesc3 = Utils.findRequiredViewAsType(source, R.id.tv_detail_3, "field 'txtaddbankdesc3'", PaycellTextView.class);
    target.txtaddbankdesc4 = Utils.findRequiredViewAsType(source, R.id.tv_detail_4, "field 'txtaddbankdesc4'", PaycellTextView.class);
    target.imgaddbank1 = Utils.findRequiredViewAsType(source, R.id.bottomSheetImage_1, "field 'imgaddbank1'", ImageView.class);
    target.imgaddbank2 = Utils.findRequiredViewAsType(source, R.id.bottomSheetImage_2, "field 'imgaddbank2'", ImageView.class);
    target.imgaddbank3 = Utils.findRequiredViewAsType(source, R.id.bottomSheetImage_3, "field 'imgaddbank3'", ImageView.class);
    target.imgaddbank4 = Utils.findRequiredViewAsType(source, R.id.bottomSheetImage_4, "field 'imgaddbank4'", ImageView.class);
    target.listWithTitleLayoutWithOnlyText = Utils.findRequiredViewAsType(source, R.id.cl_list_with_title_layout_with_only_text, "field 'listWithTitleLayoutWithOnlyText'", ConstraintLayout.class);
    target.tvListHeaderOnlyText = Utils.findRequiredViewAsType(source, R.id.tv_list_header_with_only_text, "field 'tvListHeaderOnlyText'", PaycellTextView.class);
    target.rvBottomSheetWithTitleOnlyText = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rv_with_title_with_only_text, "field 'rvBottomSheetWithTitleOnlyText'", RecyclerView.class);
    target.onlyTextInfo = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_rv_with_title_with_only_text_info, "field 'onlyTextInfo'", TextView.class);
    // The only-text list button is a plain Button and also routes to buttonClicked.
    view = Utils.findRequiredView(source, R.id.bottom_sheet_button_list_with_only_text, "field 'buttonForListOnlyText' and method 'buttonClicked'");
    target.buttonForListOnlyText = Utils.castView(view, R.id.bottom_sheet_button_list_with_only_text, "field 'buttonForListOnlyText'", Button.class);
    listOnlyTextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking the target locally and nulling the field first makes a repeated unbind throw before
    // any field is touched.
    PaycellBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound fragment field is null, so fragment code must not use them once
    // unbind has run.
    target.rvBottomSheet = null;
    target.ivClose = null;
    target.ivTopBlack = null;
    target.listLayout = null;
    target.textLayout = null;
    target.textHeader = null;
    target.textMessage = null;
    target.button = null;
    target.headerbanklist = null;
    target.buttonscroll = null;
    target.listWithTitleLayout = null;
    target.tvListHeader = null;
    target.rvBottomSheetWithTitle = null;
    target.buttonForList = null;
    target.rootCr = null;
    target.root = null;
    target.carouselLayout = null;
    target.paycellCarouselSelectionView = null;
    target.addressSelectionLayout = null;
    target.tvListHeaderAddressSelect = null;
    target.rvAddressSelect = null;
    target.buttonForAddressSelect = null;
    target.lll2 = null;
    target.mernislayoutfrg = null;
    target.txtmernisheader = null;
    target.txtmernisname = null;
    target.txtmernissoyad = null;
    target.txtmernisdyili = null;
    target.txtmerniskimlikno = null;
    target.addbankscroll = null;
    target.progressbank = null;
    target.btnmernisverify = null;
    target.txtaddbankheader = null;
    target.txtaddbankheader2 = null;
    target.txtaddbankheader3 = null;
    target.txtaddbankheader4 = null;
    target.txtaddbankdesc1 = null;
    target.txtaddbankdesc2 = null;
    target.txtaddbankdesc3 = null;
    target.txtaddbankdesc4 = null;
    target.imgaddbank1 = null;
    target.imgaddbank2 = null;
    target.imgaddbank3 = null;
    target.imgaddbank4 = null;
    target.listWithTitleLayoutWithOnlyText = null;
    target.tvListHeaderOnlyText = null;
    target.rvBottomSheetWithTitleOnlyText = null;
    target.onlyTextInfo = null;
    target.buttonForListOnlyText = null;

    // Listeners are detached through this object's own references, because the fragment fields
    // pointing at the same views were nulled above.
    bottomSheetButtonView.setOnClickListener(null);
    bottomSheetButtonView = null;
    buttonScrollView.setOnClickListener(null);
    buttonScrollView = null;
    buttonForListView.setOnClickListener(null);
    buttonForListView = null;
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
    listOnlyTextButtonView.setOnClickListener(null);
    listOnlyTextButtonView = null;
  }
}
