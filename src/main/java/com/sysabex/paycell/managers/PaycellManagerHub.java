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
    private static final Navigator navigator = new Navigator();
    private static final AccountInfo accountInfo = new AccountInfo();
    public static WarningManager warningManager = new WarningManager();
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

    /** The ids of the features the server enabled for the user. */
    private java.util.List<Integer> enabledFeatures = new java.util.ArrayList<>();

    public java.util.List<Integer> getEnabledFeatures() {
        return enabledFeatures;
    }

    public void setEnabledFeatures(java.util.List<Integer> enabledFeatures) {
        this.enabledFeatures = enabledFeatures;
    }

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
        data.scanQrData = qrData == null || qrData.isEmpty() ? null : new ScanQrData(qrData);
        data.pending = true;
        pushData = data;
        accountInfo.billRefCode = invoiceNumber;
        pendingSelectedCardId = pcardId;
        pendingSenderCardId = pMethodId;
        pendingPhoneNumber = receiverMSISDN;
        pendingAmount = moneyAmount;
        merchantCode = corpCode;
        merchantId = appMerchantId;
        scanQrData = data.scanQrData;
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    public static AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** Where the app took the pending record. */
    public enum TargetType {
        TYPE_OPERATIONS
    }

    public static class Navigator {
        private TargetType target;

        public void setTarget(TargetType target) {
            this.target = target;
        }

        public TargetType getTarget() {
            return target;
        }
    }

    /** The account state and the bill reference code a push or deep link named. */
    public static class AccountInfo {
        private String accountStatus;
        private String billRefCode;

        public String getAccountStatus() {
            return accountStatus;
        }

        public String getBillRefCode() {
            return billRefCode;
        }
    }

    /** The screen id of the pending push or deep link record. */
    public String getResourceCode() {
        return pushData.getErrorCode();
    }

    /** The screen id of a push or deep link record that home has not opened yet, or null. */
    public String getPendingRequest() {
        return pushData.isPending() ? pushData.getErrorCode() : null;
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
        private String tckn;
        private String taxNo;
        private String email;
        private String phone;
        private String operator;
        private ScanQrData scanQrData;
        private boolean pending;

        /** True until home has opened the record once. */
        public boolean isPending() {
            return pending;
        }

        public void setHandled() {
            pending = false;
        }

        public String getTckn() {
            return tckn;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getOperator() {
            return operator;
        }

        public ScanQrData getScanQrData() {
            return scanQrData;
        }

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

    private String lastErrorCode;

    /** The code of the last error the server answered a page with. */
    public String getLastErrorCode() {
        return lastErrorCode;
    }

    public void setLastErrorCode(String lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
    }

    /** The product a link opened last: its screen code and item. */
    public static Product currentProduct = new Product(null, null);
    private static final ProductManager productManager = new ProductManager();

    public static ProductManager getProductManager() {
        return productManager;
    }

    public enum ProductType {
        TYPE_OFFERS
    }

    public static class Product {
        private final String productCode;
        private final String itemId;

        public Product(String productCode, String itemId) {
            this.productCode = productCode;
            this.itemId = itemId;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getItemId() {
            return itemId;
        }
    }

    /** Which kind of product the open page shows. */
    public static class ProductManager {
        private ProductType productType;

        public ProductType getProductType() {
            return productType;
        }

        public void setProductType(ProductType productType) {
            this.productType = productType;
        }
    }
}
