/*
 * When constructed, looks up the page's views by id, stores them in the fragment's fields and
 * wires the return-home click; unbind undoes all of it. The lookups are required ones, so a
 * missing id makes construction fail instead of leaving a field null.
 */
package com.sysabex.paycell.ui.kyc.profile_verification_continue;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

/** Binds the page's toolbar, message and return-home link. */
public class ProfileVerificationContinueFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ProfileVerificationContinueFragment target;
    private View returnHomeView;

    @UiThread
    public ProfileVerificationContinueFragment_ViewBinding(final ProfileVerificationContinueFragment target, View source) {
        super(target, source);
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.continueMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_profile_verification_continue_message_tv, "field 'continueMessageTv'", TextView.class);
        // One view serves as both the backToHomeTv field and the click target, and it is kept in
        // returnHomeView so that unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.fragment_profile_verification_continue_return_home, "field 'backToHomeTv' and method 'setBackHomeClickListener'");
        target.backToHomeTv = Utils.castView(view, R.id.fragment_profile_verification_continue_return_home, "field 'backToHomeTv'", TextView.class);
        returnHomeView = view;
        // The debouncing listener ignores clicks that come right after one it has already taken,
        // so a quick double tap calls setBackHomeClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBackHomeClickListener();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileVerificationContinueFragment target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.continueMessageTv = null;
        target.backToHomeTv = null;
        returnHomeView.setOnClickListener(null);
        returnHomeView = null;
        super.unbind();
    }
}
