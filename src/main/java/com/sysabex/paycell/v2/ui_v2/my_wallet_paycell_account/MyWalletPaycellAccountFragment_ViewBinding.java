/*
 * Connects a wallet account fragment to its layout. The constructor looks up each required view in
 * the inflated root and stores it in a field on the fragment, and it attaches debounced click
 * handlers to the see-all text and the retry button. The base binding is created first through
 * super. unbind undoes this: it nulls every fragment field, detaches both click listeners and then
 * calls the base unbind. The target field doubles as the bound flag, so unbind may run only once
 * for each construction.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellSingleAccountCardView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public final class MyWalletPaycellAccountFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * released, and unbind reports that with an IllegalStateException.
     */
    private MyWalletPaycellAccountFragment target;
    /**
     * Kept only so unbind can remove the click listener from the see-all view after the fragment
     * field that points to it has been cleared.
     */
    private View viewTextSeeAll;
    private View viewRetryButton;

    /**
     * Runs on the UI thread because it touches views. Each lookup fails with an exception carrying
     * the quoted field description if the id is missing from view or the view has another type, so
     * the layout must contain every id used here.
     */
    @UiThread
    public MyWalletPaycellAccountFragment_ViewBinding(final MyWalletPaycellAccountFragment myWalletPaycellAccountFragment, View view) {
        // The base binding runs first, so fields declared on the parent fragment class are bound
        // before this class's own fields.
        super(myWalletPaycellAccountFragment, view);
        this.target = myWalletPaycellAccountFragment;
        myWalletPaycellAccountFragment.gNoData = Utils.findRequiredViewAsType(view, R.id.g_no_data, "field 'gNoData'", Group.class);
        myWalletPaycellAccountFragment.ivNoData = Utils.findRequiredViewAsType(view, R.id.iv_no_data, "field 'ivNoData'", AppCompatImageView.class);
        myWalletPaycellAccountFragment.tvNoData = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvNoData'", PaycellTextView.class);
        myWalletPaycellAccountFragment.tvNoDataDescription = Utils.findRequiredViewAsType(view, R.id.tv_no_data_description, "field 'tvNoDataDescription'", PaycellTextView.class);
        myWalletPaycellAccountFragment.btNoData = Utils.findRequiredViewAsType(view, R.id.bt_no_data, "field 'btNoData'", PrimaryButton.class);
        myWalletPaycellAccountFragment.dataContainer = Utils.findRequiredViewAsType(view, R.id.cl_data, "field 'dataContainer'", ConstraintLayout.class);
        myWalletPaycellAccountFragment.cardView = Utils.findRequiredViewAsType(view, R.id.cv_single_account, "field 'cardView'", PaycellSingleAccountCardView.class);
        myWalletPaycellAccountFragment.transactionsRv = Utils.findRequiredViewAsType(view, R.id.rv_transactions, "field 'transactionsRv'", RecyclerView.class);
        // d1 is bound as a plain View with no cast, so a view of any type with this id is
        // accepted.
        myWalletPaycellAccountFragment.d1 = Utils.findRequiredView(view, R.id.d1, "field 'd1'");
        myWalletPaycellAccountFragment.directiveAreaVP = Utils.findRequiredViewAsType(view, R.id.rv_directive_area, "field 'directiveAreaVP'", ViewPager2.class);
        myWalletPaycellAccountFragment.tli = Utils.findRequiredViewAsType(view, R.id.tli_directive_area, "field 'tli'", TabLayout.class);
        myWalletPaycellAccountFragment.transactionHistoryRv = Utils.findRequiredViewAsType(view, R.id.rv_transaction_history, "field 'transactionHistoryRv'", RecyclerView.class);
        myWalletPaycellAccountFragment.frameProgress = Utils.findRequiredViewAsType(view, R.id.fl_progress, "field 'frameProgress'", FrameLayout.class);
        myWalletPaycellAccountFragment.transactionHistoryNoDataLayout = Utils.findRequiredViewAsType(view, R.id.layout_transaction_history_no_data, "field 'transactionHistoryNoDataLayout'", LinearLayout.class);
        myWalletPaycellAccountFragment.ivTransactionHistoryNoData = Utils.findRequiredViewAsType(view, R.id.iv_transaction_history_no_data, "field 'ivTransactionHistoryNoData'", ImageView.class);
        // Found as a plain View first so the same reference can be cast into the typed field and
        // also kept for attaching, and later removing, the click listener.
        View textSeeAllView = Utils.findRequiredView(view, R.id.text_see_all, "field 'textSeeAll' and method 'onSeeAllClicked'");
        myWalletPaycellAccountFragment.textSeeAll = Utils.castView(textSeeAllView, R.id.text_see_all, "field 'textSeeAll'", PaycellTextView.class);
        this.viewTextSeeAll = textSeeAllView;
        // The debouncing listener drops a repeated tap that arrives before the previous click has
        // been handled, so a quick double tap calls onSeeAllClicked once.
        textSeeAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                myWalletPaycellAccountFragment.onSeeAllClicked();
            }
        });
        myWalletPaycellAccountFragment.textNoDataTitle = Utils.findRequiredViewAsType(view, R.id.tv_nodata_title, "field 'textNoDataTitle'", PaycellTextView.class);
        myWalletPaycellAccountFragment.textNoDataDesc = Utils.findRequiredViewAsType(view, R.id.tv_nodata_desc, "field 'textNoDataDesc'", PaycellTextView.class);
        // Tapping retry calls setTransactionHistory on the fragment directly, with no arguments
        // and no state from this binding.
        View retryButtonView = Utils.findRequiredView(view, R.id.button_retry, "field 'retryButton' and method 'setTransactionHistory'");
        myWalletPaycellAccountFragment.retryButton = Utils.castView(retryButtonView, R.id.button_retry, "field 'retryButton'", PaycellButton.class);
        this.viewRetryButton = retryButtonView;
        retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                myWalletPaycellAccountFragment.setTransactionHistory();
            }
        });
    }

    /**
     * Clears in a fixed order. target goes first so a second call reaches the
     * IllegalStateException instead of doing nothing. Then every view field on the fragment is
     * cleared, then the two listeners, and last the base bindings.
     */
    @Override
    public void unbind() {
        MyWalletPaycellAccountFragment myWalletPaycellAccountFragment = this.target;
        if (myWalletPaycellAccountFragment != null) {
            this.target = null;
            myWalletPaycellAccountFragment.gNoData = null;
            myWalletPaycellAccountFragment.ivNoData = null;
            myWalletPaycellAccountFragment.tvNoData = null;
            myWalletPaycellAccountFragment.tvNoDataDescription = null;
            myWalletPaycellAccountFragment.btNoData = null;
            myWalletPaycellAccountFragment.dataContainer = null;
            myWalletPaycellAccountFragment.cardView = null;
            myWalletPaycellAccountFragment.transactionsRv = null;
            myWalletPaycellAccountFragment.d1 = null;
            myWalletPaycellAccountFragment.directiveAreaVP = null;
            myWalletPaycellAccountFragment.tli = null;
            myWalletPaycellAccountFragment.transactionHistoryRv = null;
            myWalletPaycellAccountFragment.frameProgress = null;
            myWalletPaycellAccountFragment.transactionHistoryNoDataLayout = null;
            myWalletPaycellAccountFragment.ivTransactionHistoryNoData = null;
            myWalletPaycellAccountFragment.textSeeAll = null;
            myWalletPaycellAccountFragment.textNoDataTitle = null;
            myWalletPaycellAccountFragment.textNoDataDesc = null;
            myWalletPaycellAccountFragment.retryButton = null;
            // Removing the listeners drops the anonymous classes' reference to the fragment, so
            // the views no longer keep it reachable after unbind.
            this.viewTextSeeAll.setOnClickListener(null);
            this.viewTextSeeAll = null;
            this.viewRetryButton.setOnClickListener(null);
            this.viewRetryButton = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
