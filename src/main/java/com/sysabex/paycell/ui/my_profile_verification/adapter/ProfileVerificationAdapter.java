/*
 * Shows a list of verification steps as cards, styling each card by its selected and completed
 * flags and reporting taps to one optional listener. The adapter keeps the caller's list by
 * reference, so changes to it appear only after the caller notifies the adapter. Every row uses
 * the same layout and holder type, and onBindViewHolder casts each holder to it.
 */
package com.sysabex.paycell.ui.my_profile_verification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.paycell.R;
import com.sysabex.paycell.ui.my_profile_verification.ProfileVerificationStep;
import com.sysabex.paycell.widgets.ProfileVerificationStepView;

import java.util.ArrayList;

public class ProfileVerificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, not a copy; its size is the item count.
     */
    ArrayList<ProfileVerificationStep> steps;
    Context context;
    OnItemClickListener itemClickListener;


    public ProfileVerificationAdapter(Context context, ArrayList<ProfileVerificationStep> steps) {
        this.steps = steps;
        this.context = context;
    }

    public class FirstItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_profile_verification)
        ProfileVerificationStepView ccvCategory;
        @BindView(R.id.item_profile_verification_cv_root)
        CardView cvRoot;

        public FirstItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }


    }


    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FirstItemViewHolder itemHolder = (FirstItemViewHolder) holder;
        itemHolder.ccvCategory.setText(steps.get(position).getTitle());
        itemHolder.ccvCategory.setTextStep(steps.get(position).getStepText());
        itemHolder.cvRoot.setClickable(steps.get(position).isEnabled());
        itemHolder.cvRoot.setEnabled(steps.get(position).isEnabled());

        // The defaults are applied on every bind because a recycled holder keeps the colors of the
        // row it showed before.
        itemHolder.cvRoot.setCardBackgroundColor(Color.parseColor("#ffffff"));
        itemHolder.ccvCategory.setTextColorRes(R.color.newux_dark_gray);
        itemHolder.ccvCategory.setTextStepColorRes(R.color.newux_dark_gray);

        // There are three cases. Neither selected nor completed keeps the default colors. Selected
        // but not completed uses the tinted card with white text. Any completed step falls to the
        // else branch and gets the dark card; for example, selected=true with completed=true also
        // lands there.
        if ((!steps.get(position).isSelected()) && (!steps.get(position).isCompleted())) {
            itemHolder.cvRoot.setCardBackgroundColor(Color.parseColor("#ffffff"));
            itemHolder.ccvCategory.setTextColorRes(R.color.newux_dark_gray);
            itemHolder.ccvCategory.setTextStepColorRes(R.color.newux_dark_gray);

        } else if((steps.get(position).isSelected()) && (!steps.get(position).isCompleted())) {
            itemHolder.cvRoot.setCardBackgroundColor(Color.parseColor("#99cae6"));
            itemHolder.ccvCategory.setTextColorRes(R.color.newux_white);
            itemHolder.ccvCategory.setTextStepColorRes(R.color.newux_white);
        }else{
            itemHolder.cvRoot.setCardBackgroundColor(Color.parseColor("#646773"));
            itemHolder.ccvCategory.setTextColorRes(R.color.newux_white);
            itemHolder.ccvCategory.setTextStepColorRes(R.color.newux_white);
        }


        // Each bind replaces the card's previous click listener.
        itemHolder.cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because the row
                // may have moved since then. NO_POSITION means the holder is no longer tied to an
                // item, for example while it is being removed.
                int currentPosition = itemHolder.getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(currentPosition, steps.get(currentPosition));
                }
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_verification, parent, false);
        return new FirstItemViewHolder(v);


    }

    public interface OnItemClickListener {
        void onItemClick(int position, ProfileVerificationStep step);
    }

    /**
     * Only one listener is kept; passing null stops click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


}
