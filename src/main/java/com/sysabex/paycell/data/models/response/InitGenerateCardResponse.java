/*
 * Reply type for starting card generation. It adds no fields to BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class InitGenerateCardResponse extends BaseResponse implements Serializable {
}
