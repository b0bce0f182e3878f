/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class CardInfo implements Serializable {
}
