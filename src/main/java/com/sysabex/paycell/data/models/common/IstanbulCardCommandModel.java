/*
 * Pairs a command name with a command string, each assigned through a setter; only the command can
 * be read back.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class IstanbulCardCommandModel implements Serializable {
    private String name;
    private String command;

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
