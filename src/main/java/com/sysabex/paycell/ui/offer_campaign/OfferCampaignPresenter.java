/*
 * Keeps the campaign list screen in step with the server. init runs the first load, which alone
 * stores the tag names; later segment and tag changes reload with those names kept. The segment,
 * tag names, tag flags and last list are shared by every load, and an item id from a link waits in
 * pendingItemId until a loaded list holds it. Joining, bonus products and the form each show
 * loading and hide it in their callback.
 */
package com.sysabex.paycell.ui.offer_campaign;

import android.content.Context;
import android.util.Pair;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetPaycellProductsResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the campaigns of the chosen segment (all, or the ones the user joined) filtered by the
 * chosen tags; joins a campaign, asks whether its form is still to be filled, and loads the gift
 * products of a card-bonus campaign.
 */
public class OfferCampaignPresenter extends BasePresenter<OfferCampaignView> {
    /**
     * Body of getCampaigns: enrolledOnly is true on segment 1, and tags stays empty there.
     */
    static class CampaignsRequest extends BaseRequest {
        boolean enrolledOnly;
        List<String> tags = new ArrayList<>();
    }

    public static class CampaignsResponse extends BaseResponse {
        List<LoyaltyCampaign> campaigns;
        List<String> tags;
    }

    /**
     * Request shared by enrollCampaign, getPaycellProducts and getCampaignForm; msisdn is null
     * except from openForm.
     */
    public static class CampaignRequest extends BaseRequest {
        Long campaignId;
        String msisdn;

        public CampaignRequest(Long campaignId, String msisdn) {
            this.campaignId = campaignId;
            this.msisdn = msisdn;
        }
    }

    /**
     * Answer of enrollCampaign and getCampaignForm; formRequired and lotteryCode go straight into
     * openCampaignDetail.
     */
    public static class CampaignResponse extends BaseResponse {
        public LoyaltyCampaign campaign;
        public boolean formRequired;
        public String lotteryCode;
    }

    private final ApiClient apiClient;
    /**
     * 0 lists all campaigns, 1 only the joined ones; starts at 0.
     */
    private int segment;
    /**
     * Tag names from the first load; null until it succeeds.
     */
    private List<String> tags;
    /**
     * Flags by index into tags; empty at start, so no tag is sent until the view reports a choice.
     */
    private boolean[] selectedTags = new boolean[0];
    /**
     * Never null, so a link lookup before any load just finds nothing.
     */
    private List<LoyaltyCampaign> campaigns = new ArrayList<>();
    /**
     * Item id from a link not yet found in campaigns; retried after each successful load.
     */
    private String pendingItemId;

    @Inject
    public OfferCampaignPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        loadCampaigns(true);
    }

    public void onSegmentSelected(int position) {
        segment = position;
        // The tag row filters the list of all campaigns only.
        getView().setAppBarVisible(position == 0);
        loadCampaigns(false);
    }

    public void loadCampaigns(boolean first) {
        CampaignsRequest request = new CampaignsRequest();
        request.enrolledOnly = segment == 1;
        // Bounded by both tags and flags, so lengths may differ. Example: tags [a, b, c] with
        // flags [true, false] on segment 0 sends [a]; on segment 1 nothing is sent.
        for (int i = 0; tags != null && i < tags.size() && i < selectedTags.length; i++) {
            if (selectedTags[i] && segment == 0) {
                request.tags.add(tags.get(i));
            }
        }
        getView().showLoading();
        apiClient.call("getCampaigns", request, CampaignsResponse.class, new ApiClient.ResponseCallback<CampaignsResponse>() {
            @Override
            public void onSuccess(CampaignsResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().showError(false);
                // A null list becomes empty, so the view and the link lookup always get a list.
                campaigns = response.campaigns != null ? response.campaigns : new ArrayList<>();
                // Later loads keep the first tag list, so the flag indices keep pointing at the
                // same names.
                if (first) {
                    tags = response.tags;
                    getView().showTags(tags);
                }
                getView().onCampaignsLoaded(campaigns);
                // Retries a link that came before this list arrived.
                if (pendingItemId != null) {
                    onItemSelected(pendingItemId);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The previous campaigns stay in place; only the error state shows.
                    getView().showError(true);
                }
            }
        });
    }

    public Pair<String, String> getEmptyState() {
        // Segment 1 reads paycell_mycampaigns_nodata_title and paycell_mycampaigns_nodata_desc;
        // other segments read the campaignlist keys.
        String prefix = segment == 1 ? "paycell_mycampaigns_nodata_" : "paycell_campaignlist_nodata_";
        return new Pair<>(getView().getText(prefix + "title"), getView().getText(prefix + "desc"));
    }

    /** The chosen tags filter the list. */
    public void onItemSelected(boolean[] selectedFlags) {
        selectedTags = selectedFlags;
        // Before the first load sets tags the flags are only stored; the next load uses them.
        if (tags != null) {
            loadCampaigns(false);
        }
    }

    /** Opens the campaign with the item id (a link to it); waits for the list when it is not loaded yet. */
    public void onItemSelected(String itemId) {
        // Set first and cleared on a match, so an id missing from the current list survives for
        // the next load.
        pendingItemId = itemId;
        for (LoyaltyCampaign campaign : campaigns) {
            if (campaign.getItemId() != null && campaign.getItemId().equals(itemId)) {
                pendingItemId = null;
                getView().openCampaignDetail(campaign, false, "");
            }
        }
    }

    public void enrollCampaign(LoyaltyCampaign campaign) {
        getView().showLoading();
        // On success the list reloads and the detail opens with the server's copy of the campaign,
        // its form flag and lottery code.
        apiClient.call("enrollCampaign", new CampaignRequest(campaign.getCampaignId(), null), CampaignResponse.class, new Callback() {
            @Override
            public void onSuccess(CampaignResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    loadCampaigns(false);
                    getView().openCampaignDetail(response.campaign, response.formRequired, response.lotteryCode);
                }
            }
        });
    }

    public void openBonus(LoyaltyCampaign campaign) {
        getView().showLoading();
        apiClient.call("getPaycellProducts", new CampaignRequest(campaign.getCampaignId(), null), GetPaycellProductsResponse.class,
                new ApiClient.ResponseCallback<GetPaycellProductsResponse>() {
                    @Override
                    public void onSuccess(GetPaycellProductsResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().openGmMainWithProducts(response, campaign);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }

    /** Opens the campaign with its form still to fill and the user's lottery code for it. */
    public void openForm(LoyaltyCampaign campaign, String msisdn) {
        getView().showLoading();
        // Sends the user's msisdn and opens the campaign it was given, not response.campaign.
        apiClient.call("getCampaignForm", new CampaignRequest(campaign.getCampaignId(), msisdn), CampaignResponse.class, new Callback() {
            @Override
            public void onSuccess(CampaignResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().openCampaignDetail(campaign, response.formRequired, response.lotteryCode);
                }
            }
        });
    }

    /**
     * Shared error path of the CampaignResponse calls: hide loading and show the server message.
     * Subclasses give only onSuccess.
     */
    private abstract class Callback implements ApiClient.ResponseCallback<CampaignResponse> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(message, null, false);
            }
        }
    }
}
