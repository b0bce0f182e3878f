/*
 * Reply type for a fast checkout update, based on BaseResponseWithType, with no fields of its own.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class UpdateFastCheckoutResponse extends BaseResponseWithType implements Serializable {
}
