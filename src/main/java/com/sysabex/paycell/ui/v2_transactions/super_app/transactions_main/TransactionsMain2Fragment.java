/*
 * Runs the home screen fragment: a balance header that can open into two sub-balances, top and
 * fast category grids, a market place group list, an offer banner pager, a card stack built from
 * the push inbox, and a draggable benefit button. Data reaches it from the presenter through the
 * TransactionsView callbacks, from AppContext's cached lists, from BalanceLoader's observer and
 * from the InboxHelper callback. onViewReady does the one-time setup and hooks up the inbox; each
 * onResume reloads home data, categories, offers and balance, and registers the inbox broadcast
 * receiver that onPause removes. handlePendingDeeplink reads pending push data from
 * PaycellManagerHub and routes it to an operation, page or dialog. The Mernis and profession
 * bottom sheets collect identity and income data and hand an update request to the presenter.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioInbox;
import com.obsalio.ObsalioPushObject;
import com.sysabex.paycell.Analytics;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.MoneyRequestPresenter;
import com.sysabex.paycell.data.models.common.CmmUpdateCustomerRequest;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.data.models.common.StackViewItem;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetBenefitResponse;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.data.models.response.MarketPlaceCatalogCategory;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.WithImage;
import com.sysabex.paycell.helpers.dimens.DimenUtils;
import com.sysabex.paycell.helpers.events.EventBus;
import com.sysabex.paycell.helpers.transitions.ScaleTransition;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.managers.PaymentLabelManager;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.market_place.adapter.MarketPlaceGroupAdapter;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NdQrPageBuilder;
import com.sysabex.paycell.ui_new_design.scan_qr.ScanQrData;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.OperationValidator;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.data.DataResource;
import com.sysabex.paycell.util.push.inbox.InboxHelper;
import com.sysabex.paycell.util.data.helpers.DeviceHelper;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.config.remote.FeatureFlags.AutofillKey;
import com.sysabex.paycell.util.data.helpers.MerchantImageHelper;
import com.sysabex.paycell.util.data.helpers.MerchantRules;
import com.sysabex.paycell.util.data.helpers.UrlKey;
import com.sysabex.paycell.util.data.helpers.balance.BalanceLoader;
import com.sysabex.paycell.util.data.helpers.balance.ProductType;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.ui.v2_transactions.super_app.adapter.CategoryRecyclerAdapter;
import com.sysabex.paycell.ui.v2_transactions.super_app.adapter.TopCategoryRecyclerAdapter;
import com.sysabex.paycell.widgets.BannerSlider;
import com.sysabex.paycell.widgets.MernisIncomeBottomSheetFragment;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellNotificationImageView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.ProfessionBottomSheetFragment;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.adapter.layoutmanager.NonScrollableGridLayoutManager;
import com.sysabex.paycell.widgets.components.pager.OfferPagerAdapter;
import com.sysabex.paycell.widgets.components.stack.DirectiveStackAdapter;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts both as the view the presenter calls back into and as the back handler registered in
 * onViewReady. ButterKnife binds the views. The Dagger component built in injectComponent injects
 * eventBus and balanceLoader, and it must exist before createPresenter reads component.
 */
public class TransactionsMain2Fragment extends BaseFragment<TransactionsView, TransactionsPresenter> implements TransactionsView, BaseFragment.BackHandler {

    @BindView(R.id.iv_account)
    AppCompatImageView accountIv;

    /**
     * Floating benefit button. updateBenefitView decides whether it is visible, and the listener
     * from attachBenefitTouchListener lets the user drag it.
     */
    @BindView(R.id.movablefab)
    ViewGroup benefitView;

    @BindView(R.id.bhv_main)
    ConstraintLayout bhvMain;

    @Inject
    EventBus eventBus;

    @BindView(R.id.fl_progress)
    FrameLayout frameProgress;
    /**
     * Holds the last isVisibleBalance value passed to requestMyProfile.
     */
    private boolean loadingFlag;
    private boolean secondaryFlag;

    @BindView(R.id.cl_banners)
    ViewGroup offerLl;

    @BindView(R.id.rv_fast_category)
    RecyclerView rvCategory;

    @BindView(R.id.rv_market_place_group)
    RecyclerView rvMarketPLace;

    @BindView(R.id.rv_top_category)
    RecyclerView rvTopCategory;

    @BindView(R.id.sv_page)
    NestedScrollView nestedScrollView;

    @BindView(R.id.child_frag_container)
    ViewGroup child_frag_container;

    @BindView(R.id.notification_image)
    PaycellNotificationImageView notificationImageView;

    @BindView(R.id.iv_search)
    AppCompatImageView searchIv;
    /**
     * prepareConstraintSets rebuilds both sets on every balance tap. They are null until the first
     * tap.
     */
    ConstraintSet expandedConstraints;
    ConstraintSet collapsedConstraints;
    /**
     * The identity/income sheet most recently created by showMernisBottomSheet. The date and
     * profession pickers push their choices into it when it is non-null.
     */
    MernisIncomeBottomSheetFragment bottomSheet;

    @BindView(R.id.tv_fast_category_title)
    TextView tvFastCategoryTitle;

    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_left_balance_title)
    TextView tvLeftBalanceTitle;

    @BindView(R.id.tv_left_balance)
    TextView tvLeftBalance;

    @BindView(R.id.tv_right_balance_title)
    TextView tvRightBalanceTitle;

    @BindView(R.id.tv_right_balance)
    TextView tvRightBalance;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    /**
     * Account that the sheet edits: AppContext's account if there is one, otherwise a new empty
     * response. The profession picker writes into it and the confirm listener reads from it.
     */
    GetAccountResponse account;

    @BindView(R.id.tli_banners)
    TabLayout vpIndicator;

    @BindView(R.id.vp_banners)
    ViewPager vpOffers;

    @BindView(R.id.cl_directive_area)
    ConstraintLayout clDirectiveArea;

    @BindView(R.id.csv_directive_area)
    CardStackView csvDirectiveArea;

    @BindView(R.id.cl_page)
    ConstraintLayout clPage;

    /**
     * Makes the first-load block in onViewReady run once per fragment instance, even when the view
     * is created again.
     */
    private boolean firstLoad = true;
    /**
     * Holds the last picked date so the next picker opens on it. It starts at the current date.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * The picked date in day.month.year form, for example 5 March 1990 gives 05.03.1990. It stays
     * null until a date is chosen, and the update request sends it as it is.
     */
    String birthDate = null;
    /**
     * True between onResume and onPause. showBottomSheet shows nothing while it is false.
     */
    private Boolean resumed = false;
    /**
     * Starts at creation time, so a confirm or skip tap within clickIntervalMs of the fragment
     * being created is dropped as well.
     */
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Minimum gap between two accepted confirm or skip taps. With 2000 ms, taps at t=3000 and
     * t=4500 keep only the first one.
     */
    private long clickIntervalMs = 2000;
    /**
     * Registered in onResume for the FINANCELL local broadcast and unregistered in onPause. Each
     * broadcast refreshes the inbox, and the callback set in onViewReady then passes the result to
     * handleInbox.
     */
    BroadcastReceiver inboxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            InboxHelper.refreshInbox();
        }
    };
    /**
     * Whether the balance detail is open. It flips only when a transition ends, so during the
     * animation it still holds the old state.
     */
    boolean balanceExpanded = false;
    /**
     * False while a balance transition runs, so taps during the animation are ignored.
     */
    boolean toggleEnabled = true;
    /**
     * Duration in ms shared by the balance transition and the fade, collapse and expand
     * animations.
     */
    long animationDuration = 700;

    @Inject
    BalanceLoader balanceLoader;

    private BannerSlider bannerSlider;
    private TransactionsComponent component;
    /**
     * Holds INIT, EXPANDED, COLLAPSED, ERROR or REMOVED. showExpandedBalance treats only INIT
     * specially, so the first expandable result starts closed.
     */
    String balanceState = "INIT";
    /**
     * Called on each balance result. It ignores the resource it receives and reads the derived
     * state from balanceLoader instead. Error is checked before removed, and removed before the
     * expandable/collapsed choice.
     */
    private Observer<DataResource<PaymentMethodsResponse>> balanceObserver = resource -> {
        com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.BalanceState state = balanceLoader.getBalanceState();

        if (state.isError) {
            showErrorBalance(state);
        } else if (state.isRemoved) {
            hideBalanceHeader();
        } else {
            if (state.isExpandable) {
                showExpandedBalance(state);
            } else {
                showCollapsedBalance(state);
            }
        }
    };
    /**
     * animateConstraintChange adds this to every TransitionSet. Because the flip happens at the
     * end, each tap is judged against the state from before the animation.
     */
    Transition.TransitionListener transitionListener = new androidx.transition.TransitionListenerAdapter() {
        @Override
        public void onTransitionStart(@androidx.annotation.NonNull Transition transition) {
            toggleEnabled = false;
        }

        @Override
        public void onTransitionEnd(@androidx.annotation.NonNull Transition transition) {
            balanceExpanded = !balanceExpanded;
            toggleEnabled = true;
        }
    };
    /**
     * month is zero based, so one is added: year 1990, month 2, day 5 becomes 05.03.1990.
     * Locale.US keeps ASCII digits whatever the device locale is.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, day) -> {
        calendar.set(year, month, day);
        birthDate = String.format(java.util.Locale.US, "%02d.%02d.%04d", day, month + 1, year);
        if (bottomSheet != null) {
            bottomSheet.setBirthDate(birthDate);
        }
    };
    /**
     * Opened in onViewReady. showBottomSheet writes through it, so it has to be set before any
     * sheet is shown.
     */
    private SharedPreferences prefs;

    /**
     * Hides the total, the detail block and the arrow, and removes both click listeners so no
     * toggle can start.
     */
    private void hideBalanceHeader() {

        tvBalance.setVisibility(View.GONE);
        bhvMain.setVisibility(View.GONE);
        ivDown.setVisibility(View.GONE);

        ivDown.setOnClickListener(null);
        tvBalance.setOnClickListener(null);

        // State güncelle
        balanceState = "REMOVED";

    }

    /**
     * Both sets start as a clone of clPage's current constraints, so any size change since the last
     * tap carries over. Expanded shows bhvMain below tvBalance and turns the arrow 180 degrees.
     * Collapsed aligns bhvMain's bottom with tvBalance's bottom, hides it and turns the arrow back
     * to 0. getConstraintSet returns null until this has run once.
     */
    private void prepareConstraintSets() {
        expandedConstraints = new ConstraintSet();
        expandedConstraints.clone(clPage);
        expandedConstraints.setRotation(ivDown.getId(), 180f);
        expandedConstraints.connect(bhvMain.getId(), ConstraintSet.TOP, tvBalance.getId(), ConstraintSet.BOTTOM);
        expandedConstraints.clear(bhvMain.getId(), ConstraintSet.BOTTOM);
        expandedConstraints.setVisibility(bhvMain.getId(), View.VISIBLE);

        collapsedConstraints = new ConstraintSet();
        collapsedConstraints.clone(clPage);
        collapsedConstraints.setRotation(ivDown.getId(), 0f);
        collapsedConstraints.connect(bhvMain.getId(), ConstraintSet.BOTTOM, tvBalance.getId(), ConstraintSet.BOTTOM);
        collapsedConstraints.clear(bhvMain.getId(), ConstraintSet.TOP);
        collapsedConstraints.setVisibility(bhvMain.getId(), View.GONE);
    }

    /**
     * Fade covers the visibility change of bhvMain and ChangeBounds covers the moved anchors, with
     * ScaleTransition running alongside. ORDERING_TOGETHER starts all three at once. Each toggle
     * gets a new set, and animateConstraintChange adds its own duration, interpolator and listener
     * to it.
     */
    private TransitionSet createTransitionSet() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade());
        set.addTransition(new ChangeBounds());
        set.addTransition(new ScaleTransition());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        return set;
    }

    /**
     * Hides both the card stack and its container but keeps the adapter, so a later
     * updateDirectiveArea reuses it.
     */
    final void hideDirectiveArea() {
        csvDirectiveArea.setVisibility(View.GONE);
        clDirectiveArea.setVisibility(View.GONE);
    }

    /**
     * Runs on every onResume. Setting the listeners again replaces the previous ones.
     */
    private void setupToolbar() {
        tvToolbar.setText(getText("paycell_home_page_nav_bar_text"));
        searchIv.setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logSearchClicked();
            navigate(ScreenType.NEW_UX_ALL_OPERATIONS_2);
        });
        accountIv.setOnClickListener(view -> {
            AnalyticsTracker.getInstance().logAccountClicked();
            onFaceIdMenuClicked();
        });

    }

    /**
     * Works from on-screen positions, so it only gives a useful answer once the views are laid
     * out. Any exception leaves the result false.
     */
    private boolean isBalanceCollapsible() {
        boolean collapsible = false;
        try {
            // get childFragment y
            int[] locationChildFragScreen = new int[2];
            locationChildFragScreen[0] = 0;
            locationChildFragScreen[1] = 0;
            child_frag_container.getLocationOnScreen(locationChildFragScreen);
            // Bottom edge on screen of the child fragment container.
            int resultChildFragment = locationChildFragScreen[1] + child_frag_container.getMeasuredHeight();
            // get fast category title y
            int[] locationCategoryTitleScreen = new int[2];
            locationCategoryTitleScreen[0] = 0;
            locationCategoryTitleScreen[1] = 0;
            tvFastCategoryTitle.getLocationOnScreen(locationCategoryTitleScreen);
            int resultCategoryTitle = locationCategoryTitleScreen[1];
            //get tli indicators Y
            int[] locationTliScreen = new int[2];
            locationTliScreen[0] = 0;
            locationTliScreen[1] = 0;
            vpIndicator.getLocationOnScreen(locationTliScreen);
            // Bottom edge on screen of the banner indicator.
            int resultTli = locationTliScreen[1] + vpIndicator.getMeasuredHeight();

            // Gap between the container's bottom and the indicator's bottom. For example, a
            // container ending at 1200 px and an indicator ending at 1000 px give 200 px, which
            // passes if pxToDp turns it into more than 64 dp.
            float diffResultCategoryTitleAndTli = resultChildFragment - resultTli;

            if (AppUtils.pxToDp(diffResultCategoryTitleAndTli) > 64) {
                collapsible = true;
            }
        } catch (Exception unused) {
        }
        return collapsible;
    }

    /**
     * Resets PaymentLabelManager each time the view becomes ready.
     */
    private void clearLocalCache() {
        PaymentLabelManager.reset();
    }

    private ConstraintSet getConstraintSet(boolean expanded) {
        return expanded ? expandedConstraints : collapsedConstraints;
    }

    private void showDirectiveArea() {
        csvDirectiveArea.setVisibility(View.VISIBLE);
        clDirectiveArea.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on every resume and whenever the fragment becomes visible. The shake plays once per
     * AppContext lifetime: isBenefitShown is set before the shake is posted, so later calls only
     * show the button.
     */
    @Override
    public void updateBenefitView() {
        if (!isBenefitAllowed()) {
            benefitView.setVisibility(View.GONE);
            return;
        }
        GetBenefitResponse benefitItem = AppContext.getInstance().getBenefit();
        // The token counts as valid when a benefit exists and its code is non-empty. Otherwise the
        // button is hidden.
        boolean isBenefitTokenValid = benefitItem != null && !TextUtils.isEmpty(benefitItem.getBenefitCode());
        if (isBenefitTokenValid) {
            attachBenefitTouchListener(benefitView);
            benefitView.setVisibility(View.VISIBLE);
            if (!AppContext.getInstance().isBenefitShown()) {
                AppContext.getInstance().setBenefitShown(true);
                postDelayedBenefitCheck();
            }
        } else {
            benefitView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts inbox messages with status 2 and shows that count on the badge, or 0 when the count
     * is not positive. Nothing happens if either the view or the inbox is null.
     */
    private void updateNotificationBadge(ObsalioInbox obsalioInbox) {
        if (notificationImageView != null && obsalioInbox != null) {
            int unreadMessages = obsalioInbox.countForStatus(2);
            if (unreadMessages > 0) {
                notificationImageView.setText(unreadMessages);
            } else {
                notificationImageView.setText(0);
            }
        }
    }

    /**
     * Runs the height collapse and the alpha fade together over animationDuration. The view ends
     * up GONE from both paths.
     */
    final void fadeOutView(View fadeOutView) {
        collapseView(fadeOutView);
        fadeOutView.setAlpha(1.0f);
        fadeOutView.animate().alpha(0.0f).setDuration(animationDuration).setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                fadeOutView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Measures the view and grows it from 1 px while alpha goes from 0 to 1. Alpha is set to 1
     * again at the end so the view is fully opaque.
     */
    private void fadeInView(View fadeInView) {
        expandView(fadeInView);
        fadeInView.setAlpha(0.0f);
        fadeInView.animate().alpha(1.0f).setDuration(animationDuration).setListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                fadeInView.setAlpha(1.0f);
            }
        });
    }


    /**
     * Builds fresh constraint sets from the current layout, then animates to the opposite of
     * balanceExpanded. For example, a tap while closed (false) logs true and applies the expanded
     * set, and balanceExpanded becomes true only when the transition ends.
     */
    private void onBalanceToggleClicked(View view) {
        if (toggleEnabled) {
            prepareConstraintSets();
            AnalyticsTracker.getInstance().logBalanceToggled(!balanceExpanded);
            animateConstraintChange(!balanceExpanded, clPage, animationDuration);
        }
    }

    /**
     * Gives the fragment an empty arguments bundle; nothing is read from it in this class.
     */
    public static TransactionsMain2Fragment newInstance() {
        TransactionsMain2Fragment fragment = new TransactionsMain2Fragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The first call creates the grid, the spacing and the adapter. Later calls only swap the list
     * inside the adapter, so the item decoration is never added twice.
     */
    private void setupFastCategories(ArrayList<Category> operationItems) {
        if (rvCategory.getAdapter() == null) {
            rvCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));

            // Converts dp values to pixels. The grid gets 13 dp padding on both sides, and
            // containerWidthInPercentage (16 dp) becomes its bottom padding.
            int spaceBetweenColumnsPercentage = (int) DimenUtils.dpToPx(13.0f);
            int spaceBetweenRowsPercentage = (int) DimenUtils.dpToPx(13.0f);
            int spaceBetweenContainers = (int) DimenUtils.dpToPx(16.0f);
            int containerHeightInPercentage = (int) DimenUtils.dpToPx(2.0f);
            int containerWidthInPercentage = (int) DimenUtils.dpToPx(16.0f);
            int colorCardHeightInPercentage = (int) DimenUtils.dpToPx(8.0f);

            rvCategory.setPadding(spaceBetweenColumnsPercentage, 0, spaceBetweenRowsPercentage, containerWidthInPercentage);
            // With clipping turned off, tiles may draw into the padding.
            rvCategory.setClipToPadding(false);
            rvCategory.setClipChildren(false);
            rvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
                // Each tile gets the container spacing around it; the color card height is kept
                // free above the first row.
                @Override
                public void getItemOffsets(@androidx.annotation.NonNull android.graphics.Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Each tile gets 2 dp on the left and on the right, so neighbouring tiles are
                    // 4 dp apart.
                    outRect.left = containerHeightInPercentage;
                    outRect.right = containerHeightInPercentage;
                    // Positions 0 to 2 make up the first row of the 3-column grid and get 8 dp on
                    // top. Later rows get 8 dp (half of 16) above and below, which leaves 16 dp
                    // between rows.
                    outRect.top = position < 3 ? colorCardHeightInPercentage : spaceBetweenContainers / 2;
                    outRect.bottom = spaceBetweenContainers / 2;
                }
            });

            CategoryRecyclerAdapter fastCategory2RecyclerAdapter = new CategoryRecyclerAdapter(getContext(), operationItems);
            // Taps go straight to the presenter's onCategoryClicked.
            fastCategory2RecyclerAdapter.setOnCategoryClickListener(getPresenter()::onCategoryClicked);
            rvCategory.setAdapter(fastCategory2RecyclerAdapter);
            return;
        }
        ((CategoryRecyclerAdapter) rvCategory.getAdapter()).setCategories(operationItems);
    }

    /**
     * Builds one group per category, each holding the catalogs that the presenter's marketPlace
     * finds for that category id among AppContext's merchants. With no merchants, or with
     * HIDE_MARKET_PLACE_UI enabled, the list is hidden instead.
     */
    private void setupMarketPlace(ArrayList<Category> categoryArrayList) {
        ArrayList<AppMerchant> merchants = AppContext.getInstance().getMarketPlace().getAppMerchants();
        ArrayList<MarketPlaceCatalogCategory> marketPlaceCatalogCategories = new ArrayList<>();

        if (!AppUtils.isEmpty(merchants) && !FeatureFlags.isEnabled(AutofillKey.HIDE_MARKET_PLACE_UI)) {
            for (Category categoryArr : categoryArrayList) {
                MarketPlaceCatalogCategory marketPlaceCatalogCategory = new MarketPlaceCatalogCategory();
                marketPlaceCatalogCategory.setCatalogs(getPresenter().marketPlace.getCatalogs(merchants, categoryArr.getId()));
                marketPlaceCatalogCategory.setId(categoryArr.getId());
                marketPlaceCatalogCategory.setCategoryName(categoryArr.getName());
                marketPlaceCatalogCategories.add(marketPlaceCatalogCategory);
            }
            rvMarketPLace.setVisibility(View.VISIBLE);
            // The adapter is created once. Later calls pass the rebuilt groups to
            // updateCategories.
            if (rvMarketPLace.getAdapter() == null) {
                MarketPlaceGroupAdapter marketPlaceGroupAdapter = new MarketPlaceGroupAdapter(marketPlaceCatalogCategories, (position, merchant) -> {
                    handleMerchantClick(position, merchant);
                }, false);
                rvMarketPLace.setAdapter(marketPlaceGroupAdapter);
                // With nested scrolling off, the outer NestedScrollView does all of the scrolling.
                rvMarketPLace.setNestedScrollingEnabled(false);
                rvMarketPLace.setClipToPadding(false);
                rvMarketPLace.setClipChildren(false);
                // 100 ms later the page scrolls back to the top, after the new list may have moved
                // it.
                nestedScrollView.postDelayed(() -> {
                    if (nestedScrollView != null) {
                        nestedScrollView.smoothScrollTo(0, 0);
                    }
                }, 100);
            } else {
                ((MarketPlaceGroupAdapter) rvMarketPLace.getAdapter()).updateCategories(marketPlaceCatalogCategories);
            }
        } else {
            rvMarketPLace.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same create-once, update-later pattern as the fast grid, using a non-scrolling
     * 3-column grid.
     */
    private void setupTopCategories(ArrayList<Category> operationItems) {
        if (this.rvTopCategory.getAdapter() == null) {
            this.rvTopCategory.setLayoutManager(new NonScrollableGridLayoutManager(getContext(), 3));
            // getColumnSpacing(3, 70, context) gives the side padding. Each item also gets half of
            // it on the left and right, so neighbours end up a full spacing apart.
            int paddingInDp = DimenUtils.getColumnSpacing(3, 70, getContext());
            this.rvTopCategory.setPadding(paddingInDp, this.rvTopCategory.getPaddingTop(), paddingInDp, 0);
            this.rvTopCategory.setClipToPadding(false);
            this.rvTopCategory.setClipChildren(false);
            this.rvTopCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@androidx.annotation.NonNull android.graphics.Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                    outRect.left = paddingInDp / 2;
                    outRect.right = paddingInDp / 2;
                }
            });

            TopCategoryRecyclerAdapter topCategory2RecyclerAdapter = new TopCategoryRecyclerAdapter(getContext(), operationItems);
            topCategory2RecyclerAdapter.setOnCategoryClickListener(getPresenter()::onCategoryClicked);
            this.rvTopCategory.setAdapter(topCategory2RecyclerAdapter);
            return;
        }
        ((TopCategoryRecyclerAdapter) this.rvTopCategory.getAdapter()).setCategories(operationItems);
    }

    /**
     * Sizes the card stack for size cards: 16 dp on each side, and for more than one card 8 dp per
     * card on top for the stacked offset. For example, 3 cards give a top of 24 dp and a height of
     * 110+24+16 = 150 dp, while 1 or 2 cards keep 16 dp, which gives 142 dp.
     */
    final void setDirectiveAreaPadding(int size) {
        int leftPaddingPx = (int) DimenUtils.dpToPx(16.0f);
        int rightPaddingPx = (int) DimenUtils.dpToPx(16.0f);
        int bottomPaddingPx = (int) DimenUtils.dpToPx(16.0f);
        int topPaddingPx = (int) DimenUtils.dpToPx(16.0f);

        // stacked cards need more room on top
        if (size > 1) {
            topPaddingPx = (int) DimenUtils.dpToPx(size * 8);
        }

        int mockHeightDp = 110;
        int mockHeightPx = (int) DimenUtils.dpToPx(mockHeightDp);
        int heightPx = mockHeightPx + topPaddingPx + bottomPaddingPx;

        this.csvDirectiveArea.setPadding(leftPaddingPx, topPaddingPx, rightPaddingPx, bottomPaddingPx);
        this.csvDirectiveArea.getLayoutParams().height = heightPx;
    }

    private void postDelayedBenefitCheck() {
        // Posted on the main looper so the animation runs on the UI thread. The view is checked
        // again because it may have been hidden during the delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // A second later the benefit view shakes once to draw the eye.
            View shaken = benefitView;
            if (shaken != null && shaken.getVisibility() == View.VISIBLE) {
                // Rotates 10 degrees over 100 ms, then back to 0 over another 100 ms.
                shaken.animate().rotationBy(10f).setDuration(100).withEndAction(() -> shaken.animate().rotation(0f).setDuration(100));
            }
        }, 1000);
    }


    /**
     * Only URLs containing nav restart the banner slider. A null URL or any other URL does
     * nothing.
     */
    final void handleNavigation(@Nullable String url) {
        if (url == null || !url.contains("nav")) {
            return;
        }
        resumeContent();
    }

    /**
     * URLs that pass both contains checks go back to MainActivity with CLEAR_TOP, so the existing
     * activity handles them. Any other URL opens with ACTION_VIEW. Start failures, such as no app
     * for the link, are swallowed.
     */
    private void openDeepLink(String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);

        if (url.contains("/deeplink?") && url.contains("paycell")) {
            intent = new Intent(getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }


    /**
     * The card count passed here is also refreshed through setVisibleCount(...) in updateDirectiveArea when the
     * items change.
     */
    private CardStackLayoutManager createCardStackLayoutManager(int cardCount) {
        CardStackLayoutManager listener = new CardStackLayoutManager(getContext());
        listener.setStackFrom(StackFrom.Top);
        listener.setVisibleCount(cardCount);
        // Each card further back is shifted by 8 and scaled to 95 percent of the card in front of
        // it.
        listener.setTranslationInterval(8.0f);
        listener.setScaleInterval(0.95f);
        listener.setSwipeThreshold(0.3f);
        // A max degree of 0 keeps a card from tilting.
        listener.setMaxDegree(0.0f);
        listener.setDirections(Direction.HORIZONTAL);
        listener.setCanScrollHorizontal(true);
        listener.setCanScrollVertical(true);
        // SwipeableMethod.None turns off swiping, so cards respond only through the adapter's
        // click handling.
        listener.setSwipeableMethod(SwipeableMethod.None);
        listener.setOverlayInterpolator(new LinearInterpolator());
        return listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.transactions_main_2_fragment;
    }


    /**
     * Status 0 and status 1 both open the benefit. Any other status opens the loyalty shake page
     * in DialogActivity. The click is tracked in every case, after the action.
     */
    @Override
    @OnClick({2131364402})
    public void onBenefitViewClicked() {
        if (getPresenter().getBenefitStatus() == 0) {
            getPresenter().openBenefit();
        } else if (getPresenter().getBenefitStatus() == 1) {
            getPresenter().openBenefit();
        } else {
            AnalyticsTracker.getInstance().logLoyaltyShakeClicked();
            TransferModel transferModel = new TransferModel();
            transferModel.setPage(ScreenType.LOYALTY_SHAKE);
            startActivity(DialogActivity.newIntent(getMainActivity(), transferModel));
        }
        getPresenter().trackBenefitClick();
    }

    @OnClick({2131364484})
    public void onNotificationsClicked() {
        AnalyticsTracker.getInstance().logNotificationsClicked();
        navigate(ScreenType.NOTIFICATION_CENTER);
    }

    /**
     * Shows nothing unless resumed, so a sheet requested while paused is dropped. Once a sheet is
     * shown, bottomsheetFirstShow is set to false, which stops onViewReady from asking for the
     * Mernis check again.
     */
    @Override
    public void showBottomSheet(MernisIncomeBottomSheetFragment fragment) {
        if (resumed) {
            fragment.setStyle(0, R.style.BottomSheetDialogTheme);
            fragment.show(getParentFragmentManager(), fragment.getTag());
            prefs.edit().putBoolean("bottomsheetFirstShow", false).apply();
        }
    }

    /**
     * Opens on the date held in calendar: today at first, the last pick afterwards. Nothing opens
     * when there is no activity.
     */
    public void showDatePicker() {
        if (getActivity() != null) {
            new DatePickerDialog(getActivity(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    @Override
    public void hideProgress() {
        this.frameProgress.setVisibility(View.GONE);
    }

    @Override
    public void showOffersArea() {
        this.vpOffers.setVisibility(View.VISIBLE);
        this.vpIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        updateBenefitView();
    }

    @Override
    public void showMyProfile(boolean flag) {
        navigate(ScreenType.MY_PROFILE, Boolean.valueOf(flag));
    }

    /**
     * Hides the benefit button while the fragment is not shown. onFragmentVisible decides again
     * through updateBenefitView.
     */
    @Override
    protected void onFragmentHidden() {
        super.onFragmentHidden();
        benefitView.setVisibility(View.GONE);
    }

    @Override
    public void hideOffersArea() {
        this.vpOffers.setVisibility(View.GONE);
        this.vpIndicator.setVisibility(View.GONE);
    }

    /**
     * Opens the transactions-and-tickets page with BILL_PAYMENT and an empty second argument.
     */
    public void openBillPayment() {
        navigate(ScreenType.TRANSACTION_AND_TICKETS, "BILL_PAYMENT", "");
    }

    /**
     * Stops the banner auto-scroll while content is paused. resumeContent restarts it.
     */
    @Override
    public void pauseContent() {
        super.pauseContent();
        if (this.bannerSlider != null) {
            this.bannerSlider.stop();
        }
    }

    /**
     * Shrinks the view from its measured height to 0 over animationDuration and sets GONE on the
     * last frame. For example, 300 px at interpolated time 0.5 gives a height of 150. The height
     * is read once at the start, so the view must already have been measured.
     */
    public void collapseView(View view) {
        int measuredHeight = view.getMeasuredHeight();
        Animation collapseAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                if (interpolatedTime == 1.0f) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        collapseAnimation.setDuration((long) ((int) (((float) measuredHeight) / view.getContext().getResources().getDisplayMetrics().density)));
        collapseAnimation.setDuration(animationDuration);
        view.startAnimation(collapseAnimation);
    }

    /**
     * Measures the view at the parent's width with unlimited height to find its natural height. It
     * then starts the view visible at 1 px and grows it in step with the interpolated time. On the
     * last frame the height becomes WRAP_CONTENT, so later content changes still resize it.
     */
    public void expandView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation expandAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        expandAnimation.setDuration((long) ((int) (((float) measuredHeight) / view.getContext().getResources().getDisplayMetrics().density)));
        expandAnimation.setDuration(animationDuration);
        view.startAnimation(expandAnimation);
    }

    @Override
    public void resumeContent() {
        super.resumeContent();
        if (this.bannerSlider != null) {
            this.bannerSlider.start();
        }
    }

    /**
     * Searches AppContext's categories in order and takes the first with a matching id; an unknown
     * id does nothing. A found category goes through the same presenter call as a tap on its tile.
     */
    @Override
    public void openOperation(int operationId) {
        Category selectedItem = null;
        Iterator<Category> it = AppContext.getInstance().getCategories().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Category item = it.next();
            if (item.getId() == operationId) {
                selectedItem = item;
                break;
            }
        }
        if (selectedItem != null) {
            getPresenter().onCategoryClicked(selectedItem);
        }
    }

    @Override
    public void onPause() {
        // Stops the slider, removes the receiver added in onResume, and clears resumed so
        // showBottomSheet ignores requests until the next resume.
        if (this.bannerSlider != null) {
            this.bannerSlider.stop();
        }
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(inboxReceiver);
        resumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads everything each time the fragment resumes: home data, categories, offers, and
        // the balance for ProductType.DCB through balanceObserver. resumed is set last, after the
        // receiver is registered.
        super.onResume();
        registerEvents();
        getPresenter().loadHomeData(getContext());
        showCategories();
        getPresenter().loadOffers();

        balanceLoader.observe(getLifecycleOwner(), ProductType.DCB, true, false, balanceObserver);
        updateBenefitView();
        setupToolbar();
        LocalizedStrings.apply(child_frag_container);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).registerReceiver(inboxReceiver, new IntentFilter("FINANCELL"));
        resumed = true;
    }

    /** The operations the app has: also called when they arrive after the page opened. */
    @Override
    public void showCategories() {
        ArrayList<Category> topServiceCategoryList = AppContext.getInstance().getTopCategories();
        ArrayList<Category> fastServiceCategoryList = AppContext.getInstance().getFastCategories();
        ArrayList<Category> marketPlaceCategoryList = AppContext.getInstance().getMarketPlaceCategories();
        // When the top or fast list is empty, its grid is left as it was. Only the market place
        // list is hidden when its list is empty.
        if (!AppUtils.isEmpty(topServiceCategoryList)) {
            setupTopCategories(topServiceCategoryList);
        }
        if (!AppUtils.isEmpty(fastServiceCategoryList)) {
            setupFastCategories(fastServiceCategoryList);
        }
        if (!AppUtils.isEmpty(marketPlaceCategoryList)) {
            setupMarketPlace(marketPlaceCategoryList);
        } else {
            rvMarketPLace.setVisibility(View.GONE);
        }
    }

    /**
     * Called through the InboxHelper callback with each refreshed inbox. It updates the badge
     * first, then the card stack.
     */
    private void handleInbox(ObsalioInbox inbox) {
        updateNotificationBadge(inbox);
        updateDirectiveArea(inbox);
    }

    @Override
    public void onStop() {
        // unregisterEvents pairs with the registerEvents call in onResume, but it runs on stop
        // rather than on pause.
        super.onStop();
        unregisterEvents();
    }

    /**
     * Reads every pending field from PaycellManagerHub.pushData up front, then acts on the first
     * rule that matches, in this order: the error-code block, then deeplinkUrl, the loyalty key,
     * the remembered identity data, the product id rules, and finally a DEACTIVE account status.
     * Most branches set the navigator target to TYPE_OPERATIONS before opening something. The
     * returned boolean is chosen per branch.
     */
    @Override
    public boolean handlePendingDeeplink() {
        String hubErrorCode = PaycellManagerHub.pushData.getErrorCode();
        String hubProductIdKey = PaycellManagerHub.pushData.getProductId();
        String hubSubProductIdKey = PaycellManagerHub.pushData.getSubProductId();
        String hubLoyaltyKey = PaycellManagerHub.pushData.getLoyaltyKey();
        String tcknRemember = PaycellManagerHub.pushData.getTckn();
        String taxNoRemember = PaycellManagerHub.pushData.getTaxNo();
        String emailRemember = PaycellManagerHub.pushData.getEmail();
        String phoneRemember = PaycellManagerHub.pushData.getPhone();
        String operatorRemember = PaycellManagerHub.pushData.getOperator();
        ScanQrData scanQrData = PaycellManagerHub.pushData.getScanQrData();
        String deeplinkUrl = PaycellManagerHub.pushData.getDeeplinkUrl();
        String accountStatus = PaycellManagerHub.getAccountInfo().getAccountStatus();
        String pushBillRefCode = PaycellManagerHub.getAccountInfo().getBillRefCode();
        String itemId = PaycellManagerHub.pushData.getItemId();
        boolean kycStatus = AppContext.getInstance().getAccount().isCustomerKycStatus();
        // Every path inside this block returns. That means the deeplinkUrl, remembered-data and
        // product id rules below run only when the error code matches 10201 or a loyalty key is
        // present.
        if (!AppUtils.matchesAny(hubErrorCode, new int[]{10201}) && hubLoyaltyKey == null) {
            // Within this block, pending QR scan data is checked before any error code. It opens
            // operation 18 when KYC is done and shows the KYC dialog otherwise.
            if (!AppUtils.isEmpty(scanQrData)) {
                if (kycStatus) {
                    PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                    openOperation(18);
                    return true;
                }
                showKycDialog();
                return true;
            }
            if ("19907".equals(hubErrorCode)) {
                if (kycStatus) {
                    PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                    openOperation(18);
                    return true;
                }
                showKycDialog();
                return true;
            }
            // The wallet's send money on a saved IBAN; the wallet has checked who may send to it.
            if ("38".equals(hubErrorCode)) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                getPresenter().openSavedIbanTransfer(itemId);
                return true;
            }
            // Unlike its neighbours, this branch restarts the banners, opens notifications and
            // returns false.
            if ("10322".equals(hubErrorCode)) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                resumeContent();
                onNotificationsClicked();
                return false;
            }
            if ("12229".equals(hubErrorCode)) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                openOperation(17);
                return true;
            }
            if (String.valueOf(11125).equals(hubErrorCode)) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                openBillPayment();
                return false;
            }
            if (AppUtils.matchesAny(hubErrorCode, new int[]{10304, 10421})) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                onFaceIdMenuClicked();
                return true;
            }
            // Code 10919 or sub-product 5 skip the checks inside this if and fall through to its
            // end, which opens 41 or 35 depending on DeviceHelper.isRedirectEnabled.
            if (!AppUtils.matchesAny(hubErrorCode, new int[]{10919}) && !AppUtils.equalsAny((CharSequence) hubSubProductIdKey, new CharSequence[]{"5"})) {
                if (AppUtils.matchesAny(hubErrorCode, new int[]{11120})) {
                    PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                    if (DeviceHelper.isRedirectEnabled()) {
                        openOperation(41);
                    } else {
                        openOperation(11);
                    }
                    return true;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19901})) {
                    PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                    openOperation(19);
                    return false;
                }
                if (!AppUtils.isEmpty(hubProductIdKey) && hubProductIdKey.equals("17")) {
                    PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                    openOperation(17);
                    return true;
                }
                // itemId is parsed as an int, and the merchant opens only if AppContext knows it.
                // The branch returns false either way.
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19910}) && !AppUtils.isEmpty(itemId)) {
                    AppMerchant appMerchant = AppContext.getInstance().getMerchant(Integer.parseInt(itemId));
                    if (appMerchant != null) {
                        handleMerchantClick(0, appMerchant);
                    }
                    return false;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19916})) {
                    getPresenter().openVirtualCard();
                    return false;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19917})) {
                    getPresenter().openQrShow();
                    return false;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19912, 19913})) {
                    getPresenter().openMyProfile(false);
                    return true;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19911})) {
                    openOperation(41);
                    return true;
                }
                if (AppUtils.matchesAny(hubErrorCode, new int[]{19914})) {
                    getPresenter().openQrScan();
                    return true;
                }
                // Any code other than 19920 and 19921, or a missing itemId, ends here with true
                // and nothing opened.
                if (!AppUtils.matchesAny(hubErrorCode, new int[]{19920}) && !AppUtils.matchesAny(hubErrorCode, new int[]{19921}) || AppUtils.isEmpty(itemId)) {
                    return true;
                }
                AppMerchant appMerchantDeeplinkMarketPlace = AppContext.getInstance().getMerchant(Integer.parseInt(itemId));
                if (appMerchantDeeplinkMarketPlace != null) {
                    handleMerchantClick(0, appMerchantDeeplinkMarketPlace);
                }
                return true;
            }
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            if (DeviceHelper.isRedirectEnabled()) {
                openOperation(41);
            } else {
                openOperation(35);
            }
            return true;
        }
        // A raw deep link URL opens with ACTION_VIEW. Start failures are swallowed, and false is
        // returned either way.
        if (deeplinkUrl != null) {
            Uri uri = Uri.parse(deeplinkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return false;
        }
        if (hubLoyaltyKey != null) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            openOperation(1);
            return true;
        }
        // All four remembered fields must be non-empty to reach operation 18, or the KYC dialog
        // when KYC is not done.
        if (!AppUtils.isEmpty(tcknRemember) && !AppUtils.isEmpty(taxNoRemember) && !AppUtils.isEmpty(emailRemember) && !AppUtils.isEmpty(phoneRemember)) {
            if (kycStatus) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                openOperation(18);
                return true;
            }
            showKycDialog();
            return true;
        }
        if (!AppUtils.isEmpty(hubProductIdKey) && hubProductIdKey.equals("18")) {
            if (kycStatus) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                openOperation(18);
                return true;
            }
            showKycDialog();
            return true;
        }
        if (!AppUtils.isEmpty(hubProductIdKey) && hubProductIdKey.equals("19")) {
            getPresenter().handlePushRefCode(pushBillRefCode);
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            openOperation(19);
            return false;
        }
        if (!AppUtils.isEmpty(hubProductIdKey) && AppUtils.matchesAny(hubProductIdKey, new int[]{9999})) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            openOperation(1);
            return false;
        }
        // Expects a numeric product id here, and OperationValidator decides which ids open
        // directly.
        if (!AppUtils.isEmpty(hubProductIdKey) && OperationValidator.isValid(Integer.valueOf(hubProductIdKey))) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            // An operator value that is missing or not a number leaves operatorId at 0. With 348,
            // the operation opens only when the account is missing or its operator id is 1;
            // otherwise false is returned and nothing opens.
            int operatorId = 0;
            try {
                operatorId = Integer.parseInt(operatorRemember);
            } catch (Exception ignored) {
            }
            if (operatorId == 348) {
                GetAccountResponse accountResponse = AppContext.getInstance().getAccount();
                if (accountResponse != null && accountResponse.getOperatorId() != 1) {
                    return false;
                }
            }
            openOperation(Integer.valueOf(hubProductIdKey));
            return true;
        }
        // Product ids 1000, 2000 and 3000 only set the navigator target and return false.
        if (TextUtils.equals(hubProductIdKey, String.valueOf(1000))) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            return false;
        }
        if (TextUtils.equals(hubProductIdKey, String.valueOf(2000))) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            return false;
        }
        if (TextUtils.equals(hubProductIdKey, String.valueOf(3000))) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            return false;
        }
        // For 11, 35 and 22, the redirect flag swaps the operation for 41. These branches do not
        // set the navigator target.
        if (TextUtils.equals(hubProductIdKey, String.valueOf(11))) {
            if (DeviceHelper.isRedirectEnabled()) {
                openOperation(41);
            } else {
                openOperation(11);
            }
            return true;
        }
        if (TextUtils.equals(hubProductIdKey, String.valueOf(35))) {
            if (DeviceHelper.isRedirectEnabled()) {
                openOperation(41);
            } else {
                openOperation(35);
            }
            return true;
        }
        if (TextUtils.equals(hubProductIdKey, String.valueOf(22))) {
            if (DeviceHelper.isRedirectEnabled()) {
                openOperation(41);
            } else {
                openOperation(22);
            }
            return true;
        }
        // Any other non-empty product id is opened as an operation id, after the banners are
        // restarted.
        if (!AppUtils.isEmpty(hubProductIdKey)) {
            PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
            resumeContent();
            openOperation(Integer.valueOf(hubProductIdKey));
            return false;
        }
        // With no product id, a DEACTIVE account status (any case) sends a KYC-verified user to
        // operation 18 after the presenter handles the status. Without KYC it shows the KYC
        // dialog.
        if ("DEACTIVE".equalsIgnoreCase(accountStatus)) {
            if (kycStatus) {
                PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
                getPresenter().handleAccountStatus(accountStatus);
                openOperation(18);
                return false;
            }
            showKycDialog();
            return false;
        }
        // Fallback when nothing matched: set the target to operations, restart the banners and
        // return false.
        PaycellManagerHub.getNavigator().setTarget(PaycellManagerHub.TargetType.TYPE_OPERATIONS);
        resumeContent();
        return false;
    }

    /**
     * Inflates the bank-list dialog layout and fills it with the failure texts. The dialog is
     * created before the button listeners are set, so both buttons can dismiss it. The positive
     * button then opens the KYC bank list with argument 3.
     */
    @Override
    public void showMernisFailPopup() {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(getContext());
        final View dialogView = getLayoutInflater().inflate(R.layout.fragment_dialog_banklist, null);

        builder.setView(dialogView);

        RobotoBoldTextView popupHeaderTv = dialogView.findViewById(R.id.v2_popup_header_tv);
        RobotoTextView tvContent = dialogView.findViewById(R.id.v2_popup_message_tv);
        popupHeaderTv.setText(getText("paycell_mernis_fail_popup_title"));
        tvContent.setText(getText("paycell_mernis_fail_popup_text"));

        PaycellButton popupPositive = dialogView.findViewById(R.id.v2_popup_positive_button);
        popupPositive.setText(getText("paycell_mernis_fail_popup_button_title"));

        AlertDialog alertDialogV2 = builder.create();

        popupPositive.setOnClickListener(view -> {
            alertDialogV2.dismiss();
            navigate(ScreenType.KYC_BANK_LIST, 3);
        });

        AppCompatImageView clearPopupIv = dialogView.findViewById(R.id.v2_popup_close_iv);
        clearPopupIv.setOnClickListener(view -> alertDialogV2.dismiss());

        alertDialogV2.show();
    }

    @Override
    public void openMarketPlace(boolean userDCB) {

        // Expects marketPlace.selectedMerchant to be set, as handleMerchantClick does before
        // asking for a merchant token.
        AppMerchant appMerchant = getPresenter().marketPlace.selectedMerchant;

        String baseUrl = MerchantImageHelper.getUrl(getPresenter().marketPlace.selectedMerchant, UrlKey.BASE);
        String basePath = MerchantImageHelper.getUrl(getPresenter().marketPlace.selectedMerchant, UrlKey.BASE_PATH);
        // Builds an https URL from the merchant's base host and path. Query parameters carry the
        // account's external id as token, the payment type, the DCB flag, the other-payments value
        // and the merchant id.
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .authority(baseUrl);
        // appendPath encodes each segment, so splitting the base path keeps its slashes as
        // separators.
        for (String path : MerchantImageHelper.splitPath(basePath)) {
            uriBuilder.appendPath(path);
        }
        uriBuilder.appendQueryParameter("token", AppContext.getInstance().getAccount().getExternalId())
                .appendQueryParameter("userType", String.valueOf(AppContext.getInstance().getAccount().getOperatorPaymentTypeId()))
                .appendQueryParameter("isDCBUser", userDCB ? "true" : "false")
                .appendQueryParameter("otherPaymentsOpen", MerchantImageHelper.getOtherPaymentsOpen())
                .appendQueryParameter("appMerchantID", String.valueOf(appMerchant.getId()));

        String uriString = uriBuilder.build().toString();
        if (getView() != null && uriString != null && uriString.length() > 0) {
            // Analytics are not logged for the game pin and gift card merchants, but every
            // merchant still navigates.
            if (appMerchant.getId() != FeatureFlags.getInt(AutofillKey.GAME_PIN_MERCHANT_ID).intValue() && appMerchant.getId() != FeatureFlags.getInt(AutofillKey.GIFT_CARD_MERCHANT_ID).intValue()) {
                AnalyticsTracker.getInstance().logMarketPlaceUrl(uriString);
                AnalyticsTracker.getInstance().logMerchantName(appMerchant.getName());
            }
            navigate(ScreenType.MARKET_PLACE, uriString, "marketplace");
        }
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TRANSACTIONS_MAIN_2;
    }

    /** Answers that come while home is in the back stack find no views to show them in. */
    @Override
    public void cleanUp() {
        getPresenter().detachView();
    }

    /** Home is the first page after sign-in: back leaves the app instead of going back to the PIN. */
    @Override
    public boolean onBackPressed() {
        finishActivity();
        return true;
    }

    /**
     * Builds a TransferModel for the ND_QR page in QR_SHOW mode with an empty QrViewModel. It does
     * nothing when the fragment has no activity or view.
     */
    @Override
    public void showQrShowPage() {
        if (getActivity() != null && getView() != null) {
            TransferModel transferModel = new TransferModel();
            QrViewModel qrCodeViewModel = new QrViewModel();
            transferModel.setQrCodeViewModel(qrCodeViewModel);
            transferModel.setPage(ScreenType.ND_QR);
            transferModel.setNdQrPageBuilder(new NdQrPageBuilder(NdQrPageBuilder.NdQrPageMode.QR_SHOW, true));
            navigate(transferModel);
        }
    }

    /**
     * Single-button info dialog whose button opens the KYC bank list with argument 3, the same
     * target as the fail popup's button.
     */
    public void showKycDialog() {
        DialogBuilder dialogBuilder = ((DialogBuilder) DialogBuilder.create()
                .setTitle((CharSequence) getText("paycell_mt_iban_mernis_verify_fail_header_text"))
                .setMessage((CharSequence) getText("paycell_send_money_kyc")).setType("INF").setIcon(-1)
                .setPositiveButtonText((CharSequence) getText("Kimliğimi Doğrula")).setSingleButton(true).setCancelable(true))
                .setPositiveClickListener(view -> navigate(ScreenType.KYC_BANK_LIST, 3));
        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    @Override
    public void dismissMernisBottomSheet() {
        // Does nothing if no sheet has been created yet.
        MernisIncomeBottomSheetFragment sheet = this.bottomSheet;
        if (sheet != null) {
            sheet.dismissSheet();
        }
    }

    /**
     * Shows the card stack only when the inbox has status-2 messages, the area is enabled, and the
     * configured definitions yield at least one item; any other case hides it. A null inbox leaves
     * everything as it is.
     */
    private void updateDirectiveArea(ObsalioInbox inbox) {
        if (inbox != null) {
            boolean hasUnreadMessages = inbox.countForStatus(2) > 0;
            boolean directiveAreaEnabled = AppContext.getInstance().isDirectiveAreaEnabled();
            if (hasUnreadMessages && directiveAreaEnabled) {
                // InboxHelper builds the items from the config's directive definitions.
                ArrayList<StackViewItem> stackItems = (ArrayList<StackViewItem>) InboxHelper.toStackItems(AppContext.getInstance().getConfig().getDirectiveAreaDefinitions());
                if (!AppUtils.isEmpty(stackItems)) {
                    showDirectiveArea();
                    // On the first show it logs the event, sizes the area and builds the adapter
                    // and layout manager. Later refreshes resize and swap items in place, so the
                    // shown event is logged once per adapter.
                    if (csvDirectiveArea.getAdapter() == null) {
                        AnalyticsTracker.getInstance().logDirectiveAreaShown(AppContext.getInstance().getDirectiveNames(stackItems), String.valueOf(stackItems.size()));
                        setDirectiveAreaPadding(stackItems.size());
                        DirectiveStackAdapter directiveStackAdapter = new DirectiveStackAdapter(stackItems, this::onStackItemClicked);
                        csvDirectiveArea.setLayoutManager(createCardStackLayoutManager(stackItems.size()));
                        csvDirectiveArea.setAdapter(directiveStackAdapter);
                        // Turning off change animations stops the stack from cross-fading cards
                        // when items are replaced.
                        if (csvDirectiveArea.getItemAnimator() instanceof DefaultItemAnimator) {
                            ((DefaultItemAnimator) csvDirectiveArea.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                    } else {
                        setDirectiveAreaPadding(stackItems.size());
                        ((CardStackLayoutManager) csvDirectiveArea.getLayoutManager()).setVisibleCount(stackItems.size());
                        ((DirectiveStackAdapter) csvDirectiveArea.getAdapter()).setStackItems(stackItems);
                    }
                } else {
                    hideDirectiveArea();
                }
            } else {
                hideDirectiveArea();
            }
        }
    }

    /**
     * Checks three routes in order. A token page stores the merchant as selectedMerchant and asks
     * the presenter for a token. A URL page sends its deep link to MainActivity. Otherwise, only
     * merchants that MerchantRules supports go to the presenter. A merchant matching none of these
     * is ignored.
     */
    private void handleMerchantClick(int index, AppMerchant item) {
        String uri;
        if (MerchantImageHelper.hasTokenPage(item)) {
            //If has a dynamic token page
            getPresenter().marketPlace.selectedMerchant = item;
            getPresenter().loadMerchantToken(item.getId());

        } else if (MerchantImageHelper.hasUrlPage(item)) {
            //If has a dynamic url page
            if ((uri = MerchantImageHelper.getDeeplinkUrl(item)) != null) {
                Uri url = Uri.parse(uri);
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(url);
                // Analytics are logged only if the start succeeds; a failure skips them without
                // notice.
                try {
                    startActivity(intent);
                    AnalyticsTracker.getInstance().logMarketPlaceUrl(uri);
                    AnalyticsTracker.getInstance().logMerchantName(item.getName());
                } catch (Exception ignored) {
                }
            }
        } else if (MerchantRules.isSupported(item.getId())) {
            AnalyticsTracker.getInstance().logMerchantClicked();
            getPresenter().onMerchantClicked(item);
        }
    }

    private void handleOfferClick(int index, WithImage item) {
        AnalyticsTracker.getInstance().logOfferClicked();
        getPresenter().onOfferClicked(item);
    }

    /**
     * Same as showQrShowPage but in QR_SCAN mode, with the caller's QRCodeSource as the view
     * model.
     */
    @Override
    public void showQrScanPage(QRCodeSource qrCodeSource) {
        if (getActivity() != null && getView() != null) {
            TransferModel transferModel = new TransferModel();
            transferModel.setQrCodeViewModel(qrCodeSource);
            transferModel.setPage(ScreenType.ND_QR);
            transferModel.setNdQrPageBuilder(new NdQrPageBuilder(NdQrPageBuilder.NdQrPageMode.QR_SCAN, true));
            navigate(transferModel);
        }
    }

    /**
     * Opens a picker of type 13. A null list leaves the sheet's own list in place. On a pick, the
     * chosen id and title become the account's profession, the title is shown in the open identity
     * sheet, and the picker closes.
     */
    @Override
    public void showProfessionBottomSheet(ArrayList<ProfessionList> professionList) {
        ProfessionBottomSheetFragment professionBottomSheetFragment = new ProfessionBottomSheetFragment();
        professionBottomSheetFragment.setType(13);
        professionBottomSheetFragment.setTitle(getText("paycell_mernis_view_title_text"));
        if (professionList != null) {
            professionBottomSheetFragment.setProfessionList(professionList);
        }
        professionBottomSheetFragment.onProfessionSelectedListener = profession -> {
            // The chosen profession goes on the account the identity request is built from.
            String title = profession.getString(ProfessionBottomSheetFragment.KEY_TITLE);
            if (account != null) {
                account.setProfession(new ProfessionList(profession.getString(ProfessionBottomSheetFragment.KEY_ID), title));
            }
            if (bottomSheet != null) {
                bottomSheet.setProfession(title);
            }
            professionBottomSheetFragment.dismiss();
        };
        professionBottomSheetFragment.setStyle(0, R.style.BottomSheetDialogTheme);
        professionBottomSheetFragment.show(getParentFragmentManager(), professionBottomSheetFragment.getTag());
    }

    @Override
    public void showMarketPlaceInfoDialog(int merchantId) {
        if (merchantId == FeatureFlags.getInt(AutofillKey.GAME_PIN_MERCHANT_ID).intValue()) {
            AnalyticsTracker.getInstance().logGamePinInfo();
        } else if (merchantId == FeatureFlags.getInt(AutofillKey.GIFT_CARD_MERCHANT_ID).intValue()) {
            AnalyticsTracker.getInstance().logGiftCardInfo();
        }
        DialogBuilder dialogBuilder = (DialogBuilder) DialogBuilder.create()
                .setType("V2_INFO").setCancelable(true).setTitle((CharSequence) getText("paycell_marketplace_br1_header"))
                .setMessage((CharSequence) getText("paycell_marketplace_br1_text")).setPositiveButtonText(getText("paycell_marketplace_br1_button"));
        navigate(ScreenType.DIALOG, dialogBuilder);
    }

    /**
     * Returns the url field of the push action JSON, or null on any failure, such as a missing
     * method, a null action or a missing url. onStackItemClicked treats null or empty as no link.
     */
    @Nullable
    private String getPushActionUrl(ObsalioPushObject obsalioPushObject) {
        // the push action is not exposed by the Obsalio API, so it is read reflectively
        try {
            Method getPushAction = obsalioPushObject.getClass().getDeclaredMethod("getPushAction");
            getPushAction.setAccessible(true);
            JsonObject pushAction = (JsonObject) getPushAction.invoke(obsalioPushObject);
            return pushAction.get("url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onStackItemClicked checks that getDeepLink is non-null before calling this.
     */
    private void handleDeepLinkPush(ObsalioPushObject obsalioPushObject) {
        String deepLink = obsalioPushObject.getDeepLink().toString();
        openDeepLink(deepLink);
    }

    @Override
    public void showProgress() {
        this.frameProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before createPresenter, which reads component. The same call fills eventBus and
     * balanceLoader.
     */
    @Override
    public void injectComponent(AppComponent appComponent) {
        this.component = DaggerTransactionsComponent.builder().appComponent(appComponent).build();
        this.component.inject(this);
    }

    /**
     * Marks card adding as started in Analytics, then opens the add-virtual-card page in
     * DialogActivity with both responses.
     */
    @Override
    public void openAddVirtualCard(InitGenerateCardResponse initGenerateCardResponse, GetCardProductsResponse getCardProductsResponse) {
        Analytics.getInstance().setAddCardStarted(true);
        TransferModel transferModel = new TransferModel();
        transferModel.setPage(ScreenType.PAYCELL_ADD_VIRTUAL_CARD);
        transferModel.setInitGenerateCardResponse(initGenerateCardResponse);
        transferModel.setCardProductsResponse(getCardProductsResponse);
        startActivity(DialogActivity.newIntent(getMainActivity(), transferModel));
    }

    @Override
    public TransactionsPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle bundle) {
        // Content starts paused, with the banners stopped, until a later resumeContent. Home data
        // is loaded here and again in every onResume.
        pauseContent();
        backHandler = this;
        getPresenter().loadHomeData(getContext());
        prefs = getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        // The Mernis check runs only while the feature is on and no sheet has been shown yet;
        // showBottomSheet clears the flag.
        if (FeatureFlags.isEnabled(AutofillKey.MERNIS_HOMEPAGE_OPEN)
                && prefs.getBoolean("bottomsheetFirstShow", true)) {
            getPresenter().checkMernisStatus();
        }
        if (firstLoad) {
            // If there is more than 64 dp between the child container and the banner indicator,
            // the home transaction count flag is set to 8.
            if (isBalanceCollapsible()) {
                FeatureFlags.set(AutofillKey.HOME_PAGE_TRANSACTIONS_MAX_COUNT, Integer.valueOf(8));
            }
            ArrayList<Category> fastServiceCategoryList = AppContext.getInstance().getFastCategories();
            if (!AppUtils.isEmpty(fastServiceCategoryList)) {
                setupFastCategories(fastServiceCategoryList);
            }
            firstLoad = false;
        }
        // The callback sends each refreshed inbox to handleInbox, and refreshInbox asks for the
        // first one right away.
        InboxHelper.setInboxCallback(this, inbox -> handleInbox(inbox));
        InboxHelper.refreshInbox();
        // The true flag makes the indicator follow adapter changes on the pager.
        vpIndicator.setupWithViewPager(vpOffers, true);
        clearLocalCache();
    }

    @Override
    public void showOffers(List<WithImage> offers) {
        // The slider is attached once with 2 and 5 and restarted on later calls. The adapter is
        // likewise created once and then given each new list.
        if (this.bannerSlider == null) {
            this.bannerSlider = BannerSlider.attach(vpOffers, 2, 5);
        } else {
            this.bannerSlider.start();
        }
        PagerAdapter adapter = vpOffers.getAdapter();
        if (adapter == null) {
            vpOffers.setClipToPadding(false);
            vpOffers.setAdapter(new OfferPagerAdapter(getContext(), offers,
                    (position, image) -> handleOfferClick(position, image), this.bannerSlider::start, 0));
        } else {
            ((OfferPagerAdapter) vpOffers.getAdapter()).setOffers(offers);
        }
        // indicator tabs only show the position, they are not clickable
        LinearLayout tabStrip = (LinearLayout) vpIndicator.getChildAt(0);
        int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each listener returns true, so the tab consumes the touch.
            tabStrip.getChildAt(i).setOnTouchListener((view, event) -> true);
        }
        // The indicator is hidden for zero or one offer. For example, 1 offer gives GONE and 3
        // offers give VISIBLE.
        vpIndicator.setVisibility(offers.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the identity/income sheet for type 7, 12 or 11 from the cached account, or from an
     * empty one, and wires up its confirm, date and skip actions. Any other type gets a sheet with
     * only the type set. showBottomSheet shows it only while resumed.
     */
    @Override
    public void showMernisBottomSheet(int type) {
        if (AppContext.getInstance().getAccount() != null) {
            account = AppContext.getInstance().getAccount();
        } else {
            account = new GetAccountResponse();
        }
        // The formatted identity number, used for the identity field in types 7 and 12.
        String identityNo = AppUtils.formatIdentityNo(account.getTckn());
        Long salary = null;
        if (account.getProfession() != null && account.getProfession().getId() != null) {
            Long.valueOf(account.getProfession().getId());
        }
        if (account.getSalary() != null) {
            salary = Long.parseLong(AppContext.getInstance().getAccount().getSalary());
        }
        this.bottomSheet = new MernisIncomeBottomSheetFragment();
        this.bottomSheet.setCancelable(false);
        this.bottomSheet.setType(type);
        // Type 7 fills the name and identity fields. Type 12 also fills profession and salary.
        // Type 11 shows only profession and salary, under a warning title.
        if (type == 7) {
            this.bottomSheet.setTitle(getText("paycell_mernis_view_title_text"));
            this.bottomSheet.setButtonText(getText("paycell_menris_query_verify"));
            if (account.getFirstName() != null) {
                this.bottomSheet.setFirstName(account.getFirstName());
            }
            if (account.getLastName() != null) {
                this.bottomSheet.setLastName(account.getLastName());
            }
            if (identityNo != null) {
                this.bottomSheet.setIdentityNo(AppUtils.formatIdentityNo(account.getTckn()));
            }
        } else if (type == 12) {
            this.bottomSheet.setTitle(getText("paycell_mernis_view_title_text"));
            this.bottomSheet.setButtonText(getText("paycell_menris_query_verify"));
            if (account.getFirstName() != null) {
                this.bottomSheet.setFirstName(account.getFirstName());
            }
            if (account.getLastName() != null) {
                this.bottomSheet.setLastName(account.getLastName());
            }
            if (identityNo != null) {
                this.bottomSheet.setIdentityNo(identityNo);
            }
            if (account.getProfession() != null && account.getProfession().getTitle() != null) {
                this.bottomSheet.setProfession(account.getProfession().getTitle());
            }
            if (salary != null) {
                this.bottomSheet.setSalary(String.valueOf(salary));
            }
        } else if (type == 11) {
            this.bottomSheet.setWarningTitle(getText("paycell_mernis_query_warning_title"));
            this.bottomSheet.setTitle(getText("paycell_profession_view_title_text"));
            this.bottomSheet.setButtonText(getText("paycell_meslek_btn"));
            if (account.getProfession() != null && account.getProfession().getTitle() != null) {
                this.bottomSheet.setProfession(account.getProfession().getTitle());
            }
            if (salary != null) {
                this.bottomSheet.setSalary(String.valueOf(salary));
            }
        }
        MernisIncomeBottomSheetFragment sheet = this.bottomSheet;
        // Taps within clickIntervalMs of the last accepted tap are dropped before anything is
        // built. Type 7 sends name, birth date, identity number, and the account's own salary and
        // profession. Type 12 takes the salary from the sheet instead. Type 11 sends only salary
        // and profession, with every identity field null.
        sheet.onConfirmListener = () -> {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime < clickIntervalMs) {
                return;
            }
            lastClickTime = currentTimeMillis;
            CmmUpdateCustomerRequest request = new CmmUpdateCustomerRequest();
            if (type == 7) {
                account.setFirstName(this.bottomSheet.getFirstName());
                account.setLastName(this.bottomSheet.getLastName());
                // An identity number already on the account is kept. The sheet's value is used
                // only when the account has none.
                if (account.getTckn() == null) {
                    account.setTckn(this.bottomSheet.getIdentityNo());
                }
                request.setFirstName(account.getFirstName());
                request.setLastName(account.getLastName());
                request.setBirthDate(birthDate);
                request.setIdentityNo(account.getTckn());
                // Long.parseLong needs the account's salary and profession id to be numeric
                // strings at this point.
                request.setSalary(Long.parseLong(account.getSalary()));
                request.setProfessionId(Long.parseLong(account.getProfession().getId()));
            } else if (type == 11) {
                request.setFirstName(null);
                request.setLastName(null);
                request.setBirthDate(null);
                request.setIdentityNo(null);
                request.setSalary(this.bottomSheet.getSalary());
                request.setProfessionId(Long.parseLong(account.getProfession().getId()));
            } else if (type == 12) {
                account.setFirstName(this.bottomSheet.getFirstName());
                account.setLastName(this.bottomSheet.getLastName());
                if (account.getTckn() == null) {
                    account.setTckn(this.bottomSheet.getIdentityNo());
                }
                request.setFirstName(account.getFirstName());
                request.setLastName(account.getLastName());
                request.setBirthDate(birthDate);
                request.setIdentityNo(account.getTckn());
                request.setSalary(this.bottomSheet.getSalary());
                request.setProfessionId(Long.parseLong(account.getProfession().getId()));
            }
            // The request and the type go to the presenter, which performs the update.
            getPresenter().updateCustomer(request, type);
        };
        sheet.onDateClickListener = this::showDatePicker;
        // The sheet closes even when the tap is throttled; the interval holds back only
        // skipMernis.
        sheet.onSkipListener = () -> {
            this.bottomSheet.dismissSheet();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime < clickIntervalMs) {
                return;
            }
            lastClickTime = currentTimeMillis;
            getPresenter().skipMernis();
        };
        showBottomSheet(sheet);
        // resumeContent restarts the banners that onViewReady paused.
        resumeContent();
    }

    private void attachBenefitTouchListener(ViewGroup benefitView2) {
        // Replaces any earlier listener, so repeated calls from updateBenefitView do not stack
        // handlers.
        benefitView2.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean moved;

            // The benefit button can be dragged along the screen; a touch that does not move is a click.
            @Override
            public boolean onTouch(View view, android.view.MotionEvent event) {
                switch (event.getActionMasked()) {
                    case android.view.MotionEvent.ACTION_DOWN:
                        // Stores the offset between the view's position and the finger, so the
                        // view keeps the same grab point while dragged. For example, a view at
                        // x=100 with the finger at raw x=150 gives -50, and moving the finger to
                        // 250 puts the view at 200.
                        downX = view.getX() - event.getRawX();
                        downY = view.getY() - event.getRawY();
                        moved = false;
                        return true;
                    case android.view.MotionEvent.ACTION_MOVE:
                        view.setX(event.getRawX() + downX);
                        view.setY(event.getRawY() + downY);
                        moved = true;
                        return true;
                    case android.view.MotionEvent.ACTION_UP:
                        // Any MOVE event marks the touch as a drag and suppresses the click.
                        // performClick fires the view's click handling.
                        if (!moved) {
                            view.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Shows the error text in gray and removes the toggle. balanceExpanded keeps its old value.
     */
    private void showErrorBalance(com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.BalanceState state) {
        tvBalance.setVisibility(View.VISIBLE);
        tvBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.paycell_common_text_color_gray));
        tvBalance.setText(state.balanceText);

        bhvMain.setVisibility(View.GONE);
        ivDown.setVisibility(View.GONE);
        ivDown.setOnClickListener(null);
        tvBalance.setOnClickListener(null);
        balanceState = "ERROR";
    }

    /**
     * Used when the balance is not expandable: the total is shown in green with no arrow and no
     * toggle.
     */
    private void showCollapsedBalance(com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.BalanceState state) {
        tvBalance.setVisibility(View.VISIBLE);
        tvBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.paycell_common_text_color_green));
        tvBalance.setText(state.balanceText);

        bhvMain.setVisibility(View.GONE);
        ivDown.setVisibility(View.GONE);
        ivDown.setOnClickListener(null);
        tvBalance.setOnClickListener(null);
        balanceState = "COLLAPSED";
        balanceExpanded = false;
    }

    /**
     * Fills the total and both sub-balances, then chooses the layout from balanceState. The first
     * result after INIT starts closed. Later results follow balanceExpanded, so a refresh does not
     * close an open header. The toggle listeners are attached in every case.
     */
    private void showExpandedBalance(com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.BalanceState state) {
        tvBalance.setVisibility(View.VISIBLE);

        tvBalance.setTextColor(ContextCompat.getColor(getContext(), R.color.paycell_common_text_color_green));
        tvBalance.setText(state.balanceText);
        tvLeftBalanceTitle.setText(getText("paycell_home_page_header_view_balance_title"));
        tvLeftBalance.setText(state.leftBalanceText);
        tvRightBalanceTitle.setText(getText("paycell_home_page_header_view_limit_title"));
        tvRightBalance.setText(state.rightBalanceText);

        //if isInitial
        if (balanceState.equals("INIT")) {
            bhvMain.setVisibility(View.GONE);
            ivDown.setRotation(0f);
            ivDown.setVisibility(View.VISIBLE);
            // balanceState leaves INIT here, so only the first result takes this path.
            balanceState = "EXPANDED";
            balanceExpanded = false;
        } else {
            if (balanceExpanded) {
                bhvMain.setVisibility(View.VISIBLE);
                ivDown.setRotation(180f);
                ivDown.setVisibility(View.VISIBLE);
                balanceState = "EXPANDED";
                balanceExpanded = true;
            } else {
                bhvMain.setVisibility(View.GONE);
                ivDown.setRotation(0f);
                ivDown.setVisibility(View.VISIBLE);
                balanceState = "COLLAPSED";
                balanceExpanded = false;
            }
        }
        ivDown.setOnClickListener(this::onBalanceToggleClicked);
        tvBalance.setOnClickListener(this::onBalanceToggleClicked);
    }

    @Override
    public void requestMyProfile(boolean isVisibleBalance) {
        this.loadingFlag = isVisibleBalance;
        getPresenter().openMyProfile(isVisibleBalance);
    }

    /**
     * With FACE_ID_MENU off, opens the profile with false. With it on, asks the presenter to check
     * face id status when FACE_ID_MENU_SERVICE_CALL is on, and otherwise opens the profile with
     * true.
     */
    public void onFaceIdMenuClicked() {

        boolean faceIdMenu = FeatureFlags.isEnabled(AutofillKey.FACE_ID_MENU);
        boolean faceIdMenuServiceCall = FeatureFlags.isEnabled(AutofillKey.FACE_ID_MENU_SERVICE_CALL);

        if (faceIdMenu) {
            if (faceIdMenuServiceCall) {
                getPresenter().checkFaceIdStatus();
            } else {
                getPresenter().openMyProfile(true);
            }
        } else {
            getPresenter().openMyProfile(false);
        }

    }

    private void animateConstraintChange(boolean expand, ConstraintLayout clPage, long duration) {
        // Posted so it runs after the current layout pass. beginDelayedTransition records the
        // current bounds, applyTo sets the new ones, and the transition animates between them. The
        // listener blocks taps and flips balanceExpanded at the end.
        clPage.post(() -> {
            TransitionSet transitionSet = createTransitionSet();
            transitionSet.setDuration(duration);
            transitionSet.setInterpolator(new AccelerateDecelerateInterpolator());
            transitionSet.addListener(transitionListener);
            TransitionManager.beginDelayedTransition(clPage, transitionSet);
            // The set is non-null here because onBalanceToggleClicked builds both sets just before
            // posting.
            ConstraintSet constraintSet = getConstraintSet(expand);
            constraintSet.applyTo(clPage);
        });

    }

    /**
     * A null context does nothing. CLEAR_TOP brings an existing MainActivity to the front with the
     * uri.
     */
    public void startMainActivityWithUri(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Logs the tap, then takes one action per card, in order. A push action URL goes to
     * MainActivity.handleUrl. Otherwise the push's deep link opens through openDeepLink.
     * Otherwise, if the custom JSON lacks amount, tid or rid, a money request or face payment push
     * is turned into push data and handled, and anything else goes to Obsalio. Only when all three
     * fields are present does the activity presenter's handleMoneyRequest run.
     */
    public void onStackItemClicked(StackViewItem item) {
        String deepLink;
        ObsalioPushObject pushObject = item.getObsalioPushObject();
        deepLink = getPushActionUrl(pushObject);
        JsonObject json = pushObject.getCustomJson();
        AnalyticsTracker.getInstance().logDirectiveItemClicked(pushObject.getPushId());
        if (!TextUtils.isEmpty(deepLink)) {
            getMainActivity().handleUrl(deepLink);
        } else if (pushObject.getDeepLink() != null) {
            handleDeepLinkPush(pushObject);
        } else if (json.get("amount") == null || json.get("tid") == null || json.get("rid") == null) {
            // A money request is recognised by comparing the push id with the localized string
            // money_request_notif_key.
            if (getText("money_request_notif_key").equals(pushObject.getPushId())) {
                // The parsed data is stored in AppState and handled with its popup turned off. The
                // popup text comes from the push's content text.
                SendAllowancePushData allowancePushData = new Gson().fromJson(pushObject.getCustomJson(), SendAllowancePushData.class);
                allowancePushData.setPushId(pushObject.getPushId());
                allowancePushData.setPopupMessage(pushObject.getPushStyle().getContentText());
                allowancePushData.setShowPopup(false);
                AppState.store(allowancePushData);
                getPresenter().getPushHandler().handlePush(allowancePushData);
            } else if (json.get("paymentFaceDetectQrTransactionId") != null) {
                FacePaymentPushData facePaymentPushData = new Gson().fromJson(pushObject.getCustomJson(), FacePaymentPushData.class);
                facePaymentPushData.setPushId(pushObject.getPushId());
                facePaymentPushData.setPopupMessage(pushObject.getPushStyle().getContentText());
                facePaymentPushData.setShowPopup(false);
                AppState.store(facePaymentPushData);
                getPresenter().getPushHandler().handlePush(facePaymentPushData);
            } else {
                // Anything not recognised above is left to Obsalio's own push handling.
                Obsalio.handlePushObject(getActivity(), pushObject);
            }
        } else {
            ((MoneyRequestPresenter) getMainActivity().getPresenter()).handleMoneyRequest(json.get("amount").getAsString(), json.get("rid").getAsString(), json.get("tid").getAsString());
        }
    }
}
