/*
 * Binds a month cell's view holder to its item layout. The constructor looks up the required month
 * text view in the source view and stores it on the holder. unbind drops that reference and the
 * holder.
 */
package com.sysabex.paycell.widgets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class FilterMonthPicker$MonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterMonthPicker.MonthAdapter.ViewHolder target;

  @UiThread
  public FilterMonthPicker$MonthAdapter$ViewHolder_ViewBinding(
      FilterMonthPicker.MonthAdapter.ViewHolder target, View source) {
    this.target = target;

    target.monthTxt = Utils.findRequiredViewAsType(source, R.id.item_picker_month_txt, "field 'monthTxt'", FuturaBoldTextView.class
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterMonthPicker.MonthAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTxt = null;
  }
}
