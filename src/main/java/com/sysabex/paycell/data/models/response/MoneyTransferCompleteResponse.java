/*
 * Reply type for completing a money transfer. It adds no fields.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class MoneyTransferCompleteResponse extends BaseResponse implements Serializable {
}
