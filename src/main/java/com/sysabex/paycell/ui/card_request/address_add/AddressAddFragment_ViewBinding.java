/*
 * Connects an AddressAddFragment to its inflated view. The constructor looks up each required
 * widget by id and stores it in the fragment's fields, then routes the confirm button to
 * confirmClicked and the close icon to onClickedBack. unbind reverses this: it clears every field
 * it set, detaches both click listeners and then lets BaseFragment_ViewBinding release its own
 * bindings. The constructor must run first, and unbind may run only once; a second call throws.
 */
package com.sysabex.paycell.ui.card_request.address_add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellPickerView;

public class AddressAddFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AddressAddFragment target;

  private View btnConfirmView;

  /**
   * Kept only so unbind can remove the close icon's listener, since no fragment field holds that
   * view.
   */
  private View ivCloseView;

  @UiThread
  public AddressAddFragment_ViewBinding(final AddressAddFragment target, View source) {
    // The base binding runs first, so the fields it owns are bound before these.
    super(target, source);
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout mismatch fails here rather than as a later null
    // dereference.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.piv_name, "field 'tvName'", PaycellInputView.class);
    target.tvSurname = Utils.findRequiredViewAsType(source, R.id.piv_surname, "field 'tvSurname'", PaycellInputView.class);
    target.tvAddressAlias = Utils.findRequiredViewAsType(source, R.id.piv_address_alias, "field 'tvAddressAlias'", PaycellInputView.class);
    target.cityPickerView = Utils.findRequiredViewAsType(source, R.id.ppv_city, "field 'cityPickerView'", PaycellPickerView.class);
    target.countyPickerView = Utils.findRequiredViewAsType(source, R.id.ppv_county, "field 'countyPickerView'", PaycellPickerView.class);
    target.neighborhoodPickerView = Utils.findRequiredViewAsType(source, R.id.ppv_neighborhood, "field 'neighborhoodPickerView'", PaycellPickerView.class);
    target.streetPickerView = Utils.findRequiredViewAsType(source, R.id.ppv_street, "field 'streetPickerView'", PaycellPickerView.class);
    target.tvBuildingNum = Utils.findRequiredViewAsType(source, R.id.piv_building_num, "field 'tvBuildingNum'", PaycellInputView.class);
    target.tvPosCode = Utils.findRequiredViewAsType(source, R.id.piv_post_code, "field 'tvPosCode'", PaycellInputView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.piv_address_detail, "field 'tvAddressDetail'", PaycellInputView.class);
    // The confirm view is found once and then cast, so the same object serves as the field and as
    // the click source.
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener ignores clicks that arrive before the current one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickedBack'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    AddressAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvName = null;
    target.tvSurname = null;
    target.tvAddressAlias = null;
    target.cityPickerView = null;
    target.countyPickerView = null;
    target.neighborhoodPickerView = null;
    target.streetPickerView = null;
    target.tvBuildingNum = null;
    target.tvPosCode = null;
    target.tvAddressDetail = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Released last, after this class has cleared its own fields.
    super.unbind();
  }
}
