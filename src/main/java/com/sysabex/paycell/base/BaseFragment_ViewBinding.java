/*
 * ButterKnife binding for BaseFragment that only holds the target, so unbind can tell a first call
 * from a repeated one.
 */
package com.sysabex.paycell.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

/**
 * The binding every screen binding extends; BaseFragment itself binds no views.
 */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first unbind clears the target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
