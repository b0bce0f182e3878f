package com.sysabex.paycell.util;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.data.models.response.Category;

/** An operation id is valid when the server listed an operation with it. */
public final class OperationValidator {
    private OperationValidator() {
    }

    public static boolean isValid(int operationId) {
        for (Category category : AppContext.getInstance().getCategories()) {
            if (category.getId() == operationId) {
                return true;
            }
        }
        return false;
    }
}
