/*
 * Turns a list of loyalty campaigns into card rows for a RecyclerView. Each holder's bind fills in
 * the title, logos, labels, the enroll button text and the remaining-time text. Taps on a card and
 * on its enroll button go to the CampaignClickListener. Card taps pass through one debounce clock
 * shared by every row.
 */
package com.sysabex.paycell.ui.offer_campaign.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.helpers.dimens.DimenUtils;
import com.sysabex.paycell.util.DateUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.widgets.recycler.ItemBinder;

import java.util.List;

public class CampaignListAdapter extends RecyclerView.Adapter<CampaignListAdapter.CampaignViewHolder> {

    public interface CampaignClickListener {
        void onCampaignClick(LoyaltyCampaign campaign);

        void onEnrollClick(LoyaltyCampaign campaign);
    }

    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<LoyaltyCampaign> campaigns;
    private CampaignClickListener listener;

    public CampaignListAdapter(List<LoyaltyCampaign> campaigns, CampaignClickListener listener) {
        this.campaigns = campaigns;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return campaigns == null ? 0 : campaigns.size();
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_fragment_campaign, parent, false);
        return new CampaignViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        // Binds the campaign at that position, so the list must not be null whenever the count is
        // above zero.
        holder.bind(campaigns.get(position));
    }

    public void setCampaigns(List<LoyaltyCampaign> campaigns) {
        // Swaps the list reference and redraws every row. No per-item diff is done.
        this.campaigns = campaigns;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    /**
     * Lives on the adapter rather than on each holder, so one timer covers all rows. For example,
     * a tap at 1000 ms followed by a tap on another card at 1300 ms is ignored, because 300 is
     * less than 500.
     */
    private static final long CLICK_DEBOUNCE_MS = 500L;
    /**
     * Starts at construction time, so taps within 500 ms of the adapter being created are ignored
     * too.
     */
    private long lastClickTime = System.currentTimeMillis();

    class CampaignViewHolder extends RecyclerView.ViewHolder implements ItemBinder<LoyaltyCampaign> {
        @BindView(R.id.iv_image)
        View backView;
        @BindView(R.id.iv_image2)
        ImageView ivImage;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_special_info)
        TextView tvSpecialInfo;
        @BindView(R.id.tv_new)
        TextView tvNew;
        @BindView(R.id.tv_campaign_detail)
        TextView tvCampaignDetail;
        @BindView(R.id.tv_remaining_date)
        TextView tvRemainingDate;
        @BindView(R.id.bt_enroll)
        Button btEnroll;
        @BindView(R.id.tv_enroll)
        TextView tvEnroll;
        @BindView(R.id.tv_expired)
        TextView tvExpired;

        public CampaignViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(LoyaltyCampaign campaign) {
            // The listener is set again on every bind, so it always captures the campaign
            // currently shown in this row.
            this.itemView.setOnClickListener(v -> {
                long currentClickTime = System.currentTimeMillis();

                if (currentClickTime - lastClickTime < CLICK_DEBOUNCE_MS) {
                    //Do nothing if the conditions does not meet
                    return;
                }

                lastClickTime = currentClickTime;

                listener.onCampaignClick(campaign);
            });

            // Expired cards are dimmed to 60 percent opacity but remain tappable.
            this.itemView.setAlpha(campaign.isExpired() ? 0.6f : 1f);

            // The enroll button is wired directly to the listener, without the card's debounce
            // check.
            btEnroll.setOnClickListener(view -> listener.onEnrollClick(campaign));

            tvCampaignDetail.setText(campaign.getTitle());

            Context context = ivLogo.getContext();
            // One placeholder drawable serves both while the logo loads and when it fails to load.
            Drawable logoPlaceholder = AppCompatResources.getDrawable(context, R.drawable.ic_package_placeholder);

            Picasso.with(context)
                    .load(campaign.getActiveLogo())
                    .error(logoPlaceholder)
                    .placeholder(logoPlaceholder)
                    .into(ivLogo);

            Drawable campaignPlaceholder = AppCompatResources.getDrawable(context, R.drawable.ic_campaign_white_placeholder);

            // With no listing image, the image view gets a fixed 160 by 160 size in raw pixels, a
            // 20dp bottom margin and an opaque black backdrop. With a listing image, the size and
            // margin are set to 0 and the backdrop becomes fully transparent.
            if (campaign.getListingLogo() == null) {
                ivImage.getLayoutParams().width = 160;
                ivImage.getLayoutParams().height = 160;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivImage.getLayoutParams();
                params.bottomMargin = (int) DimenUtils.dpToPx(20);
                // Setting the layout params again makes the view re-measure with the edited width,
                // height and margin.
                ivImage.setLayoutParams(params);
                backView.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                ivImage.getLayoutParams().width = 0;
                ivImage.getLayoutParams().height = 0;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivImage.getLayoutParams();
                params.bottomMargin = (int) DimenUtils.dpToPx(0);
                ivImage.setLayoutParams(params);
                backView.setBackgroundColor(Color.parseColor("#00000000"));
            }

            Picasso.with(context)
                    .load(campaign.getListingLogo())
                    .error(campaignPlaceholder)
                    .placeholder(campaignPlaceholder)
                    .into(ivImage);

            boolean expired = campaign.isExpired();

            // When a campaign is expired, the enroll button text is left unchanged and only the
            // expired label is shown.
            int expiredVisibility = expired ? View.VISIBLE : View.GONE;
            if (!expired) {
                // An enrolled campaign reads as detail, one still needing enrollment reads as
                // enroll, and one with no enrollment requirement also reads as detail.
                if (campaign.isCustomerEnrolled()) {
                    btEnroll.setText(LocalizedStrings.getString("paycell_campaignlist_detail_button"));
                } else if (campaign.isRequiredEnrollment()) {
                    btEnroll.setText(LocalizedStrings.getString("paycell_campaignlist_enroll_button"));
                } else if (!campaign.isRequiredEnrollment()) {
                    btEnroll.setText(LocalizedStrings.getString("paycell_campaignlist_detail_button"));
                }
            }

            tvExpired.setVisibility(expiredVisibility);

            String campaignTariff = campaign.getCampaignTariff();
            // With no tariff text, a new campaign keeps the label's space as INVISIBLE, presumably
            // so the "new" badge keeps its place. Other campaigns remove the label with GONE.
            if (TextUtils.isEmpty(campaignTariff)) {
                if (campaign.isNewCampaign()) {
                    tvSpecialInfo.setVisibility(View.INVISIBLE);
                } else {
                    tvSpecialInfo.setVisibility(View.GONE);
                }
            } else {
                tvSpecialInfo.setText(campaignTariff);
                tvSpecialInfo.setVisibility(View.VISIBLE);
            }

            int newCampaignVisibility = campaign.isNewCampaign() ? View.VISIBLE : View.GONE;
            tvNew.setVisibility(newCampaignVisibility);

            // last_day_control
            final Integer lastDay = campaign.getLastDayCounter();

            Integer remotecConfiginCounter = FeatureFlags.getInt(FeatureFlags.AutofillKey.LAST_DAY_COUNTER_CONTROL);

            if (lastDay != null && remotecConfiginCounter >= lastDay) {

                if (lastDay == 0) {
                    tvRemainingDate.setVisibility(View.VISIBLE);
                    tvRemainingDate.setText(LocalizedStrings.getString("paycell_campaign_list_last_day_text"));
                } else {
                    tvRemainingDate.setVisibility(View.VISIBLE);
                    tvRemainingDate.setText(LocalizedStrings.get("paycell_campaignlist_remaining_time",
                            new String[]{lastDay.toString()}));
                }

            } else {
                // This branch writes the formatted end date but leaves the view's visibility as it
                // already was.
                tvRemainingDate.setText(LocalizedStrings.get("paycell_campaignlist_lastday",
                        new String[]{DateUtils.formatDate(campaign.getEndDate())}));
            }

        }
    }
}
