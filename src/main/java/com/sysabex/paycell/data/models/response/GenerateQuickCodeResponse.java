/*
 * Quick code reply holding an expiry duration as a primitive long, which reads 0 when nothing
 * fills it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GenerateQuickCodeResponse extends BaseResponse implements Serializable {
    private long expireDuration;

    public long getExpireDuration() {
        return expireDuration;
    }
}
