/*
 * Declares no fields; any data read comes from BaseResponse alone.
 */
package com.sysabex.paycell.data.models.response;

public class EnableTouchIdResponse extends BaseResponse {
}
