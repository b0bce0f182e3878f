/*
 * Setters the limit page presenter fills: titles, amount, explanation, campaign text and an
 * optional monthly installment, plus messages.
 */
package com.sysabex.paycell.ui.my_financell_list_with_limit;

public interface MyFinancellListWithLimitView {
    void showMonthlyInstallment(String amount);

    void setCampaignInfo(CharSequence campaignInfo);

    void setSubTitle(String subTitle);

    void setSubTitleAmount(String amount);

    void setExplanation(String explanation);

    void showMessage(String message, String title, boolean full);
}
