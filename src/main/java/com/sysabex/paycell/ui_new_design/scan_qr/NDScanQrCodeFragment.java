/*
 * Scans QR codes either live from the camera or from an image picked in the gallery, and hands the
 * decoded text to NDScanQrPresenter, which drives this fragment through the NDScanQrView methods
 * it implements. Camera results go from barcodeCallback into handleScannedText. Gallery picks
 * return in onActivityResult, where loadBitmapFromUri reads and downsamples the file and
 * decodeAsync runs ZXing on it, both off the main thread, with errors sent to handleError. The two
 * subscriptions are shared state read by unsubscribeAll, onResume and onStop. The parent must be
 * an NDQrFragment, because the notify methods cast to it.
 */
package com.sysabex.paycell.ui_new_design.scan_qr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.AppState;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.ui_new_design.nd_qr_page.NDQrFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@SuppressWarnings("squid:S00115")
public final class NDScanQrCodeFragment extends BaseFragment<NDScanQrView, NDScanQrPresenter> implements NDScanQrView {

    /**
     * These request codes must differ from each other and from the camera permission request,
     * which uses 0 in startCameraScanning and onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 237;
    private static final int PICK_IMAGE_REQUEST_CODE = 238;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView scannerDBV;

    /**
     * Built in injectComponent and read in createPresenter, so injection must happen before the
     * presenter is created.
     */
    private NDScanQrComponent component;

    // Subscriptions
    private Subscription loadSubscription;
    /**
     * Set in onActivityResult; decodeSubscription is created only after loadSubscription delivers
     * a bitmap.
     */
    private Subscription decodeSubscription;

    // Selected item
    private QRCodeSource qrItem;

    boolean isInitialized = false;


    /**
     * Fires for each code the continuous camera decoder finds and forwards only its raw text.
     */
    private BarcodeCallback barcodeCallback = result -> handleScannedText(result.getText());


    @OnClick(R.id.btnGallery)
    public void onClickedGallery() {
        // Only forwards the tap; the presenter then calls back into hasStoragePermission,
        // requestStoragePermission or openGallery.
        presenter.onGalleryClicked();
    }

    @Override
    public boolean hasStoragePermission() {
        return PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void requestStoragePermission() {
        // The answer arrives in onRequestPermissionsResult, which tells the presenter only when
        // the permission is granted.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void openGallery() {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
        pickImageIntent.setType("image/*");
        // The picked image comes back in onActivityResult under PICK_IMAGE_REQUEST_CODE. Any
        // result other than RESULT_OK counts as a cancel.
        startActivityForResult(pickImageIntent, PICK_IMAGE_REQUEST_CODE);
    }

    private void onGalleryCancelled() {
        presenter.onGalleryPickCancelled();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nd_scan_qr_code;
    }

    @Override
    public void startCameraScanning() {
        // Before API 23, camera permission is granted at install time, so the else branch starts
        // without a check. Without the permission nothing starts here, and
        // onRequestPermissionsResult starts decoding after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                scannerDBV.decodeContinuous(barcodeCallback);
                resumeScanner();
                // Hides the scanner's built-in status text overlay.
                scannerDBV.getStatusView().setVisibility(View.GONE);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else {
            scannerDBV.decodeContinuous(barcodeCallback);
            resumeScanner();
            scannerDBV.getStatusView().setVisibility(View.GONE);
        }
    }

    @Override
    public void resumeScanner() {
        scannerDBV.resume();
    }

    @Override
    public void pauseScanner() {
        scannerDBV.pause();
    }

    @Override
    public void notifyParentHidden() {
        ((NDQrFragment) getParentFragment()).onScannerHidden();
    }

    @Override
    public void notifyParentReady() {
        ((NDQrFragment) getParentFragment()).onScannerReady();
    }

    /**
     * Any exception is swallowed, including a failed cast or a null parent, so in those cases the
     * result is silently not reported.
     */
    @Override
    public void notifyParentResult(boolean success, @Nullable String errorMessage) {
        try {
            ((NDQrFragment) getParentFragment()).onScanResult(success, errorMessage);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // The Dagger component builds on the app-wide AppComponent and injects this fragment's
        // fields.
        component = DaggerNDScanQrComponent.builder()
                .appComponent(appComponent)
                .build();

        component.inject(this);
    }

    @NonNull
    @Override
    public NDScanQrPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedState) {
        // Returns early when the fragment is detached, because loadQrSource needs a Context.
        if (getContext() == null) return;
        // send data to presenter
        loadSelectedItem();
    }

    private void handleScannedText(String text) {
        // Cancels any pending gallery load or decode first, so no stale gallery result is
        // delivered after this one.
        unsubscribeAll();
        // Restarts the camera, which the gallery flow paused through pauseContent.
        resumeScanner();
        getPresenter().onQrTextScanned(text);
    }

    private void loadSelectedItem() {
        // qrItem is only set through newInstance or setQrItem. Without it, nothing is sent to the
        // presenter.
        if (qrItem != null) {
            getPresenter().loadQrSource(getContext(), qrItem);
        }
    }

    private void unsubscribeAll() {
        // The fields keep their references after unsubscribing, which matters for the null checks
        // in onResume.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (decodeSubscription != null && !decodeSubscription.isUnsubscribed()) {
            decodeSubscription.unsubscribe();
        }
    }

    /**
     * use this method instead of creating new instance
     *
     * @param qrItem necessary data for QR Code scanning
     */
    public static NDScanQrCodeFragment newInstance(QRCodeSource qrItem) {
        NDScanQrCodeFragment fragment = new NDScanQrCodeFragment();
        fragment.setQrItem(qrItem);
        return fragment;
    }

    @Override
    public void showStatusText(String text) {
        scannerDBV.setStatusText(text);
    }

    @Override
    public void onTextReceived(String text) {

    }

    public void setTorchEnabled(boolean isSwitchChecked) {
        getPresenter().onTorchSwitchChanged(isSwitchChecked);
    }

    /**
     * Two-pass decode. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight, which calculateSampleSize uses to pick the subsampling for the real decode.
     * BitmapFactory returns null if the file cannot be decoded.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Images within both bounds keep a base factor of 1. Otherwise the factor doubles while
        // both halved sides, divided by it, stay above the request.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            inSampleSize = 1;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight &&
                    (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        // One is added to the factor, so the minimum returned is 2. For 2000x2000, a 4000x3000
        // image has halves 2000 and 1500, the loop never runs, and 2 is returned. A 9000x6000
        // image doubles once and returns 3, which BitmapFactory rounds down to a power of two, so
        // it acts as 2.
        return inSampleSize + 1;
    }

    public void setQrItem(QRCodeSource qrItem) {
        this.qrItem = qrItem;
    }

    /**
     * Decodes on the computation scheduler and delivers on the main thread. A bitmap with no code
     * still completes normally with an empty string, and completion resumes the camera through
     * resumeContent.
     */
    public Observable<String> decodeAsync(Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(decodeQrText(bitmap));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                resumeContent();
            }
        });
    }

    @Override
    public void pauseContent() {
        // Also pauses camera preview and decoding.
        super.pauseContent();
        pauseScanner();
    }

    @Override
    public void resumeContent() {
        super.resumeContent();
        resumeScanner();
    }

    private String decodeQrText(Bitmap decodedQrBitmap) {
        // A null bitmap, for example from a failed decodeSampledBitmap, gives an empty string
        // instead of an error.
        if (decodedQrBitmap == null) {
            return "";
        }

        int width = decodedQrBitmap.getWidth();
        int height = decodedQrBitmap.getHeight();

        final int desiredWidth = 672;
        final int desiredHeight = 504;

        // Large images are scaled to 672x504 in landscape or 504x672 in portrait, without keeping
        // the aspect ratio; 1333x1000 becomes 672x504. Square images, and images that do not
        // exceed both bounds, stay unchanged.
        if (width > height && width > desiredWidth && height > desiredHeight) {
            decodedQrBitmap = Bitmap.createScaledBitmap(decodedQrBitmap, desiredWidth, desiredHeight, false);
        } else if (width < height && height > desiredWidth && width > desiredHeight) {
            decodedQrBitmap = Bitmap.createScaledBitmap(decodedQrBitmap, desiredHeight, desiredWidth, false);
        }

        // Copies the ARGB pixels row by row, with a stride equal to the width, for ZXing's
        // luminance source. HybridBinarizer then builds the black-and-white matrix the reader
        // decodes.
        int[] intArray = new int[decodedQrBitmap.getWidth() * decodedQrBitmap.getHeight()];
        decodedQrBitmap.getPixels(intArray, 0, decodedQrBitmap.getWidth(), 0, 0, decodedQrBitmap.getWidth(), decodedQrBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(decodedQrBitmap.getWidth(), decodedQrBitmap.getHeight(), intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        // Without hints, MultiFormatReader tries every barcode format it supports, not only QR.
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap);
            return result.getText();
        } catch (NotFoundException e) {
            // When no code is found, the presenter gets null here, and the caller still receives
            // an empty string.
            getPresenter().onQrTextScanned(null);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void decodeQrBitmap(@Nullable Bitmap decodedQrBitmap) {
        if (decodedQrBitmap == null) return;
        int[] intArray = new int[decodedQrBitmap.getWidth() * decodedQrBitmap.getHeight()];
        decodedQrBitmap.getPixels(intArray, 0, decodedQrBitmap.getWidth(), 0, 0,
                decodedQrBitmap.getWidth(), decodedQrBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(decodedQrBitmap.getWidth(),
                decodedQrBitmap.getHeight(), intArray);

        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap);
            getPresenter().onQrTextScanned(result.getText());
        } catch (NotFoundException e) {
            getPresenter().onQrTextScanned(null);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery picks are handled here; other request codes only reach super.
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // loadBitmapFromUri's doOnSubscribe calls pauseContent again when the load starts.
                pauseContent();
                // Subscriber for the decode stage; its onNext reports through handleScannedText,
                // which also resumes the scanner.
                final Subscriber<String> subscriber = new Subscriber<String>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(String text) {
                        handleScannedText(text);
                    }
                };
                loadSubscription = loadBitmapFromUri(data.getData()).subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Decoding starts only once the bitmap has arrived on the main thread,
                        // which chains the two async stages by hand.
                        decodeSubscription = decodeAsync(bitmap).subscribe(subscriber);
                    }
                });
            } else {
                onGalleryCancelled();
            }
        }
    }

    /**
     * Cancels both gallery stages, records the error in Crashlytics, restarts the camera and
     * reports an empty text to the presenter as the failed result.
     */
    private void handleError(Throwable throwable) {
        unsubscribeAll();
        FirebaseCrashlytics.getInstance().recordException(throwable);
        resumeContent();
        getPresenter().onQrTextScanned("");
    }

    public Observable<Bitmap> loadBitmapFromUri(Uri selectedImage) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @SuppressWarnings("PMD.NPathComplexity")
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Context context = getContext();
                // When the fragment is detached, the URI is missing or the query returns no
                // cursor, the observable emits nothing at all.
                if (context == null || selectedImage == null) return;
                String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = context.getContentResolver().query(selectedImage, proj, null, null, null);
                if (cursor == null) return;
                // Only the first row is read. The MediaStore DATA column gives a file path, which
                // decodeSampledBitmap needs instead of the content URI.
                cursor.moveToFirst();

                int column_index = cursor.getColumnIndex(proj[0]);
                String picturePath = cursor.getString(column_index);
                cursor.close();

                try {
                    // The 2000x2000 target only steers the sample size; the decoded bitmap can
                    // still be larger or smaller.
                    Bitmap bitmap = decodeSampledBitmap(picturePath, 2000, 2000);
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        pauseContent();
                    }
                });
    }

    /**
     * for stop camera when view is invisible
     */
    @Override
    public void onPause() {
        // The camera is paused before the superclass handles the pause.
        pauseScanner();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the camera request code from startCameraScanning, and a grant starts continuous
        // decoding. A denial in either branch changes nothing.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scannerDBV.decodeContinuous(barcodeCallback);
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onStoragePermissionGranted();
            }
        }
    }

    /**
     * for start camera when view is visible
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared AppState.qrScanFlag each time this screen resumes.
        AppState.qrScanFlag = false;
        // The camera stays paused whenever both gallery subscription fields are set; otherwise it
        // resumes.
        if (loadSubscription != null && decodeSubscription != null) {
            // ignore resume event
        } else {
            resumeScanner();
        }
    }

    @Override
    public void onStop() {
        // Cancels pending gallery work so no gallery result reaches the presenter after the
        // fragment stops.
        unsubscribeAll();
        super.onStop();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ND_SCAN_QR_CODE;
    }
}
