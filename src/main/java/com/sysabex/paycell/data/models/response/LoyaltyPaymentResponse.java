/*
 * Reply type for a loyalty payment. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class LoyaltyPaymentResponse extends BaseResponse implements Serializable {
}
