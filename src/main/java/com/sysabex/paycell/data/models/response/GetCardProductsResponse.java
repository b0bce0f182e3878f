/*
 * Reply type for card products. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetCardProductsResponse extends BaseResponse implements Serializable {
}
