/*
 * Reply type for updating a saved invoice. It adds no fields.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class UpdateSavedInvoiceResponse extends BaseResponse implements Serializable {
}
