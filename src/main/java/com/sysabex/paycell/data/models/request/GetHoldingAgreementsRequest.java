/*
 * Adds nothing to BaseRequest except marking this type Serializable.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetHoldingAgreementsRequest extends BaseRequest implements Serializable{

}
