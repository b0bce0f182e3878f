package com.sysabex.paycell.util.data.store;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** What a digital-asset buy or sell flow has chosen so far: the holding, the account, the amount, at the quoted price. */
public class FlowData {
    /** The server's answer when the quoted price is no longer valid. */
    public static final int PRICE_EXPIRED = 5301;
    public static final int REQUEST_CODE = 7302;
    public final boolean sell;
    private String code;
    private String name;
    private String quantity = "0";
    private String price = "0";
    private PaymentMethod paymentMethod;
    private final List<PaymentMethod> paymentMethods = new ArrayList<>();
    private String amount = "";

    public FlowData(boolean sell) {
        this.sell = sell;
    }

    /** The holding as the server quoted it; until then its code and what the user holds of it. */
    public void setHolding(GetHoldingDetailResponse holding) {
        name = holding.getName();
        price = holding.getPrice();
        quantity = holding.getTotalBalance() == null ? "0" : holding.getTotalBalance();
    }

    public void start(String code, String quantity) {
        this.code = code;
        this.name = code;
        this.quantity = quantity == null ? "0" : quantity;
    }

    public String getHoldingCode() {
        return code;
    }

    public String getHoldingName() {
        return name;
    }

    public String getHoldingSymbol() {
        return code;
    }

    public String getHoldingQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    /** The value of what is held at the quoted price. */
    public String getTotalAmount() {
        return new BigDecimal(getHoldingQuantity()).multiply(new BigDecimal(getPrice())).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getAccountName() {
        return paymentMethod == null ? "" : paymentMethod.getAlias();
    }

    /** Buying: the TL to spend; selling: the units to sell. */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount == null ? "" : amount;
    }

    /** The amount as a number, zero when it is empty or not a number. */
    public BigDecimal amountValue() {
        try {
            return new BigDecimal(AmountFormatter.parseAmount(amount)).setScale(sell ? 4 : 2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    public String getToolbarTitle() {
        return LocalizedStrings.getString(sell ? "paycell_sell_holding_toolbar_title" : "paycell_buy_holding_toolbar_title");
    }

    public String getToolbarCancelText() {
        return LocalizedStrings.getString("paycell_holding_toolbar_cancel");
    }

    public boolean isTimeUpError(int code) {
        return code == PRICE_EXPIRED;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /** What the amount comes to at the quoted price: units bought, or TL received. */
    public String summary() {
        BigDecimal price = new BigDecimal(this.price);
        if (sell) {
            return "\u20BA " + AmountFormatter.format(amountValue().multiply(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        return price.signum() == 0 ? "" : amountValue().divide(price, 4, RoundingMode.DOWN).toPlainString() + " " + code;
    }

    /** Buys or sells the amount of the holding with the chosen account at the quoted price. */
    public TradeRequest request() {
        TradeRequest request = new TradeRequest();
        request.code = code;
        request.paymentMethodId = paymentMethod == null ? null : paymentMethod.getPaymentMethodId();
        request.amount = amountValue().toPlainString();
        request.price = price;
        return request;
    }

    public static class TradeRequest extends BaseRequest {
        String code;
        String paymentMethodId;
        String amount;
        String price;
    }

    /** What a trade came to: units moved, TL paid or received, the fee, units now held, and when it settles. */
    public static class TradeResponse extends BaseResponse {
        public String units;
        public String amount;
        public String fee;
        public String total;
        public String balance;
        public String dueDate;
    }
}
