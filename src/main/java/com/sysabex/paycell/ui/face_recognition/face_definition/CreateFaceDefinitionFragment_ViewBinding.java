/*
 * Connects the fragment's fields and click handlers to the views of its inflated layout, then
 * undoes this on unbind. The constructor looks up each required view, stores the ones the fragment
 * uses, and wraps the clicks so they call createFaceDataButtonClicked and onBackIvClicked. unbind
 * clears the fields and listeners so the fragment and views no longer hold each other.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class CreateFaceDefinitionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CreateFaceDefinitionFragment target;

  private View createFaceDataButtonView;

  private View backButtonView;

  @UiThread
  public CreateFaceDefinitionFragment_ViewBinding(final CreateFaceDefinitionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btnPrimary, "field 'createFaceDataButton' and method 'createFaceDataButtonClicked'");
    target.createFaceDataButton = Utils.castView(view, R.id.btnPrimary, "field 'createFaceDataButton'", Button.class);
    createFaceDataButtonView = view;
    // The debouncing listener ignores clicks that come right after another, so one tap does not
    // start two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFaceDataButtonClicked();
      }
    });
    target.tvFaceDefinitionInfo = Utils.findRequiredViewAsType(source, R.id.face_definition_info_tv, "field 'tvFaceDefinitionInfo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is kept only as a View for its listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFaceDefinitionFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createFaceDataButton = null;
    target.tvFaceDefinitionInfo = null;
    target.toolbar = null;

    // Removing the listeners breaks the view-to-fragment reference created by the anonymous click
    // classes.
    createFaceDataButtonView.setOnClickListener(null);
    createFaceDataButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
