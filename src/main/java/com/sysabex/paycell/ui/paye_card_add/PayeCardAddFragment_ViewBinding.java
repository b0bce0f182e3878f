/*
 * Connects PayeCardAddFragment's annotated fields to the views in a layout and routes clicks back
 * to its handlers. The constructor looks up each view by id inside source and stores it on the
 * fragment. It fails at once when a required view is missing or has another type. Three views,
 * iv_back, btnContinue and iv_help, also get debounced click listeners that call the fragment's
 * two onViewClicked overloads. unbind clears the fields and listeners again, and it may run only
 * once per binding.
 */
package com.sysabex.paycell.ui.paye_card_add;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;

public final class PayeCardAddFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while bound. unbind sets it to null and uses that null to reject a second call.
   */
  private PayeCardAddFragment target;

  /**
   * The click views are held here so unbind can detach their listeners after the fragment's fields
   * are cleared. iv_help has no field on the fragment at all.
   */
  private View viewIvBack;

  private View viewBtnContinue;

  private View viewIvHelp;

  @UiThread
  public PayeCardAddFragment_ViewBinding(final PayeCardAddFragment target, View source) {
    super(target, source);

    this.target = target;

    // view3 is kept as a plain View, so no type check is made.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.hsvTouchIntercept =
        Utils.findRequiredViewAsType(source, R.id.hsvTouchIntercept, "field 'hsvTouchIntercept'", HorizontalScrollView.class);
    View view;
    // Looked up without a type first because the same view is both a field and a click source.
    // castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing wrapper drops a repeated click that comes right after the previous one, so a
    // quick double tap does not run the back action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets the fragment's switch pick the iv_back case by its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPayeCardBack =
        Utils.findRequiredViewAsType(source, R.id.iv_paye_card_back, "field 'ivPayeCardBack'", AppCompatImageView.class);
    target.tvStaticIstCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_static_ist_card_number, "field 'tvStaticIstCardNumber'", RobotoTextView.class);
    target.tvIstCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_ist_card_number, "field 'tvIstCardNumber'", RobotoBoldTextView.class);
    target.clPayeCardBack = Utils.findRequiredViewAsType(source, R.id.cl_paye_card_back, "field 'clPayeCardBack'", ConstraintLayout.class);
    target.ivPayeCard = Utils.findRequiredViewAsType(source, R.id.iv_paye_card, "field 'ivPayeCard'", AppCompatImageView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", RobotoTextView.class);
    target.clPayeCardFront = Utils.findRequiredViewAsType(source, R.id.cl_paye_card_front, "field 'clPayeCardFront'", ConstraintLayout.class);
    target.cvPayeCard = Utils.findRequiredViewAsType(source, R.id.cv_paye_card, "field 'cvPayeCard'", CardView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ColoredPageIndicator.class);
    target.vpAddCard =
        Utils.findRequiredViewAsType(source, R.id.vpAddCard, "field 'vpAddCard'", ScrollLimitWrapContentViewPager.class);
    target.cbFirstEula =
        Utils.findRequiredViewAsType(source, R.id.cb_first_eula, "field 'cbFirstEula'", AppCompatCheckBox.class);
    target.tvFirstEula = Utils.findRequiredViewAsType(source, R.id.tv_first_eula, "field 'tvFirstEula'", RobotoTextView.class);
    target.llFirstEula = Utils.findRequiredViewAsType(source, R.id.ll_first_eula, "field 'llFirstEula'", LinearLayout.class);
    target.cbPayeKvkkEula =
        Utils.findRequiredViewAsType(source, R.id.cb_paye_kvkk_eula, "field 'cbPayeKvkkEula'", AppCompatCheckBox.class);
    target.tvPayeKvkkEula =
        Utils.findRequiredViewAsType(source, R.id.tv_paye_kvkk_eula, "field 'tvPayeKvkkEula'", RobotoTextView.class);
    target.llPayeKvkkEula =
        Utils.findRequiredViewAsType(source, R.id.ll_paye_kvkk_eula, "field 'llPayeKvkkEula'", LinearLayout.class);
    target.cbPayeEtkEula =
        Utils.findRequiredViewAsType(source, R.id.cb_paye_etk_eula, "field 'cbPayeEtkEula'", AppCompatCheckBox.class);
    target.tvPayeEtkEula =
        Utils.findRequiredViewAsType(source, R.id.tv_paye_etk_eula, "field 'tvPayeEtkEula'", RobotoTextView.class);
    target.llPayeEtkEula =
        Utils.findRequiredViewAsType(source, R.id.ll_paye_etk_eula, "field 'llPayeEtkEula'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", FuturaBoldButton.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The overload without arguments runs the continue action.
        target.onViewClicked();
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", RobotoTextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    // Needed only as a click target, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as iv_back. The view id sends the click to the help case.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayeCardAddFragment target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no view references after unbind.
    target.view3 = null;
    target.hsvTouchIntercept = null;
    target.ivBack = null;
    target.toolbar = null;
    target.ivPayeCardBack = null;
    target.tvStaticIstCardNumber = null;
    target.tvIstCardNumber = null;
    target.clPayeCardBack = null;
    target.ivPayeCard = null;
    target.tvCardNumber = null;
    target.clPayeCardFront = null;
    target.cvPayeCard = null;
    target.indicator = null;
    target.vpAddCard = null;
    target.cbFirstEula = null;
    target.tvFirstEula = null;
    target.llFirstEula = null;
    target.cbPayeKvkkEula = null;
    target.tvPayeKvkkEula = null;
    target.llPayeKvkkEula = null;
    target.cbPayeEtkEula = null;
    target.tvPayeEtkEula = null;
    target.llPayeEtkEula = null;
    target.btnContinue = null;
    target.tvInfo = null;
    target.llInfo = null;

    // The listeners are removed because their inner classes capture the fragment as target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;

    // The base binding is cleared only after this class's own fields and listeners.
    super.unbind();
  }
}
