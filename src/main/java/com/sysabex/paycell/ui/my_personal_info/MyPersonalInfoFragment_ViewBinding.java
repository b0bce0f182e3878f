/*
 * Connects a MyPersonalInfoFragment to its inflated layout. The constructor finds each required
 * view in source by id, checks its widget type and stores it on a fragment field. For five of
 * those views it also installs a click listener that calls a fragment method. It must run before
 * the fragment reads those fields, and unbind must run once afterwards to release them. The five
 * clickable views are also kept here so unbind can detach their listeners.
 */
package com.sysabex.paycell.ui.my_personal_info;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.TextCircularImageView;

public final class MyPersonalInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyPersonalInfoFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four View fields do the
   * same for their views.
   */
  private View backView;

  private View addEditProfileImageView;

  private View editView;

  private View saveView;

  private View professionView;

  @UiThread
  public MyPersonalInfoFragment_ViewBinding(final MyPersonalInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is absent, so a missing view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'backClicked'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backView = view;
    // doClick is reached through the debouncing listener's onClick, which drops repeated taps in
    // quick succession, so a fast double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.backClicked();
      }
    });
    target.profileListRv = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_list_rv, "field 'profileListRv'", RecyclerView.class);
    target.topFl = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'topFl'", FrameLayout.class);
    target.profilePictureIv = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_profile_picture_iv, "field 'profilePictureIv'", TextCircularImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_personal_info_add_profile_picture_tv, "field 'tvAddEditProfileImage' and method 'onClickedAddEditProfileImage'");
    // castView throws if the view with this id is not an ImageView.
    target.tvAddEditProfileImage = Utils.castView(view, R.id.fragment_my_personal_info_add_profile_picture_tv, "field 'tvAddEditProfileImage'", ImageView.class);
    addEditProfileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickedAddEditProfileImage();
      }
    });
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_mail_tv, "field 'tvMail'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_verify_tv, "field 'tvVerify'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_address_tv, "field 'tvAddress'", TextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_mail_et, "field 'etMail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_address_et, "field 'etAddress'", EditText.class);
    // editClicked takes no argument, so it cannot tell whether the save view or the edit view
    // below was tapped.
    view = Utils.findRequiredView(source, R.id.fragment_my_personal_info_save_tv, "field 'tvSave' and method 'editClicked'");
    target.tvSave = Utils.castView(view, R.id.fragment_my_personal_info_save_tv, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.editClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_personal_info_edit_tv, "field 'tvEdit' and method 'editClicked'");
    target.tvEdit = Utils.castView(view, R.id.fragment_my_personal_info_edit_tv, "field 'tvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.editClicked();
      }
    });
    target.ivValidate = Utils.findRequiredViewAsType(source, R.id.fragment_my_personal_info_validate_iv, "field 'ivValidate'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtgelir = Utils.findRequiredViewAsType(source, R.id.iv_gelir, "field 'txtgelir'", EditText.class);
    // txtmeslek is an EditText that also carries a click handler calling professionClicked.
    view = Utils.findRequiredView(source, R.id.et_meslek, "field 'txtmeslek' and method 'professionClicked'");
    target.txtmeslek = Utils.castView(view, R.id.et_meslek, "field 'txtmeslek'", EditText.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.professionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields below be nulled after this.target is cleared; a second call
    // finds null and throws.
    MyPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.profileListRv = null;
    target.topFl = null;
    target.profilePictureIv = null;
    target.tvAddEditProfileImage = null;
    target.tvMail = null;
    target.tvVerify = null;
    target.tvAddress = null;
    target.etMail = null;
    target.etAddress = null;
    target.tvSave = null;
    target.tvEdit = null;
    target.ivValidate = null;
    target.toolbar = null;
    target.txtgelir = null;
    target.txtmeslek = null;

    // Each listener holds the fragment, so removing it drops the reference from the view back to
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
    addEditProfileImageView.setOnClickListener(null);
    addEditProfileImageView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    editView.setOnClickListener(null);
    editView = null;
    professionView.setOnClickListener(null);
    professionView = null;

    // The base binding's own cleanup runs after this class has released its fields.
    super.unbind();
  }
}
