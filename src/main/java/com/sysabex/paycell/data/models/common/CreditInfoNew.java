package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.math.BigDecimal;

/** One credit as the server lists it; the credit screens read it as a PaymentMethod of the same fields. */
public class CreditInfoNew implements Serializable {
    private String gsmNo;
    private String noblg;
    private String interestRate;
    private String insuranceFlag;
    private BigDecimal insuranceAmount;
    private BigDecimal creditAmount;
    private BigDecimal totalCreditBalance;
    private BigDecimal totalInstallmentAmount;
    private BigDecimal nextInstallmentAmount;
    private Double nextInstallmentDate;
    private Double toCreditDate;
    private String totalInstallmentCount;
    private String unpaidInstallmentCount;
}
