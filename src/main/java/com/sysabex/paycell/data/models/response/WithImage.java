package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public interface WithImage extends Serializable {
}
