/*
 * Reply type for an account update. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class UpdateAccountResponse extends BaseResponse implements Serializable {
}
