package com.sysabex.paycell.ui.mernis_query;

import java.io.Serializable;

/** The identity check's result, handed back to the screen that asked for it. */
public class MernisResultModel implements Serializable {
    public boolean success;
}
