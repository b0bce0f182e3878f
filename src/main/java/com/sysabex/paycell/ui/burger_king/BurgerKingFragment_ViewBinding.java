/*
 * Binds the Burger King fragment's toolbar title, header image, price, discount price, title and
 * description views and its next button from the inflated layout. It also connects the next, back
 * and help controls to nextClick, onClickedBack and onHelpClicked. The constructor does the
 * lookups and sets up the listeners; unbind undoes them once, nulling the fragment's fields,
 * removing each listener and then calling the base unbind.
 */
package com.sysabex.paycell.ui.burger_king;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public class BurgerKingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BurgerKingFragment target;

  /**
   * These views have listeners that must be removed on unbind; back and help have no fragment
   * field, so these are their only references.
   */
  private View nextButtonView;

  private View backButtonView;

  private View helpButtonView;

  @UiThread
  public BurgerKingFragment_ViewBinding(final BurgerKingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", FuturaBoldTextView.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.burger_king_header_image, "field 'headerImageView'", ImageView.class);
    target.menuPrice = Utils.findRequiredViewAsType(source, R.id.menu_price, "field 'menuPrice'", PaycellTextView.class);
    target.menuDiscountPrice = Utils.findRequiredViewAsType(source, R.id.menu_discount_price, "field 'menuDiscountPrice'", PaycellTextView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", PaycellTextView.class);
    target.menuDesc = Utils.findRequiredViewAsType(source, R.id.menu_desc, "field 'menuDesc'", PaycellTextView.class);
    // The next button is looked up once and used both as the typed btnNext field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", PrimaryButton.class);
    nextButtonView = view;
    // Each debounced listener captures target, which is why unbind must clear the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.nextClick();
        }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClickedBack();
        }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onHelpClicked();
        }
    });
  }

  @Override
  public void unbind() {
    BurgerKingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.headerImageView = null;
    target.menuPrice = null;
    target.menuDiscountPrice = null;
    target.menuTitle = null;
    target.menuDesc = null;
    target.btnNext = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;

    // The base class releases its own bindings last, after this class's listeners are detached.
    super.unbind();
  }
}
