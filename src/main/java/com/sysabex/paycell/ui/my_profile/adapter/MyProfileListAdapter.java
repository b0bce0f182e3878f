/*
 * Feeds a RecyclerView with profile menu rows held in a list of MyProfileItem, choosing one of
 * five row layouts from each item's type. getItemViewType returns the type enum's ordinal,
 * onCreateViewHolder maps that ordinal back to a layout and holder class, and onBindViewHolder
 * casts the holder according to the item's type, so all three must agree on the same enum. Taps on
 * plain, notification and verification rows go to the SwitchListener stored in fragment, and
 * switch flips go to toggleListener. The list is used by reference, and only refreshItems tells
 * the view to redraw.
 */
package com.sysabex.paycell.ui.my_profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.my_profile.MyProfileItem;
import com.sysabex.paycell.ui.my_profile.MyProfileFragment;

import java.util.ArrayList;

public class MyProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored from the constructor; inflation uses the parent's context instead.
     */
    Context context;
    /**
     * The initial empty list is replaced by the constructor's argument. The adapter keeps the
     * caller's list rather than a copy, so outside changes show up on the next bind.
     */
    ArrayList<MyProfileItem> items = new ArrayList<>();
    private final int firstViewType = 0;
    private final int secondViewType = 1;
    /**
     * Receives row taps. setFragment assigns it from a MyProfileFragment, so that fragment type
     * implements this interface. It must be set before a tappable row is clicked, because the
     * click lambdas dereference it.
     */
    public SwitchListener fragment;
    /**
     * Receives switch changes; it must be set before a switch row is toggled.
     */
    public ToggleListener toggleListener;


    public MyProfileListAdapter(Context context, ArrayList<MyProfileItem> list) {
        this.items = list;
        this.context = context;
    }

    /**
     * Swaps the list without notifying the RecyclerView; use refreshItems when the screen should
     * redraw.
     */
    public void setItems(ArrayList<MyProfileItem> items) {
        this.items = items;
    }

    public ToggleListener getToggleListener() {
        return this.toggleListener;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public ArrayList<MyProfileItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The enum constant's ordinal becomes the view type, so the constant declared first yields
        // 0. onCreateViewHolder compares against ordinal() as well, so reordering the enum keeps
        // both sides consistent.
        return items.get(position).getItemType().ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // RecyclerView supplies a holder created for the view type that getItemViewType returned
        // at this position, so the cast in each branch matches that branch's item type.
        if (items.get(position).getItemType() == MyProfileItemType.ICONTITLE) {
            IconTitleItemViewHolder iconTitleItemViewHolder = (IconTitleItemViewHolder) holder;
            iconTitleItemViewHolder.profileTitle.setText(items.get(position).getTitle());
            iconTitleItemViewHolder.profileIcon.setImageResource(items.get(position).getIcon());
            iconTitleItemViewHolder.profileArrow.setImageResource(items.get(position).getArrowIcon());
            // A tap reports the item's own id and its adapter position to the fragment.
            iconTitleItemViewHolder.profileRl.setOnClickListener(v -> fragment.onSwitch(items.get(position).getId(), position));
        } else if (items.get(position).getItemType() == MyProfileItemType.ICONTITLESWITCH) {
            SwitchItemViewHolder switchViewHolder = (SwitchItemViewHolder) holder;
            // The row view takes the item's id as its view id.
            switchViewHolder.itemView.setId(items.get(position).getId());
            switchViewHolder.profileTitle.setText(items.get(position).getTitle());
            switchViewHolder.profileIcon.setImageResource(items.get(position).getIcon());
            // Clearing the listener first stops setChecked, which restores the stored state on a
            // reused row, from firing the previous row's listener and reporting a toggle the user
            // never made.
            switchViewHolder.profileTouchIdToogle.setOnCheckedChangeListener(null);
            switchViewHolder.profileTouchIdToogle.setChecked(items.get(position).isChecked());
            // A flip by the user reports the new checked state along with the item's id and
            // position.
            switchViewHolder.profileTouchIdToogle.setOnCheckedChangeListener((button, isChecked) -> toggleListener.onToggle(isChecked, items.get(position).getId(), position));

        } else if (items.get(position).getItemType() == MyProfileItemType.ICONTITLENOTIF) {
            NotificationItemViewHolder notificationItemViewHolder = (NotificationItemViewHolder) holder;
            notificationItemViewHolder.profileTitle.setText(items.get(position).getTitle());
            notificationItemViewHolder.profileIcon.setImageResource(items.get(position).getIcon());
            // The badge is shown only for counts above zero. A count of 3 shows the text "3",
            // while 0 or a negative count hides the badge with GONE, which also frees its space.
            if (items.get(position).getNotificationCount() > 0) {
                notificationItemViewHolder.profileNotif.setVisibility(View.VISIBLE);
                notificationItemViewHolder.profileNotif.setText(String.valueOf(items.get(position).getNotificationCount()));
            } else
                notificationItemViewHolder.profileNotif.setVisibility(View.GONE);

            notificationItemViewHolder.profileArrow.setImageResource(items.get(position).getArrowIcon());
            notificationItemViewHolder.profileRl.setOnClickListener(v -> fragment.onSwitch(items.get(position).getId(), position));
        } else if (items.get(position).getItemType() == MyProfileItemType.EMPTY) {
            // empty rows have nothing to bind

        } else if (items.get(position).getItemType() == MyProfileItemType.ICONTITLEVERIFY) {
            ProfileVerificationViewHolder verificationViewHolder = (ProfileVerificationViewHolder) holder;
            verificationViewHolder.profileTitle.setText(items.get(position).getTitle());
            verificationViewHolder.profileIcon.setImageResource(items.get(position).getIcon());
            verificationViewHolder.profileVerificationStatusIc.setImageResource(items.get(position).getVerificationStatusIcon());
            verificationViewHolder.profileArrow.setImageResource(items.get(position).getArrowIcon());
            verificationViewHolder.profileRl.setOnClickListener(v -> fragment.onSwitch(items.get(position).getId(), position));
        }


    }

    /**
     * Rows are inflated with attachToRoot set to false, because RecyclerView attaches each row
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch compares against the same ordinal that getItemViewType returns; a view type
        // that matches no branch falls through to null.
        if (viewType == MyProfileItemType.ICONTITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_icon_title_list, parent, false);
            return new IconTitleItemViewHolder(view);
        } else if (viewType == MyProfileItemType.ICONTITLESWITCH.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_icon_title_switch_list, parent, false);
            return new SwitchItemViewHolder(view);
        } else if (viewType == MyProfileItemType.ICONTITLENOTIF.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_icon_title_notif_list, parent, false);
            return new NotificationItemViewHolder(view);
        } else if (viewType == MyProfileItemType.EMPTY.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_empty_row, parent, false);
            return new EmptyItemViewHolder(view);
        } else if (viewType == MyProfileItemType.ICONTITLEVERIFY.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_icon_title_verify_status, parent, false);
            return new ProfileVerificationViewHolder(view);
        }

        return null;
    }

    /**
     * Holder for plain icon-and-title rows. ButterKnife.bind fills its annotated fields from
     * itemView by resource id and throws if one of them is missing.
     */
    public class IconTitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_icon_iv)
        ImageView profileIcon;
        @BindView(R.id.item_profile_list_title_tv)
        TextView profileTitle;
        @BindView(R.id.item_profile_list_arrow)
        ImageView profileArrow;
        @BindView(R.id.item_profile_list_rl)
        RelativeLayout profileRl;

        public IconTitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for rows with an on/off switch; the switch state is restored and its listener
     * reattached on every bind.
     */
    public class SwitchItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_icon_iv)
        ImageView profileIcon;
        @BindView(R.id.item_profile_list_title_tv)
        TextView profileTitle;
        @BindView(R.id.fragment_profile_touch_id_toggle)
        SwitchCompat profileTouchIdToogle;
        @BindView(R.id.item_profile_list_rl)
        RelativeLayout profileRl;

        public SwitchItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for rows that carry a count badge next to the title.
     */
    public class NotificationItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_icon_iv)
        ImageView profileIcon;
        @BindView(R.id.item_profile_list_title_tv)
        TextView profileTitle;
        @BindView(R.id.fragment_my_profile_list_notification_number)
        TextView profileNotif;
        @BindView(R.id.item_profile_list_arrow)
        ImageView profileArrow;
        @BindView(R.id.item_profile_list_rl)
        RelativeLayout profileRl;

        public NotificationItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder for spacer rows; onBindViewHolder sets nothing on it.
     */
    public class EmptyItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_list_empty_row)
        View emptyRow;


        public EmptyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for rows that show a verification status icon beside the arrow.
     */
    public class ProfileVerificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_icon_iv)
        ImageView profileIcon;
        @BindView(R.id.item_profile_list_title_tv)
        TextView profileTitle;
        @BindView(R.id.item_profile_list_arrow)
        ImageView profileArrow;
        @BindView(R.id.fragment_my_profile_list_verification_status_ic)
        ImageView profileVerificationStatusIc;
        @BindView(R.id.item_profile_list_rl)
        RelativeLayout profileRl;


        public ProfileVerificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list and redraws every row; notifyDataSetChanged gives no item-level
     * animations.
     */
    public void refreshItems(ArrayList<MyProfileItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setFragment(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Implemented by the fragment to handle taps; it is given the tapped item's id and its adapter
     * position.
     */
    public static interface SwitchListener {
        void onSwitch(int id, int position);
    }

    /**
     * Receives the switch's new checked state together with the item's id and its adapter
     * position.
     */
    public static interface ToggleListener {
        void onToggle(boolean isChecked, int id, int position);
    }


}
