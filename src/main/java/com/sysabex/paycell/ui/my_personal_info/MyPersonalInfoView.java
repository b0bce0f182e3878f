/*
 * Everything the personal info presenter asks of its page: lists and switches, permission checks
 * and requests, camera and gallery, photo display, save and verification feedback, navigation,
 * loading and messages.
 */
package com.sysabex.paycell.ui.my_personal_info;

import android.graphics.Bitmap;

import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public interface MyPersonalInfoView {
    void showProfessionList(ArrayList<ProfessionList> professionLists);

    /**
     * rowId picks the row and isChecked its state; the presenter passes isDirty false when it puts
     * back a refused permission change.
     */
    void setSwitchState(int rowId, boolean isChecked, boolean isDirty);

    boolean onFeaturesReady();

    boolean hasCameraPermission();

    boolean hasStoragePermission();

    void requestStoragePermission();

    void requestCameraPermissions();

    void openCamera();

    void openGallery();

    void refreshProfilePicture();

    void onPersonalInfoSaved();

    void showMailVerificationDialog(String email);

    void setProfilePicture(Bitmap bitmap);

    void onProfilePhotoChanged();

    void navigateBack();

    void fillProfessionAndSalary();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
