/*
 * Binds the invite-friend fragment's views to its fields and click handlers. The constructor fills
 * eight view fields on the fragment from the source view. It then attaches debouncing listeners
 * for share, back, help and copy, each of which calls the matching fragment method. The share
 * button is both a field and a click target, so a single lookup serves both. unbind reverses all
 * of this exactly once and then calls the base unbind.
 */
package com.sysabex.paycell.ui.manage_account.invite_friend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import pl.droidsonroids.gif.GifImageView;

public class InviteFriendFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Fragment being bound. It becomes null after unbind, and a second unbind call checks for
     * this.
     */
    private InviteFriendFragment target;

    /**
     * These clicked views are held only so that unbind can remove their listeners.
     */
    private View viewShareCode;

    private View viewCopyCode;

    private View viewBack;

    private View viewHelp;

    @UiThread
    public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;

        // Each typed lookup throws if the id is missing or the view is not the expected class, so
        // a layout mismatch shows up when binding.
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
        target.tvInviteHeader = Utils.findRequiredViewAsType(source, R.id.tv_invite_header, "field 'tvInviteHeader'", PaycellTextView.class);
        target.vvInviteVideo = Utils.findRequiredViewAsType(source, R.id.vv_invite, "field 'vvInviteVideo'", GifImageView.class);
        target.tvInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'tvInviteDesc'", PaycellTextView.class);

        target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", PaycellTextView.class);
        target.tvCodeInfo = Utils.findRequiredViewAsType(source, R.id.tv_code_info, "field 'tvCodeInfo'", PaycellTextView.class);
        // The untyped view is fetched once and then type-checked with castView, because the same
        // view both fills btnCodeShare and receives the sendCode listener.
        view = Utils.findRequiredView(source, R.id.btn_code_share, "field 'btnCodeShare' and method 'sendCode'");
        target.btnCodeShare = Utils.castView(view, R.id.btn_code_share, "field 'btnCodeShare'", PrimaryButton.class);
        viewShareCode = view;
        // Debouncing drops rapid repeat taps, so one quick double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.sendCode();
          }
        });

        target.tvUserMsisdn = Utils.findRequiredViewAsType(source, R.id.tv_user_msisdn, "field 'tvUserMsisdn'", PaycellTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickedBack();
          }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onHelpClicked();
          }
        });
        view = Utils.findRequiredView(source, R.id.img_copy_code, "method 'copyCode'");
        viewCopyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.copyCode();
          }
        });
    }

    @Override
    public void unbind() {
        InviteFriendFragment target = this.target;
        // A repeated unbind throws instead of touching the listener fields, which would already be
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbar = null;
        target.tvInviteHeader = null;
        target.vvInviteVideo = null;
        target.tvInviteDesc = null;
        target.tvCodeTitle = null;
        target.tvCodeInfo = null;
        // Nulling the fields stops the fragment from keeping views of a layout that is being torn
        // down.
        target.btnCodeShare = null;
        target.tvUserMsisdn = null;

        // Removing the listeners releases the fragment captured by each anonymous listener.
        viewShareCode.setOnClickListener(null);
        viewShareCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewCopyCode.setOnClickListener(null);
        viewCopyCode = null;

        // The base class releases its own bindings after this class has finished.
        super.unbind();
    }

}
