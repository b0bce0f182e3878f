package com.cylatec.samobilecapture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;

/**
 * Reads a bill: takes a shot and returns what DocumentReader found in it (RESULT_OK with an
 * SAReadDocumentResult). Without a shot it returns RESULT_CANCELED; without params or library, 2.
 */
public class SAReadDocument extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SAReadDocumentParams params = getIntent().getParcelableExtra("SAReadDocumentParams");
        if (!openCaptureLayout(params, params != null ? params.getReadDocumentNavBarTitle() : null)) {
            return;
        }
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
