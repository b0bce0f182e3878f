/*
 * Account reply extending BaseResponseWithType with identity strings, two operator numbers, a
 * profession object, a salary string and a group of boolean flags. Only the names, tckn, the
 * digital KYC status, profession, and the dcbUser, showEula, showKvkk and showEtk flags have
 * setters, so screens can change those on a received instance in place. Every other field is
 * read-only here. Primitive fields read false or 0 when nothing fills them, while object fields
 * stay null, so readers should check those before use.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.ProfessionList;
import java.io.Serializable;

public class GetAccountResponse extends BaseResponseWithType implements Serializable {
    private String msisdn;
    private String firstName;
    private String lastName;
    private String tckn;
    private String accountType;
    /**
     * This string status is separate from the boolean customerKycStatus below. Unlike that flag,
     * it can be replaced through setCustomerDijitalKycStatus.
     */
    private String customerDijitalKycStatus;
    private String eulaId;
    private String eulaUrl;
    private String externalId;
    /**
     * These are plain ints, so an absent value reads as 0 rather than null. Such a value cannot be
     * told apart from a real zero.
     */
    private int operatorId;
    private int operatorPaymentTypeId;
    /**
     * Object reference that is null until set or filled. getProfession returns this same instance,
     * not a copy.
     */
    private ProfessionList profession;
    private String salary;
    private boolean dcbUser;
    /**
     * The show flags are primitives, so an unfilled value reads false, exactly like a received
     * false.
     */
    private boolean showEula;
    private boolean showKvkk;
    private boolean showEtk;
    private boolean showFinancellKvkk;
    private boolean customerKycStatus;
    private boolean verified;

    public String getMsisdn() {
        return msisdn;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTckn() {
        return tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCustomerDijitalKycStatus() {
        return customerDijitalKycStatus;
    }

    public void setCustomerDijitalKycStatus(String customerDijitalKycStatus) {
        this.customerDijitalKycStatus = customerDijitalKycStatus;
    }

    public String getEulaId() {
        return eulaId;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public int getOperatorPaymentTypeId() {
        return operatorPaymentTypeId;
    }

    public void setProfession(ProfessionList profession) {
        this.profession = profession;
    }

    public ProfessionList getProfession() {
        return profession;
    }

    public String getSalary() {
        return salary;
    }

    public boolean isDcbUser() {
        return dcbUser;
    }

    public void setDcbUser(boolean dcbUser) {
        this.dcbUser = dcbUser;
    }

    public boolean isShowEula() {
        return showEula;
    }

    public void setShowEula(boolean showEula) {
        this.showEula = showEula;
    }

    public boolean isShowKvkk() {
        return showKvkk;
    }

    public void setShowEtk(boolean showEtk) {
        this.showEtk = showEtk;
    }

    public void setShowKvkk(boolean showKvkk) {
        this.showKvkk = showKvkk;
    }

    public boolean isShowEtk() {
        return showEtk;
    }

    public boolean isShowFinancellKvkk() {
        return showFinancellKvkk;
    }

    public boolean isCustomerKycStatus() {
        return customerKycStatus;
    }

    public boolean isVerified() {
        return verified;
    }
}
