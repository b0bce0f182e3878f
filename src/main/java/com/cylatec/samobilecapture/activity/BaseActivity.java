package com.cylatec.samobilecapture.activity;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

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
}
