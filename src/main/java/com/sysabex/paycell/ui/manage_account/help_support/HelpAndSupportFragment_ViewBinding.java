/*
 * Wires the help-and-support fragment's views to its fields and handlers. The constructor looks up
 * the version text and toolbar in the source view and stores them in the fragment. It then
 * attaches a debouncing click listener to each of six clickable views, and each listener calls the
 * matching fragment method. Every clicked view is kept in its own field so that unbind can detach
 * its listener. unbind works once: it clears the target first, nulls the fragment's view fields
 * and every listener, and then calls the base unbind.
 */
package com.sysabex.paycell.ui.manage_account.help_support;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class HelpAndSupportFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment being bound. It is set to null in unbind, which is how a repeated unbind is
     * detected.
     */
    private HelpAndSupportFragment target;

    private View viewBack;

    private View viewContact;

    private View viewHelp;

    private View viewLicence;

    private View viewUser;

    private View viewUks;

    @UiThread
    public HelpAndSupportFragment_ViewBinding(final HelpAndSupportFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, if the id is absent from
        // the layout or the view has a different type.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_help_support_version_tv, "field 'tvVersion'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only a click handler is bound for this view, not a field, so the untyped lookup is
        // enough.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
        viewBack = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap on back does not pop two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.backClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.fragment_help_support_help_rl, "method 'helpClicked'");
        viewHelp = view;
        // The help, contact, licence, user and UKS listeners follow the same pattern, each
        // forwarding to one fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.helpClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.fragment_help_support_contact_rl, "method 'contactClicked'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.contactClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.fragment_help_support_licence_rl, "method 'licenceClicked'");
        viewLicence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.licenceClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.fragment_help_support_user_rl, "method 'userClicked'");
        viewUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.userClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.fragment_help_support_uks_ll, "method 'uksClicked'");
        viewUks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.uksClicked();
          }
        });
    }

    @Override
    public void unbind() {
        HelpAndSupportFragment target = this.target;
        if (target == null) {
            // A second unbind fails at once instead of dereferencing listener fields that were
            // already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the bindings count as released even if a later
        // step throws.
        this.target = null;

        target.tvVersion = null;
        target.toolbar = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so the
        // views cannot call into it after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewLicence.setOnClickListener(null);
        viewLicence = null;
        viewUser.setOnClickListener(null);
        viewUser = null;
        viewUks.setOnClickListener(null);
        viewUks = null;

        // The base class releases its own bindings last, after this class has cleared its fields.
        super.unbind();
    }
}
