/*
 * Binds the add-card fragment's fields and click handlers to an inflated layout, and releases them
 * again. The constructor looks up each required view by id, failing if it is missing or of the
 * wrong type, assigns it to the matching fragment field, and attaches debounced click listeners
 * that call onClickedContinue and onClickedBack. unbind undoes this once: it nulls the fields,
 * removes both listeners and then hands over to the base binding.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.component.ColoredPageIndicator;
import com.sysabex.paycell.widgets.ScrollLimitWrapContentViewPager;

public final class PaycellAddCardFragment_ViewBinding extends BaseFragment_ViewBinding {
	private PaycellAddCardFragment target;

	/**
	 * The clicked views are kept so unbind can detach their listeners; the back button has no
	 * fragment field, so this is its only reference.
	 */
	private View continueView;
	private View backView;

	@UiThread
	public PaycellAddCardFragment_ViewBinding(final PaycellAddCardFragment target, final View source) {
		super(target, source);

		this.target = target;

		target.tbAddCard = Utils.findRequiredViewAsType(source, R.id.tbAddCard, "field 'tbAddCard'", Toolbar.class);
		target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
		target.hsvTouchIntercept = Utils.findRequiredViewAsType(source, R.id.hsvTouchIntercept, "field 'hsvTouchIntercept'", HorizontalScrollView.class);
		target.ivCardImage = Utils.findRequiredViewAsType(source, R.id.ivCardImage, "field 'ivCardImage'", ImageView.class);
		target.tvCardExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvCardExpiryDate, "field 'tvCardExpiryDate'", TextView.class);
		target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
		target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ColoredPageIndicator.class);
		target.vpAddCard = Utils.findRequiredViewAsType(source, R.id.vpAddCard, "field 'vpAddCard'", ScrollLimitWrapContentViewPager.class);

		// One lookup serves both the field and the click listener, and the description names both
		// uses for the error raised on a missing view.
		final View view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onClickedContinue'");
		target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
		continueView = view;
		// Debounced so a quick double tap does not call onClickedContinue twice in a row.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedContinue();
			}
		});

		final View view2 = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickedBack'");
		backView = view2;
		view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickedBack();
			}
		});
	}

	@Override
	public void unbind() {
		final PaycellAddCardFragment target = this.target;
		// A second unbind fails fast, because the first one already cleared target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.tbAddCard = null;
		target.tvHeader = null;
		target.hsvTouchIntercept = null;
		target.ivCardImage = null;
		target.tvCardExpiryDate = null;
		target.tvCardName = null;
		target.tvCardNumber = null;
		target.indicator = null;
		target.vpAddCard = null;
		target.btnContinue = null;

		continueView.setOnClickListener(null);
		continueView = null;
		backView.setOnClickListener(null);
		backView = null;

		// The base binding is released last, after this class has cleared its own fields and
		// listeners.
		super.unbind();
	}
}
