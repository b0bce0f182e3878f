/*
 * Wires the personal-information fragment's views for ButterKnife. The constructor finds each
 * required view by id and stores it in its fragment field. It also attaches debouncing click
 * listeners that call editClicked on the edit label and backClicked on the back icon. unbind
 * clears the fields and both listeners, then unbinds the base binding. A missing id or a wrong
 * view type in the layout makes the constructor throw, with the field or method named in the
 * message.
 */
package com.sysabex.paycell.ui.manage_account.personal_info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class PersonalInformationFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PersonalInformationFragment target;

    private View editView;
    private View backView;

    @UiThread
    public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target, View source) {
        super(target, source);

        this.target = target;

        target.tvMail = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_mail_tv, "field 'tvMail'", TextView.class);
        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_verify_tv, "field 'tvVerify'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_address_tv, "field 'tvAddress'", TextView.class);
        target.etMail = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_mail_et, "field 'etMail'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_address_et, "field 'etAddress'", EditText.class);

        View view;
        // One lookup serves both the tvEdit field and the editClicked listener, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.fragment_personal_info_edit_tv, "field 'tvEdit' and method 'editClicked'");
        target.tvEdit = Utils.castView(view, R.id.fragment_personal_info_edit_tv, "field 'tvEdit'", TextView.class);
        editView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap on the label is
        // handled once rather than toggling edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.editClicked();
          }
        });

        target.ivValidate = Utils.findRequiredViewAsType(source, R.id.fragment_personal_info_validate_iv, "field 'ivValidate'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view2;
        view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.backClicked();
          }
        });

    }

    @Override
    public void unbind() {

        PersonalInformationFragment target = this.target;
        // target is set to null next, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvMail = null;
        target.tvVerify = null;
        target.tvAddress = null;
        target.etMail = null;
        target.etAddress = null;
        target.tvEdit = null;
        target.ivValidate = null;
        target.toolbar = null;

        // Clearing the listeners stops the anonymous classes from holding on to the fragment.
        editView.setOnClickListener(null);
        editView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }

}
