/*
 * Looks up each view under the given root, stores thirteen of them in the fragment's fields and
 * attaches debounced click listeners to eight, each calling a fragment handler. The super call
 * binds the base fragment's views first, and unbind clears this class's fields and listeners
 * before the base unbind runs. The data and no-data layouts each have their own add and back
 * views. Both add views call onClickNoDataNewIbanButton and both back views call
 * onClickBackButton, so the fragment treats them alike whichever layout is showing. A binding can
 * be cleared once; a second unbind throws.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class MyProfileSavedIbansFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set from construction until unbind; unbind also uses it as the flag that makes a second call
     * fail.
     */
    private MyProfileSavedIbansFragment target;
    /**
     * These views are kept so unbind can detach their click listeners; the last three are not
     * stored in fragment fields, so these are the binding's only references to them.
     */
    private View selectAllTivView;
    private View addIbanButtonView;
    private View shareIconView;
    private View shareButtonView;
    private View backIvView;
    private View noDataAddIbanView;
    private View noDataBackView;
    private View cancelShareView;

    @UiThread
    public MyProfileSavedIbansFragment_ViewBinding(final MyProfileSavedIbansFragment target, View source) {
        // The base binding finds and assigns its own views before this class touches any of its
        // own.
        super(target, source);

        this.target = target;

        // Reused for each view that needs both a field and a listener: the raw view is found once,
        // cast for the field, then kept for unbind.
        View view;
        // findRequiredViewAsType throws if the id is missing under source or the view has a
        // different type; the quoted text only names the field in that error.
        target.noDataFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_saved_ibans_no_data_body_ll, "field 'noDataFrame'", ViewGroup.class);
        target.dataFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_saved_ibans_body_ll, "field 'dataFrame'", ViewGroup.class);
        target.noDataMessageTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_saved_ibans_no_data_message_tv, "field 'noDataMessageTv'", TextView.class);
        target.noDataInfoMessageTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_saved_ibans_no_data_sub_header_tv, "field 'noDataInfoMessageTv'", TextView.class);
        target.rvSavedIbans = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_saved_ibans, "field 'rvSavedIbans'", RecyclerView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.select_all_tiv, "field 'selectAllTiv' and method 'selectAllTivClicked'");
        // castView checks the found view against TextView and fails with the field name if it is
        // another type.
        target.selectAllTiv = butterknife.internal.Utils.castView(view, R.id.select_all_tiv, "field 'selectAllTiv'", TextView.class);
        selectAllTivView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls selectAllTivClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.selectAllTivClicked();
          }
        });
        target.shareButtonsRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_saved_ibans_bottom_rl, "field 'shareButtonsRl'", RelativeLayout.class);
        // This button shares onClickNoDataNewIbanButton with the no-data layout's add button bound
        // further down.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_new_receiver_add, "field 'addIbanButton' and method 'onClickNoDataNewIbanButton'");
        target.addIbanButton = butterknife.internal.Utils.castView(view, R.id.btn_new_receiver_add, "field 'addIbanButton'", Button.class);
        addIbanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickNoDataNewIbanButton();
          }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_share, "field 'shareIcon' and method 'shareIconClicked'");
        target.shareIcon = butterknife.internal.Utils.castView(view, R.id.iv_share, "field 'shareIcon'", ImageView.class);
        shareIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.shareIconClicked();
          }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_profile_saved_ibans_share_button, "field 'shareButton' and method 'shareButtonClicked'");
        target.shareButton = butterknife.internal.Utils.castView(view, R.id.fragment_profile_saved_ibans_share_button, "field 'shareButton'", Button.class);
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.shareButtonClicked();
          }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClickBackButton'");
        target.backIv = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickBackButton();
          }
        });
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_no_data, "field 'toolbarNoData'", Toolbar.class);
        // No fragment field receives this view or the two after it, so the stored reference is
        // what lets unbind remove their listeners.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_no_data_new_receiver_add, "method 'onClickNoDataNewIbanButton'");
        noDataAddIbanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickNoDataNewIbanButton();
          }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back_no_data, "method 'onClickBackButton'");
        noDataBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickBackButton();
          }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_profile_saved_ibans_cancel_share_button, "method 'cancelShareButtonClicked'");
        cancelShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.cancelShareButtonClicked();
          }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing this.target first means any later unbind sees null and
        // throws.
        MyProfileSavedIbansFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataFrame = null;
        target.dataFrame = null;
        target.noDataMessageTv = null;
        target.noDataInfoMessageTv = null;
        target.rvSavedIbans = null;
        target.selectAllTiv = null;
        target.shareButtonsRl = null;
        target.addIbanButton = null;
        target.shareIcon = null;
        target.shareButton = null;
        target.backIv = null;
        target.toolbar = null;
        target.toolbarNoData = null;

        // Each anonymous listener captures the fragment, so removing them drops the views'
        // references to it.
        selectAllTivView.setOnClickListener(null);
        selectAllTivView = null;
        addIbanButtonView.setOnClickListener(null);
        addIbanButtonView = null;
        shareIconView.setOnClickListener(null);
        shareIconView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        noDataAddIbanView.setOnClickListener(null);
        noDataAddIbanView = null;
        noDataBackView.setOnClickListener(null);
        noDataBackView = null;
        cancelShareView.setOnClickListener(null);
        cancelShareView = null;

        // Base bindings are cleared last, the reverse of the constructor order.
        super.unbind();
    }
}
