/*
 * Connects SelectPointFragment's view fields and click handlers to its inflated layout, and
 * disconnects them on unbind. The constructor looks up each id in source and casts the view to the
 * field's type, throwing an error with the quoted description if the view is missing or has the
 * wrong type. For the five clickable views it keeps a reference and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind nulls the fragment
 * fields, removes those listeners, then calls the base unbind; a second call throws.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithCircularIconView;
import com.sysabex.paycell.widgets.new_design.ContactInfoWithIconView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public final class SelectPointFragment_ViewBinding extends BaseFragment_ViewBinding {
   private SelectPointFragment target;
   /**
    * Clickable views are kept here so unbind can remove their listeners after the fragment's own
    * fields have already been cleared.
    */
   private View contactInfoCircularClick;
   private View contactInfoIconClick;
   private View continueClick;
   private View backClick;
   private View helpClick;

   @UiThread
   public SelectPointFragment_ViewBinding(final SelectPointFragment target, View source) {
      super(target, source);
      this.target = target;
      // One lookup serves both the field and the click handler, so the view is found once and then
      // cast to the field type.
      View view = Utils.findRequiredView(source, R.id.contact_info, "field 'contactInfoWithCircularIconView' and method 'clickedContactArea'");
      target.contactInfoWithCircularIconView = Utils.castView(view, R.id.contact_info, "field 'contactInfoWithCircularIconView'", ContactInfoWithCircularIconView.class);
      this.contactInfoCircularClick = view;
      // The debouncing listener drops a second click that arrives in the same main-thread pass, so
      // near-simultaneous taps run the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickedContactArea();
         }
      });
      view = Utils.findRequiredView(source, R.id.contact_info_icon, "field 'contactInfoIcon' and method 'clickedContactIconViewArea'");
      target.contactInfoIcon = Utils.castView(view, R.id.contact_info_icon, "field 'contactInfoIcon'", ContactInfoWithIconView.class);
      this.contactInfoIconClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickedContactIconViewArea();
         }
      });
      // Views with no click handler use a single typed lookup and need no extra reference.
      target.pointsRv = Utils.findRequiredViewAsType(source, R.id.share_points_rv, "field 'pointsRv'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.select_point_continue_btn, "field 'continueBtn' and method 'clickedContinueBtn'");
      target.continueBtn = Utils.castView(view, R.id.select_point_continue_btn, "field 'continueBtn'", PrimaryButton.class);
      this.continueClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickedContinueBtn();
         }
      });
      target.totalPointDescriptionText = Utils.findRequiredViewAsType(source, R.id.select_point_total_point_descripiton_tv, "field 'totalPointDescriptionText'", RobotoTextView.class);
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onBackIvClicked'");
      target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
      this.backClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onBackIvClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_help, "field 'infoIv' and method 'onHelpClicked'");
      target.infoIv = Utils.castView(view, R.id.iv_help, "field 'infoIv'", ImageView.class);
      this.helpClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onHelpClicked();
         }
      });
   }

   @Override
   public void unbind() {
      // The target is copied before this.target is nulled, so its fields can still be cleared; a
      // second call finds null and throws.
      SelectPointFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.contactInfoWithCircularIconView = null;
         target.contactInfoIcon = null;
         target.pointsRv = null;
         target.continueBtn = null;
         target.totalPointDescriptionText = null;
         target.backIv = null;
         target.infoIv = null;
         // Listeners are removed through the stored views, because the target's fields are already
         // null at this point.
         this.contactInfoCircularClick.setOnClickListener(null);
         this.contactInfoCircularClick = null;
         this.contactInfoIconClick.setOnClickListener(null);
         this.contactInfoIconClick = null;
         this.continueClick.setOnClickListener(null);
         this.continueClick = null;
         this.backClick.setOnClickListener(null);
         this.backClick = null;
         this.helpClick.setOnClickListener(null);
         this.helpClick = null;
         // The base unbind runs last, after this class has released its own references.
         super.unbind();
      }
   }
}
