package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The all-operations page as its presenter drives it. */
public interface AllOperations2View {
    void navigate(ScreenType screenType, Object... args);

    /** Back to home, which opens the operation. */
    void openOnHome(Category category);
}
