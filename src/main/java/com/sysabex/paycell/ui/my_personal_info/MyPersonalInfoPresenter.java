/*
 * Every server action goes through the private call helper. It shows loading and, when an answer
 * comes, hides it and runs either the success code or the error code followed by the server's
 * message. init must run first: it stores the context that the photo methods use to find the local
 * photo file, and it loads the enabled features. Local state such as the account's profession, the
 * permission flags and the photo file changes only after the server accepted the matching request.
 * Taking or choosing a photo first checks the permission through the view.
 */
package com.sysabex.paycell.ui.my_personal_info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.managers.ProfilePhotoStore;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.HomeResponses;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.ProfessionBottomSheetFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The user's personal information: mail and address, profession, the personal-data (KVKK) and
 * commercial message (ETK) permissions, and the profile photo, kept on the server.
 */
public class MyPersonalInfoPresenter extends BasePresenter<MyPersonalInfoView> {
    private final ApiClient apiClient;
    private Context context;

    /**
     * Answer of getEnabledFeatures: the list of enabled feature ids.
     */
    static class Features extends BaseResponse {
        ArrayList<Integer> features;
    }

    /**
     * One request type serves every update; each method fills only its own fields and leaves the
     * rest null.
     */
    static class InfoRequest extends BaseRequest {
        String email, address, type, photo;
        Boolean granted;
        Long professionId;
    }

    @Inject
    public MyPersonalInfoPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Runs the answer while the page is shown; on an error the message is shown and onError runs. */
    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> answer, Runnable onError) {
        // Loading is shown at once, so a view must be attached when call is made.
        getView().showLoading();
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // An answer that arrives after the page closed is dropped; neither the answer nor
                // onError runs.
                if (isViewAttached()) {
                    getView().hideLoading();
                    answer.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // onError runs before the message, so a fix such as resetting a switch is
                    // already visible when the message appears.
                    onError.run();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    public void init(Context context) {
        this.context = context;
        call("getEnabledFeatures", new BaseRequest(), Features.class, response -> {
            // The feature ids are stored globally before the view is told, so onFeaturesReady can
            // read them; its boolean result is not used.
            PaycellManagerHub.instance.setEnabledFeatures(response.features);
            getView().onFeaturesReady();
        }, () -> { });
    }

    public void loadProfessions() {
        // The profession choices come from the getMernisStatus answer.
        call("getMernisStatus", new BaseRequest(), HomeResponses.MernisStatus.class,
                response -> getView().showProfessionList(response.professions), () -> { });
    }

    public void onProfessionSelected(Bundle bundle) {
        InfoRequest request = new InfoRequest();
        // Long.valueOf throws NumberFormatException before any request when the bundle's id is not
        // a number, for example "12a".
        request.professionId = Long.valueOf(bundle.getString(ProfessionBottomSheetFragment.KEY_ID));
        call("updateCustomer", request, BaseResponse.class, response -> {
            // The account changes only after the server accepted, with id and title taken from the
            // same bundle.
            AppContext.getInstance().getAccount().setProfession(new ProfessionList(bundle.getString(ProfessionBottomSheetFragment.KEY_ID),
                    bundle.getString(ProfessionBottomSheetFragment.KEY_TITLE)));
            getView().fillProfessionAndSalary();
        }, () -> { });
    }

    public void updateKvkkPermission(boolean granted) {
        // On success the account stores showKvkk as the opposite of granted: granting sets it
        // false and revoking sets it true.
        updatePermission("KVKK", granted, MyPersonalInfoFragment.ROW_KVKK,
                () -> AppContext.getInstance().getAccount().setShowKvkk(!granted));
    }

    public void updateEtkPermission(boolean granted) {
        updatePermission("ETK", granted, MyPersonalInfoFragment.ROW_ETK,
                () -> AppContext.getInstance().getAccount().setShowEtk(!granted));
    }

    /** A refused change puts the switch back. */
    private void updatePermission(String type, boolean granted, int row, Runnable saved) {
        InfoRequest request = new InfoRequest();
        request.type = type;
        request.granted = granted;
        // On success the saved action updates the account; on error the row's switch goes back to
        // !granted with dirty set to false.
        call("updatePermission", request, BaseResponse.class, response -> saved.run(),
                () -> getView().setSwitchState(row, !granted, false));
    }

    public void onAboutClicked() {
        getView().navigate(ScreenType.HELP_AND_SUPPORT);
    }

    public void resendVerificationMail(Context context, TextView info) {
        // On success the given TextView shows the localized resent text; on error only the message
        // appears.
        call("resendVerificationMail", new BaseRequest(), BaseResponse.class,
                response -> info.setText(LocalizedStrings.getString("paycell_email_resent_text")), () -> { });
    }

    /** An unchanged mail is sent empty; a new one waits for the user to verify it. */
    public void updatePersonalInfo(String mail, String address) {
        InfoRequest request = new InfoRequest();
        request.email = mail;
        request.address = address;
        call("updatePersonalInfo", request, BaseResponse.class, response -> {
            getView().onPersonalInfoSaved();
            // The view hears of the save first; the verification dialog follows only for a
            // non-empty mail.
            if (!mail.isEmpty()) {
                getView().showMailVerificationDialog(mail);
            }
        }, () -> { });
    }

    public void takePhoto() {
        // With the permission held the camera opens now; otherwise the view asks, and
        // onCameraPermissionGranted opens it later.
        if (getView().hasCameraPermission()) {
            getView().openCamera();
        } else {
            getView().requestCameraPermissions();
        }
    }

    public void choosePhoto() {
        if (getView().hasStoragePermission()) {
            getView().openGallery();
        } else {
            getView().requestStoragePermission();
        }
    }

    public void onCameraPermissionGranted() {
        getView().openCamera();
    }

    public void onStoragePermissionGranted() {
        getView().openGallery();
    }

    /** Sends the cropped photo that the crop page left in the photo store. */
    public void uploadProfilePhoto() {
        // The context is the one init stored; the file is read whole into memory and
        // Base64-encoded without line breaks.
        File file = ProfilePhotoStore.getInstance().getFile(context);
        InfoRequest request = new InfoRequest();
        try {
            request.photo = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (java.io.IOException e) {
            // A read failure shows the exception's message and no request is sent.
            getView().showMessage(e.getMessage(), null, false);
            return;
        }
        call("uploadProfilePhoto", request, BaseResponse.class, response -> {
            // The picture is decoded from the same local file once the server accepted it.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            getView().setProfilePicture(bitmap);
            getView().onProfilePhotoChanged();
        }, () -> { });
    }

    public void deleteProfilePhoto() {
        call("deleteProfilePhoto", new BaseRequest(), BaseResponse.class, response -> {
            // The local file is removed only after the server confirmed the deletion; the view
            // then reloads the picture.
            ProfilePhotoStore.getInstance().getFile(context).delete();
            getView().refreshProfilePicture();
            getView().onProfilePhotoChanged();
        }, () -> { });
    }
}
