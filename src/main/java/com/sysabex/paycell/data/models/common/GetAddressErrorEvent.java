/*
 * An empty Serializable type with no fields or methods.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class GetAddressErrorEvent implements Serializable {
}
