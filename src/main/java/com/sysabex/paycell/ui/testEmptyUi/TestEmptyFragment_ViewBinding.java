/*
 * Binds TestEmptyFragment's card stack view by id and routes clicks on the remover view to
 * btnClicked; unbind undoes both and may be called only once.
 */
package com.sysabex.paycell.ui.testEmptyUi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class TestEmptyFragment_ViewBinding extends BaseFragment_ViewBinding
{
  private TestEmptyFragment target;
  private View removerView;

  /**
   * Both lookups throw if the id is missing or the view has another type, so the layout must
   * contain both views. The debouncing listener drops further clicks until the main thread has
   * handled the previous one.
   */
  @UiThread
  public TestEmptyFragment_ViewBinding(final TestEmptyFragment paramTestEmptyFragment, View paramView)
  {
    super(paramTestEmptyFragment, paramView);
    target = paramTestEmptyFragment;
    paramTestEmptyFragment.cardStackView = Utils.findRequiredViewAsType(paramView, R.id.card_stack_view, "field 'cardStackView'", CardStackView.class);
    View localView = Utils.findRequiredView(paramView, R.id.remover, "method 'btnClicked'");
    removerView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        paramTestEmptyFragment.btnClicked();
      }
    });
  }

  @Override
  public void unbind()
  {
    TestEmptyFragment localTestEmptyFragment = target;
    if (localTestEmptyFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    target = null;
    localTestEmptyFragment.cardStackView = null;
    // Removing the listener drops the anonymous listener's reference to the fragment.
    removerView.setOnClickListener(null);
    removerView = null;
    super.unbind();
  }
}
