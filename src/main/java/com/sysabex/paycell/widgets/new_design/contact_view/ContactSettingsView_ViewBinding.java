/*
 * Fills a ContactSettingsView's icon, title and three description fields from the views under a
 * source, and nulls all five on unbind. Each lookup checks both presence and class, so a layout
 * that puts another view type under one of these ids fails when binding rather than later. Unbind
 * works only once: it takes the target out of this binding before clearing, so a second call
 * throws IllegalStateException.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class ContactSettingsView_ViewBinding implements Unbinder {
  private ContactSettingsView target;

  @UiThread
  public ContactSettingsView_ViewBinding(ContactSettingsView target) {
    // Passing the target as the source searches the settings view's own children.
    this(target, target);
  }

  @UiThread
  public ContactSettingsView_ViewBinding(ContactSettingsView target, View source) {
    this.target = target;

    target.contactSettingsIcon = Utils.findRequiredViewAsType(source, R.id.new_design_contact_settings_image, "field 'contactSettingsIcon'", AppCompatImageView.class);
    target.contactSettingsTitle = Utils.findRequiredViewAsType(source, R.id.new_design_contact_settings_title, "field 'contactSettingsTitle'", RobotoBoldTextView.class);
    target.contactSettingsDesc1 = Utils.findRequiredViewAsType(source, R.id.new_design_contact_settings_desc1, "field 'contactSettingsDesc1'", RobotoTextView.class);
    target.contactSettingsDesc2 = Utils.findRequiredViewAsType(source, R.id.new_design_contact_settings_desc2, "field 'contactSettingsDesc2'", RobotoTextView.class);
    target.contactSettingsDesc3 = Utils.findRequiredViewAsType(source, R.id.new_design_contact_settings_desc3, "field 'contactSettingsDesc3'", RobotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields still be cleared after the binding has forgotten the target.
    this.target = null;

    target.contactSettingsIcon = null;
    target.contactSettingsTitle = null;
    target.contactSettingsDesc1 = null;
    target.contactSettingsDesc2 = null;
    target.contactSettingsDesc3 = null;
  }
}
