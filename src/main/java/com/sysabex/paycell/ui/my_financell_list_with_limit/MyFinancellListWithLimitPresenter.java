/*
 * Fills the limit page from the limit response that an earlier load left in SessionManager. The
 * localized title, explanation and HTML campaign text are set on every call. The formatted amounts
 * follow only when a response is stored, each with " TL" appended.
 */
package com.sysabex.paycell.ui.my_financell_list_with_limit;

import android.text.Html;
import android.text.TextUtils;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.request.GetAvailableLimitResponse;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Shows the credit limit the list loaded into the session, with its monthly installment when the server gave one. */
public class MyFinancellListWithLimitPresenter extends BasePresenter<MyFinancellListWithLimitView> {

    @Inject
    public MyFinancellListWithLimitPresenter() {
    }

    public void onViewReady() {
        GetAvailableLimitResponse limit = SessionManager.getInstance().getAvailableLimitResponse();
        getView().setSubTitle(LocalizedStrings.getString("financell_available_limit_title"));
        getView().setExplanation(LocalizedStrings.getString("financell_available_limit_explanation"));
        getView().setCampaignInfo(Html.fromHtml(LocalizedStrings.getString("financell_limit_campaign_text"), Html.FROM_HTML_MODE_LEGACY));
        // With nothing stored, for example after a failed limit call, only the fixed texts appear
        // and no amount is set.
        if (limit == null) {
            return;
        }
        getView().setSubTitleAmount(AmountFormatter.format(limit.getAvailableLimit()) + " TL");
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the
        // installment hidden.
        if (!TextUtils.isEmpty(limit.getMonthlyInstallmentAmount())) {
            getView().showMonthlyInstallment(AmountFormatter.format(limit.getMonthlyInstallmentAmount()) + " TL");
        }
    }

    public void onHelpClicked() {
        getView().showMessage(LocalizedStrings.getString("paycell_financell_help_text"), null, false);
    }
}
