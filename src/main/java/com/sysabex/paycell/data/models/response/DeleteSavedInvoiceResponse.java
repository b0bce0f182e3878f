/*
 * Reply type for deleting a saved invoice. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class DeleteSavedInvoiceResponse extends BaseResponse implements Serializable {
}
