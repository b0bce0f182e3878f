/*
 * Binds the plate-list screen: it finds the plate view, the smart card row, the info texts and the
 * monthly limit texts in the inflated layout and stores them in PlateListFragment's fields. It
 * then routes taps on the contracted-stations text, the manage text and the close icon to the
 * matching fragment methods. unbind may run once: it clears those fields, removes the three click
 * listeners and then calls the base unbind.
 */
package com.sysabex.paycell.ui.payment.fuel_payment.plate_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PlateView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PlateListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlateListFragment target;

  /**
   * The three click views are held here so unbind can remove their listeners; two of them are also
   * fragment fields, but the close icon is not.
   */
  private View contractedStationsView;

  private View manageView;

  private View closeView;

  @UiThread
  public PlateListFragment_ViewBinding(final PlateListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in order, and the first missing or mistyped view throws an IllegalStateException
    // naming the field, so the later lookups never run.
    target.plateView = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_plate_view, "field 'plateView'", PlateView.class);
    target.llSmartCardAdded = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_smart_card_added_ll, "field 'llSmartCardAdded'", LinearLayout.class);
    target.tvSmartCard = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_smart_card_added_tv, "field 'tvSmartCard'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_info_text, "field 'tvInfo'", TextView.class);
    target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_sub_info_text, "field 'tvSubInfo'", TextView.class);
    target.llMonthlyAvailableLimitContainer = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_shell_monthlyAvailableLimit_container_ll, "field 'llMonthlyAvailableLimitContainer'", LinearLayout.class);
    target.tvMonthlyAvailableLimitInfo = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_shell_monthlyAvailableLimit_info_tv, "field 'tvMonthlyAvailableLimitInfo'", TextView.class);
    target.tvMonthlyAvailableLimit = Utils.findRequiredViewAsType(source, R.id.fragment_plate_list_shell_monthlyAvailableLimit_tv, "field 'tvMonthlyAvailableLimit'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message; castView then checks that the view is a TextView.
    View view = Utils.findRequiredView(source, R.id.fragment_plate_list_contracted_stations_tv, "field 'tvPlateListContracted' and method 'contractedStationsClicked'");
    target.tvPlateListContracted = Utils.castView(view, R.id.fragment_plate_list_contracted_stations_tv, "field 'tvPlateListContracted'", TextView.class);
    contractedStationsView = view;
    // Debounced: repeat taps that come before the main thread runs the listener's reset are
    // dropped, so contractedStationsClicked fires once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.contractedStationsClicked();
        }
    });
    view = Utils.findRequiredView(source, R.id.fragment_plate_list_manage_tv, "field 'tvPlateListManage' and method 'manageClicked'");
    target.tvPlateListManage = Utils.castView(view, R.id.fragment_plate_list_manage_tv, "field 'tvPlateListManage'", TextView.class);
    manageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.manageClicked();
        }
    });
    // The close icon is bound only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.fragment_plate_list_close_iv, "method 'closeClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.closeClicked();
        }
    });
  }

  @Override
  public void unbind() {
    PlateListFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateView = null;
    target.llSmartCardAdded = null;
    target.tvSmartCard = null;
    target.tvInfo = null;
    target.tvSubInfo = null;
    target.llMonthlyAvailableLimitContainer = null;
    target.tvMonthlyAvailableLimitInfo = null;
    target.tvMonthlyAvailableLimit = null;
    target.tvPlateListContracted = null;
    target.tvPlateListManage = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    contractedStationsView.setOnClickListener(null);
    contractedStationsView = null;
    manageView.setOnClickListener(null);
    manageView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
