/*
 * Reply type for a limit check. It adds no fields to BaseResponse and is Serializable.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class CheckLimitResponse extends BaseResponse implements Serializable {
}
