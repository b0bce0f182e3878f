/*
 * Adds nothing to BaseResponse, so it carries only the response header.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class ActivatePrepaidCardResponse extends BaseResponse implements Serializable {
}
