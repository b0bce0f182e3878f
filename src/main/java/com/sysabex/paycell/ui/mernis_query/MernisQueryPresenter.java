/*
 * init sets up the page's fields, fills them either from the model's document request or from the
 * account's names, and sets the verify button's starting state. The view then reports each name,
 * surname, number and date change, and every report runs validate again. queryMernis sends the
 * number and names passed to it, not the stored fields. On success it either returns a result to
 * the asker or opens the success page.
 */
package com.sysabex.paycell.ui.mernis_query;

import android.content.Context;
import android.text.TextUtils;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.ui.common_success.MernisVerifySuccessViewModel;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Checks the identity number, name, surname and birth date against the population registry
 * through the server. Values read from a document come in the model's MernisQueryRequest; the
 * answer goes back to the asking screen (KYC) or on to the model's next page.
 */
public class MernisQueryPresenter extends BasePresenter<MernisQueryView> {
    /**
     * Maximum length of both the name field and the surname field.
     */
    static final int NAME_MAX_LENGTH = 30;
    private final ApiClient apiClient;
    private TransferModel transferModel;
    private boolean kyc;
    /**
     * Number from the document request; null when the page was opened without one.
     */
    private String tckn;
    /**
     * Number the user types, kept apart from tckn; validate uses it only when tckn is empty.
     */
    private String typedTckn = "";
    private String name = "";
    private String surname = "";
    /**
     * Set once a birth date is known, either from the request or on a date change.
     */
    private boolean dateSet;
    /**
     * Document type from the request, sent with the query; zero when there was no request.
     */
    private long documentType;

    static class MernisRequest extends BaseRequest {
        String tckn;
        String firstName;
        String lastName;
        String birthDate;
        long documentType;
    }

    @Inject
    public MernisQueryPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context, TransferModel transferModel, boolean kyc) {
        this.transferModel = transferModel;
        this.kyc = kyc;
        MernisQueryView view = getView();
        view.setupVerifyButton();
        view.setupDateListener();
        view.showDaySpinner();
        view.setDateHint();
        view.setNameAlphanumericOnly();
        view.setSurnameAlphanumericOnly();
        view.setNameMaxLength(NAME_MAX_LENGTH);
        view.setSurnameMaxLength(NAME_MAX_LENGTH);
        // The date range is given as the calendar 18 years before now.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, -18);
        view.setDateRange(maxDate);
        view.setupNameListener();
        view.setupSurnameListener();
        MernisQueryRequest request = transferModel != null ? transferModel.getMernisQueryViewModel() : null;
        // Request values fill the fields, each one editable only when its flag allows. The number
        // listener is set up only on the other path.
        if (request != null) {
            tckn = request.getTckn();
            documentType = request.getDocumentType();
            view.hideTcknInfoIcon();
            view.configureTckn(tckn, request.isTcknEditable());
            view.configureName(LocalizedStrings.getString("paycell_mernis_query_name_title"), request.getFirstName(), request.isFirstNameEditable());
            view.configureSurname(LocalizedStrings.getString("paycell_mernis_query_surname_title"), request.getLastName(), request.isLastNameEditable());
            view.configureDate(LocalizedStrings.getString("paycell_mernis_query_date_title"), request.getBirthDate(), request.isBirthDateEditable());
            name = request.getFirstName();
            surname = request.getLastName();
            // A request without a birth date leaves dateSet false until the user picks a date.
            dateSet = request.getBirthDate() != null;
        } else {
            view.setDefaultDate();
            view.setupTcknListener();
            view.showClearIcons();
            GetAccountResponse account = AppContext.getInstance().getAccount();
            // The account's names are filled in only when its first name is non-empty; the
            // presenter's own name and surname change only through setName and setSurname.
            if (account != null && !TextUtils.isEmpty(account.getFirstName())) {
                view.setNameText(account.getFirstName());
                view.setSurnameText(account.getLastName());
            }
        }
        validate();
    }

    /**
     * Returns only the request's number, not the typed one.
     */
    public String getTckn() {
        return tckn;
    }

    public void setName(String name) {
        this.name = name;
        validate();
    }

    public void setSurname(String surname) {
        this.surname = surname;
        validate();
    }

    public void onTcknChanged(String tckn) {
        typedTckn = tckn;
        validate();
    }

    public void onDateChanged() {
        dateSet = true;
        validate();
    }

    /** Verify is enabled with an 11-digit number, a name, a surname and a birth date. */
    private void validate() {
        // Example: with no request number, a typed "12345678901", a name, a surname and a date
        // enable verify; ten typed digits, or any letters, disable it.
        String number = TextUtils.isEmpty(tckn) ? typedTckn : tckn;
        if (number != null && number.matches("\\d{11}") && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname) && dateSet) {
            getView().enableVerifyButton();
        } else {
            getView().disableVerifyButton();
        }
    }

    public void queryMernis(String date, String tckn, String name, String surname, boolean fromButton) {
        MernisRequest request = new MernisRequest();
        try {
            // The view's d/MM/yyyy text becomes dd.MM.yyyy for the server, so a one-digit day
            // gains a leading zero. Locale.US keeps both formats independent of the device locale.
            request.birthDate = new SimpleDateFormat("dd.MM.yyyy", Locale.US)
                    .format(new SimpleDateFormat("d/MM/yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            // An unparseable date stops here with a message, before the loader or any request.
            getView().showMessage(LocalizedStrings.getString("paycell_mernis_query_date_error"), null, false);
            return;
        }
        request.tckn = tckn;
        // Names are trimmed, so the name and surname passed in must not be null.
        request.firstName = name.trim();
        request.lastName = surname.trim();
        request.documentType = documentType;
        getView().showLoading();
        apiClient.call("mernisQuery", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                // The session holds the identity number the registry confirmed (the bank list asks for it).
                AppContext.getInstance().getUser().setTckn(request.tckn);
                // Example: kyc false with a navigate model opens the success page; kyc true, or a
                // missing model or navigate model, returns success to the asker.
                if (kyc || transferModel == null || transferModel.getNavigateModel() == null) {
                    MernisResultModel result = new MernisResultModel();
                    result.success = true;
                    // Back on the asking screen first, so it takes the result with its view in place.
                    MernisQueryView view = getView();
                    view.closeFragment();
                    view.returnResult(result, false);
                } else {
                    // Opened while this page is still there; the success page's button leaves past it.
                    getView().navigate(ScreenType.SUCCESS_COMMON, new MernisVerifySuccessViewModel(transferModel.getNavigateModel()));
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    /**
     * Back returns no result and passes true as the second argument, while success passes false.
     */
    public void onBackClicked() {
        MernisQueryView view = getView();
        view.closeFragment();
        view.returnResult(null, true);
    }
}
