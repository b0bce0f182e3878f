package com.sysabex.paycell.managers;

import com.sysabex.paycell.ui_new_design.scan_qr.ScanQrData;

/**
 * Holds what a push or deep link left for the app: the pending record that home opens.
 */
public class PaycellManagerHub {
    public static final PaycellManagerHub instance = new PaycellManagerHub();
    /** False while a push was left to Obsalio instead of being handled by the app. */
    public static boolean appPushHandled;
    public static PushData pushData = new PushData();
    private String pendingSelectedCardId;
    private String pendingSenderCardId;
    private String pendingPhoneNumber;
    private String pendingAmount;
    private String merchantCode;
    private String merchantId;
    private ScanQrData scanQrData;
    /** A card read for a transfer and its status; nothing in the app fills them yet. */
    private String firstName;
    private String lastName;
    private String number;
    private String expirationDate;
    private String status;

    public static PaycellManagerHub getInstance() {
        return instance;
    }

    /** Keeps a deep link's values: the screen id as the record's code, the rest as its parts. */
    public void handleDeeplink(String screenIdNew, String itemIdNew, String categoryId, String infoType, String filterType,
                               String offerId, String pcardId, String message, String invoiceNumber, String subscriberInfo,
                               String corpCode, String pMethodId, String receiverMSISDN, String moneyAmount, String senderMSISDN,
                               String appMerchantId, String qrData, String enterDeeplinkWebUrl, String isCashWithDraw,
                               String isMoneyTransferGoToAmount) {
        PushData data = new PushData();
        data.errorCode = screenIdNew;
        data.itemId = itemIdNew;
        data.productId = categoryId;
        data.subProductId = filterType;
        data.loyaltyKey = offerId;
        data.deeplinkUrl = enterDeeplinkWebUrl;
        pushData = data;
        pendingSelectedCardId = pcardId;
        pendingSenderCardId = pMethodId;
        pendingPhoneNumber = receiverMSISDN;
        pendingAmount = moneyAmount;
        merchantCode = corpCode;
        merchantId = appMerchantId;
        scanQrData = qrData == null || qrData.isEmpty() ? null : new ScanQrData(qrData);
    }

    /** The screen id of the pending push or deep link record. */
    public String getResourceCode() {
        return pushData.getErrorCode();
    }

    public String getPendingSelectedCardId() {
        return pendingSelectedCardId;
    }

    public String getPendingSenderCardId() {
        return pendingSenderCardId;
    }

    public String getPendingPhoneNumber() {
        return pendingPhoneNumber;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public ScanQrData getScanQrData() {
        return scanQrData;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNumber() {
        return number;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getStatus() {
        return status;
    }

    public static class PushData {
        private String errorCode;
        private String itemId;
        private String productId;
        private String subProductId;
        private String loyaltyKey;
        private String deeplinkUrl;

        public String getErrorCode() {
            return errorCode;
        }

        public String getItemId() {
            return itemId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSubProductId() {
            return subProductId;
        }

        public String getLoyaltyKey() {
            return loyaltyKey;
        }

        public String getDeeplinkUrl() {
            return deeplinkUrl;
        }
    }
}
