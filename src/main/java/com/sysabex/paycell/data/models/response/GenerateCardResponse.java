/*
 * Reply type for card generation. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GenerateCardResponse extends BaseResponse implements Serializable {
}
