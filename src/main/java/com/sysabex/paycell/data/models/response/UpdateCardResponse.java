/*
 * Reply type for a card update, based on BaseResponseWithType, with no fields of its own.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class UpdateCardResponse extends BaseResponseWithType implements Serializable {
}
