/*
 * Carries one error message, fixed by the constructor and exposed through a getter.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class ThreeDErrorEvent implements Serializable {
    private String errorMessage;

    public ThreeDErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
