/*
 * Describes one payment method the user can pick: its identity and type, card details, state
 * flags, a nested PayeCard and a block of credit fields. Apart from setSelected, every field has
 * only a getter, so values come in by deserialization or reflection. Absent values stay null, zero
 * or false.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentMethod implements Serializable {
    private String paymentMethodId;
    private String paymentMethodNumber;
    private PaymentMethodType paymentMethodType;
    private String paymentMethodSubType;
    private String ccpoPaymentMethodId;
    private String alias;
    private String cardBrand;
    private String statementDate;
    private String remainingLimit;
    /**
     * Held as text, not a boolean, so callers compare its string value.
     */
    private String do3DValidation;
    /**
     * Read by isDefault(); it is primitive, so an absent value reads as false, as do expired and
     * dcbClosed.
     */
    private boolean isDefault;
    private boolean expired;
    private boolean dcbClosed;
    /**
     * The only field with a setter; setSelected changes this shared object, so every holder of the
     * same instance sees the change.
     */
    private boolean selected;
    private PayeCard payeCard;
    /**
     * From gsmNo to unpaidInstallmentCount, the names and types match CreditInfoNew's fields one
     * for one.
     */
    private String gsmNo;
    private String noblg;
    private String interestRate;
    private String insuranceFlag;
    /**
     * Money amounts are BigDecimal, which keeps exact decimal values such as 0.10 that a double
     * cannot hold.
     */
    private BigDecimal insuranceAmount;
    private BigDecimal creditAmount;
    private BigDecimal totalCreditBalance;
    private BigDecimal totalInstallmentAmount;
    private BigDecimal nextInstallmentAmount;
    /**
     * Dates are boxed Double and null when absent; unboxing that null throws NullPointerException.
     */
    private Double nextInstallmentDate;
    private Double toCreditDate;
    /**
     * Installment counts are text, so arithmetic such as total minus unpaid needs parsing first.
     */
    private String totalInstallmentCount;
    private String unpaidInstallmentCount;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodNumber() {
        return paymentMethodNumber;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getPaymentMethodSubType() {
        return paymentMethodSubType;
    }

    public String getCcpoPaymentMethodId() {
        return ccpoPaymentMethodId;
    }

    public String getAlias() {
        return alias;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public String getRemainingLimit() {
        return remainingLimit;
    }

    public String getDo3DValidation() {
        return do3DValidation;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isDcbClosed() {
        return dcbClosed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PayeCard getPayeCard() {
        return payeCard;
    }

    public String getGsmNo() {
        return gsmNo;
    }

    public String getNoblg() {
        return noblg;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public String getInsuranceFlag() {
        return insuranceFlag;
    }

    public BigDecimal getInsuranceAmount() {
        return insuranceAmount;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public BigDecimal getTotalCreditBalance() {
        return totalCreditBalance;
    }

    public BigDecimal getTotalInstallmentAmount() {
        return totalInstallmentAmount;
    }

    public BigDecimal getNextInstallmentAmount() {
        return nextInstallmentAmount;
    }

    public Double getNextInstallmentDate() {
        return nextInstallmentDate;
    }

    public Double getToCreditDate() {
        return toCreditDate;
    }

    public String getTotalInstallmentCount() {
        return totalInstallmentCount;
    }

    public String getUnpaidInstallmentCount() {
        return unpaidInstallmentCount;
    }
}
