package com.cylatec.samobilecapture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;

/**
 * Reads a bill: takes a shot and returns what DocumentReader found in it (RESULT_OK with an
 * SAReadDocumentResult). Without a shot it returns RESULT_CANCELED; without params or library, 2.
 */
public class SAReadDocument extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SAConfig config = SAConfig.createConfig(getApplicationContext());
        SAUIConfig uiConfig = SAUIConfig.createUIConfig(getApplicationContext());
        setContentView(R.layout.sa_capture);
        SAReadDocumentParams params = getIntent().getParcelableExtra("SAReadDocumentParams");
        if (!config.isLibraryLoaded() || params == null) {
            DebugLogger.log(config.isDebuggable(), "Library Not Loaded Or Empty Params");
            setResult(2, new Intent());
            finish();
            return;
        }
        TextView title = findViewById(R.id.saCaptureActionBarTitle);
        title.setBackgroundColor(uiConfig.getActionBarColor());
        title.setText(params.getReadDocumentNavBarTitle());
        SACamera.Shot shot = SACamera.takePicture();
        if (shot == null) {
            setResult(RESULT_CANCELED, new Intent());
        } else {
            ((ImageView) findViewById(R.id.saCapturePreview)).setImageBitmap(shot.image);
            setResult(RESULT_OK, new Intent().putExtra("SAReadDocumentResult", (Parcelable) DocumentReader.readBill(shot.text, params)));
        }
        finish();
    }
}
