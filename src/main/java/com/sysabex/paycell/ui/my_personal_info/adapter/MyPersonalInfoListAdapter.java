/*
 * Feeds a RecyclerView with PersonalInfoItem rows of three kinds, chosen by each item's RowType:
 * icon-and-title rows, section titles and switch rows. getItemViewType returns the RowType
 * ordinal, and onCreateViewHolder maps that ordinal to a layout and holder class. onBindViewHolder
 * casts to the same class, so the three branch chains must stay in step. Icon rows report taps
 * through an OnRowClickListener with the item id and position, and switch rows report toggles
 * through an OnSwitchChangeListener with the row position. The list passed in is stored as-is, so
 * the adapter reads whatever the caller later puts in it.
 */
package com.sysabex.paycell.ui.my_personal_info.adapter;

import android.text.method.LinkMovementMethod;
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
import com.sysabex.paycell.ui.my_personal_info.MyPersonalInfoFragment;
import com.sysabex.paycell.ui.my_personal_info.PersonalInfoItem;

import java.util.List;

public class MyPersonalInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PersonalInfoItem> items;
    /**
     * Stays null until setItemClickListener is called; icon-row taps before then are ignored.
     */
    private OnRowClickListener itemClickListener;
    private OnSwitchChangeListener switchListener;

    public MyPersonalInfoListAdapter( List<PersonalInfoItem> rListItemList, OnSwitchChangeListener switchListener) {
        this.items = rListItemList;
        this.switchListener = switchListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a SWITCHTITLE item returns its ordinal, which onCreateViewHolder matches
        // against SWITCHTITLE.ordinal() to inflate item_personal_info_switch_list.
        return items.get(position).getRowType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each cast matches the holder class onCreateViewHolder built for that RowType; a type
        // outside the three branches leaves the holder unbound.
        if (items.get(i).getRowType() == RowType.ICONTITLE) {
            ((IconTitleItemViewHolder) viewHolder).bind(i);
        }else if (items.get(i).getRowType() == RowType.MAINTITLE) {
            ((MainTitleItemViewHolder) viewHolder).bind(i);
        }else if (items.get(i).getRowType() == RowType.SWITCHTITLE) {
            ((SwitchTitleItemViewHolder) viewHolder).bind(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == RowType.ICONTITLE.ordinal()) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // so that its layout params apply.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_info_title_list, viewGroup, false);
            return new IconTitleItemViewHolder(itemView);
        }else if (type == RowType.MAINTITLE.ordinal()) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_info_main_title, viewGroup, false);
            return new MainTitleItemViewHolder(itemView);
        }else if (type == RowType.SWITCHTITLE.ordinal()) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_info_switch_list, viewGroup, false);
            return new SwitchTitleItemViewHolder(itemView);
        }
       return null;
    }

    /**
     * Only a MyPersonalInfoFragment can be registered, and the assignment compiles only because
     * that fragment implements OnRowClickListener.
     */
    public void setItemClickListener(final MyPersonalInfoFragment listener) {
        this.itemClickListener = listener;
    }

    class IconTitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_title_tv)
        TextView profileTitle;
        @BindView(R.id.item_profile_list_arrow)
        ImageView profileArrow;
        @BindView(R.id.item_profile_list_rl)
        RelativeLayout profileRl;


        IconTitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            this.profileTitle.setText(items.get(position).getTitle());
            this.profileArrow.setImageResource(items.get(position).getIconResId());
            // The item id is read at tap time, using the holder's current adapter position.
            this.profileRl.setOnClickListener(v -> {
                // getAdapterPosition gives NO_POSITION after the item is removed or while a full
                // data change is pending, and the check below turns such a tap into a no-op.
                int currentPosition = getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    int id = items.get(currentPosition).getId();
                    itemClickListener.onRowClick(id, currentPosition);
                }
            });
        }
    }

    class MainTitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_personal_info_address_label)
        TextView profileAddressLabel;


        MainTitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            this.profileAddressLabel.setText(items.get(position).getTitle());
        }
    }

    class SwitchTitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_profile_list_title_tv)
        TextView tvTitle;
        @BindView(R.id.swEnableDisable)
        SwitchCompat swEnableDisable;


        SwitchTitleItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            tvTitle.setText(items.get(position).getTitle());
            // Lets clickable spans in the title respond to taps.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            // The old listener is removed before setChecked so that restoring a recycled holder's
            // state does not report a toggle for the row it showed before.
            swEnableDisable.setOnCheckedChangeListener(null);
            swEnableDisable.setChecked(items.get(position).isChecked());
            // Holds the position of the latest bind and is read when the switch changes; a holder
            // bound at 2 and then rebound at 5 reports 5.
            itemView.setTag(position);
            swEnableDisable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (switchListener == null) {
                    return;
                }
                int position1 = (int) itemView.getTag();
                // The row position is passed as the id argument of onSwitchChanged.
                switchListener.onSwitchChanged(position1, isChecked);
            });
        }
    }

    public interface OnRowClickListener {
        void onRowClick(int id, int position);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(int id, boolean isChecked);
    }
}
