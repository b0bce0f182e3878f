/*
 * Holds a write status, an error cause and a list of card commands, filled only through its
 * setters.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CommandsResponseModel implements Serializable {
    private String writeStatus;
    private String errorCause;
    private ArrayList<IstanbulCardCommandModel> resultCommands;

    public void setWriteStatus(String writeStatus) {
        this.writeStatus = writeStatus;
    }

    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setResultCommands(ArrayList<IstanbulCardCommandModel> resultCommands) {
        this.resultCommands = resultCommands;
    }
}
