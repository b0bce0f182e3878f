/*
 * Shows the invite-friend screen, where the account's msisdn, displayed in tvUserMsisdn, is the
 * value the copy and share actions pass on. onViewReady initialises the presenter. setTexts and
 * loadInviteGif are view-interface methods that fill the labels with localised strings and load
 * the invite animation. Copy and share taps first log an analytics event and then hand the
 * displayed value to the presenter, and copy also shows a toast. The back arrow navigates back and
 * the help icon defers to the presenter. The Dagger component created in injectComponent supplies
 * the presenter.
 */
package com.sysabex.paycell.ui.manage_account.invite_friend;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class InviteFriendFragment extends BaseFragment<InviteFriendView, InviteFriendPresenter> implements InviteFriendView, MainActivity.MainActivityListener {
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.tv_invite_header)
    PaycellTextView tvInviteHeader;
    @BindView(R.id.vv_invite)
    GifImageView vvInviteVideo;
    @BindView(R.id.tv_invite_desc)
    PaycellTextView tvInviteDesc;
    @BindView(R.id.tv_code_title)
    PaycellTextView tvCodeTitle;
    @BindView(R.id.tv_code_info)
    PaycellTextView tvCodeInfo;
    @BindView(R.id.btn_code_share)
    PrimaryButton btnCodeShare;
    @BindView(R.id.tv_user_msisdn)
    PaycellTextView tvUserMsisdn;
    InviteFriendComponent component;


    @OnClick(R.id.img_copy_code)
    public void copyCode() {

        AnalyticsTracker.getInstance().logInviteCodeCopied();

        // The code is read back from the text view, so whatever setTexts last put there is what
        // gets copied. The toast is shown whatever the presenter does.
        getPresenter().copyCode(tvUserMsisdn.getText().toString());
        Toast.makeText(getContext(), getText("paycell_text_copied"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void doBack() {
        navigateBack();
    }


    @Override
    public void loadInviteGif() {
        GifDrawable invideVideoDrawable = null;
        try {
            // The GIF is decoded from a raw drawable resource. Decoding can throw IOException,
            // which is logged rather than propagated.
            invideVideoDrawable = new GifDrawable(getResources(), R.drawable.invite_friend);
            // A loop count of 1 plays the animation once and then leaves it on its last frame.
            invideVideoDrawable.setLoopCount(1);
        } catch (IOException e) {
            Log.e(InviteFriendFragment.class.getSimpleName(), Log.getStackTraceString(e));
        }
        // If decoding failed, the drawable is still null and the image view is cleared, so the
        // screen shows no animation rather than crashing.
        vvInviteVideo.setImageDrawable(invideVideoDrawable);
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        doBack();
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().openHelp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_code_share)
    public void sendCode() {

        // The analytics event is logged before the presenter handles the share, so it is recorded
        // even if sharing later fails.
        AnalyticsTracker.getInstance().logInviteCodeShared();

        getPresenter().shareCode(tvUserMsisdn.getText().toString());
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.REFERRAL_INVITE_FRIENDS;
    }

    public static InviteFriendFragment newInstance(Object... data) {
        InviteFriendFragment fragment = new InviteFriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public InviteFriendPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // The component is kept in a field so that createPresenter can read the presenter from it
        // after injection.
        component = DaggerInviteFriendComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_friend;
    }


    @Override
    public void setTexts() {
        // The number comes from the account held by the AppContext singleton at the moment the
        // texts are set, so a later account change is not reflected until setTexts runs again.
        tvUserMsisdn.setText(AppContext.getInstance().getAccount().getMsisdn());
        tvToolbar.setText(getText("profile_referral_invite_menu_title"));
        tvInviteHeader.setText(getText("referral_invite_header"));
        tvInviteDesc.setText(getText("referral_invite_description"));
        tvCodeTitle.setText(getText("referral_invite_invitation_code_title"));
        // The info string contains HTML markup. HtmlUtils converts it into styled spans so the
        // markup shows as formatting instead of raw tags.
        SpannableStringBuilder result = HtmlUtils.fromHtml(getText("referral_invite_info_text"));
        tvCodeInfo.setText(result);
        btnCodeShare.setText(getText("referral_invite_share_button"));
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().init(getContext());
    }
}
