/*
 * Reply type for updating digital KYC status and documents. It adds no fields.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class DigitalKycUpdateStatusAndDocumentsResponse extends BaseResponse implements Serializable {
}
