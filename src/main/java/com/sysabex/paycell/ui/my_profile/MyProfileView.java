/*
 * Declares what a profile screen must offer its presenter: answers to account updates, face status
 * and payment-method loads, avatar and bitmap display, touch ID on and off results, the identity
 * check failure with favourites data, navigation and loading or message display. Only the contract
 * is given here, so the call order and the caller of each method rest with the implementing screen
 * and its presenter.
 */
package com.sysabex.paycell.ui.my_profile;

import android.graphics.Bitmap;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.UpdateAccountResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface MyProfileView {
    int getVisitCount();

    void refreshAvatar();

    void showProfileBitmap(Bitmap bitmap);

    void onAccountUpdated(UpdateAccountResponse response);

    void onFaceStatus(GetRegisterFaceStatusResponse response);

    void onPaymentMethodsLoaded(PaymentMethodsResponse response, PaymentMethod method, GetRegisterFaceStatusResponse faceStatus);

    void showMernisVerifyFail(MoneyTransferGetFavouritesResponse response);

    void onTouchIdEnabled();

    void onTouchIdDisabled();

    void doAnim();

    void onViewReady();

    void navigateProfileVerification();

    /**
     * The extra arguments are handed on as given for the chosen screen type, for example a dialog
     * builder for a dialog.
     */
    void navigate(ScreenType screenType, Object... args);

    void navigate(TransferModel transferModel);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
