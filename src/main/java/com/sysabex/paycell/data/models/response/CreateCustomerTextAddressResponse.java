/*
 * Reply type for creating a customer text address. It adds nothing to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class CreateCustomerTextAddressResponse extends BaseResponse implements Serializable {
}
