/*
 * Connects the detail fragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches click listeners to the more-info text,
 * redeem button, help icon and back icon that call the matching fragment methods. The clickable
 * views are also kept here so unbind can detach their listeners. unbind then clears every fragment
 * field and hands off to the base binding. A second unbind throws.
 */
package com.sysabex.paycell.ui.loyalty_detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class PaycellWorldDetailFragment_ViewBinding extends BaseFragment_ViewBinding
{
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private PaycellWorldDetailFragment target;
    /**
     * These four views are held only so unbind can remove their click listeners.
     */
    private View                       moreInfoView;
    private View                       redeemView;
    private View                       helpView;
    private View                       backView;

    @UiThread
    public PaycellWorldDetailFragment_ViewBinding(final PaycellWorldDetailFragment target, View source)
    {
        // The base binding sets up its own fields before this class binds the detail views.
        super(target, source);

        this.target = target;

        // A required lookup raises an error naming the quoted field when the id is absent or the
        // view has another type.
        target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameDescription = Utils.findRequiredViewAsType(source, R.id.tv_name_description, "field 'tvNameDescription'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        View view;
        // A single lookup serves both the field and its click handler; castView then checks the
        // view's type separately.
        view = Utils.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo' and method 'onMoreInfoClicked'");
        target.tvMoreInfo = Utils.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
        moreInfoView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not trigger
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreInfoClicked();
            }
        });
        target.tvEligibilityInfo = Utils.findRequiredViewAsType(source, R.id.tv_eligibility_info, "field 'tvEligibilityInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_redeem, "field 'btRedeem' and method 'onRedeemClicked'");
        target.btRedeem = Utils.castView(view, R.id.bt_redeem, "field 'btRedeem'", Button.class);
        redeemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRedeemClicked();
            }
        });
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.cvIcon = Utils.findRequiredViewAsType(source, R.id.cv_icon, "field 'cvIcon'", CardView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The help and back icons have no fragment field; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doDialogBack();
            }
        });
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local before the member is nulled, so the fragment's fields
        // can still be cleared afterwards.
        PaycellWorldDetailFragment target = this.target;
        if ( target == null )
        {
            // Unbinding twice is treated as an error rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBonus = null;
        target.tvName = null;
        target.tvNameDescription = null;
        target.iv = null;
        target.tvDescription = null;
        target.tvMoreInfo = null;
        target.tvEligibilityInfo = null;
        target.btRedeem = null;
        target.tvToolbar = null;
        target.cvIcon = null;
        target.toolbar = null;

        // Removing the listeners drops the anonymous classes that still refer to the fragment
        // through the captured target.
        moreInfoView.setOnClickListener(null);
        moreInfoView = null;
        redeemView.setOnClickListener(null);
        redeemView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Base cleanup runs last, after this class has released its own views.
        super.unbind();
    }
}
