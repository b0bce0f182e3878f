package com.sysabex.paycell.util;

import com.sysabex.paycell.data.models.common.RequiredFieldInfo;

import java.util.Comparator;

/** Orders a bill company's fields: the required ones first, each group as the company listed it. */
public class RequiredFieldComparator implements Comparator<RequiredFieldInfo> {
    @Override
    public int compare(RequiredFieldInfo first, RequiredFieldInfo second) {
        return Boolean.compare(second.isRequired(), first.isRequired());
    }
}
