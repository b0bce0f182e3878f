/*
 * Shows the page that follows a sent gift: once the view is ready it labels the home link and
 * plays a success animation a single time. A tap on the link opens the home screen.
 */
package com.sysabex.paycell.ui.send_gift.send_gift_success;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** The gift was sent: an animation, and the way back home. */
public class SendGiftSuccessFragment extends BaseFragment<Object, BasePresenter<Object>> {
    GifImageView gifImageView;
    TextView backToHomeTv;

    /**
     * The arguments are ignored, because the page keeps no state of its own.
     */
    public static SendGiftSuccessFragment newInstance(Object... args) {
        return new SendGiftSuccessFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_gift_success;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SEND_GIFT_SUCCESS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        backToHomeTv.setText(getText("paycell_send_gift_return_home"));
        try {
            // Decoding the GIF resource can throw IOException. The failure is only logged under
            // the class's simple name, so the page still shows, just without the animation.
            GifDrawable gif = new GifDrawable(getResources(), R.drawable.success);
            // A loop count of 1 plays the animation once instead of repeating it.
            gif.setLoopCount(1);
            gifImageView.setImageDrawable(gif);
        } catch (IOException e) {
            Log.e(SendGiftSuccessFragment.class.getSimpleName(), Log.getStackTraceString(e));
        }
    }

    public void onClickBackHomeButton() {
        ActivityLauncher.openHome(getContext());
    }
}
