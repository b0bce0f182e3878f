/*
 * Takes shots until one passes the checks in accept or the camera returns none, then hands the
 * kept shot to process, which opens the crop step for a result; onActivityResult passes that
 * result back unchanged. Data moves between screens through static fields: the face goes in bitmap
 * here, the scaled shot in SAProcessDocument.bitmap. accept must run before process, since it
 * reads the shot's text and gives the classification that process needs.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.define.SADefineClassification.SAClassificationItem;
import com.cylatec.samobilecapture.define.SADefineDocument;
import com.cylatec.samobilecapture.engine.SACamera;
import com.cylatec.samobilecapture.engine.SADocumentClassifier;
import com.cylatec.samobilecapture.engine.SAFaceDetector;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.model.SAClassifyDocument;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;

import java.util.EnumSet;

/**
 * Takes a picture of a document: a shot is kept when it shows enough text, is sharp enough, is
 * the side asked for and (with a desired identity number) belongs to that person; otherwise the
 * next shot is taken. The kept shot is read, its face cut out, and it goes on to the crop step
 * (SAProcessDocument) and the verify step, whose result this screen returns. Without a shot it
 * returns RESULT_CANCELED; without params or library, 2.
 */
public class SACaptureDocument extends BaseActivity {
    /**
     * Sides whose face is cut out when face detection is on; None, the result when classification
     * is off, is not among them.
     */
    private static final EnumSet<SAClassificationItem> FACE_SIDES = EnumSet.of(SAClassificationItem.NewIdentityCardFront,
            SAClassificationItem.NewDrivingLicenseFront, SAClassificationItem.OldIdentityCardFront,
            SAClassificationItem.OldDrivingLicenseFront, SAClassificationItem.PassportBack);
    /**
     * The face cut from the document captured last; SAVerifyDocument saves it.
     */
    public static Bitmap bitmap = null;
    /**
     * Only a result carrying this code is passed on as this screen's result.
     */
    private final int processRequestCode = 101;
    private SAConfig config = null;
    private SACaptureDocumentParams params = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = SAConfig.createConfig(getApplicationContext());
        params = getIntent().getParcelableExtra("SACaptureDocumentParams");
        // params is checked for null before its title is read; when openCaptureLayout returns
        // false this screen does nothing more.
        if (!openCaptureLayout(params, params != null ? params.getCaptureNavBarTitle() : null)) {
            return;
        }
        ((TextView) findViewById(R.id.saCaptureDescription)).setText(params.getCaptureDescription());
        SACamera.Shot shot;
        SAClassificationItem item = null;
        // Stops at the first accepted shot, or when takePicture returns null; each rejected shot
        // simply leads to the next one.
        while (item == null && (shot = SACamera.takePicture()) != null) {
            item = accept(shot);
            if (item != null) {
                ((ImageView) findViewById(R.id.saCapturePreview)).setImageBitmap(shot.image);
                process(shot.image, item);
            }
        }
        // Reached with null only when the camera ran out of shots before any passed.
        if (item == null) {
            DebugLogger.log(config.isDebuggable(), "No Document Captured");
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * The classification of a shot that passes every check, or null.
     */
    private SAClassificationItem accept(SACamera.Shot shot) {
        // Only letters in any script count: text "A1 B-2" leaves "AB", two letters, so with a
        // minimum of 3 the shot is rejected.
        if (params.getDetectDocument().isEnabled() && shot.text.replaceAll("[^\\p{L}]", "").length() < params.getDetectDocument().getMinCountOfLetters()) {
            DebugLogger.log(config.isDebuggable(), "Document Not Detected");
            return null;
        }
        // The sharpness check is skipped when blurScore is 0 or less or OpenCV failed to load, and
        // the shot then passes it.
        if (params.getBlurScore() > 0 && SAProcessDocument.openCvLoaded && BitmapScaler.sharpness(config.isDebuggable(), shot.image) < params.getBlurScore()) {
            DebugLogger.log(config.isDebuggable(), "Blurred Document");
            return null;
        }
        SAClassifyDocument classify = params.getClassifyDocument();
        // With classification off, the shot keeps None, which is not null and so still counts as
        // accepted.
        SAClassificationItem item = SAClassificationItem.None;
        if (classify.isEnabled()) {
            item = SADocumentClassifier.classify(shot.image, classify.getQueryItem());
            SAClassificationItem query = classify.getQueryItem();
            // A query of AllFront or None accepts whatever side the classifier returns; any other
            // query needs an exact match.
            if (query != SAClassificationItem.AllFront && query != SAClassificationItem.None && item != query) {
                DebugLogger.log(config.isDebuggable(), "Unexpected Document: " + item);
                return null;
            }
        }
        if (params.getDocumentType() == SADefineDocument.SADocumentType.IdentityCard) {
            DocumentReader.readIdentity(shot.text, item);
            String desired = params.getDesiredIdentityNumber();
            // A shot is turned away only when a desired number is set and the cache holds a
            // different number; if no number was read, the shot is kept.
            if (!TextUtils.isEmpty(desired) && ReadIdentityCache.identityNumber != null && !desired.equals(ReadIdentityCache.identityNumber)) {
                DebugLogger.log(config.isDebuggable(), "Identity Number Does Not Match");
                return null;
            }
        } else if (params.isParseBillData() && params.getReadDocumentParams() != null) {
            DocumentReader.readBill(shot.text, params.getReadDocumentParams());
        }
        return item;
    }

    private void process(Bitmap image, SAClassificationItem item) {
        // The face rectangle is cut from the full, unscaled shot before it is scaled below.
        if (params.isFaceDetection() && FACE_SIDES.contains(item)) {
            Rect face = SAFaceDetector.findFace(image);
            bitmap = Bitmap.createBitmap(image, face.left, face.top, face.width(), face.height());
        }
        // The shot goes to the crop step through its static field, not the intent, after
        // BitmapScaler.scale with 2400.
        SAProcessDocument.bitmap = BitmapScaler.scale(config.isDebuggable(), image, 2400);
        Intent intent = new Intent(this, SAProcessDocument.class);
        intent.putExtra("SACaptureDocumentParams", (Parcelable) params);
        // false makes the crop step open the verify step and return that step's result, rather
        // than returning RESULT_OK at once.
        intent.putExtra("SADelegate", false);
        intent.putExtra("SACapturedClassificationItem", item);
        startActivityForResult(intent, processRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == processRequestCode) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
