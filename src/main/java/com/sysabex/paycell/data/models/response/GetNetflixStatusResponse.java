/*
 * Reply with a single active flag, which reads false when no value fills it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetNetflixStatusResponse extends BaseResponse implements Serializable {
    private boolean active;

    public boolean isActive() {
        return active;
    }
}
