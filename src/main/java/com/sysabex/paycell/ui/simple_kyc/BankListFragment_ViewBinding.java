/*
 * Wires BankListFragment's view fields and click handlers to the inflated layout, and undoes that
 * wiring in unbind. The constructor looks up five required views by id and stores them on the
 * fragment. It attaches listeners that forward clicks on the back icon to onClickedBack and clicks
 * on the info link to InfoClick. The two clicked views are kept in fields so unbind can detach
 * their listeners. unbind nulls every bound field and may run only once.
 */
package com.sysabex.paycell.ui.simple_kyc;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;

public class BankListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BankListFragment target;

    /**
     * Holds the back icon so unbind can remove its listener.
     */
    private View view7f0a0947;
    /**
     * Holds the info link so unbind can remove its listener.
     */
    private View view7f0a00be;

    @UiThread
    public BankListFragment_ViewBinding(final BankListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws IllegalStateException if the id is missing from the layout
        // or the view has the wrong type.
        target.bankRecyclerView = Utils.findRequiredViewAsType(source, R.id.bank_detail_recyclerview, "field 'bankRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivback' and method 'onClickedBack'");
        target.ivback = Utils.castView(view, R.id.iv_back, "field 'ivback'", ImageView.class);
        view7f0a0947 = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClickedBack();
            }
        });
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
        target.infoheader = Utils.findRequiredViewAsType(source, R.id.bank_detail_info_header_tv, "field 'infoheader'", PaycellTextView.class);
        view = Utils.findRequiredView(source, R.id.bank_detail_info_header_tvlink, "field 'header_tvlink' and method 'InfoClick'");
        target.header_tvlink = Utils.castView(view, R.id.bank_detail_info_header_tvlink, "field 'header_tvlink'", PaycellTextView.class);
        view7f0a00be = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.InfoClick();
            }
        });

    }

    @Override
    public void unbind() {
        BankListFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.bankRecyclerView = null;
        target.ivback = null;
        target.tvToolbar = null;
        target.infoheader = null;
        target.header_tvlink = null;

        view7f0a0947.setOnClickListener(null);
        view7f0a0947 = null;
        view7f0a00be.setOnClickListener(null);
        view7f0a00be = null;

        // The base class releases its bindings last, after this class's own.
        super.unbind();
    }
}
