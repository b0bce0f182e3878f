/*
 * Connects CardSelectionAddCardFragment's annotated view fields and click handlers to views in the
 * inflated layout, and clears them again in unbind. Each lookup throws, naming the field, when the
 * id is missing or the view has the wrong type. Clicks on the continue button and the back icon go
 * through a DebouncingOnClickListener, which collapses rapid repeated clicks, to onClickedContinue
 * and onClickedBack. These two views are kept in fields so that unbind can detach their listeners.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;

public final class CardSelectionAddCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; a null value means the bindings were already cleared.
   */
  private CardSelectionAddCardFragment target;

  private View viewContinue;

  private View viewBack;

  @UiThread
  public CardSelectionAddCardFragment_ViewBinding(final CardSelectionAddCardFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvHeader'", TextView.class);
    target.hsvTouchIntercept = Utils.findRequiredViewAsType(source, R.id.hsvTouchIntercept, "field 'hsvTouchIntercept'", HorizontalScrollView.class);
    target.ivCardImage = Utils.findRequiredViewAsType(source, R.id.ivCardImage, "field 'ivCardImage'", ImageView.class);
    target.tvCardExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvCardExpiryDate, "field 'tvCardExpiryDate'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ColoredPageIndicator.class);
    // The pager is bound as ScrollLimitWrapContentViewPager, so a layout that uses a plain
    // ViewPager fails this type check.
    target.vpAddCard = Utils.findRequiredViewAsType(source, R.id.vpAddCard, "field 'vpAddCard'", ScrollLimitWrapContentViewPager.class);
    // btnContinue is both a field and a click target, so it is looked up once as a View, cast for
    // the field, and keeps the listener on that same instance.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onClickedContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedContinue();
            }
        });
    target.tv3DPaymentMessage = Utils.findRequiredViewAsType(source, R.id.tv3DPaymentMessage, "field 'tv3DPaymentMessage'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has only a click handler and no field, so its view is held only in viewBack.
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
  }

  @Override
  public void unbind() {
    CardSelectionAddCardFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views after its view is
    // destroyed.
    target.tvHeader = null;
    target.hsvTouchIntercept = null;
    target.ivCardImage = null;
    target.tvCardExpiryDate = null;
    target.tvCardName = null;
    target.tvCardNumber = null;
    target.indicator = null;
    target.vpAddCard = null;
    target.btnContinue = null;
    target.tv3DPaymentMessage = null;
    target.toolbar = null;

    // Listeners are detached so the released views no longer reference the fragment through the
    // anonymous click classes.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The superclass bindings are released last, after this class has cleared its own fields.
    super.unbind();
  }
}
