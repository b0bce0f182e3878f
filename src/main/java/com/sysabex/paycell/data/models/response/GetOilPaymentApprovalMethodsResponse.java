package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetOilPaymentApprovalMethodsResponse extends BaseResponse implements Serializable {
}
