/*
 * Offers the survey of the finished call in a dialog and, when accepted, opens its URI and
 * finishes. launch picks the guest's survey for attendee and guest roles, and the agent's for any
 * other role. It starts the activity only for a valid survey. The dialog is shown on each start
 * and dismissed on stop. An immediate survey redirects from onCreate without waiting for the
 * dialog.
 */
package com.lanmezo.universal.internal.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.internal.browser.CustomTabsResolver;
import com.lanmezo.universal.internal.model.Survey;

import net.midanex.sdk.compat.Platform;


import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

public class SurveyActivity extends AppCompatActivity {

    private AlertDialog dialog;
    private Survey survey;

    /**
     * Skips the dialog once the activity is finishing. dismissDialog clears the field, so each
     * start builds a new dialog.
     */
    private void showDialog() {
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(survey.title)
                    .setPositiveButton(survey.button, (d, which) -> redirect())
                    .setNegativeButton(R.string.universal_cancel, (d, which) -> finish())
                    .setCancelable(false)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    final void redirect() {
        Uri uri = survey.uri(this);
        Analytics.logger().info(String.format("Survey redirection: %s", uri));
        // A custom tab is used when the platform supports it and a package providing it is found;
        // otherwise any ACTION_VIEW handler opens the URI.
        String chromePackage = Platform.supportsCustomTabs() ? CustomTabsResolver.findPackage(this) : null;
        if (chromePackage == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Analytics.logger().error(e);
            }
        } else {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .enableUrlBarHiding()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.universal_colorPrimary))
                    .setStartAnimations(this, android.R.anim.fade_in, android.R.anim.fade_out)
                    .build();
            customTabsIntent.intent.setPackage(chromePackage);
            try {
                customTabsIntent.launchUrl(this, uri);
            } catch (ActivityNotFoundException e) {
                Analytics.logger().error(e);
            }
        }
        // Finishes whether or not a browser could be started; a missing handler is only logged.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        survey = getIntent().getParcelableExtra("extra.survey");
        // A missing survey extra leaves nothing to show, so the activity closes at once.
        if (survey == null) {
            finish();
            return;
        }
        if (survey.immediate) {
            redirect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    protected void onStop() {
        dismissDialog();
        super.onStop();
    }

    public static void launch(@NonNull Context context, @NonNull CallSession session) {
        Usecase usecase = session.usecase;
        Usecase.Participant guest = usecase.getGuest();
        Usecase.Participant agent = usecase.getAgent();
        Usecase.Survey survey = null;
        CallSession.CallSessionRole role = session.config.getRole();
        // ATTENDEE and GUEST get the guest's survey; any other role gets the agent's. A missing
        // participant leaves survey null.
        if (!(role == CallSession.CallSessionRole.ATTENDEE || role == CallSession.CallSessionRole.GUEST)) {
            if (agent != null) {
                survey = agent.getSurvey();
            }
        } else if (guest != null) {
            survey = guest.getSurvey();
        }
        Survey data = Survey.with(survey);
        // Survey.with may return null, and only a valid survey is updated from the session and
        // launched.
        if (data != null && data.isValid()) {
            data.update(context, session);
            context.startActivity(createIntent(context, data));
        }
    }

    @NonNull
    private static Intent createIntent(Context context, @NonNull Survey survey) {
        Intent intent = new Intent(context, SurveyActivity.class);
        // NEW_TASK lets a context that is not an activity start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra.survey", survey);
        return intent;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
