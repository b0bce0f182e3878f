/*
 * Process-wide holder for four checksum strings, each null until its setter runs, plus a static
 * MD5 helper.
 */
package com.sysabex.paycell.data.auth;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The checksums the server sent for the last account and money-transfer calls, and the MD5 that
 * ChecksumInterceptor puts on money-transfer requests.
 */
public final class ChecksumStore {
    /**
     * Created eagerly. The private constructor leaves getInstance as the only way in, so every
     * caller shares the same four values.
     */
    private static final ChecksumStore INSTANCE = new ChecksumStore();

    private String accountChecksum;
    private String feeChecksum;
    private String calculateFeeChecksum;
    private String completeChecksum;

    private ChecksumStore() {
    }

    public static ChecksumStore getInstance() {
        return INSTANCE;
    }

    /** Lower-case hex MD5 of the UTF-8 text, 32 characters. */
    public static String createChecksum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the digest as positive. %032x restores the leading
            // zeros that BigInteger drops, so a digest starting with byte 0x0a still yields 32
            // characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public String getAccountChecksum() {
        return accountChecksum;
    }

    public void setAccountChecksum(String accountChecksum) {
        this.accountChecksum = accountChecksum;
    }

    public String getFeeChecksum() {
        return feeChecksum;
    }

    public void setFeeChecksum(String feeChecksum) {
        this.feeChecksum = feeChecksum;
    }

    public String getCalculateFeeChecksum() {
        return calculateFeeChecksum;
    }

    public void setCalculateFeeChecksum(String calculateFeeChecksum) {
        this.calculateFeeChecksum = calculateFeeChecksum;
    }

    public String getCompleteChecksum() {
        return completeChecksum;
    }

    public void setCompleteChecksum(String completeChecksum) {
        this.completeChecksum = completeChecksum;
    }
}
