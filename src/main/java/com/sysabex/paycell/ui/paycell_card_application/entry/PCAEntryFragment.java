/*
 * Drives the entry screen of a card application: a preview card, explanatory texts and a checkbox
 * for choosing a card without a name, with the confirm, help and back actions passed on.
 * onViewReady registers the fragment as back handler, initialises the presenter with the context,
 * and only then fills the views, which read the no-name choice and the application fee from the
 * presenter. The checkbox listener keeps the card preview and the presenter's choice in step.
 * openMernisQuery opens the MERNIS_QUERY screen for a result, and onActivityResult routes the
 * answer back so that a successful result reaches presenter.onMernisVerified.
 */
package com.sysabex.paycell.ui.paycell_card_application.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.ui.mernis_query.MernisResultModel;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.config.remote.FeatureFlags;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.widgets.PaycellEulaView;
import com.sysabex.paycell.widgets.PCAEntryCardView;

public final class PCAEntryFragment extends BaseFragment<PCAEntryView, PCAEntryPresenter> implements PCAEntryView, BaseFragment.BackHandler {

    @BindView(R.id.pev_plain)
    PaycellEulaView pevPlain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.card_view)
    PCAEntryCardView cardView;
    @BindView(R.id.tv_explanation)
    TextView tvExplanation;
    @BindView(R.id.tv_amount_explanation)
    TextView tvAmountExp;
    @BindView(R.id.button_confirm)
    Button btnConfirm;

    private PCAEntryComponent presenterComponent;

    @OnClick(R.id.button_confirm)
    public void onClickedConfirm() {
        getPresenter().onConfirmClicked();
    }

    @Override
    public void setAmountExplanation() {
        tvAmountExp.setText(getFormattedText("paycell_registered_pcard_new_application_info_body_2",
                new String[]{presenter.applicationConfig.getApplicationFee()}));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        navigateBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().onHelpClicked();
    }

    /**
     * The checkbox starts from the presenter's current no-name choice. Each toggle switches the
     * card preview between no-name and named and writes the choice back, so view and presenter
     * stay in step.
     */
    private void setupEulaView() {
        pevPlain.setPlainStyle();
        pevPlain.setChecked(getPresenter().isNoNameCard());
        pevPlain.setText(getText("paycell_registered_pcard_new_application_noname_checkbox"));
        pevPlain.setEulaViewListener(checked -> {
            if (checked) {
                cardView.showNoNameCard();
            } else {
                cardView.showNamedCard();
            }
            getPresenter().setNoNameCard(checked);
        });
    }

    private void setupViews() {
        setupEulaView();
        setAmountExplanation();
        final GetAccountResponse accountResponse = AppContext.getInstance().getAccount();
        // With no account loaded the name is empty; otherwise first and last names are joined by a
        // space, so "A" and "B" give "A B".
        String name = accountResponse != null ? accountResponse.getFirstName() + " " + accountResponse.getLastName() : "";
        // The card image and default card number come from remote feature flags, not from the
        // account.
        final String cardImage = FeatureFlags.getString(FeatureFlags.AutofillKey.REGISTERED_PCARD_NEW_APPLICATION_CARD_IMAGE);
        final String cardNumber = FeatureFlags.getString(FeatureFlags.AutofillKey.REGISTERED_PCARD_NEW_APPLICATION_DEFAULT_CARD_NO);
        cardView.setCardInfo(cardNumber, name, cardImage);
        // Uses the same presenter value as the checkbox, so the preview matches it on first
        // display.
        cardView.setNoNameCard(getPresenter().isNoNameCard());
        SpannableStringBuilder builder = HtmlUtils.fromHtml(getText("paycell_registered_pcard_new_application_info_body_1"));
        tvExplanation.setText(builder);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PCA_ENTRY;
    }

    @Override
    public PCAEntryPresenter createPresenter() {
        return presenterComponent.presenter();
    }

    /**
     * The varargs are ignored; the fragment always starts with an empty arguments bundle.
     */
    public static PCAEntryFragment newInstance(Object... objects) {
        PCAEntryFragment pcaEntryFragment = new PCAEntryFragment();
        pcaEntryFragment.setArguments(new Bundle());
        return pcaEntryFragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        backHandler = this;
        getPresenter().init(getContext());
        setupViews();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        presenterComponent = DaggerPCAEntryComponent.builder()
                .appComponent(appComponent)
                .build();
        presenterComponent.inject(this);
    }

    @Override
    public void openMernisQuery() {
        // Skips navigation when the fragment currently has no view.
        if (getView() == null)
            return;
        TransferModel transferModel = new TransferModel();
        // The two flags configure how the query screen navigates when it finishes. Its result
        // returns to onActivityResult under the presenter's Mernis request code.
        transferModel.setShouldOpenDirectlyPrevious(true);
        transferModel.setPopBackStackOutOfSuccess(false);
        navigateForResult(ScreenType.MERNIS_QUERY, presenter.getMernisRequestCode(), new Object[]{transferModel});
    }

    private void handleMernisResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and any code other than RESULT_OK, are ignored. An OK result must
        // carry a MernisResultModel under "mernisResultModel", and only a successful one triggers
        // presenter.onMernisVerified.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            MernisResultModel resultModel = (MernisResultModel) extras.getSerializable("mernisResultModel");
            if (resultModel.success) {
                presenter.onMernisVerified();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the Mernis request code are handled here; all others get just the base
        // handling.
        if (requestCode == presenter.getMernisRequestCode()) {
            handleMernisResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pca_entry;
    }
}
