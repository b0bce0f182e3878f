/*
 * Shows one loyalty campaign: header image, title, headline, expiry, special info and an HTML
 * offer body that a WebView loads from a private file. The campaign, an optional form-required
 * flag and an optional code arrive through the arguments. onViewReady hands the campaign to the
 * presenter, which calls back the view methods, and a campaign the presenter already holds takes
 * precedence over the arguments. The main button gets its label and visibility from updateGoButton
 * and its click route from onVisitMerchantClicked, and both test the same conditions in the same
 * order. Sharing builds a short Firebase dynamic link and sends it through a chooser.
 */
package com.sysabex.paycell.ui.my_campaign_detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.CardInfo;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.CheckLimitResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.DynamicLinkBuilder;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CampaignDetailFragment extends BaseFragment<CampaignDetailView, CampaignDetailPresenter> implements CampaignDetailView, MainActivity.MainActivityListener {

    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.iv_header2)
    ImageView ivHeader;
    @BindView(R.id.iv_header)
    View backView;
    @BindView(R.id.iv_share2)
    ImageView shareCampaignIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_detail)
    WebView wvDetail;
    @BindView(R.id.tv_headline)
    TextView tvHeadline;
    @BindView(R.id.tv_special_info)
    TextView tvSpecialInfo;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.sticky_button_background)
    ImageView buttonShadow;
    /**
     * Filled from the arguments in onViewReady and passed to the presenter; stays false when the
     * key is absent.
     */
    private boolean formInfoRequired = false;
    /**
     * Forwarded to the campaign form screen; stays empty when no code was supplied.
     */
    private String lotteryCode = "";

    /**
     * Set through setCallback and told to reload on back; it may be null.
     */
    public CampaignDetailListener callback;
    private CampaignDetailComponent component;

    /**
     * Must name the same file that saveOfferContent writes, namely offerContent.html in the app's
     * files directory; it needs an attached context.
     */
    private String getOfferContentUrl() {
        return "file://" + getContext().getFilesDir().getAbsolutePath() + "/offerContent.html";
    }

    /**
     * Opens the URL with an ACTION_VIEW handler; when no app can handle it, the failure is only
     * logged.
     */
    final void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            launchIntent(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            activityNotFoundException.printStackTrace();
        }
    }

    /**
     * MODE_PRIVATE replaces the file's content on each call. Write failures are logged and not
     * reported to the caller.
     */
    private void saveOfferContent(String html) {
        try {
            FileOutputStream fos = getContext().openFileOutput("offerContent.html", Context.MODE_PRIVATE);
            try {
                fos.write(html.getBytes());
            } finally {
                // Closing in finally releases the stream even when the write throws.
                fos.close();
            }
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    @Override
    public void showOfferContent(String html) {
        // Null content leaves the WebView as it was.
        if (html == null) {
            return;
        }
        saveOfferContent(html);
        String offerContentUrl = getOfferContentUrl();

        // JavaScript and automatic image loading are enabled for the offer HTML. The client, built
        // with this fragment and the file URL, is set before loadUrl so it is already in place for
        // the first load.
        WebSettings webSetting = wvDetail.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        wvDetail.setScrollbarFadingEnabled(true);
        wvDetail.setWebViewClient(new OfferWebViewClient(this, offerContentUrl));

        wvDetail.loadUrl(offerContentUrl);
    }

    @Override
    public void showMessageDialog(String message) {
        ActivityLauncher.launch(getContext(), new DialogInfo(message));
    }

    public CampaignDetailListener getCallback() {
        return callback;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Reads the campaign from the arguments rather than the presenter, so it relies on the
     * campaign argument written by newInstance.
     */
    @OnClick(2131364217)
    public void createFirebaseDynamicLink() {
        showLoading();
        LoyaltyCampaign loyaltyCampaign = (LoyaltyCampaign) getArguments().getSerializable("campaign");

        // Fixed screen values are sent under two key names, and the campaign id goes under two
        // item keys with the same value.
        HashMap<String, String> params = new HashMap<>();
        params.put("screenId", "41926");
        params.put("screenIdNew", "51926");
        params.put("itemId", loyaltyCampaign.getCampaignId().toString());
        params.put("itemIdNew", loyaltyCampaign.getCampaignId().toString());
        params.put("isPresenting", "1");

        DynamicLink.Builder builder = DynamicLinkBuilder.newBuilder("https", "paycell.com.tr", "/deeplink", params);

        // Requests a short link with the SHORT suffix; the listener is scoped to the activity, so
        // it is removed when that activity stops.
        Task<ShortDynamicLink> longLink = builder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT);
        longLink.addOnCompleteListener(getActivity(), task -> {
            // Loading is hidden on both outcomes; on failure an ErrorEvent with an empty message
            // is posted on the presenter's bus instead of sharing.
            hideLoading();
            if (task.isSuccessful()) {
                shareCampaign(task.getResult().getShortLink().toString(), loyaltyCampaign);
            } else {
                getPresenter().getEventBus().post(new ErrorEvent(""));
            }
        });
    }

    @Override
    public void doBack() {
        // Pops immediately, so the back stack is already updated when onBackClicked then notifies
        // the callback.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showOfferDialog() {
        ActivityLauncher.showOfferDialog(getContext());
    }

    @Override
    public void setSpecialInfo(String text) {
        // Null or empty text hides the row instead of leaving a blank gap.
        if (TextUtils.isEmpty(text)) {
            tvSpecialInfo.setVisibility(View.GONE);
        } else {
            tvSpecialInfo.setText(text);
            tvSpecialInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6000 is the request code of the campaign form page, -1 is RESULT_OK
        if (requestCode == 6000 && resultCode == -1) {
            getPresenter().onFormResult();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        // The callback is told after the pop, with the presenter's BACK_EVENT value.
        doBack();
        if (callback != null) {
            callback.reloadCampaigns(getPresenter().BACK_EVENT);
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is handed to destroyWebView before the base class tears down the view.
        destroyWebView(wvDetail);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The cast assumes a MainActivity host; any other host throws ClassCastException.
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener(null);
    }

    @Override
    public void onResume() {
        // Restores the registration that onPause cleared, so back events reach this fragment only
        // while it is resumed.
        super.onResume();
        ((MainActivity) getActivity()).setMainActivityListener(this);
    }

    @OnClick(R.id.bt_go)
    public void onVisitMerchantClicked() {
        // The branch order matches updateGoButton so the click fits the label: lottery first, then
        // enrolment, then form, then offer type.
        LoyaltyCampaign selectedCampaign = getPresenter().getCampaign();

        boolean isFormRequired = getPresenter().isFormRequired();

        // A campaign whose item id equals the remotely configured lottery id goes to the lottery
        // flow before any other rule is tested.
        if (TextUtils.equals(selectedCampaign.getItemId(), FeatureFlags.getString(FeatureFlags.AutofillKey.PAYCELL_LOTTERY_CAMPAIGNID))) {
            getPresenter().onLotteryClick();
        } else if (!selectedCampaign.isCustomerEnrolled() && selectedCampaign.isRequiredEnrollment()) {
            getPresenter().onEnrollClick();
        } else if (selectedCampaign.isCustomerEnrolled() && selectedCampaign.isRequiredEnrollment() && isFormRequired) {
            navigateForResult(ScreenType.CAMPAIGN_FORM, 6000, lotteryCode);
        } else if (!selectedCampaign.isRequiredEnrollment() && isFormRequired) {
            navigateForResult(ScreenType.CAMPAIGN_FORM, 6000, lotteryCode);
        } else if (selectedCampaign.getOfferType() == null) {
            getPresenter().onCampaignClick();
        } else {
            // Card activation, card gift and balance-update offers show the offer dialog; every
            // other type goes to the presenter's campaign click.
            switch (selectedCampaign.getOfferType()) {
                case "ACTIVATE_PCARD":
                case "PCARD_MB_GIFT":
                case "UPDATE_BALANCE":
                    showOfferDialog();
                    break;
                default:
                    getPresenter().onCampaignClick();
                    break;
            }
        }
    }

    @Override
    public void setHeaderImage(String imageUrl) {
        Drawable errorDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_campaign_white_placeholder);
        // Without a URL, the header becomes a fixed 160-pixel square on black and Picasso shows
        // the placeholder. With a URL, both sizes are set to 0 and the background becomes
        // transparent.
        if (imageUrl == null) {
            ivHeader.getLayoutParams().width = 160;
            ivHeader.getLayoutParams().height = 160;
            backView.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            ivHeader.getLayoutParams().width = 0;
            ivHeader.getLayoutParams().height = 0;
            backView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // The same drawable serves as placeholder and error image.
        Picasso.with(getContext())
                .load(imageUrl)
                .error(errorDrawable)
                .placeholder(errorDrawable)
                .into(ivHeader);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.CAMPAIGN_DETAIL;
    }

    @Override
    public void setExpireTime(String timeText) {
        // The expiry text is inserted into a localised template looked up by key.
        tvExpireTime.setText(getFormattedText("paycell_campaigndetail_expire_time", new String[]{timeText}));
    }

    /**
     * The first argument must be a LoyaltyCampaign. The flag and the code are stored only when
     * present and non-null, so the containsKey checks in onViewReady fall back to the field
     * defaults. A non-Boolean second or non-String third argument throws ClassCastException.
     */
    public static CampaignDetailFragment newInstance(Object... objects) {
        CampaignDetailFragment campaignDetailFragment = new CampaignDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("campaign", (LoyaltyCampaign) objects[0]);
        if (objects.length > 1 && objects[1] != null) {
            bundle.putSerializable("formInfoRequired", (boolean) objects[1]);
        }
        if (objects.length > 2 && objects[2] != null) {
            bundle.putSerializable("lotteryCode", (String) objects[2]);
        }
        campaignDetailFragment.setArguments(bundle);
        return campaignDetailFragment;
    }

    public void updateShareVisibility(LoyaltyCampaign loyaltyCampaign) {
        // The share icon shows only for campaigns whose tariff text is null or empty.
        if (TextUtils.isEmpty(loyaltyCampaign.getCampaignTariff())) {
            shareCampaignIv.setVisibility(View.VISIBLE);
        } else {
            shareCampaignIv.setVisibility(View.GONE);
        }
    }

    @Override
    public CampaignDetailPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.black_80_transparent));
        }
        if (getArguments() != null) {
            if (getArguments().containsKey("formInfoRequired")) {
                // Unboxing relies on newInstance having stored a Boolean under this key.
                formInfoRequired = (Boolean) getArguments().getSerializable("formInfoRequired");
            }
            if (getArguments().containsKey("lotteryCode")) {
                lotteryCode = (String) getArguments().getSerializable("lotteryCode");
            }

            LoyaltyCampaign selectedCampaign;
            // A campaign the presenter already holds takes precedence over the one in the
            // arguments.
            if (getPresenter().getCampaign() != null) {
                selectedCampaign = getPresenter().getCampaign();
            } else {
                selectedCampaign = (LoyaltyCampaign) getArguments().getSerializable("campaign");
            }

            updateShareVisibility(selectedCampaign);
            // The detail view is logged every time the view is set up.
            AnalyticsTracker.getInstance().logCampaignDetail(selectedCampaign);
            getPresenter().initCampaign(selectedCampaign, formInfoRequired);
        }
    }

    @Override
    public void openBalanceChooser(CheckLimitResponse checkLimitResponse, CardInfo card) {
        // Wraps the limit response and card in a TransferModel aimed at the balance chooser and
        // hands it to navigate.
        TransferModel transferModel = new TransferModel();
        transferModel.setPage(ScreenType.PAYCELL_CARD_CHOOSE_BALANCE);
        transferModel.setCheckLimitResponse(checkLimitResponse);
        transferModel.setCardInfo(card);
        navigate(transferModel);
    }

    @Override
    public void setHeadline(Pair<String, Boolean> açıklama) {
        // A null pair hides the headline; otherwise the Boolean picks a green background for true
        // and grey for false.
        if (açıklama == null) {
            tvHeadline.setVisibility(View.GONE);
        } else {
            tvHeadline.setVisibility(View.VISIBLE);
            tvHeadline.setText(açıklama.first);
            tvHeadline.setBackgroundColor(ContextCompat.getColor(requireContext(), açıklama.second ? R.color.nd_mainGreen : R.color.gray5));
        }
    }

    @Override
    public void updateGoButton(LoyaltyCampaign selectedCampaign, AppMerchant merchantDetails, boolean isFormRequired) {
        // The first four branches return early, so only the offer-type switch reaches the enable
        // and merchant-id steps below.
        if (TextUtils.equals(selectedCampaign.getItemId(), FeatureFlags.getString(FeatureFlags.AutofillKey.PAYCELL_LOTTERY_CAMPAIGNID))) {
            btGo.setVisibility(View.VISIBLE);
            buttonShadow.setVisibility(View.VISIBLE);
            btGo.setText(getText("paycell_campaign_detail_lottery_button"));
            return;
        } else if (!selectedCampaign.isCustomerEnrolled() && selectedCampaign.isRequiredEnrollment()) {
            // When the campaign has expired, the enrol button and its shadow are hidden.
            btGo.setVisibility(selectedCampaign.isExpired() ? View.GONE : View.VISIBLE);
            buttonShadow.setVisibility(selectedCampaign.isExpired() ? View.GONE : View.VISIBLE);
            btGo.setText(getText("paycell_campaignlist_enroll_button"));
            return;
        } else if (selectedCampaign.isCustomerEnrolled() && selectedCampaign.isRequiredEnrollment() && isFormRequired) {
            // The form branches change only the label and leave visibility and enabled state as
            // they were.
            btGo.setText(getText("paycell_campaigndetail_form_button"));
            return;
        } else if (!selectedCampaign.isRequiredEnrollment() && isFormRequired) {
            btGo.setText(getText("paycell_campaigndetail_form_button"));
            return;
        } else if (selectedCampaign.getOfferType() == null) {
            // With no offer type the button and its shadow are hidden.
            btGo.setVisibility(View.GONE);
            buttonShadow.setVisibility(View.GONE);
            return;
        } else {
            switch (selectedCampaign.getOfferType()) {
                case "CAMPAIGN":
                    // A missing merchant or an empty category list hides the button, but a
                    // non-empty share URL shows it again; either way the label is set to visit.
                    if (merchantDetails == null || merchantDetails.getCategoryIdList() == null || merchantDetails.getCategoryIdList().isEmpty()) {
                        btGo.setVisibility(View.GONE);
                        buttonShadow.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(selectedCampaign.getShareUrl())){
                        btGo.setVisibility(View.VISIBLE);
                        buttonShadow.setVisibility(View.VISIBLE);
                        btGo.setText(R.string.paycell_offer_visit_button_text);
                    }
                    btGo.setText(R.string.paycell_offer_visit_button_text);
                    break;
                case "ACTIVATE_PCARD":
                    btGo.setText(R.string.paycell_offer_activate_card_button_text);
                    break;
                case "UPDATE_BALANCE":
                    btGo.setText(R.string.paycell_offer_update_balance_button_text);
                    break;
                // A card gift keeps whatever label the button already has.
                case "PCARD_MB_GIFT":
                    break;
                default:
                    // Other types show the visit label only when a share URL exists; otherwise the
                    // button and shadow are hidden.
                    if(!TextUtils.isEmpty(selectedCampaign.getShareUrl())){
                        btGo.setText(R.string.paycell_offer_visit_button_text);
                    } else {
                        btGo.setVisibility(View.GONE);
                        buttonShadow.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        // CAMPAIGN offers stay enabled and the others follow isEligible; for example, an
        // UPDATE_BALANCE offer with isEligible false keeps its label but is disabled.
        boolean isButtonEnabled = "CAMPAIGN".equals(selectedCampaign.getOfferType()) ||
                selectedCampaign.isEligible();

        btGo.setEnabled(isButtonEnabled);

        // A merchant with id 19 overrides whatever label the switch set.
        if (merchantDetails != null && merchantDetails.getId() == 19) {
            btGo.setText(getText("paycell_financell_campaign_continue_text"));
        }
    }

    @Override
    public void launchIntent(Intent intent) {
        // Null intents are ignored; startActivity can still throw ActivityNotFoundException, which
        // openUrl catches.
        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Must run before createPresenter, which reads component.
        component = DaggerCampaignDetailComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_campaign_detail;
    }

    public void setCallback(CampaignDetailListener callback) {
        this.callback = callback;
    }

    public void shareCampaign(String campaignLink, LoyaltyCampaign shareCampaign) {
        AnalyticsTracker.getInstance().logCampaignShare(shareCampaign);
        // The share text is the title, then a line holding one space, then the link.
        String shareText = shareCampaign.getTitle() + "\n" + " " + "\n" + campaignLink;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        String shareWith1 = getText("paycell_share_campaign_other_app_text");
        startActivity(Intent.createChooser(share, shareWith1));
    }

}
