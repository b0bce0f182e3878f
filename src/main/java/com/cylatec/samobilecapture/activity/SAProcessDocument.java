package com.cylatec.samobilecapture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.define.SADefineClassification;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;


import org.opencv.android.OpenCVLoader;

/**
 * The crop step: cuts the document in the static bitmap out of its background and puts it in
 * SAVerifyDocument.bitmap. As a delegate (for a page that edits its own document) it returns
 * RESULT_OK at once; otherwise it opens the verify step and returns that step's result.
 */
public class SAProcessDocument extends BaseActivity {
    public static boolean openCvLoaded = OpenCVLoader.initDebug();
    public static Bitmap bitmap = null;
    private final int verifyRequestCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SAConfig config = SAConfig.createConfig(getApplicationContext());
        SACaptureDocumentParams params = getIntent().getParcelableExtra("SACaptureDocumentParams");
        if (!openCaptureLayout(bitmap != null ? params : null, params != null ? params.getProcessNavBarTitle() : null)) {
            return;
        }
        SAVerifyDocument.bitmap = BitmapScaler.crop(config.isDebuggable(), bitmap);
        ((ImageView) findViewById(R.id.saCapturePreview)).setImageBitmap(SAVerifyDocument.bitmap);
        if (getIntent().getBooleanExtra("SADelegate", false)) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        Intent intent = new Intent(this, SAVerifyDocument.class);
        intent.putExtra("SACaptureDocumentParams", (Parcelable) params);
        intent.putExtra("SAProcessedClassificationItem", (SADefineClassification.SAClassificationItem) getIntent().getSerializableExtra("SACapturedClassificationItem"));
        startActivityForResult(intent, verifyRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == verifyRequestCode) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
