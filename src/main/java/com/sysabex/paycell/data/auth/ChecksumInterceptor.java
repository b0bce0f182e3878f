/*
 * Computes a checksum for outgoing money-transfer calls and records the server's checksum from the
 * reply. intercept reads the request body as text and picks a case from the URL with
 * shouldChecksumAdded. It parses the body with Gson into the matching request model and passes the
 * joined fields to ChecksumStore.createChecksum. After the call returns, shouldChecksumChecked
 * picks a case from the same URL, and the response's header is written into the shared
 * ChecksumStore singleton. The response body is read in full and rebuilt so later consumers can
 * still read it.
 */
package com.sysabex.paycell.data.auth;

import com.google.gson.Gson;
import com.sysabex.paycell.data.models.common.TransferAmount;
import com.sysabex.paycell.data.models.request.MoneyTransferCalculateFeeRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferCompleteRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferFeeRequest;
import com.sysabex.paycell.data.models.request.MoneyTransferOperationsCompleteRequest;

import okio.Buffer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Adds a "Checksum" request header to money-transfer calls and stores the response "Checksum"
 * header of selected calls in ChecksumStore. Fields are joined with no separator, so
 * their order is part of the checksum format.
 */
public class ChecksumInterceptor implements Interceptor {

    /**
     * Writes the request body into an okio Buffer and returns it as UTF-8 text. On IOException it
     * returns a fixed marker string instead of throwing.
     */
    public static String bodyToString(final Request request) {

        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Tests the full URL string, host and query included, against each endpoint fragment in turn,
     * and the first match wins. getAccount is never chosen here, so its requests go out without a
     * Checksum header.
     */
    private ChecksumType shouldChecksumAdded(String path) {

        if (path.contains("moneyTransferFee")) {
            return ChecksumType.mtFee;
        }else if (path.contains("moneyTransferCalculateFee")) {
            return ChecksumType.mtCalculateFee;
        }else if (path.contains("moneyTransferOperationsComplete")) {
            return ChecksumType.mtCompleteNew;
        }else if (path.contains("moneyTransferComplete")) {
            return ChecksumType.mtComplete;
        } else {
            return ChecksumType.unknown;
        }

    }
    /**
     * Uses the same URL matching as shouldChecksumAdded and adds getAccount, but has a side
     * effect: the matching ChecksumStore slot is reset to an empty string before the case is
     * returned. Both complete cases share the one complete slot.
     */
    private ChecksumType shouldChecksumChecked(String path) {

        if (path.contains("getAccount")) {
            ChecksumStore.getInstance().setAccountChecksum("");
            return ChecksumType.getAccount;
        }else if (path.contains("moneyTransferFee")) {
            ChecksumStore.getInstance().setFeeChecksum("");
            return ChecksumType.mtFee;
        }else if (path.contains("moneyTransferCalculateFee")) {
            ChecksumStore.getInstance().setCalculateFeeChecksum("");
            return ChecksumType.mtCalculateFee;
        }else if (path.contains("moneyTransferOperationsComplete")) {
            ChecksumStore.getInstance().setCompleteChecksum("");
            return ChecksumType.mtCompleteNew;
        }else if (path.contains("moneyTransferComplete")) {
            ChecksumStore.getInstance().setCompleteChecksum("");
            return ChecksumType.mtComplete;
        } else {
            return ChecksumType.unknown;
        }

    }
    /**
     * The header has to be set on the builder before proceed, because the built request cannot be
     * changed afterwards. The store is written only after the reply arrives, so until then readers
     * see the previous call's value.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();
        chain.request().url().url().getPath();
        String newStr = bodyToString(chain.request());
        // The case comes from the whole URL text, not from the path alone.
        ChecksumType checksumType = shouldChecksumAdded(chain.request().url().toString());
        switch (checksumType){

            case mtFee:
                MoneyTransferFeeRequest mtTransferofeeRequest = new Gson().fromJson(newStr, MoneyTransferFeeRequest.class);
                String transactionId =mtTransferofeeRequest.getRequestHeader().getTransactionInfo().getTransactionId();
                String paymentId = mtTransferofeeRequest.getSenderInfo().getPaymentMethodId();
                String transferAmount = mtTransferofeeRequest.getTransferAmount();
                String number="";

                // The receiver part depends on the transfer type. EXTERNAL uses the receiver
                // msisdn, INTERNAL the receiver payment method id, and any other type leaves it
                // empty.
                if (mtTransferofeeRequest.getMoneyTransferType().equals("EXTERNAL"))
                    number =  mtTransferofeeRequest.getReceiverInfo().getMsisdn();
                else if (mtTransferofeeRequest.getMoneyTransferType().equals("INTERNAL"))
                    number =   mtTransferofeeRequest.getReceiverInfo().getPaymentMethodId();

                // Example: transaction T1, sender method P2, EXTERNAL msisdn 555 and amount 10.00
                // join to T1P255510.00. With an unlisted type this becomes T1P210.00. A null field
                // is appended as the text null.
                String feeAddedString = transactionId+paymentId+number+transferAmount;
                String md5ForChecksumFee =  ChecksumStore.createChecksum(feeAddedString);
                builder.header("Checksum",md5ForChecksumFee);

                break;
            case mtCalculateFee:
                MoneyTransferCalculateFeeRequest mtTransferOCalculateofeeRequest = new Gson().fromJson(newStr, MoneyTransferCalculateFeeRequest.class);
                String transactionIdCalculFee =mtTransferOCalculateofeeRequest.getRequestHeader().getTransactionInfo().getTransactionId();
                String paymentIdCalculFee = mtTransferOCalculateofeeRequest.getSenderInfo().getPaymentMethodId();
                // Unlike the fee case, the amount comes from a nested TransferAmount. The receiver
                // part is always the IBAN, whatever the transfer type.
                String transferAmountCalculFee = mtTransferOCalculateofeeRequest.getTransferAmount().getAmount();
                String ibanCalculFee =   mtTransferOCalculateofeeRequest.getReceiverInfo().getIban();
                String feeAddedStringCalculFee = transactionIdCalculFee+paymentIdCalculFee+ibanCalculFee+transferAmountCalculFee;
                String md5ForChecksumFeeCalculFee =  ChecksumStore.createChecksum(feeAddedStringCalculFee);
                builder.header("Checksum",md5ForChecksumFeeCalculFee);

                break;
            case mtComplete:
                MoneyTransferCompleteRequest mtTransferCompleteRequest = new Gson().fromJson(newStr, MoneyTransferCompleteRequest.class);
                String transactionIdComplete =mtTransferCompleteRequest.getRequestHeader().getTransactionInfo().getTransactionId();
                String paymentIdComplete = mtTransferCompleteRequest.getSenderInfo().getPaymentMethodId();
                String transferAmountComplete = mtTransferCompleteRequest.getTransferAmount();
                String transferTokenCompleteOTP =   mtTransferCompleteRequest.getTransferToken();

                String numberComplete="";

                if (mtTransferCompleteRequest.getMoneyTransferType().equals("EXTERNAL"))
                    numberComplete =  mtTransferCompleteRequest.getReceiverInfo().getMsisdn();
                else if (mtTransferCompleteRequest.getMoneyTransferType().equals("INTERNAL"))
                    numberComplete =   mtTransferCompleteRequest.getReceiverInfo().getPaymentMethodId();

                // Uses the fee case's fields with the transfer token appended last, so
                // T1P255510.00 with token K becomes T1P255510.00K.
                String feeAddedStringComplete = transactionIdComplete+paymentIdComplete+numberComplete+transferAmountComplete+transferTokenCompleteOTP;
                String md5ForChecksumFeeComplete =  ChecksumStore.createChecksum(feeAddedStringComplete);
                builder.header("Checksum",md5ForChecksumFeeComplete);

                break;
            case mtCompleteNew:
                MoneyTransferOperationsCompleteRequest mtOperationsCompleteRequest = new Gson().fromJson(newStr, MoneyTransferOperationsCompleteRequest.class);
                String transactionIdCompleteOper =mtOperationsCompleteRequest.getRequestHeader().getTransactionInfo().getTransactionId();
                String paymentIdCompleteOper = mtOperationsCompleteRequest.getSenderInfo().getPaymentMethodId();
                TransferAmount transferAmountCompleteOper = mtOperationsCompleteRequest.getTransferAmount();
                String transferTokenCompleteOTPoper =   mtOperationsCompleteRequest.getTransferToken();

                String numberCompleteOper="";

                // Only this case has a third branch, where SEND_TO_IBAN takes the receiver IBAN.
                if (mtOperationsCompleteRequest.getMoneyTransferType().equals("EXTERNAL"))
                    numberCompleteOper =  mtOperationsCompleteRequest.getReceiverInfo().getMsisdn();
                else if (mtOperationsCompleteRequest.getMoneyTransferType().equals("INTERNAL"))
                    numberCompleteOper =   mtOperationsCompleteRequest.getReceiverInfo().getPaymentMethodId();

                else if (mtOperationsCompleteRequest.getMoneyTransferType().equals("SEND_TO_IBAN"))
                    numberCompleteOper =   mtOperationsCompleteRequest.getReceiverInfo().getIban();

                // The amount is read through TransferAmount.getAmount(), and the token again comes
                // last.
                String feeAddedStringCompleteOper = transactionIdCompleteOper + paymentIdCompleteOper+numberCompleteOper+transferAmountCompleteOper.getAmount()+transferTokenCompleteOTPoper ;
                String md5ForChecksumFeeCompleteOper =  ChecksumStore.createChecksum(feeAddedStringCompleteOper);
                builder.header("Checksum",md5ForChecksumFeeCompleteOper);

                break;
            // No header is added for these cases, so the request goes out unchanged.
            case getAccount:
                break;
            case unknown:
                break;

        }
        Response response = chain.proceed(builder.build());
        // string() reads the whole body and closes it, which is why a new body is built before
        // returning.
        String responseBody1 = response.body().string();
        String checksum = response.header("Checksum");
        // Runs after the reply, so the empty reset made inside shouldChecksumChecked is
        // overwritten at once by the header value. OkHttp returns null for that value when the
        // header is absent. Unknown URLs leave the store untouched.
        ChecksumType checksumTypeResponse = shouldChecksumChecked(chain.request().url().toString());
        switch (checksumTypeResponse){

            case mtFee:
                ChecksumStore.getInstance().setFeeChecksum(checksum);
                break;
            case mtCalculateFee:
                ChecksumStore.getInstance().setCalculateFeeChecksum(checksum);
                break;
            case mtComplete:
                ChecksumStore.getInstance().setCompleteChecksum(checksum);
                break;
            // Both complete variants write the same slot, so a later complete call replaces the
            // earlier value.
            case mtCompleteNew:
                ChecksumStore.getInstance().setCompleteChecksum(checksum);
                break;

            case getAccount:
                ChecksumStore.getInstance().setAccountChecksum(checksum);
                break;
            case unknown:
                break;

        }
        // Replaces the consumed body with a fresh one holding the same content type and text.
        // newBuilder() keeps the status, headers and other response fields.
        return response.newBuilder().body(
                ResponseBody.create(response.body().contentType(), responseBody1)
        ).build();


    }

    /**
     * Cases shared by request and response matching. getAccount arises only on the response side,
     * and unknown means the call is passed through without checksum handling.
     */
    enum ChecksumType {
        
        mtFee,
        mtCalculateFee,
        mtComplete,
        mtCompleteNew,
        getAccount,
        unknown


    }
}
