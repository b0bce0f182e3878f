/*
 * Binds the four views of one notification row onto FirstItemViewHolder's fields and clears them
 * again on unbind. The constructor looks up each view by id in the row view. A missing id or a
 * view of the wrong class throws, and the field name in the message says which binding failed.
 */
package com.sysabex.paycell.ui.notifications.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class NotificationRecyclerAdapter$FirstItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Live only until unbind sets it to null, so a second unbind throws instead of clearing fields
     * twice.
     */
    private NotificationRecyclerAdapter.FirstItemViewHolder target;

    @UiThread
    public NotificationRecyclerAdapter$FirstItemViewHolder_ViewBinding(NotificationRecyclerAdapter.FirstItemViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the exception when the id is absent from source or the
        // view there is not an ImageView; the other three lookups work the same way for their own
        // classes.
        target.notificationCenterDotted = Utils.findRequiredViewAsType((View) source
                , R.id.profile_verification_dotted
                , "field 'notificationCenterDotted'"
                , ImageView.class);
        target.notificationCenterDesc = Utils.findRequiredViewAsType((View) source
                , R.id.item_notification_center_desc_tv
                , "field 'notificationCenterDesc'"
                , TextView.class);
        target.notificationCenterDate = Utils.findRequiredViewAsType((View) source
                , R.id.item_notification_center_date
                , "field 'notificationCenterDate'"
                , TextView.class);
        target.notificationCenterTopRl = Utils.findRequiredViewAsType((View) source
                , R.id.item_notification_center_top_rl
                , "field 'notificationCenterTopRl'"
                , RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationRecyclerAdapter.FirstItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views, so they can be
        // collected with the row.
        target.notificationCenterDotted = null;
        target.notificationCenterDesc = null;
        target.notificationCenterDate = null;
        target.notificationCenterTopRl = null;
    }

}
