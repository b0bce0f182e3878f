package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

/** The server's answer to getEligibleCatalog: the point packages the user can share. */
public class GetEligibleCatalogResponse extends BaseResponse implements Serializable {
    private EligibleCatalogCategory category;

    public EligibleCatalogCategory getCategory() {
        return category;
    }
}
