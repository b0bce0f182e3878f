/*
 * Shows one loyalty campaign and lets the user join it or open its link. initCampaign fills the
 * page from the campaign at once, then asks the server for the offer's content and merchant and
 * refreshes the go button. Joining sends enrollCampaign and shows the campaign the server returns.
 * campaign, formRequired and merchant are shared by every step. Errors from both calls go through
 * ErrorBus, which shows them only while a view is attached.
 */
package com.sysabex.paycell.ui.my_campaign_detail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.ui.offer_campaign.OfferCampaignPresenter.CampaignRequest;
import com.sysabex.paycell.ui.offer_campaign.OfferCampaignPresenter.CampaignResponse;
import com.sysabex.paycell.util.DateUtils;

import javax.inject.Inject;

/** Shows a campaign with its offer page; joins it, takes the form's result and opens its link. */
public class CampaignDetailPresenter extends BasePresenter<CampaignDetailView> {
    public static class DetailResponse extends BaseResponse {
        String content;
        AppMerchant merchant;
    }

    /** Errors posted here are shown to the user. */
    public class ErrorBus {
        public void post(ErrorEvent event) {
            if (isViewAttached()) {
                // An error with an empty message is shown as the general error text instead.
                getView().showMessage(TextUtils.isEmpty(event.getMessage())
                        ? getView().getText("paycell_general_error") : event.getMessage(), null, false);
            }
        }
    }

    /** True once the user joined the campaign or sent its form here: the list it came from reloads. */
    public boolean BACK_EVENT;
    private final ApiClient apiClient;
    private final ErrorBus eventBus = new ErrorBus();
    private LoyaltyCampaign campaign;
    private boolean formRequired;
    /**
     * Null until the detail answer arrives, so the first updateGoButton call gets no merchant.
     */
    private AppMerchant merchant;

    @Inject
    public CampaignDetailPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ErrorBus getEventBus() {
        return eventBus;
    }

    public LoyaltyCampaign getCampaign() {
        return campaign;
    }

    public boolean isFormRequired() {
        return formRequired;
    }

    /** A campaign shown again (back from its form) keeps what the user did on it. */
    public void initCampaign(LoyaltyCampaign campaign, boolean formRequired) {
        // Only the first call keeps the campaign and formRequired passed in. Later calls show the
        // stored campaign, yet the detail request below still uses the id of the campaign passed
        // in.
        if (this.campaign == null) {
            this.formRequired = formRequired;
            this.campaign = campaign;
        }
        // The page is filled from local data before the request, so it does not wait on the
        // network.
        show(this.campaign);
        apiClient.call("getCampaignDetail", new CampaignRequest(campaign.getCampaignId(), null), DetailResponse.class,
                new ApiClient.ResponseCallback<DetailResponse>() {
                    @Override
                    public void onSuccess(DetailResponse response) {
                        if (isViewAttached()) {
                            merchant = response.merchant;
                            getView().showOfferContent(response.content);
                            // The go button is updated a second time now that the merchant is
                            // known.
                            getView().updateGoButton(getCampaign(), merchant, isFormRequired());
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Not checked for an attached view here because ErrorBus.post checks it
                        // itself.
                        eventBus.post(new ErrorEvent(message));
                    }
                });
    }

    private void show(LoyaltyCampaign campaign) {
        // Replaces the stored campaign, which is how the campaign returned by enrollCampaign takes
        // over.
        this.campaign = campaign;
        getView().setTitle(campaign.getTitle());
        getView().setSpecialInfo(campaign.getCampaignTariff());
        getView().setHeaderImage(campaign.getListingLogo());
        getView().setExpireTime(DateUtils.formatDate(campaign.getEndDate()));
        // Expiry wins over enrolment: an expired campaign gets the expired text with false, an
        // enrolled one the enrolled text with true, and any other campaign gets null.
        if (campaign.isExpired()) {
            getView().setHeadline(new Pair<>(getView().getText("paycell_campaigndetail_expired"), false));
        } else if (campaign.isCustomerEnrolled()) {
            getView().setHeadline(new Pair<>(getView().getText("paycell_campaigndetail_enrolled"), true));
        } else {
            getView().setHeadline(null);
        }
        getView().updateGoButton(campaign, merchant, formRequired);
    }

    public void onEnrollClick() {
        getView().showLoading();
        apiClient.call("enrollCampaign", new CampaignRequest(campaign.getCampaignId(), null), CampaignResponse.class,
                new ApiClient.ResponseCallback<CampaignResponse>() {
                    @Override
                    public void onSuccess(CampaignResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            BACK_EVENT = true;
                            formRequired = response.formRequired;
                            // formRequired is set before show, so the go button is drawn with the
                            // server's answer about the form.
                            show(response.campaign);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            eventBus.post(new ErrorEvent(message));
                        }
                    }
                });
    }

    /** The form was sent: the campaign is complete for the user. */
    public void onFormResult() {
        BACK_EVENT = true;
        // Nothing is redrawn now; the next show uses the cleared flag.
        formRequired = false;
    }

    /** The lottery's page is the campaign's link. */
    public void onLotteryClick() {
        onCampaignClick();
    }

    /** Opens the campaign's link (the merchant's page) outside the app. */
    public void onCampaignClick() {
        // A null or empty link does nothing.
        if (!TextUtils.isEmpty(campaign.getShareUrl())) {
            getView().launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getShareUrl())));
        }
    }
}
