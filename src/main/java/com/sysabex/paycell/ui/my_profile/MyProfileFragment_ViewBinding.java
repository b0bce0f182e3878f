/*
 * Connects MyProfileFragment's annotated fields to the views of its inflated layout and routes
 * three clicks to the fragment's handler methods: the back arrow, the QR code row and the profile
 * picture. The constructor first lets BaseFragment_ViewBinding bind the inherited fields, then
 * looks up each view by resource id. A missing view, or one of the wrong class, makes the lookup
 * throw with the field name in the message. The three clickable views are kept in private fields
 * so that unbind can later detach their listeners, and unbind may run only once per binding.
 */
package com.sysabex.paycell.ui.my_profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.TextCircularImageView;

public final class MyProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private MyProfileFragment target;

    /**
     * Kept only so unbind can remove the back arrow's click listener; the same view object is also
     * stored in target.backIv.
     */
    private View backView;

    private View qrCodeView;

    private View profilePictureView;

    @UiThread
    public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
        // Java requires this call first; it binds the fields declared for the base fragment type
        // before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if iv_back is absent, and the description string is what appears
        // in that error. The untyped view is needed both for the cast into backIv and for
        // attaching the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'backClicked'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous click
        // has been handled, so a quick double tap does not run the handler twice in one go.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClicked();
            }
        });

        // Views that need only a typed reference and no click handler are looked up and cast in a
        // single call.
        target.profileListRv = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_list_rv, "field 'profileListRv'", RecyclerView.class);
        target.topFl = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'topFl'", FrameLayout.class);
        target.topRlProfileList = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_list_top_rv, "field 'topRlProfileList'", RelativeLayout.class);
        target.myProfileTopll = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_body_ll, "field 'myProfileTopll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fragment_my_profile_qr_code_ll, "field 'qrCodeLl' and method 'openQrCode'");
        target.qrCodeLl = Utils.castView(view, R.id.fragment_my_profile_qr_code_ll, "field 'qrCodeLl'", LinearLayout.class);
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openQrCode();
            }
        });

        target.userName = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_user_name, "field 'userName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_my_profile_picture, "field 'userProfilePicture' and method 'onClickedProfilePicture'");
        // The cast targets the app's TextCircularImageView, so the layout must use that class, or
        // a subclass, at this id.
        target.userProfilePicture = Utils.castView(view, R.id.fragment_my_profile_picture, "field 'userProfilePicture'", TextCircularImageView.class);
        profilePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedProfilePicture();
            }
        });

        target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_user_phone_number, "field 'userPhoneNumber'", TextView.class);
        target.userStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_user_status_text, "field 'userStatusTv'", TextView.class);
        target.userStatusIc = Utils.findRequiredViewAsType(source, R.id.new_ux_profile_user_statues_ic, "field 'userStatusIc'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target has been nulled.
        MyProfileFragment target = this.target;
        if (target == null) {
            // A second unbind on the same binding fails here, because the first call already
            // nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment instance itself lives on.
        target.backIv = null;
        target.profileListRv = null;
        target.topFl = null;
        target.topRlProfileList = null;
        target.myProfileTopll = null;
        target.qrCodeLl = null;
        target.userName = null;
        target.userProfilePicture = null;
        target.userPhoneNumber = null;
        target.userStatusTv = null;
        target.userStatusIc = null;
        target.toolbar = null;

        // The listeners are removed so the detached views no longer hold the anonymous handlers,
        // which capture the fragment.
        backView.setOnClickListener(null);
        backView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        profilePictureView.setOnClickListener(null);
        profilePictureView = null;

        // The base fields are cleared last, after this class has released its own references.
        super.unbind();
    }
}
