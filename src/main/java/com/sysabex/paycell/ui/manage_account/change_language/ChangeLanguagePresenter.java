/*
 * loadLanguage reads the stored code and marks English only for "en", and Turkish for anything
 * else, including nothing stored. changeLanguage sends the view's code to the server and, on
 * success, writes that code to the same preference. loadLanguage must therefore run first, because
 * it is what sets preferences.
 */
package com.sysabex.paycell.ui.manage_account.change_language;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/**
 * Shows the chosen language ("selectedLanguage" of the app's preferences) and changes it: the
 * server keeps it for the user's texts, which the app loads again on its restart.
 */
public class ChangeLanguagePresenter extends BasePresenter<ChangeLanguageView> {
    private final ApiClient apiClient;
    private SharedPreferences preferences;

    static class ChangeLanguageRequest extends BaseRequest {
        /**
         * Language code taken from the view's getLanguage; the same value is stored after a
         * successful call.
         */
        String language;
    }

    @Inject
    public ChangeLanguagePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadLanguage(Context context) {
        preferences = context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE);
        // Example: a stored "de", or no stored value, selects Turkish, since only "en" selects
        // English.
        if ("en".equals(preferences.getString("selectedLanguage", "tr"))) {
            getView().selectEnLanguage();
        } else {
            getView().selectTrLanguage();
        }
    }

    public void changeLanguage() {
        ChangeLanguageRequest request = new ChangeLanguageRequest();
        request.language = getView().getLanguage();
        apiClient.call("changeLanguage", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Stored even when the page has gone; only the view callback waits for an attached
                // view.
                preferences.edit().putString("selectedLanguage", request.language).apply();
                if (isViewAttached()) {
                    getView().onLanguageChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
