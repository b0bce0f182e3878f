package com.sysabex.paycell.ui.paycell_v2_threed;

import java.io.Serializable;

/** What a 3-D Secure page hands back: whether it passed, and the bank's result. */
public class ThreeDResultModel implements Serializable {
    public boolean success;
    public String result;
}
