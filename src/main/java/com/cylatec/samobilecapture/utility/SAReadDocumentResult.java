/*
 * Carries the outcome of a bill reading: a success flag, the names and address read, the
 * similarity score and a payment date. The constructor fixes everything except the payment date.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

/**
 * What the bill reading found: the names and address read, how close the names came to the expected ones (0 to 1) and the payment date.
 */
@Keep
public class SAReadDocumentResult extends SAParcel {

    public static final Creator<SAReadDocumentResult> CREATOR = new SerialCreator<>(SAReadDocumentResult.class);

    private boolean readSuccess;
    private String firstName;
    private String lastName;
    private String address;
    private double similarityScore;
    /**
     * The constructor does not set this, so getPaymentDate returns null until setPaymentDate runs.
     */
    private SADate paymentDate;

    public SAReadDocumentResult(boolean readSuccess, String firstName, String lastName, String address, double similarityScore) {
        this.readSuccess = readSuccess;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.similarityScore = similarityScore;
    }

    public boolean isReadSuccess() { return readSuccess; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getAddress() { return address; }

    public double getSimilarityScore() { return similarityScore; }

    public SADate getPaymentDate() { return paymentDate; }

    public void setPaymentDate(SADate paymentDate) { this.paymentDate = paymentDate; }
}
