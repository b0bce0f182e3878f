/*
 * Shows the detail screen for one loyalty catalog item. The transfer model handed to
 * onTransferModelReceived supplies the catalog and page name to the presenter's loadDetail, and
 * the presenter calls back into showCatalog with that catalog and the user's bonus balance.
 * showCatalog always fills the image, title, descriptions and eligibility state first, then picks
 * the bonus line by currency: "MB" shows the remaining bonus, "TL" shows the amount carried by the
 * transfer model. Redeem, more-info and help clicks go straight to the presenter, and back pops
 * the fragment stack. injectComponent must run before createPresenter, which reads the component
 * it stores.
 */
package com.sysabex.paycell.ui.loyalty_detail;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.extensions.loyalty.ImageSize;
import com.sysabex.paycell.util.extensions.loyalty.ImageUrls;

public final class PaycellWorldDetailFragment extends BaseFragment<PaycellWorldDetailView, PaycellWorldDetailPresenter>
        implements PaycellWorldDetailView, DialogActivity.DialogBackListener {

    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_description)
    TextView tvNameDescription;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R.id.tv_eligibility_info)
    TextView tvEligibilityInfo;
    @BindView(R.id.bt_redeem)
    Button btRedeem;

    /**
     * Null until injectComponent runs; createPresenter reads it, so injection has to come first.
     */
    private PaycellWorldDetailComponent viewComponent;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.cv_icon)
    CardView cvIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's component on top of the app component, then injects this fragment's
        // members.
        viewComponent = DaggerPaycellWorldDetailComponent.builder().appComponent(appComponent).build();
        viewComponent.inject(this);
    }

    @Override
    public void onTransferModelReceived(TransferModel model) {
        // Loading is skipped when the fragment has no arguments, even though a model was passed
        // in; the model itself is not checked for null.
        if (getArguments() == null) {
            return;
        }
        LoyaltyCatalog catalog = model.getCatalog();
        String pageName = model.getPageName();
        getPresenter().loadDetail(catalog, pageName);
    }

    @OnClick(R.id.bt_redeem)
    public void onRedeemClicked() {
        getPresenter().onRedeemClicked();
    }

    @OnClick(R.id.tv_more_info)
    public void onMoreInfoClicked() {
        getPresenter().onMoreInfoClicked();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().onHelpClicked();
    }



    @OnClick(R.id.iv_back)
    @Override
    public void doDialogBack() {
        // Serves as both the back-icon click handler and the DialogBackListener callback; the
        // immediate pop removes this fragment synchronously.
        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_ux_fragment_paycell_world_detail;
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_LOYALTY_DETAIL;
    }

    @Override
    public PaycellWorldDetailPresenter createPresenter() {
        return viewComponent.presenter();
    }

    private void setRedeemButtonText() {
        // The label comes from the localized text table under this key, replacing the layout's own
        // button text.
        String text = getText("paycell_loyalty_donation_redeem_button");
        btRedeem.setText(text);
    }

    private void showCatalogBonus(LoyaltyCatalog catalog) {
        // The amount is taken from the transfer model, not from the catalog price: an amount of 50
        // with currency "TL" gives "50 TL", which replaces "#point" in the template and is then
        // bolded.
        String amount = getTransferModel().getAmount() + " " + catalog.getCurrency();
        String loyaltyPoint = getText("paycell_loyalty_bonus_detail_saw").replace("#point", amount);
        SpannableString spannable = new SpannableString(loyaltyPoint);
        // The span starts at the first occurrence of the amount text, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps any text later inserted at either edge from turning bold.
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                loyaltyPoint.indexOf(amount),
                loyaltyPoint.indexOf(amount) + amount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBonus.setText(spannable);
    }

    @Override
    public void showCatalog(LoyaltyCatalog catalog, GetBonusBonus bonus) {
        // Currencies other than "MB" and "TL" get only this common info and leave tvBonus
        // unchanged.
        showCatalogInfo(catalog);

        if ("MB".equals(catalog.getCurrency())) {
            showRemainingBonus(bonus);
            // Only donation catalogs in "MB" relabel the redeem button and overwrite the
            // presenter's pageName field with the donation page name.
            if (catalog.isDonationCategory()) {
                setRedeemButtonText();
                ((PaycellWorldDetailPresenter) presenter).pageName = "PAGE_LOYALTY_DONATION";
            }
        } else if ("TL".equals(catalog.getCurrency())) {
            showCatalogBonus(catalog);
        }
    }

    private void showRemainingBonus(GetBonusBonus bonus) {
        // A missing bonus shows "0". LocalizedStrings.format reports where each argument was
        // inserted, so if the amount "1.250" landed at index 9 the bold span runs from 9 to 14.
        String amount = bonus != null ? AmountFormatter.format(bonus.getRemainingAmount()) : "0";
        LocalizedStrings.Formatted text = LocalizedStrings.format(getText("paycell_loyalty_bonus_detail"), amount);
        Integer startIndex = text.getIndices().get(0);
        SpannableString spannable = new SpannableString(text.getText());
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBonus.setText(spannable);
    }

    private void showCatalogInfo(LoyaltyCatalog catalog) {
        // The image is requested only for a non-empty URL; otherwise iv keeps whatever it already
        // showed. While Picasso loads, the gray placeholder is displayed.
        String url = ImageUrls.getUrl(catalog, ImageSize.MEDIUM);
        if (!TextUtils.isEmpty(url)) {
            com.squareup.picasso.Picasso.with(getContext()).load(url).placeholder(AppCompatResources.getDrawable(getContext(), R.drawable.ic_gray_placeholder)).into(iv);
        }
        tvName.setText(catalog.getTitleForUi());
        tvToolbar.setText(catalog.getTitleForUi());

        // "MB" uses the catalog subtitle, while "TL" shows the formatted catalog price plus
        // currency substituted into the template; any other currency leaves this text untouched.
        if ("MB".equals(catalog.getCurrency())) {
            tvNameDescription.setText(catalog.getSubtitleForUi());
        }
        else if ("TL".equals(catalog.getCurrency())) {
            String amount = AmountFormatter.format(catalog.getPrice()) + " " + catalog.getCurrency();
            String loyaltyPoint = getText("paycell_loyalty_share_points_saw").replace("#point", amount);
            tvNameDescription.setText(loyaltyPoint);
        }

        tvDescription.setText(catalog.getShortDescriptionForUi());


        // An ineligible item disables redeem. The reason text becomes visible only when the item
        // is ineligible and a reason exists, though the text is set either way.
        boolean isEligible = catalog.isEligible();
        btRedeem.setEnabled(isEligible);
        String eligibilityInfo = catalog.getEligibilityFriendlyDescription();
        tvEligibilityInfo.setVisibility(isEligible || TextUtils.isEmpty(eligibilityInfo) ? View.GONE : View.VISIBLE);
        tvEligibilityInfo.setText(eligibilityInfo);

        // The long description is only checked here to decide whether the more-info link shows;
        // opening it is left to the presenter.
        String moreInfo = catalog.getDescriptionForUi();
        tvMoreInfo.setVisibility(TextUtils.isEmpty(moreInfo) ? View.GONE : View.VISIBLE);
    }
}
