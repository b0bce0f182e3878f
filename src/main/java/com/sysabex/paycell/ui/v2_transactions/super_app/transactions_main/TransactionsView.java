/*
 * Lists the calls a presenter makes on the transactions home screen: the progress indicator, the
 * offers area, categories, the profile, the Mernis and profession bottom sheets, the marketplace,
 * the QR pages, adding a virtual card, the benefit view, generic navigation and messages.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.data.models.response.GetCardProductsResponse;
import com.sysabex.paycell.data.models.response.InitGenerateCardResponse;
import com.sysabex.paycell.data.models.response.WithImage;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.widgets.MernisIncomeBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page as its presenter drives it.
 */
public interface TransactionsView {
    void showProgress();

    void hideProgress();

    void showOffers(List<WithImage> offers);

    void showOffersArea();

    void hideOffersArea();

    void showCategories();

    void openOperation(int operationId);

    boolean handlePendingDeeplink();

    void showMyProfile(boolean visibleBalance);

    void requestMyProfile(boolean visibleBalance);

    void showMernisBottomSheet(int type);

    void showBottomSheet(MernisIncomeBottomSheetFragment fragment);

    void dismissMernisBottomSheet();

    void showMernisFailPopup();

    void showProfessionBottomSheet(ArrayList<ProfessionList> professionList);

    void openMarketPlace(boolean userDCB);

    void showMarketPlaceInfoDialog(int merchantId);

    void showQrShowPage();

    void showQrScanPage(QRCodeSource qrCodeSource);

    void openAddVirtualCard(InitGenerateCardResponse initGenerateCardResponse, GetCardProductsResponse getCardProductsResponse);

    void onBenefitViewClicked();

    void updateBenefitView();

    /**
     * Has the same navigate(ScreenType, Object...) shape as the QR views, where the types of the
     * extra arguments depend on the target screen.
     */
    void navigate(com.sysabex.paycell.util.Navigation.ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);
}
