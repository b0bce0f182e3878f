/*
 * Loads the lottery page content from the server, keeps it, hands it to the page, and serves the
 * help and the rules. The stored content is shared state: loadContent sets it on success and
 * bottomSheetFactory reads it each time a sheet is made. A sheet can therefore only be built after
 * one load has succeeded.
 */
package com.sysabex.paycell.ui.lottery_ticket;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.model.LotteryTicketContent;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

import javax.inject.Inject;

/** The lottery page: a payment punches the card; a full card gives a ticket once its form is sent. */
public class LotteryTicketPresenter extends BasePresenter<LotteryTicketView> {
    public interface BottomSheetFactory {
        PaycellBottomSheetFragment createBottomSheet();
    }

    private final ApiClient apiClient;
    /**
     * Null until the first successful load, and replaced by each later one.
     */
    private LotteryTicketContent.Content content;
    /** The lottery's rules, from the content shown last. */
    public final BottomSheetFactory bottomSheetFactory = () -> {
        PaycellBottomSheetFragment sheet = new PaycellBottomSheetFragment();
        sheet.setTitle(content.getTitle());
        sheet.setMessage(content.getInfoSheetText());
        return sheet;
    };

    @Inject
    public LotteryTicketPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The context is not read, which is why onCampaignFormCompleted can pass null. showLoading
     * runs without an attach check, so the page must be attached here.
     */
    public void loadContent(Context context) {
        getView().showLoading();
        apiClient.call("getLotteryTicket", new BaseRequest(), LotteryTicketContent.class, new ApiClient.ResponseCallback<LotteryTicketContent>() {
            @Override
            public void onSuccess(LotteryTicketContent response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Stored before binding so that the rules sheet and the page show the same
                    // content.
                    content = response.getContent();
                    getView().bindContent(content);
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

    public void showHelp() {
        getView().navigate(ScreenType.DIALOG, DialogBuilder.create().setType("INFO")
                .setMessage(LocalizedStrings.getString("paycell_lottery_help"))
                .setSingleButton(true).setPositiveButtonText(LocalizedStrings.getString("paycell_ok")));
    }

    /** The form was sent: the ticket is in the draw, so the page is shown anew. */
    public void onCampaignFormCompleted() {
        loadContent(null);
    }
}
