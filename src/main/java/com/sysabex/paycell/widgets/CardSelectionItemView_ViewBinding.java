/*
 * Butter Knife binding that fills the view fields of a CardSelectionItemView from a view tree and
 * clears them again. The constructor looks up each child by id and casts it to its field's type.
 * unbind sets the fields back to null and can run only once.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public final class CardSelectionItemView_ViewBinding implements Unbinder {
  private CardSelectionItemView target;

  @UiThread
  public CardSelectionItemView_ViewBinding(CardSelectionItemView target) {
    // Uses the target itself as the root in which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public CardSelectionItemView_ViewBinding(CardSelectionItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootConstraint, "field 'rootLayout'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvText2'", TextView.class);
    target.containerIvCardView = Utils.findRequiredViewAsType(source, R.id.container_iv_card_view, "field 'containerIvCardView'", NoPaddingCardView.class);
    target.ivCardView = Utils.findRequiredViewAsType(source, R.id.iv_card_view, "field 'ivCardView'", AppCompatImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CardSelectionItemView target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.ivLogo = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.containerIvCardView = null;
    target.ivCardView = null;
    target.ivNext = null;
  }
}
