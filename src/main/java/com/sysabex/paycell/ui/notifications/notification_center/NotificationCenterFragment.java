/*
 * Shows the push inbox as a list that rows can be swiped out of, or an empty-state frame when the
 * inbox counts no status 3 items. A tapped notification goes to a web page, a deep link, a
 * money-request flow, a push handler or the push library's own handling. onViewReady clears posted
 * notifications, asks InboxHelper to refresh, and registers onInboxLoaded as the inbox callback.
 * Each load passes through showPushObjects to showList, which builds the adapter and swipe helper
 * once and afterwards only swaps the list. The fragment is MainActivity's listener between
 * onResume and onPause, and onDestroy calls InboxHelper.release.
 */
package com.sysabex.paycell.ui.notifications.notification_center;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obsalio.Obsalio;
import com.obsalio.ObsalioInbox;
import com.obsalio.ObsalioPushObject;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.MoneyRequestPresenter;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.ui.main.controller.MainActivity.MainActivityListener;
import com.sysabex.paycell.ui.notifications.adapters.NotificationRecyclerAdapter;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.push.inbox.InboxHelper;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.lang.reflect.Method;
import java.util.List;

public class NotificationCenterFragment extends BaseFragment<NotificationCenterView, NotificationCenterPresenter> implements NotificationCenterView, MainActivityListener, NotificationRecyclerAdapter.OnNotificationClickListener, BaseFragment.BackHandler {
    @BindView(R.id.fragment_notification_center_rv)
    RecyclerView notificationCenterRv;
    @BindView(R.id.fragment_notification_center_tabl)
    TabLayout notificationCenterTabl;
    @BindView(R.id.fragment_notification_center_vp)
    ViewPager notificationCenterVp;
    @BindView(R.id.fragment_notification_center_data_frame_rl)
    ViewGroup dataFrameRl;
    @BindView(R.id.fragment_notification_center_no_data_frame_rl)
    ViewGroup noDataFrameRl;
    @BindView(R.id.swipeContainer2)
    SwipeRefreshLayout swipeRefresh2Layout;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_no_data)
    Toolbar toolbarNoData;

    private NotificationRecyclerAdapter adapter;
    private NotificationCenterComponent component;
    /**
     * The last notification handled, written by onNotificationClick and openDeepLink.
     */
    ObsalioPushObject pushObject;

    private ItemTouchHelper.Callback createSwipeCallback() {
        // No drag directions and left swipe only: rows can be swiped out but never reordered, and
        // onMove returning false matches that.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            // A swiped row is deleted (status 4); the inbox then loads again without it.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                ((NotificationRecyclerAdapter.FirstItemViewHolder) viewHolder).removeNotification();
            }
        };
    }

    // getPushAction is not accessible, so it is invoked via reflection
    private @Nullable
    String getPushActionUrl(ObsalioPushObject pushObject) {
        // Any failure leaves url null, and onNotificationClick then moves on to the next branch.
        // Failures include a missing method, a result that is not a JsonObject, or a missing "url"
        // key, where get returns null and getAsString then throws.
        String url = null;
        try {
            Method method = pushObject.getClass().getDeclaredMethod("getPushAction");
            method.setAccessible(true);
            Object object = method.invoke(pushObject);
            JsonObject action = (JsonObject) object;
            url = action.get("url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void openDeepLink(ObsalioPushObject pushObject) {
        this.pushObject = pushObject;
        // Routed through openUrl, so an empty deep link string does nothing. The caller has
        // already checked that getDeepLink is not null.
        openUrl(pushObject.getDeepLink().toString());
    }

    private void showList(List<ObsalioPushObject> pushObjects) {
        // The first load after onViewReady builds the adapter and attaches the swipe helper to the
        // current RecyclerView. Later loads only replace the data, so a second ItemTouchHelper is
        // never attached.
        if (adapter == null) {
            adapter = new NotificationRecyclerAdapter(pushObjects, this);
            notificationCenterRv.setAdapter(adapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(createSwipeCallback());
            touchHelper.attachToRecyclerView(notificationCenterRv);
        } else {
            adapter.updateNotifications(pushObjects);
        }
    }

    public static NotificationCenterFragment newInstance() {
        NotificationCenterFragment fragment = new NotificationCenterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        Intent intent;
        // URLs containing both "/deeplink?" and "paycell" reopen MainActivity with the URI as
        // data, clearing activities above it. Any other URL goes to whatever app handles
        // ACTION_VIEW.
        if (url.contains("/deeplink?") && url.contains("paycell")) {
            intent = new Intent(getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(uri);
        // Exceptions from startActivity, such as no app able to handle the URI, are caught and
        // ignored.
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void cancelNotifications() {
        // Cancels every notification this app has posted once the screen opens; does nothing when
        // the fragment has no activity.
        if (getActivity() != null) {
            final NotificationManager nMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nMgr != null) {
                nMgr.cancelAll();
            }
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // createPresenter reads component, so it relies on this having run first.
        component = DaggerNotificationCenterComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    public boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_center;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().start();
        setupToolbar(toolbarNoData);
        backHandler = this;

        // Dropped so that the first inbox load after a view rebuild creates an adapter for the new
        // RecyclerView rather than updating one tied to the old view.
        adapter = null;
        cancelNotifications();
        NotificationCenterFragment fragment = this;
        InboxHelper.refreshInbox();
        InboxHelper.setInboxCallback(NotificationCenterFragment.this, obsalioInbox -> fragment.onInboxLoaded(obsalioInbox));
        // Both pull-to-refresh layouts start the same refresh, and onInboxLoaded stops both
        // spinners whichever one was pulled.
        swipeRefresh2Layout.setOnRefreshListener(InboxHelper::refreshInbox);
        swipeRefreshLayout.setOnRefreshListener(InboxHelper::refreshInbox);
    }

    @Override
    public void onDestroy() {
        // Pairs with setInboxCallback in onViewReady and runs before the base teardown.
        InboxHelper.release();
        super.onDestroy();
    }

    /**
     * From resume to pause this fragment is MainActivity's listener; onPause sets it back to null.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMainActivityListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener(null);
    }

    @Override
    public void doBack() {
        // Pops at once, and onBackPressed returns true so the press counts as handled.
        getFragmentManager().popBackStackImmediate();
    }


    @Override
    public boolean onBackPressed() {
        doBack();
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_back_no_data})
    public void onBackIvClicked() {
        doBack();
    }

    @Override
    public NotificationCenterPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NOTIFICATION_CENTER;
    }

    private void onInboxLoaded(ObsalioInbox inbox) {
        // The count of status 3 items, not the list size, decides between list and empty frame.
        // For example, 5 objects with none in status 3 give size 0 and the empty frame, and a null
        // inbox or list gives the same result.
        if (inbox != null && inbox.pushObjects() != null) {
            showPushObjects(inbox.countForStatus(3), inbox.pushObjects());
        } else {
            showPushObjects(0, null);
        }
        // The spinners are stopped after every load, the empty case included.
        swipeRefresh2Layout.setRefreshing(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showPushObjects(int size, List<ObsalioPushObject> pushObjects) {
        // Guards a load that arrives after the view binding's unbind has set these fields to null.
        if (noDataFrameRl == null || dataFrameRl == null) {
            return;
        }

        // Both frames are hidden first so that exactly one ends up visible.
        noDataFrameRl.setVisibility(View.GONE);
        dataFrameRl.setVisibility(View.GONE);
        if (size > 0) {
            showList(pushObjects);
            dataFrameRl.setVisibility(View.VISIBLE);
        } else {
            noDataFrameRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotificationClick(ObsalioPushObject pushObject) {
        this.pushObject = pushObject;
        // The branches are tried in a fixed order. They are an action URL, then a deep link, then
        // custom JSON with amount, tid and rid, then a push id equal to the
        // money_request_notif_key text, then a paymentFaceDetectQrTransactionId key, and otherwise
        // the library's own handler. The click is tracked by push id before any branch runs.
        String url = getPushActionUrl(pushObject);
        JsonObject jsonObject = pushObject.getCustomJson();
        AnalyticsTracker.getInstance().trackNotificationClick(pushObject.getPushId());
        if (!TextUtils.isEmpty(url)) {
            getBaseActivity().openWebPage(url);
        } else if (pushObject.getDeepLink() != null) {
            openDeepLink(pushObject);
        } else if (jsonObject.get("amount") != null && jsonObject.get("tid") != null && jsonObject.get("rid") != null) {
            // The cast requires the hosting activity's presenter to be a MoneyRequestPresenter.
            // The values are passed in the order amount, rid, tid.
            MoneyRequestPresenter presenter = (MoneyRequestPresenter) getBaseActivity().getPresenter();
            presenter.handleMoneyRequest(jsonObject.get("amount").getAsString(), jsonObject.get("rid").getAsString(), jsonObject.get("tid").getAsString());
        } else if (getText("money_request_notif_key").equals(pushObject.getPushId())) {
            // The custom JSON is mapped onto SendAllowancePushData, given the push id and content
            // text, and marked not to show a popup. It is then stored in AppState and handed to
            // the presenter's push handler. The face-payment branch below does the same with
            // FacePaymentPushData.
            SendAllowancePushData reqPushData = new Gson().fromJson(pushObject.getCustomJson(), SendAllowancePushData.class);
            reqPushData.setPushId(pushObject.getPushId());
            reqPushData.setPopupMessage(pushObject.getPushStyle().getContentText());
            reqPushData.setShowPopup(false);
            AppState.setSendAllowancePushData(reqPushData);
            getPresenter().getPushHandler().handlePush(reqPushData);
        } else if (jsonObject.get("paymentFaceDetectQrTransactionId") != null) {
            FacePaymentPushData paymentPushData = new Gson().fromJson(pushObject.getCustomJson(), FacePaymentPushData.class);
            paymentPushData.setPushId(pushObject.getPushId());
            paymentPushData.setPopupMessage(pushObject.getPushStyle().getContentText());
            paymentPushData.setShowPopup(false);
            AppState.setFacePaymentPushData(paymentPushData);
            getPresenter().getPushHandler().handlePush(paymentPushData);
        } else {
            Obsalio.handlePushObject(getActivity(), pushObject);
        }

    }

    /**
     * Starts MainActivity with the URI as data, clearing activities above it; a null context does
     * nothing.
     */
    public void openUri(Context parentActivity, Uri targetUri) {
        if (parentActivity == null) {
            return;
        }

        Intent intent = new Intent(parentActivity, MainActivity.class);
        intent.setData(targetUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parentActivity.startActivity(intent);
    }
}
