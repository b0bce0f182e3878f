package com.sysabex.paycell.ui_new_design.nd_qr_page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui.new_ux_qr.model.QrViewModel;
import com.sysabex.paycell.ui_new_design.scan_qr.NDScanQrCodeFragment;
import com.sysabex.paycell.ui_new_design.show_qr.NDShowQrCodeFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

/**
 * The QR page: tab 0 shows the user's own QR and quick payment code, tab 1 scans a code. The
 * mode of the page builder chooses the first tab; the scan tab reports its state back here.
 */
public class NDQrFragment extends BaseFragment<NDQrFragment, BasePresenter<NDQrFragment>> {
    /** Seconds until the next check of the quick code's payment, shared with the show tab. */
    public static final MutableLiveData<Integer> checkTimeLiveData = new MutableLiveData<>();
    private static final String TAG_SHOW = "show";
    private static final String TAG_SCAN = "scan";

    ImageView shareIv;
    FuturaBoldTextView toolbarTitleTv;
    SegmentedControlView topScv;
    Toolbar toolbar;
    private TransferModel transferModel;
    private int currentTab;

    public static NDQrFragment newInstance(TransferModel transferModel) {
        NDQrFragment fragment = new NDQrFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("transferModel", transferModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nd_qr_page;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ND_QR;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        transferModel = (TransferModel) getArguments().getSerializable("transferModel");
        NdQrPageBuilder builder = transferModel.getNdQrPageBuilder();
        toolbarTitleTv.setText(getText("paycell_qr_page_title"));
        topScv.setChangeListener(this::showTab);
        int first = builder != null && builder.getMode() == NdQrPageBuilder.NdQrPageMode.QR_SCAN ? 1 : 0;
        topScv.selectSegment(first, false);
        showTab(first);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the tab's page, made once and kept while the other tab is in front. */
    void showTab(int tab) {
        currentTab = tab;
        String tag = tab == 0 ? TAG_SHOW : TAG_SCAN;
        Fragment page = getChildFragmentManager().findFragmentByTag(tag);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment other : getChildFragmentManager().getFragments()) {
            transaction.hide(other);
        }
        if (page == null) {
            QrViewModel model = transferModel.getQrCodeViewModel();
            page = tab == 0 ? NDShowQrCodeFragment.newInstance(transferModel.getNdQrPageBuilder())
                    : NDScanQrCodeFragment.newInstance(model instanceof QRCodeSource ? (QRCodeSource) model : new QRCodeSource());
            transaction.add(R.id.nd_qr_page_container, page, tag);
        } else {
            transaction.show(page);
        }
        transaction.commitNow();
        if (page instanceof NDShowQrCodeFragment) {
            ((NDShowQrCodeFragment) page).onParentTabSelected();
        }
        shareIv.setVisibility(tab == 0 ? ImageView.VISIBLE : ImageView.INVISIBLE);
    }

    public void onScannerReady() {
        topScv.setEnabled(true);
    }

    public void onScannerHidden() {
        if (currentTab == 1) {
            showTab(0);
            topScv.selectSegment(0, false);
        }
    }

    /** A scan that failed shows why; a scan that succeeded has already opened its next page. */
    public void onScanResult(boolean success, String errorMessage) {
        if (!success && errorMessage != null) {
            showMessage(errorMessage, null, false);
        }
    }

    /** Shares the user's own QR text as plain text. */
    public void onShareClicked() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getText("paycell_qr_share_text"));
        startActivity(Intent.createChooser(share, null));
    }

    public void onBackClicked() {
        navigateBack();
    }
}
