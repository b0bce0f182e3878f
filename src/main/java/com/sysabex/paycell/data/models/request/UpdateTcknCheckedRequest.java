/*
 * Adds a single boolean flag to BaseRequest; it stays false until setUpdateTckn is called with
 * true.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class UpdateTcknCheckedRequest extends BaseRequest implements Serializable {

    private boolean isUpdateTckn;

    public boolean isUpdateTckn() {
        return isUpdateTckn;
    }

    public void setUpdateTckn(boolean updateTckn) {
        isUpdateTckn = updateTckn;
    }
}
