/*
 * Declares no fields, so it carries only what BaseRequest holds.
 */
package com.sysabex.paycell.data.models.request;

public class DisableTouchIdRequest extends BaseRequest {
}
