/*
 * Runs a shake-to-win screen inside a DialogActivity. The accelerometer listener waits for one
 * shake, vibrates, tells the presenter, and starts a timer that polls ShakeStatus every 100 ms
 * after a 2 s delay. A result of 0 starts an animation chain: scheduleAnimation, animateToBottom,
 * animateSmallRotation, moveToCurve, showFakeRotation and fadeOutToWhite, each started from the
 * end listener of the one before, ending in the presenter opening the success screen. A result of
 * 1 shows the error group, whose retry button restarts sensor, timer and controller. onPause
 * releases sensor, timer and controller, and onResume restores them from timerActive,
 * sensorEnabled and the error group's visibility.
 */
package com.sysabex.paycell.ui.loyalty_shake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.App;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.loyalty_shake.controller.ShakeController;
import com.sysabex.paycell.ui.loyalty_shake.controller.ShakeState;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LoyaltyShakeFragment extends BaseFragment<LoyaltyShakeView, LoyaltyShakePresenter> implements LoyaltyShakeView, DialogActivity.DialogBackListener {
    /**
     * Both spins rotate 18000 degrees in this time: 18000 / 360 = 50 full turns in 1000 ms.
     */
    private static final int rotationDurationMs = 1000; // duration of the rotation animations

    @BindView(R.id.root)
    ConstraintLayout rootView;

    @BindView(R.id.small_iv)
    ImageView smallBgIv;
    @BindView(R.id.rotating_small_p_iv)
    ImageView rotatingSmallPIv;
    @BindView(R.id.step_one_group)
    Group stepOne;
    @BindView(R.id.step_one_texts)
    Group stepOneTexts;
    @BindView(R.id.step_int_group)
    Group stepInt;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.white_view)
    View whiteView;
    @BindView(R.id.group_error)
    Group errorGroup;

    @BindView(R.id.shake_tv)
    TextView shakeTv;
    @BindView(R.id.header_tv)
    TextView headerTv;

    @BindView(R.id.ff)
    ImageView fake;
    @BindView(R.id.curve_iv)
    ImageView curveIv;
    @BindView(R.id.bottom_gl)
    View bottom_gl;

    @BindView(R.id.bound_iv)
    View boundIv;

    private ShakeController shakeController;

    boolean sensorEnabled = true;
    /**
     * Set by onShakeSuccess and cleared by showError. While true, accelerometer events are ignored
     * and doDialogBack does not close the dialog.
     */
    boolean shakeCompleted = false;

    private LoyaltyShakePresenterComponent presenter;

    private SensorManager sensorManager;
    /**
     * Remembers across pause and resume whether polling should run. stopShakeTimer leaves it set,
     * so onResume restarts polling after onPause; only showWaitingState clears it.
     */
    private boolean timerActive;
    /**
     * Null means no poll timer is running. startShakeTimer relies on this so it never stacks a
     * second interval.
     */
    Subscription shakeSubscription;
    long elapsedTime;

    /**
     * Compared with the acceleration magnitude in m/s². A phone at rest reads about 9.81 from
     * gravity alone, which stays below it. For example, x=12, y=9, z=5 gives sqrt(250) ≈ 15.81,
     * which triggers; x=10, y=10, z=5 gives exactly 15, which does not.
     */
    private static final float shakeThreshold = 15.25F;

    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // One shake is enough: the sensor stops until a retry.
            if (!shakeCompleted && Math.sqrt(x * x + y * y + z * z) > shakeThreshold) {
                // The listener is unregistered before notifying the presenter, so no further
                // events can count a second shake.
                stopSensor();
                getPresenter().onShakeDetected();
                onShakeSuccess();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Static because it uses the application context, not the fragment's. On API 26 and up it uses
     * a 500 ms one-shot VibrationEffect; older devices use the plain duration overload.
     */
    public static void vibrateDevice() {
        Context context = App.getInstance();
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }

    /**
     * Needs shakeController, which onTransferModelReceived creates. It puts the controller into
     * STEP_ONE and starts polling for the shake result.
     */
    private void resetStepOne() {
        stepOneTexts.setVisibility(View.GONE);

        stepOneTexts.setVisibility(View.INVISIBLE);
        shakeController.setState(ShakeState.STEP_ONE);

        startShakeTimer();
    }

    /**
     * Waits one second on the computation scheduler, then runs animateToBottom on the main thread
     * when the timer completes, since views may only be animated there.
     */
    private void scheduleAnimation() {
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(this::animateToBottom)
                .subscribe();
    }

    /**
     * Slides the controller's animated view over 500 ms until its centre lines up with bottom_gl's
     * centre. At the end it hides that view, shows the stepInt group and starts the spin.
     */
    private void animateToBottom() {
        try {
            View img = shakeController.getAnimatedView();

            AnimatorSet set = new AnimatorSet();

            // Translation is relative to the view's layout position. For example, bottom_gl at
            // x=100 and width 200, with an image 50 wide whose left is 300, gives 100 + (200 - 50)
            // / 2 - 300 = -125 px, with integer division on the width difference.
            ObjectAnimator moveX = ObjectAnimator.ofFloat(img, "translationX", img.getTranslationX(), bottom_gl.getX() + (bottom_gl.getWidth() - img.getWidth()) / 2 - img.getLeft());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(img, "translationY", img.getTranslationY(), bottom_gl.getY() + (bottom_gl.getHeight() - img.getHeight()) / 2 - img.getTop());

            set.playTogether(moveX, moveY);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setDuration(500);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    img.setVisibility(View.INVISIBLE);
                    stepInt.setVisibility(View.VISIBLE);
                    animateSmallRotation();
                }
            });
            set.start();
        } catch (Exception e) {
            stepInt.setVisibility(View.VISIBLE);
            animateSmallRotation();
        }
    }

    /**
     * Cancels the controller, fades smallBgIv fully in over 300 ms, then spins rotatingSmallPIv
     * around its Y axis; moveToCurve starts when the spin ends.
     */
    final void animateSmallRotation() {
        if (shakeController != null)
            shakeController.cancel();

        ObjectAnimator smallBgIvAnimator = ObjectAnimator.ofFloat(smallBgIv, "alpha", 1f);
        smallBgIvAnimator.setDuration(300);
        smallBgIvAnimator.start();

        final float scale = getResources().getDisplayMetrics().density;
        // The camera distance grows with screen density; at density 3 it is 240000. A large
        // distance keeps the Y-axis spin from being clipped or strongly distorted in perspective.
        rotatingSmallPIv.setCameraDistance(80000 * scale);

        ObjectAnimator animation = ObjectAnimator.ofFloat(rotatingSmallPIv, "rotationY", 0.0f, 18000f);
        animation.setDuration(rotationDurationMs);

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveToCurve();
            }
        });
        animation.start();
    }

    /**
     * Re-anchors all four sides of rotatingSmallPIv to curveIv, which centres it over the curve.
     * showFakeRotation starts when the 300 ms transition ends.
     */
    final void moveToCurve() {
        ConstraintSet horizontalSet = new ConstraintSet();
        horizontalSet.clone(rootView);

        ConstraintSet verticalSet = new ConstraintSet();
        verticalSet.clone(rootView);

        verticalSet.connect(rotatingSmallPIv.getId(), ConstraintSet.START, curveIv.getId(), ConstraintSet.START);
        verticalSet.connect(rotatingSmallPIv.getId(), ConstraintSet.END, curveIv.getId(), ConstraintSet.END);
        verticalSet.connect(rotatingSmallPIv.getId(), ConstraintSet.TOP, curveIv.getId(), ConstraintSet.TOP);
        verticalSet.connect(rotatingSmallPIv.getId(), ConstraintSet.BOTTOM, curveIv.getId(), ConstraintSet.BOTTOM);

        TransitionSet transitionSet = new AutoTransition();
        transitionSet.setDuration(300);

        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                showFakeRotation();
            }
        });

        // beginDelayedTransition must run before applyTo so the constraint change animates;
        // applied alone, the view would jump with no end callback.
        TransitionManager.beginDelayedTransition(rootView, transitionSet);
        verticalSet.applyTo(rootView);

    }

    /**
     * Swaps the stepInt group for the fake view and spins it like animateSmallRotation. Meanwhile
     * bgIv fades in over 500 ms; fadeOutToWhite starts when the spin ends.
     */
    final void showFakeRotation() {
        stepInt.setVisibility(View.GONE);
        fake.setVisibility(View.VISIBLE);

        final float scale = getResources().getDisplayMetrics().density;
        fake.setCameraDistance(80000 * scale);

        ObjectAnimator animation = ObjectAnimator.ofFloat(fake, "rotationY", 0.0f, 18000f);
        animation.setDuration(rotationDurationMs);

        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOutToWhite();
            }
        });
        animation.start();

        bgIv.setVisibility(View.VISIBLE);
        ObjectAnimator bgIvAlphaAnimator = ObjectAnimator.ofFloat(bgIv, "alpha", 1f);
        bgIvAlphaAnimator.setDuration(500);
        bgIvAlphaAnimator.start();
    }

    /**
     * Hides stepOne, then fades whiteView in while bgIv and rotatingSmallPIv fade out, all over
     * 500 ms.
     */
    final void fadeOutToWhite() {
        stepOne.setVisibility(View.GONE);

        bgIv.setVisibility(View.VISIBLE);
        ObjectAnimator smallBgIvAnimator = ObjectAnimator.ofFloat(smallBgIv, "alpha", 0f);
        smallBgIvAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        smallBgIvAnimator.setDuration(500);


        whiteView.setVisibility(View.VISIBLE);
        ObjectAnimator whiteViewAnimator = ObjectAnimator.ofFloat(whiteView, "alpha", 1f);
        whiteViewAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        whiteViewAnimator.setDuration(500);

        ObjectAnimator bgIvAnimator = ObjectAnimator.ofFloat(bgIv, "alpha", 0f);
        bgIvAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bgIvAnimator.setDuration(500);

        ObjectAnimator rotatingSmallPIvAnimator = ObjectAnimator.ofFloat(rotatingSmallPIv, "alpha", 0f);
        rotatingSmallPIvAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotatingSmallPIvAnimator.setDuration(500);

        AnimatorSet whiteSet = new AnimatorSet();
        whiteSet.play(whiteViewAnimator).with(bgIvAnimator).with(rotatingSmallPIvAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getPresenter().openSuccess();
            }
        });
        // smallBgIv's fade is held back 50 ms and whiteSet is played with it. The presenter's
        // openSuccess runs only when the whole set ends.
        animatorSet.play(smallBgIvAnimator).after(50).with(whiteSet);
        animatorSet.start();
    }

    /**
     * The null check covers calls before startSensor has ever run, such as onPause before the
     * first onResume.
     */
    public void stopSensor() {
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Fetches the SensorManager again on each call. On a device without an accelerometer nothing
     * is registered, so no shake is ever detected there.
     */
    public void startSensor() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelorometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (accelorometer != null)
            sensorManager.registerListener(sensorListener, accelorometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Clears shakeCompleted so back presses and the sensor work again. It stops polling, cancels
     * the controller and drops curveIv's elevation to 0; retry restores it to 1 dp.
     */
    public void showError() {
        shakeCompleted = false;

        AnalyticsTracker.getInstance().trackErrorShown();

        stopShakeTimer();
        shakeController.cancel();
        ViewCompat.setElevation(curveIv, 0);

        errorGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Stops polling and clears timerActive so onResume does not restart it, then moves the
     * controller to WAITING and starts the success animation chain.
     */
    public void showWaitingState() {
        stopShakeTimer();
        timerActive = false;
        shakeController.setState(ShakeState.WAITING);
        scheduleAnimation();
    }

    /**
     * Called from the sensor listener after the sensor is stopped. It marks the shake done, resets
     * ShakeStatus's shake count and begins polling through resetStepOne.
     */
    public void onShakeSuccess() {
        vibrateDevice();
        shakeCompleted = true;
        AnalyticsTracker.getInstance().trackShakeSuccess();
        ShakeStatus.resetShakes();
        resetStepOne();
    }

    /**
     * The first tick comes 2000 ms after subscribing, then one every 100 ms on the main thread.
     * onBackpressureDrop discards ticks that arrive while the main thread is still handling an
     * earlier one.
     */
    public void startShakeTimer() {
        timerActive = true;
        if (shakeSubscription == null) {
            shakeSubscription = Observable.interval(2000, /* an interval to start timer*/
                    100, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onTimerTick)
                    .subscribe();
        }
    }

    /**
     * Nulling the field lets the next startShakeTimer build a new interval.
     */
    public void stopShakeTimer() {
        if (shakeSubscription != null) {
            shakeSubscription.unsubscribe();
            shakeSubscription = null;
        }
    }

    @Override
    public void doDialogBack() {
        // Once a shake is done, the back press is swallowed so the dialog stays open through the
        // animation.
        if (shakeCompleted) {
            // prevent from closing dialog after shake completed.
            return;
        }
        navigateBack();
    }

    /**
     * The only place shakeController is created; the model itself is not read here.
     */
    @Override
    public void onTransferModelReceived(TransferModel model) {
        shakeController = new ShakeController(rootView, boundIv);
        shakeController.start();
    }

    @OnClick(R.id.close_iv)
    public void onCloseIvClicked() {
        AnalyticsTracker.getInstance().trackCloseClick();
        navigateBack();
    }

    @OnClick(R.id.error_close_iv)
    public void onErrorCloseIvClicked() {
        AnalyticsTracker.getInstance().trackErrorCloseClick();
        navigateBack();
    }

    /**
     * Undoes showError: it restarts the sensor and polling, restores curveIv's 1 dp elevation,
     * hides the error group, shows the step-one texts and restarts the controller. shakeCompleted
     * is already false, so the next strong reading counts.
     */
    @OnClick(R.id.error_retry_btn)
    public void onErrorRetryBtnClicked() {
        AnalyticsTracker.getInstance().trackRetryClick();

        ShakeStatus.clearShakeResult();
        startSensor();
        startShakeTimer();
        ViewCompat.setElevation(curveIv, AppUtils.dpToPx(1.0F));
        errorGroup.setVisibility(View.GONE);

        stepOneTexts.setVisibility(View.VISIBLE);

        shakeController.start();
    }


    /**
     * Builds the Dagger component and injects this fragment. createPresenter reads the presenter
     * from this component, so this must run first.
     */
    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        presenter = DaggerLoyaltyShakePresenterComponent.builder()
                .appComponent(appComponent).build();
        presenter.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nd_fragment_loyaltyshake;
    }

    @Override
    public int getPageNameResId() {
        return R.string.PAGE_LOYALTY_SHAKE;
    }

    /**
     * Blocks back and detaches this listener on the host DialogActivity, then pauses the
     * controller, unregisters the sensor and stops polling. timerActive is left as it is so
     * onResume can restart polling.
     */
    @Override
    public void onPause() {
        ((DialogActivity) getActivity()).setSuppressBack(true);
        ((DialogActivity) getActivity()).setBackListener(null);

        if (shakeController != null) {
            shakeController.pause();
        }

        stopSensor();

        stopShakeTimer();
        super.onPause();
    }

    /**
     * The controller restarts only when the error group is hidden, so an error screen stays
     * frozen. The sensor is re-registered even after a shake; the shakeCompleted check in the
     * listener keeps that from counting twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((DialogActivity) getActivity()).setSuppressBack(false);
        ((DialogActivity) getActivity()).setBackListener(this);

        if (shakeController != null && errorGroup.getVisibility() != View.VISIBLE) {
            shakeController.start();
        }

        if (timerActive) {
            startShakeTimer();
        }

        if (sensorEnabled) {
            startSensor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public LoyaltyShakePresenter createPresenter() {
        return presenter.presenter();
    }

    /**
     * Maps the polled result: 0 goes to the waiting and success path, 1 to the error screen. Both
     * stop the timer, so each acts once. Any other value keeps polling.
     */
    private void onTimerTick(Long aLong) {
        int shakeStatus = ShakeStatus.getShakeResult();
        if (shakeStatus == 0) {
            showWaitingState();
        } else if (shakeStatus == 1) {
            showError();
        }
    }
}
