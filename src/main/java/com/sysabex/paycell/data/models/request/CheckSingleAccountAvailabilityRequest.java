/*
 * Adds no fields or methods; everything it sends comes from BaseRequest.
 */
package com.sysabex.paycell.data.models.request;

public class CheckSingleAccountAvailabilityRequest extends BaseRequest {
}
