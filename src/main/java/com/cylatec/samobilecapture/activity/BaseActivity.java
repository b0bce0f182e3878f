package com.cylatec.samobilecapture.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SALocalization;

/**
 * Base of the SDK screens: texts of the SDK in the device language.
 */
public abstract class BaseActivity extends AppCompatActivity {

    String getLocalizedString(@StringRes int id) {
        return SALocalization.getString(this, id);
    }

    String getFormattedString(@StringRes int id, Object[] args) {
        return String.format(getLocalizedString(id), args);
    }

    /**
     * Shows the layout of the capture steps under the given title; without the library or params
     * it finishes with code 2 and returns false.
     */
    boolean openCaptureLayout(Object params, String title) {
        SAConfig config = SAConfig.createConfig(getApplicationContext());
        setContentView(R.layout.sa_capture);
        if (!config.isLibraryLoaded() || params == null) {
            DebugLogger.log(config.isDebuggable(), "Library Not Loaded Or Empty Params");
            setResult(2, new Intent());
            finish();
            return false;
        }
        TextView titleView = findViewById(R.id.saCaptureActionBarTitle);
        titleView.setBackgroundColor(SAUIConfig.createUIConfig(getApplicationContext()).getActionBarColor());
        titleView.setText(title);
        return true;
    }
}
