/*
 * Declares no fields; it is BaseRequest marked Serializable under its own type.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetHoldingInfoRequest extends BaseRequest implements Serializable {
}
