/*
 * Connects the fragment's layout to its fields and handlers in ButterKnife style. The constructor
 * looks up each required view by id, assigns it to the fragment, and attaches click listeners to
 * the sender header, receiver header and close button plus a selection listener on the pager.
 * Views that carry listeners are also kept in this object's own fields, so unbind can detach
 * exactly those listeners and then null every fragment field it set.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public final class MoneyTransferBetweenMyCardsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment being bound; unbind nulls it, which also marks the binding as spent.
     */
    private MoneyTransferBetweenMyCardsFragment target;
    private View senderHeaderView;
    private View receiverHeaderView;
    private View viewPagerView;
    /**
     * Held so that unbind removes this exact instance, because ViewPager keeps a list of page
     * listeners rather than a single one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View closeButtonView;

    @UiThread
    public MoneyTransferBetweenMyCardsFragment_ViewBinding(final MoneyTransferBetweenMyCardsFragment target, View source) {
        super(target, source);
        this.target = target;
        // Required lookups throw when the id is missing from the layout, and the description
        // string names the field in the error message.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.sender_header_cv, "field 'senderCardView' and method 'onClickSenderrHeader'");
        target.senderCardView = Utils.castView(view, R.id.sender_header_cv, "field 'senderCardView'", CardView.class);
        senderHeaderView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a quick double tap does not run the header handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSenderrHeader();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.receiver_header_cv, "field 'receiverCardView' and method 'onClickReceiverHeader'");
        target.receiverCardView = Utils.castView(view2, R.id.receiver_header_cv, "field 'receiverCardView'", CardView.class);
        receiverHeaderView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickReceiverHeader();
            }
        });
        target.senderImageView = Utils.findRequiredViewAsType(source, R.id.sender_header_img, "field 'senderImageView'", AppCompatImageView.class);
        target.receiverImageView = Utils.findRequiredViewAsType(source, R.id.receiver_header_img, "field 'receiverImageView'", AppCompatImageView.class);
        target.senderSelectTextView = Utils.findRequiredViewAsType(source, R.id.sender_select_tv, "field 'senderSelectTextView'", RobotoBoldTextView.class);
        target.receiverSelectTextView = Utils.findRequiredViewAsType(source, R.id.receiver_select_tv, "field 'receiverSelectTextView'", RobotoBoldTextView.class);
        target.senderCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_number_tv, "field 'senderCardNumberTextView'", RobotoTextView.class);
        target.senderBalanceTextView = Utils.findRequiredViewAsType(source, R.id.sender_selected_balance_tv, "field 'senderBalanceTextView'", RobotoBoldTextView.class);
        target.receiverCardNumberTextView = Utils.findRequiredViewAsType(source, R.id.receiver_selected_card_number_tv, "field 'receiverCardNumberTextView'", RobotoTextView.class);
        target.receiverBalanceTextView = Utils.findRequiredViewAsType(source, R.id.receiver_selected_balance_tv, "field 'receiverBalanceTextView'", RobotoBoldTextView.class);
        target.receiverInfoLayout = Utils.findRequiredViewAsType(source, R.id.receiver_selected_card_info_layout, "field 'receiverInfoLayout'", LinearLayout.class);
        target.senderInfoLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_info_layout, "field 'senderInfoLayout'", LinearLayout.class);
        target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTextView'", FuturaBoldTextView.class);
        View view3 = Utils.findRequiredView(source, R.id.vp_mt_beetween_my_card, "field 'viewPager' and method 'onPageChange'");
        target.viewPager = Utils.castView(view3, R.id.vp_mt_beetween_my_card, "field 'viewPager'", ViewPager.class);
        viewPagerView = view3;
        // Only page selection is forwarded, while scroll progress and scroll state changes are
        // ignored; this listener runs alongside the one the fragment adds in setupPager.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view3).addOnPageChangeListener(pageChangeListener);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The close button has no field on the fragment, only a click handler, so it is looked up
        // without a cast.
        View view4 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickBackButton'");
        closeButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        MoneyTransferBetweenMyCardsFragment target = this.target;
        // A second unbind call fails fast instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.frameLayout = null;
        target.senderCardView = null;
        target.receiverCardView = null;
        target.senderImageView = null;
        target.receiverImageView = null;
        target.senderSelectTextView = null;
        target.receiverSelectTextView = null;
        target.senderCardNumberTextView = null;
        target.senderBalanceTextView = null;
        target.receiverCardNumberTextView = null;
        target.receiverBalanceTextView = null;
        target.receiverInfoLayout = null;
        target.senderInfoLayout = null;
        target.toolbarTextView = null;
        target.viewPager = null;
        target.toolbar = null;
        // Listeners are detached from the stored views before those references are dropped, so the
        // views stop calling into the fragment.
        this.senderHeaderView.setOnClickListener(null);
        this.senderHeaderView = null;
        this.receiverHeaderView.setOnClickListener(null);
        this.receiverHeaderView = null;
        ((ViewPager) this.viewPagerView).removeOnPageChangeListener(this.pageChangeListener);
        this.pageChangeListener = null;
        this.viewPagerView = null;
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
        // The base binding is released last, after this class has cleared its own fields.
        super.unbind();
    }
}
