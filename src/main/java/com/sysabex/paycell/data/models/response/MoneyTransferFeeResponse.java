package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class MoneyTransferFeeResponse extends BaseResponse implements Serializable {
}
