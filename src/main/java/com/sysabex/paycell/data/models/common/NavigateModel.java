/*
 * Names a target screen plus any arguments for it, with an optional first-flow screen that can be
 * set afterwards.
 */
package com.sysabex.paycell.data.models.common;

import com.sysabex.paycell.util.Navigation.ScreenType;
import java.io.Serializable;

public class NavigateModel implements Serializable {
    private ScreenType page;
    private ScreenType firstFlowPage;
    private Object[] objects;

    public ScreenType getPage() {
        return page;
    }

    public ScreenType getFirstFlowPage() {
        return firstFlowPage;
    }

    public void setFirstFlowPage(ScreenType firstFlowPage) {
        this.firstFlowPage = firstFlowPage;
    }

    public Object[] getObjects() {
        return objects;
    }

    /**
     * With no extra arguments, objects is an empty array, not null; an array passed directly is
     * stored itself, not copied.
     */
    public NavigateModel(ScreenType page, Object... objects) {
        this.page = page;
        this.objects = objects;
    }
}
