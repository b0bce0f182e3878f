/*
 * Fills a RecyclerView with inbox push notifications, one row per ObsalioPushObject in the current
 * list. Each row is inflated from one layout and filled by FirstItemViewHolder.bind. bind sets the
 * text, the formatted send date and the status styling, and it wires a click that passes the
 * object to the listener given to the constructor. updateNotifications swaps in a new list and
 * redraws every row. Callers remove a row's notification through the holder's removeNotification.
 */
package com.sysabex.paycell.ui.notifications.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsalio.ObsalioPushObject;
import com.sysabex.paycell.R;
import com.sysabex.paycell.util.push.inbox.InboxHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.FirstItemViewHolder> {
    private List<ObsalioPushObject> notifications;
    private OnNotificationClickListener clickListener;

    public interface OnNotificationClickListener {
        void onNotificationClick(ObsalioPushObject pushObject);
    }

    public NotificationRecyclerAdapter(List<ObsalioPushObject> notifications, OnNotificationClickListener clickListener) {
        this.notifications = notifications;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public @NonNull FirstItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_center, parent, false);
        return new FirstItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FirstItemViewHolder holder, int position) {
        holder.bind(notifications.get(position));
    }

    public void updateNotifications(List<ObsalioPushObject> notifications) {
        this.notifications = notifications;
        // The whole list is invalidated rather than compared, so every visible row binds again.
        this.notifyDataSetChanged();
    }

    public class FirstItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_verification_dotted)
        ImageView notificationCenterDotted;
        @BindView(R.id.item_notification_center_desc_tv)
        TextView notificationCenterDesc;
        @BindView(R.id.item_notification_center_date)
        TextView notificationCenterDate;
        @BindView(R.id.item_notification_center_top_rl)
        RelativeLayout notificationCenterTopRl;

        /**
         * Set by bind, so removeNotification acts on whichever notification this reused holder
         * shows at the moment.
         */
        private ObsalioPushObject pushObject;

        public FirstItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ObsalioPushObject notification) {
            pushObject = notification;
            notificationCenterDesc.setText(notification.getPushStyle().getContentText());
            notificationCenterDate.setText(formatDate(notification.getSendDate()));
            // Status 2 rows get bold text and a visible dot. Every other status resets both, which
            // matters because a holder that last showed a status 2 row can be reused for another
            // row.
            if (notification.getInboxStatus() == 2) {
                notificationCenterDesc.setTypeface(Typeface.DEFAULT_BOLD);
                notificationCenterDotted.setVisibility(View.VISIBLE);
            } else {
                notificationCenterDesc.setTypeface(Typeface.DEFAULT);
                notificationCenterDotted.setVisibility(View.INVISIBLE);
            }
            // The status is checked when the row is tapped, not when it was bound. A status 2 item
            // is set to status 1 after 2000 ms, and the listener is called in every case.
            notificationCenterTopRl.setOnClickListener(view -> {
                if (notification.getInboxStatus() == 2) {
                    InboxHelper.setStatusDelayed(Collections.singletonList(notification), 1, 2000L);
                }
                clickListener.onNotificationClick(notification);
            });
        }

        public void removeNotification() {
            // Sets the bound notification to status 4 at once, unlike the delayed change made on
            // click.
            InboxHelper.setStatus(Collections.singletonList(pushObject), 4);
        }

    }

    /**
     * Turns an epoch-millisecond timestamp into a two-digit day and the full month name in
     * Turkish, with no year. A new formatter is built on each call.
     */
    private String formatDate(long date) {
        Date netDate = (new Date(date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", new Locale("tr"));
        return sdf.format(netDate);
    }

}
