package com.sysabex.paycell.ui_new_design.web_page;

public interface WebPageView {
}
