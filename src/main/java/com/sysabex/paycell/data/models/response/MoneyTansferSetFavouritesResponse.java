/*
 * Adds no fields; it is BaseResponse marked Serializable under its own type.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class MoneyTansferSetFavouritesResponse extends BaseResponse implements Serializable {
}
