/*
 * Shows an empty-state screen for one card-application menu type. newInstance stores the
 * PcaMenuType in the arguments, onViewReady reads it back and asks the presenter to load content,
 * and the presenter answers through showNoData with an OverlayConfig that fills the toolbar,
 * image, both body texts and the button label. injectComponent builds the Dagger component that
 * createPresenter later reads, so injection has to happen before the presenter is created. Action
 * and help clicks go to the presenter, while back navigates directly.
 */
package com.sysabex.paycell.ui.paycell_card_application.no_data;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.config.model.OverlayConfig;
import com.sysabex.paycell.util.config.model.PcaMenuType;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class PCANoDataFragment extends BaseFragment<PCANoDataView, PCANoDataPresenter> implements PCANoDataView, BaseFragment.BackHandler {

    @BindView(R.id.tv_toolbar)
    PaycellTextView tvToolbar;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.no_data_body_1_tv)
    PaycellTextView body1tv;
    @BindView(R.id.no_data_body_2_tv)
    PaycellTextView body2Tv;
    @BindView(R.id.no_data_btn)
    PaycellButton noDataBtn;
    /**
     * Null until injectComponent runs; createPresenter dereferences it, so calling that first
     * would throw a NullPointerException.
     */
    private PCANoDataComponent component;

    public PCANoDataFragment() {
    }

    /**
     * The menu type is stored under the key "pcaMenuType", and onViewReady reads it with the same
     * literal, so the two must change together.
     */
    public static PCANoDataFragment newInstance(PcaMenuType pcaMenuType) {
        PCANoDataFragment pcaNoDataFragment = new PCANoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pcaMenuType", pcaMenuType);
        pcaNoDataFragment.setArguments(bundle);
        return pcaNoDataFragment;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PCA_NO_DATA;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pca_no_data;
    }

    @Override
    public PCANoDataPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Relies on the fragment having been built through newInstance; with the bare constructor
        // getArguments() is null and this line throws.
        PcaMenuType pcaMenuType = (PcaMenuType) getArguments().getSerializable("pcaMenuType");
        // This fragment handles its own back presses
        backHandler = this;
        getPresenter().loadContent(getContext(), pcaMenuType);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPCANoDataComponent.builder().
                appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public void showNoData(OverlayConfig overlayConfig) {
        tvToolbar.setText(overlayConfig.getToolbarTitle());
        if (!TextUtils.isEmpty(overlayConfig.getImageUrl())) {
            Picasso.with(getContext()).load(overlayConfig.getImageUrl()).placeholder(R.drawable.welcome_p).into(noDataIv);
        } else {
            Picasso.with(getContext()).load(R.drawable.welcome_p).into(noDataIv);
        }
        body1tv.setText(overlayConfig.getBody());
        // Only the second body is passed through HtmlUtils.fromHtml; the first body is set as
        // given.
        body2Tv.setText(HtmlUtils.fromHtml(overlayConfig.getSecondBody()));
        noDataBtn.setText(overlayConfig.getButtonText());
    }

    /**
     * Wired through the binding class, whose debouncing listener keeps a fast double tap from
     * calling the presenter twice.
     */
    @OnClick(R.id.no_data_btn)
    public void onBtnClicked() {
        getPresenter().onActionButtonClicked();
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        navigateBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().onHelpClicked();
    }
}
