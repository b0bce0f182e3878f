/*
 * Runs the front camera through a face detector and takes a picture on its own once the tracked
 * face looks straight at the camera with both eyes open. onViewCreated reads the views, gets the
 * camera permission and builds the camera source, while onResume and onPause start and stop the
 * preview. After a delay, makeProcessActive sets the isProcessActive flag, and FaceTracker clears
 * it when it takes a picture. PhotoProcessTask decodes the picture, crops the face, stores both
 * images (encrypted or not) in an app-private folder, and gives the bytes to the listener. The
 * listener reports back through onFaceRecognitionSuccess or onFaceRecognitionFailure, and
 * resetProcess sets the flag again for another try.
 */
package com.cylatec.samobilecapture.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;
import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SACapturePhotoCallback;
import com.cylatec.samobilecapture.helper.SACapturePhotoErrorType;
import com.cylatec.samobilecapture.helper.SACapturePhotoListener;
import com.cylatec.samobilecapture.helper.SACaptureQuality;
import com.cylatec.samobilecapture.helper.SACrypto;
import com.cylatec.samobilecapture.helper.SAFaceRecognitionResultListener;
import com.cylatec.samobilecapture.helper.SALocalization;
import com.cylatec.samobilecapture.utility.SACapturePhotoParams;
import com.cylatec.samobilecapture.utility.SACapturePhotoResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements SACapturePhotoCallback so the listener can hand this fragment to its dialogs and
 * later call resetProcess, and SAFaceRecognitionResultListener so the listener can report the
 * recognition outcome back here.
 */
@Keep
public class SACapturePhoto extends Fragment
        implements SACapturePhotoCallback, SAFaceRecognitionResultListener {

    /**
     * Wait before the tracker may take a picture, both after startup (makeProcessActive) and after
     * resetProcess: 2000 ms.
     */
    private static long DELAY_MILLIS = 2000;

    /**
     * Set in onCreateView, together with activity, config and uiConfig, and only when both context
     * and activity are non-null. Nearly every catch block logs through config.
     */
    private Context context = null;

    private Activity activity = null;
    /**
     * Gives the debug flag used by every DebugLogger call, and the library-loaded check in
     * onViewCreated.
     */
    SAConfig config = null;
    private SAUIConfig uiConfig = null;

    // SACapturePhotoParams are used for created SACapturePhoto activity
    private SACapturePhotoParams params = null;

    /**
     * Disabled through OverlayHelper while a photo is processed and enabled again in
     * dismissProgressDialog.
     */
    private LinearLayout rootLayout = null;

    // User interface elements
    private SATypeWriter notificationTextView = null;
    /**
     * Created and shown in PhotoProcessTask.onPreExecute. dismissProgressDialog closes it on both
     * the failure and success paths.
     */
    private AlertDialog progressDialog = null;

    // CameraSource is the core of SACapturePhoto.
    // SACameraSourcePreview take face detection data from CameraSource for face detection.
    // CameraSource is configured with createCameraSource() function
    CameraSource cameraSource = null;
    /**
     * Looked up in onViewCreated. startCameraSource starts it with cameraSource, and
     * stopCameraSource stops it.
     */
    private SACameraSourcePreview cameraSourcePreview = null;

    // Detector and permission state
    private boolean isOperational = false;
    /**
     * Guards start, stop and release, because a camera source is only created after the permission
     * is known to be granted.
     */
    boolean permissionsGranted = false;
    /**
     * Set when the user denies the permission, so onResume never asks again.
     */
    boolean permissionsFailed = false;
    /**
     * Set while a permission request is in progress and cleared in onRequestPermissionsResult. It
     * keeps onResume from sending a second request while the first is still open.
     */
    boolean permissionRequestPending = false;
    /**
     * Armed flag for automatic capture: set true after DELAY_MILLIS, and set false by FaceTracker
     * the moment it schedules a picture, so each arming yields at most one picture.
     */
    boolean isProcessActive = false;

    /**
     * Written by processImages on the background thread. deliverResult treats an empty photoPath
     * or facePath as a failed capture.
     */
    private String photoPath = null;
    private String facePath = null;
    /**
     * Reported in SACapturePhotoResult. It ends up true only if both images were written
     * encrypted.
     */
    private boolean isEncrypted = false;

    /**
     * Must be set before the view is created, because onCreateView reads the params only when a
     * listener exists. onDestroy sets it to null.
     */
    SACapturePhotoListener listener = null;

    /**
     * Default 99, compared against in onRequestPermissionsResult. setRequestCode can change it.
     */
    @IntRange(from = 0)
    int cameraPermissionRequestCode = 99;


    /**
     * Creates the front camera source with a face detector attached.
     */
    final void createCameraSource() {

        // An exception anywhere here, including a null listener, is only logged and leaves
        // cameraSource null.
        try {

            // Face detector that receives the camera frames
            FaceDetector detector = createFaceDetector(this.context);

            // Whether the face detector is ready to use
            this.isOperational = detector.isOperational();

            // If default face detection models can't loaded?
            if (!this.isOperational) {

                listener.onCapturePhotoError(SACapturePhotoErrorType.MODELS_NOT_LOADED);
            }

            // Use the front camera
            CameraSource.Builder builder = new CameraSource.Builder(this.context, detector)
                    .setFacing(CameraSource.CAMERA_FACING_FRONT);

            // Capture quality picks the requested preview: Low asks for 640x480 at 60 fps, High
            // for 1280x1024 at 60 fps, and any other value for 1280x1024 at 30 fps.
            if (this.params.getCaptureQuality() == SACaptureQuality.Low) {
                builder.setRequestedPreviewSize(640, 480);
                builder.setRequestedFps(60.0f);
            } else if (this.params.getCaptureQuality() == SACaptureQuality.High) {
                builder.setRequestedPreviewSize(1280, 1024);
                builder.setRequestedFps(60.0f);
            } else {
                builder.setRequestedPreviewSize(1280, 1024);
                builder.setRequestedFps(30.0f);
            }

            builder.setAutoFocusEnabled(true);

            // Build Camerasource
            this.cameraSource = builder.build();
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Builds the live detector: faceMode 0 selects FAST_MODE and any other value selects
     * ACCURATE_MODE. Classification is enabled because FaceTracker needs the eye-open
     * probabilities. A minimum face size of 0.35 of the image width means that, in a 640-wide
     * frame, faces narrower than about 224 px are ignored. LargestFaceFocusingProcessor sends only
     * the largest face to the one FaceTracker.
     */
    @NonNull
    private FaceDetector createFaceDetector(final Context context) {

        int mode = FaceDetector.FAST_MODE;
        if (this.params.getFaceMode() == 0) {
            mode = FaceDetector.FAST_MODE;
        } else {
            mode = FaceDetector.ACCURATE_MODE;
        }

        com.google.android.gms.vision.face.FaceDetector detector =
                new com.google.android.gms.vision.face.FaceDetector.Builder(context)
                        .setLandmarkType(com.google.android.gms.vision.face.FaceDetector.ALL_LANDMARKS)
                        .setClassificationType(com.google.android.gms.vision.face.FaceDetector.ALL_CLASSIFICATIONS)
                        .setTrackingEnabled(true)
                        .setMode(mode)
                        .setProminentFaceOnly(true)
                        .setMinFaceSize(0.35f)
                        .build();

        FaceTracker faceTracker = new FaceTracker();
        com.google.android.gms.vision.face.LargestFaceFocusingProcessor processor = new LargestFaceFocusingProcessor.Builder(detector, faceTracker).build();
        detector.setProcessor(processor);
        return detector;
    }

    /**
     * Undoes what onPreExecute did: it enables the overlay on rootLayout again, then closes the
     * dialog if it is showing.
     */
    private void dismissProgressDialog() {

        try {
            OverlayHelper.setEnabled(this.config.isDebuggable(), rootLayout, true);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Name of the subfolder inside the private "sa_page" directory. It is the caller's folder name
     * if non-empty, otherwise "sa_photo".
     */
    private String getFolderName() {
        if (!TextUtils.isEmpty(this.params.getFolderNameForPhoto())) {
            return this.params.getFolderNameForPhoto();
        }
        return "sa_photo";
    }

    /**
     * new Handler() binds to the calling thread's looper. This method is called from lifecycle and
     * permission callbacks on the main thread.
     */
    final void makeProcessActive() {

        // Make a little delay after open the activity
        new Handler().postDelayed(() -> isProcessActive = true, DELAY_MILLIS);
    }

    /**
     * Sets the field to null after release, so a later startCameraSource finds nothing to start.
     */
    private void releaseCameraSource() {

        try {
            if (this.cameraSource != null) {
                this.cameraSource.release();
                this.cameraSource = null;
            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Starts the camera source preview for face detection.
     * Any exception is caught and logged. Needs the camera permission.
     */
    private void startCameraSource() {

        try {

            // Check that the face detector is operational and camerasource is created
            if (isOperational && cameraSource != null) {

                try {
                    // Start the face detection process
                    cameraSourcePreview.start(this.cameraSource);

                } catch (SecurityException se) {

                    DebugLogger.log(this.config.isDebuggable(), se);
                    this.cameraSource.release();
                    this.cameraSource = null;

                    // Make sure it has permission
                    this.listener.onCapturePhotoError(SACapturePhotoErrorType.CAMERA_NOT_OPENED);

                } catch (IOException ioe) {

                    // Make sure the camera is opened
                    DebugLogger.log(this.config.isDebuggable(), ioe);
                    this.cameraSource.release();
                    this.cameraSource = null;

                    this.listener.onCapturePhotoError(SACapturePhotoErrorType.CAMERA_NOT_OPENED);

                } catch (Exception e) {

                    DebugLogger.log(this.config.isDebuggable(), e);
                    this.cameraSource.release();
                    this.cameraSource = null;

                    this.listener.onCapturePhotoError(SACapturePhotoErrorType.CAMERA_NOT_OPENED);
                }
            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Stops the camera source preview and the face detection process.
     */
    private void stopCameraSource() {

        if (isOperational) {
            try {
                if (cameraSourcePreview != null) {
                    this.cameraSourcePreview.stop();
                }
            } catch (Exception e) {
                DebugLogger.log(this.config.isDebuggable(), e);
            }
        }
    }


    //region UI Event Listener//////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.context = getContext();
        this.activity = getActivity();

        // If the fragment is not attached, config stays null and only the layout is inflated.
        if (this.context != null && this.activity != null) {

            this.config = SAConfig.createConfig(this.context);
            this.uiConfig = SAUIConfig.createUIConfig(this.context);

            // Without a listener the params are never read, so onViewCreated finds params null
            // and, with no listener either, returns without doing anything.
            if (this.listener != null) {
                try {

                    // Receive caller given parameters
                    Bundle bundle = getArguments();
                    if (bundle != null) {

                        // The caller must store the params under this key in the fragment
                        // arguments.
                        this.params = bundle.getParcelable("SACapturePhotoParams");
                        if (this.params != null) {
                            DebugLogger.log(this.config.isDebuggable(), this.params.toString());
                        }
                    }
                } catch (Exception e) {

                    DebugLogger.log(this.config.isDebuggable(), e);
                }
            }
        }

        return inflater.inflate(R.layout.sa_photo_capture, container, false);
    }

    @Override
    public void onDestroy() {
        // The listener is set to null before release. A PhotoProcessTask that finishes after this
        // point hits the null listener inside its try blocks, and the exception is only logged.
        super.onDestroy();

        try {
            this.listener = null;
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }

        try {
            // A camera source can only exist after the permission was granted, so nothing is
            // released otherwise.
            if (this.permissionsGranted) {
                releaseCameraSource();
            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Called by the listener after recognition fails. The fragment passes itself to the failure
     * dialog so that the dialog can later call resetProcess.
     */
    @Override
    public void onFaceRecognitionFailure() {

        try {
            dismissProgressDialog();
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }

        try {
            this.listener.showFaceRecognitionFailureDialog(this);
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    /**
     * Called after recognition succeeds. The result carries the paths and the encryption flag that
     * processImages left behind.
     */
    @Override
    public void onFaceRecognitionSuccess() {

        try {
            dismissProgressDialog();
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }

        try {
            SACapturePhotoResult result = new SACapturePhotoResult(this.photoPath, this.facePath, this.isEncrypted);
            this.listener.onCapturePhotoDone(result);
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        DebugLogger.log(this.config.isDebuggable(), "SACapturePhoto onLowMemory");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop the camera source, user doesn't want to detect anything. There is nothing on the screen to focus.
        try {
            if (this.permissionsGranted) {
                stopCameraSource();
            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results with any other request code go to the superclass.
        if (requestCode == this.cameraPermissionRequestCode) {
            permissionRequestPending = false;
            // On grant it builds the source and sets the flag after the delay, but does not start
            // the preview here. Starting is left to onResume, which checks permissionsGranted. On
            // denial, permissionsFailed blocks any further request.
            PermissionHelper.handleResult(grantResults, new PermissionHelper.ResultCallback() {
                @Override
                public void onGranted() {
                    permissionsGranted = true;
                    createCameraSource();
                    makeProcessActive();
                }

                @Override
                public void onDenied() {
                    permissionsFailed = true;
                    listener.onCapturePhotoError(SACapturePhotoErrorType.CAMERA_NOT_OPENED);
                }
            });
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Start the camera if the permission is granted,
        // otherwise ask for it unless asking has already failed
        try {
            // Three cases: permission granted starts the preview; not granted, with no earlier
            // denial and no open request, asks again; otherwise nothing happens.
            if (this.permissionsGranted) {
                startCameraSource();
            } else {

                if (!this.permissionsFailed && !this.permissionRequestPending) {
                    try {
                        this.permissionRequestPending = true;
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, this.cameraPermissionRequestCode);
                    } catch (Exception e) {
                        DebugLogger.log(this.config.isDebuggable(), e);
                    }
                }

            }
        } catch (Exception e) {
            DebugLogger.log(this.config.isDebuggable(), e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Missing params, because the listener was set too late or the arguments were absent, end
        // in NOT_INITIALIZED, and only if a listener exists.
        if (this.params != null) {

            if (this.config.isLibraryLoaded()) {

                try {
                    this.rootLayout = view.findViewById(R.id.saPhotoCaptureLayout);
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                try {
                    RelativeLayout mainLayout = view.findViewById(R.id.saPhotoCaptureMainLayout);
                    mainLayout.setBackgroundColor(Color.BLACK);
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                try {
                    // Shows a message dialog with the localized sa_look_at_the_camera string when
                    // the screen opens.
                    MessageDialog.show(this.config.isDebuggable(), this.uiConfig, this.context, SALocalization.getString(this.context, R.string.sa_look_at_the_camera), 0, true, 50L, this.activity, 1, new MessageDialog.DismissListener() { });
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                try {
                    this.notificationTextView = view.findViewById(R.id.saNotificationAdvancedTextView);
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                try {
                    this.cameraSourcePreview = view.findViewById(R.id.saPhotoCaptureCameraSourcePreview);
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                try {
                    // Runtime permissions exist only from API 23 (M). Before that the camera
                    // permission is granted at install, so the source is built directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Check the camera permission.
                        if (!PermissionHelper.isGranted(this.context, Manifest.permission.CAMERA)) {
                            // Returns before makeProcessActive. In this path onGranted sets the
                            // flag after the user allows the camera.
                            this.permissionRequestPending = true;
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, this.cameraPermissionRequestCode);
                            return;
                        } else {
                            this.permissionsGranted = true;
                            createCameraSource();
                        }

                    } else {
                        this.permissionsGranted = true;
                        createCameraSource();
                    }
                    makeProcessActive();
                } catch (Exception e) {
                    DebugLogger.log(this.config.isDebuggable(), e);
                }

                return;
            } else {
                DebugLogger.log(this.config.isDebuggable(), "Library Not Loaded");
                this.listener.onCapturePhotoError(SACapturePhotoErrorType.LIBRARY_NOT_LOADED);
                return;
            }
        } else if (this.listener != null) {
            this.listener.onCapturePhotoError(SACapturePhotoErrorType.NOT_INITIALIZED);
            return;
        }

        return;
    }

    /**
     * Processes one captured JPEG. onPreExecute disables input and shows progress on the UI
     * thread, doInBackground runs processImages off the main thread, and onPostExecute hands the
     * outcome to deliverResult on the UI thread. It communicates through the outer fields
     * photoPath, facePath and isEncrypted, not through its Void result.
     */
    class PhotoProcessTask extends AsyncTask<Void, Void, Void> {

        private byte[] imageData;
        /**
         * JPEG bytes at quality 50 of the whole photo and of the face crop. Only deliverResult
         * forwards them to the listener.
         */
        private byte[] photoBytes = null;
        private byte[] faceBytes = null;

        PhotoProcessTask(byte[] data) {
            imageData = data;
        }

        @Override
        protected void onPreExecute() {

            try {
                OverlayHelper.setEnabled(config.isDebuggable(), rootLayout, false);
                progressDialog = ProgressDialogHelper.create(config.isDebuggable(), uiConfig, context, SALocalization.getString(context, R.string.sa_please_wait), SALocalization.getString(context, R.string.sa_process), activity);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            return processImages();
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            deliverResult(aVoid);
        }

        /**
         * Reports nothing back. Callers learn the outcome by checking file.exists() afterwards,
         * which works because a failed write deletes the file.
         */
        private void writeBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int quality) {

            FileOutputStream out = null;
            boolean saved = false;
            try {
                out = new FileOutputStream(file);
                saved = bitmap.compress(compressFormat, quality, out);
            } catch (FileNotFoundException | SecurityException e) {
                DebugLogger.log(config.isDebuggable(), e);
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        DebugLogger.log(config.isDebuggable(), e);
                    }
                }
                // A failed write leaves no partial file to be reported as the photo.
                if (!saved) {
                    file.delete();
                }
            }
        }

        /**
         * Encodes in memory only. toByteArray always returns an array, though an empty one if
         * compress wrote nothing.
         */
        private byte[] compressToBytes(@NonNull Bitmap bitmap, Bitmap.CompressFormat compressFormat, @IntRange(from = 0, to = 100) int quality) {

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, outputStream);

            return outputStream.toByteArray();
        }

        protected Void processImages() {

            try {
                // Cleared first, so a run that fails at any later step leaves both paths null,
                // deliverResult takes the failure branch, and no paths from an earlier capture are
                // reused.
                photoPath = null;
                facePath = null;
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            // Any exception from here on, such as undecodable data or an out-of-range crop, is
            // caught below and leaves the paths null.
            try {

                Bitmap photoWhole = BitmapFactory.decodeByteArray(this.imageData, 0, this.imageData.length);

                // Bitmap scaling for memory efficiency
                photoWhole = BitmapScaler.scale(config.isDebuggable(), photoWhole, 1600);

                // A landscape bitmap is turned 90 degrees counterclockwise into portrait:
                // 1600x1200 becomes 1200x1600.
                if (photoWhole.getWidth() > photoWhole.getHeight()) {

                    Matrix matrix = new Matrix();
                    matrix.postRotate(-90);
                    photoWhole = Bitmap.createBitmap(photoWhole, 0, 0, photoWhole.getWidth(), photoWhole.getHeight(), matrix, true);
                }

                Bitmap photoFace = null;

                if (photoWhole != null) {

                    Frame frame = new Frame.Builder().setBitmap(photoWhole).build();
                    if (frame != null) {

                        // A separate one-shot detector without tracking runs on the still image.
                        // The finally block releases it even if detect throws.
                        FaceDetector detector = new com.google.android.gms.vision.face.FaceDetector.Builder(activity).setTrackingEnabled(false).build();

                        SparseArray<Face> faces;
                        try {
                            faces = detector.detect(frame);
                        } finally {
                            detector.release();
                        }
                        if (faces.size() > 0) {

                            // Crops the first detected face, with coordinates cut to ints: a face
                            // at (200.7, 310.2) sized 400.9x480.3 crops from (200, 310) at
                            // 400x480. createBitmap throws if the box reaches outside the bitmap,
                            // for example with a negative x. That case ends in the
                            // detection-failure path.
                            Face face = faces.valueAt(0);
                            photoFace = Bitmap.createBitmap(frame.getBitmap(), (int) face.getPosition().x, (int) face.getPosition().y, (int) face.getWidth(), (int) face.getHeight());
                        }
                    }
                }

                // Without a face crop nothing is written, and the capture counts as failed.
                if (photoFace != null) {

                    this.photoBytes = compressToBytes(photoWhole, Bitmap.CompressFormat.JPEG, 50);
                    this.faceBytes = compressToBytes(photoFace, Bitmap.CompressFormat.JPEG, 50);

                    if (this.photoBytes != null && this.faceBytes != null) {

                        String encryptedPhotoPath = null;
                        String encryptedFacePath = null;

                        ContextWrapper contextWrapper = new ContextWrapper(context);
                        // getDir creates the private directory if needed. The photo subfolder is
                        // created below only if it is missing.
                        File rootFile = contextWrapper.getDir("sa_page", Context.MODE_PRIVATE);
                        if (rootFile.exists()) {

                            File folderFile = new File(rootFile, getFolderName());
                            if (!folderFile.exists()) {

                                boolean result = folderFile.mkdir();
                                DebugLogger.log(config.isDebuggable(), "Photo Page File Created: " + result);
                            }
                            if (folderFile.exists()) {

                                File encryptedPhotoFile = null;
                                File encryptedFaceFile = null;
                                // Fixed file names: each capture replaces the previous files in
                                // the same folder. Encrypted output uses the .sodec extension,
                                // plain output .jpeg.
                                if (params.isEncryptFile()) {
                                    encryptedPhotoFile = new File(folderFile, "sa_photo.sodec");
                                    encryptedFaceFile = new File(folderFile, "sa_photo_face.sodec");
                                } else {
                                    encryptedPhotoFile = new File(folderFile, "sa_photo.jpeg");
                                    encryptedFaceFile = new File(folderFile, "sa_photo_face.jpeg");
                                }

                                encryptedPhotoPath = encryptedPhotoFile.getAbsolutePath();
                                encryptedFacePath = encryptedFaceFile.getAbsolutePath();
                            }
                        }

                        // Old files are deleted before writing, so the exists() checks after each
                        // write reflect only this run.
                        if (!TextUtils.isEmpty(encryptedPhotoPath) && !TextUtils.isEmpty(encryptedFacePath)) {

                            File encryptedFile = new File(encryptedPhotoPath);
                            if (encryptedFile.exists()) {
                                boolean result = encryptedFile.delete();
                                DebugLogger.log(config.isDebuggable(), "Photo File Deleted: " + result);
                            }

                            File encryptedFaceFile = new File(encryptedFacePath);
                            if (encryptedFaceFile.exists()) {
                                boolean result = encryptedFaceFile.delete();
                                DebugLogger.log(config.isDebuggable(), "Face File Deleted: " + result);
                            }

                            // Starts from the caller's choice and becomes false if either
                            // encryption fails. Example: the photo encrypts but the face fails, so
                            // both are rewritten as plain JPEGs under the .sodec names, and the
                            // result reports false.
                            isEncrypted = params.isEncryptFile();
                            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

                            if (isEncrypted) {

                                // Start encryption
                                SACrypto crypto = new SACrypto(context);
                                isEncrypted = crypto.encryptFileFromBitmap(encryptedPhotoPath, photoWhole, compressFormat, 50);

                                if (!isEncrypted) {
                                    // If the encryption failed, write the plain image instead.
                                    writeBitmapToFile(photoWhole, encryptedFile, compressFormat, 50);
                                }
                            } else {

                                writeBitmapToFile(photoWhole, encryptedFile, compressFormat, 50);
                            }

                            if (encryptedFile.exists()) {
                                photoPath = encryptedFile.getAbsolutePath();
                            }

                            // The face is encrypted only if the photo was. If the photo fell back
                            // to plain, isEncrypted is already false and the face is written plain
                            // too.
                            if (isEncrypted) {

                                // Start encryption
                                SACrypto crypto = new SACrypto(context);
                                isEncrypted = crypto.encryptFileFromBitmap(encryptedFacePath, photoFace, compressFormat, 50);

                                if (!isEncrypted) {
                                    // If the encryption failed, write both images plain instead.
                                    writeBitmapToFile(photoFace, encryptedFaceFile, compressFormat, 50);
                                    // FileOutputStream truncates the already-encrypted photo file,
                                    // so both files match the reported isEncrypted=false.
                                    writeBitmapToFile(photoWhole, encryptedFile, compressFormat, 50);
                                }
                            } else {

                                writeBitmapToFile(photoFace, encryptedFaceFile, compressFormat, 50);
                            }

                            if (encryptedFaceFile.exists()) {
                                facePath = encryptedFaceFile.getAbsolutePath();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }

            // Always returns null: the outcome is only in photoPath, facePath and the byte fields.
            return null;
        }

        /**
         * An empty photoPath or facePath closes the dialog and asks the listener for the
         * face-detection failure dialog. Otherwise the bytes go to recognition, and the progress
         * dialog stays up until onFaceRecognitionSuccess or onFaceRecognitionFailure closes it.
         */
        protected void deliverResult(Void aVoid) {

            if (TextUtils.isEmpty(photoPath) || TextUtils.isEmpty(facePath)) {

                try {
                    dismissProgressDialog();
                } catch (Exception e) {
                    DebugLogger.log(config.isDebuggable(), e);
                }

                try {
                    listener.showFaceDetectionFailureDialog(SACapturePhoto.this);
                } catch (Exception e) {
                    DebugLogger.log(config.isDebuggable(), e);
                }
            } else {
                try {
                    listener.onCapturePhotoFaceRecognition(this.photoBytes, this.faceBytes, SACapturePhoto.this);
                } catch (Exception e) {
                    DebugLogger.log(config.isDebuggable(), e);
                }
            }
        }
    }

    /**
     * Receives only the largest face from LargestFaceFocusingProcessor. Only onUpdate can trigger
     * a capture.
     */
    class FaceTracker extends Tracker<Face> {

        /**
         * Last known eye states, true until measured. A frame with an uncomputed probability
         * reuses the previous value for that eye.
         */
        boolean leftEyeOpen = true;
        boolean rightEyeOpen = true;

        /**
         * Frontal means yaw (getEulerY) within -5 to 5 degrees inclusive. An eye counts as open
         * when its probability is above 0.2. Example: yaw 4.9, left 0.25, right 0.15 gives a
         * closed right eye and returns false.
         */
        private boolean isFaceFrontalAndOpen(Face face) {

            if (face.getEulerY() < -5) {
                return false;
            }

            if (face.getEulerY() > 5) {
                return false;
            }

            boolean isLeftEyeOpen = leftEyeOpen;
            float isLeftEyeOpenProbability = face.getIsLeftEyeOpenProbability();
            if (isLeftEyeOpenProbability != Face.UNCOMPUTED_PROBABILITY) {

                if (isLeftEyeOpenProbability > 0.2f) {
                    isLeftEyeOpen = true;
                } else {
                    isLeftEyeOpen = false;
                }
                this.leftEyeOpen = isLeftEyeOpen;
            }

            boolean isRightEyeOpen = this.rightEyeOpen;
            float isRightEyeOpenProbability = face.getIsRightEyeOpenProbability();
            if (isRightEyeOpenProbability != Face.UNCOMPUTED_PROBABILITY) {

                if (isRightEyeOpenProbability > 0.2f) {
                    isRightEyeOpen = true;
                } else {
                    isRightEyeOpen = false;
                }
                this.rightEyeOpen = isRightEyeOpen;
            }

            return isRightEyeOpen && isLeftEyeOpen;
        }

        @Override
        public void onNewItem(int itemId, Face item) {
            onNewFace(itemId, item);
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face item) {
            onFaceUpdate(detections, item);
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
        }

        @Override
        public void onDone() {
        }

        public void onNewFace(int itemId, Face item) {
        }

        public void onFaceUpdate(Detector.Detections<Face> detections, Face item) {

            try {

                // Ignores updates until the flag is set, whether during the startup delay, after a
                // capture, or before resetProcess.
                if (!isProcessActive) {
                    return;
                }

                if (isFaceFrontalAndOpen(item)) {

                    // Cleared before posting, so further face updates during the 500 ms wait
                    // cannot schedule a second picture.
                    isProcessActive = false;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // Runs on the main looper after 500 ms. The null check covers a source
                        // released in the meantime. The picture callback's JPEG bytes start a new
                        // PhotoProcessTask.
                        if (cameraSource != null) {
                            cameraSource.takePicture(null, data -> new PhotoProcessTask(data).execute());
                        }
                    }, 500);
                }
            } catch (Exception e) {
                DebugLogger.log(config.isDebuggable(), e);
            }
        }
    }

    //endregion///////////////////////////////////////////////////////////////////////////////////


    //region Public Area////////////////////////////////////////////////////////////////////////////

    @Override
    public void resetProcess() {

        try {

            // Called by the listener after a failure dialog. It types the prompt again and sets
            // the flag after DELAY_MILLIS. It does not restart the camera, so it relies on the
            // preview still running.
            notificationTextView.setText("");
            notificationTextView.typeText(SALocalization.getString(this.context, R.string.sa_look_at_the_camera));

            new Handler().postDelayed(() -> isProcessActive = true, DELAY_MILLIS);
        } catch (Exception e) {
            DebugLogger.log(config.isDebuggable(), e);
        }
    }

    /**
     * Must be called before the fragment's view is created, or the params are never read.
     */
    public void setListener(SACapturePhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before onViewCreated sends the permission request, so the result can be matched.
     */
    public void setRequestCode(@IntRange(from = 0) int requestCode) {
        this.cameraPermissionRequestCode = requestCode;
    }

    //endregion////////////////////////////////////////////////////////////////////////////////////
}
