package com.sysabex.paycell.data.models.request;

/**
 * A request for money sent to another user: who is asked, how much ("x.yy"), an optional message,
 * the notification key the push carries, and whether it came straight (0) or with a shared link (1).
 */
public class MoneyRequestRequest extends BaseRequest {
    private final String receiverMsisdn;
    private final String amount;
    private final String message;
    private final String notificationKey;
    private final int source;

    public MoneyRequestRequest(String receiverMsisdn, String amount, String message, String notificationKey, int source) {
        this.receiverMsisdn = receiverMsisdn;
        this.amount = amount;
        this.message = message;
        this.notificationKey = notificationKey;
        this.source = source;
    }
}
