package com.sysabex.paycell.ui.mernis_query;

import java.io.Serializable;

/** The registry's answer handed back to the screen that asked (Intent extra "mernisResultModel"). */
public class MernisResultModel implements Serializable {
    public final boolean success;
    public final String tckn;

    public MernisResultModel(boolean success, String tckn) {
        this.success = success;
        this.tckn = tckn;
    }
}
