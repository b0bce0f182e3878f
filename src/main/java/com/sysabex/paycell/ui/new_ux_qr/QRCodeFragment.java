/*
 * Reads QR codes from the camera or from a picked gallery image and passes the decoded text to the
 * presenter. It reports clicks, permission results and decoded text there, and implements the
 * QRView operations: opening the gallery, asking for storage permission, pausing and resuming the
 * scanner, and finishing with a result. Camera results arrive through scanCallback. Gallery picks
 * go through loadBitmap and then decodeObservable, both working on the computation scheduler and
 * delivering on the main thread. The two subscriptions are kept in fields so a result, an error or
 * onStop can cancel both, and the source must be set before the view is ready.
 */
package com.sysabex.paycell.ui.new_ux_qr;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog_activity.DialogActivity;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public final class QRCodeFragment extends BaseFragment<QRView, QRPresenter> implements QRView, DialogActivity.DialogBackListener {
    /**
     * The storage permission uses 237, the camera request in startScanning uses 0, and the gallery
     * intent uses REQUEST_PICK_IMAGE. onRequestPermissionsResult and onActivityResult tell them
     * apart by these values.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 237;
    private static final int REQUEST_PICK_IMAGE = 0b11101110;
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView scannerDBV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The scanner calls this for each decoded frame, which sends camera results down the same
     * onQrDecoded path as gallery results.
     */
    private com.journeyapps.barcodescanner.BarcodeCallback scanCallback = result -> onQrDecoded(result.getText());
    /**
     * This is the outer subscription that loads the picked image, and decodeSubscription is the
     * inner one set once the bitmap arrives. Both stay non-null after they finish, which matters
     * for the check in onResume.
     */
    private Subscription imageSubscription;
    private Subscription decodeSubscription;
    @BindView(R.id.tv_toolbar)
    TextView toolbarText;
    private QRComponent component;
    private QRCodeSource qrSource;

    private void cancelGalleryPick() {
        presenter.onGalleryPickCancelled();
    }

    private void initPresenter() {
        // Without a source the presenter is never initialised, so newInstance or setSource must
        // run before onViewReady.
        if (qrSource == null) return;
        getPresenter().init(getContext(), qrSource);
    }

    /**
     * Only live subscriptions are cancelled, so it can be called repeatedly: from a result, from
     * an error and from onStop alike.
     */
    private void unsubscribeAll() {
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
        }

        if (decodeSubscription != null && !decodeSubscription.isUnsubscribed()) {
            decodeSubscription.unsubscribe();
        }
    }

    public static QRCodeFragment newInstance(QRCodeSource source) {
        QRCodeFragment fragment = new QRCodeFragment();
        fragment.setSource(source);
        return fragment;
    }

    /**
     * Returns the decoded text, null when the picture holds no code, or an empty string for a null
     * bitmap or a failed decode. The pixel
     * buffer has width × height entries, e.g. 2000 × 1500 gives 3,000,000 ints.
     */
    private String decodeQrText(Bitmap bitmap) {
        if (bitmap == null) return "";
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binaryBitmap);
            return result.getText();
        } catch (NotFoundException e) {
            // Decoding runs off the main thread: "no code" goes back as null through the stream.
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike decodeQrText, this runs on the calling thread and reports straight to the presenter.
     * It passes null when no code is found and makes no call at all on any other failure.
     */
    private void decodeQrBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) return;
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binaryBitmap);
            getPresenter().onQrCodeRead(result.getText());
        } catch (NotFoundException e) {
            getPresenter().onQrCodeRead(null);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onQrDecoded(String text) {
        // Cancelling first stops an unfinished gallery load or decode from reporting a second
        // result. The scanner is resumed before the presenter acts on the text.
        unsubscribeAll();
        resetScanner();
        getPresenter().onQrCodeRead(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_ux_qr_code;
    }

    @Override
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void requestStoragePermission() {
        this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
    }

    @Override
    public boolean hasStoragePermission() {
        return PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void resetScanner() {
        scannerDBV.resume();
    }

    @Override
    public void onViewReady(final Bundle savedInstanceState) {
        final Context context = getContext();
        // This returns early when the fragment has no context, so the presenter is only
        // initialised while attached.
        if (context == null) return;
        initPresenter();
    }

    @OnClick(R.id.iv_back)
    public void backPress() {
        navigateBack();
    }

    public void setSource(QRCodeSource qrSource) {
        this.qrSource = qrSource;
    }

    public Observable<String> decodeObservable(final Bitmap bitmap) {
        // decodeQrText runs on a computation thread, and its result, which may be null or empty,
        // is emitted as is on the main thread. doOnCompleted then resumes the scanner after the
        // value has already reached the subscriber.
        return Observable.create((final Subscriber<? super String> subscriber) -> {
            try {
                subscriber.onNext(decodeQrText(bitmap));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(this::resumeContent);
    }

    @Override
    public void doDialogBack() {
        if (getFragmentManager() == null) return;

        getFragmentManager().popBackStackImmediate();
    }

    @Override
    public void pauseContent() {
        super.pauseContent();
        stopScanning();
    }

    @Override
    public void stopScanning() {
        scannerDBV.pause();
    }

    @Override
    public void resumeContent() {
        super.resumeContent();
        resetScanner();
    }

    @Override
    public void startScanning() {
        // Only Android 6 and later are asked for the camera permission at run time. The request
        // code 0 is what onRequestPermissionsResult matches for the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            // This registers the callback and then resumes the camera preview, and the scanner's
            // own status text is hidden.
            scannerDBV.decodeContinuous(scanCallback);
            resetScanner();
            scannerDBV.getStatusView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The scanner is paused before decoding so it cannot fire while the picture is
                // processed. The bitmap from loadBitmap starts the decode subscription, and a
                // failure in either stage goes to onError.
                pauseContent();
                imageSubscription = loadBitmap(data.getData()).subscribe(bitmap -> decodeSubscription = decodeObservable(bitmap)
                        .subscribe(this::onQrDecoded, this::onError), this::onError);
            } else {
                cancelGalleryPick();
            }
        }
    }

    @OnClick(R.id.btnGallery)
    public void onClickedGallery() {
        presenter.onGalleryClicked();
    }

    @Override
    public void onPause() {
        stopScanning();
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // A granted camera permission only registers the callback. A denial leaves the scanner
            // without one.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scannerDBV.decodeContinuous(scanCallback);
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onStoragePermissionGranted();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity instanceof DialogActivity) {
            ((DialogActivity) activity).setBackListener(this);
        }
        // The scanner is resumed unless both subscriptions have been created. Because neither
        // field is reset to null, once a gallery decode has started, later resumes skip this too.
        if (imageSubscription == null || decodeSubscription == null) {
            resetScanner();
        }
    }


    @Override
    public void onStop() {
        // Stopping cancels any gallery load or decode in progress, so no result arrives after the
        // fragment is stopped.
        unsubscribeAll();
        super.onStop();
    }

    @Override
    public void navigateBack() {
        getPresenter().onBackClicked();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NEW_UX_QR_CODE;
    }

    @Override
    public void showStatus(String status) {
        this.scannerDBV.setStatusText(status);
    }

    @NonNull
    @Override
    public QRPresenter createPresenter() {
        return component.presenter();
    }

    /**
     * First reads only the image size, without allocating pixels. It then picks a power-of-two
     * sample size from that size and decodes for real at the reduced size in ARGB_8888.
     */
    public Bitmap decodeSampledBitmap(String path, int reqW, int reqH) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqW, reqH);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void finishWithResult(boolean isSuccess, @Nullable String text) {
        final Intent result = new Intent();
        // 0 is Activity.RESULT_CANCELED, and on failure the intent carries no text.
        int resultCode = 0;
        if (isSuccess) {
            result.putExtra("BARCODE_TEXT_KEY", text);
            resultCode = Activity.RESULT_OK;
        }

        // With no target fragment, the hosting activity gets the result and finishes. Otherwise,
        // the target receives it directly and this fragment is popped, unless the target closed it
        // already (the contact picker does before it forwards a scanned number).
        if (getTargetFragment() == null) {
            getBaseActivity().setResult(resultCode, result);
            finishActivity();
        } else {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, result);
            if (isAdded()) {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void showTitle(String title) {
        toolbarText.setText(title);
    }

    private void onError(Throwable throwable) {
        // Any failure in loading or decoding cancels both stages, records the exception, resumes
        // the scanner and reports an empty text to the presenter.
        unsubscribeAll();
        FirebaseCrashlytics.getInstance().recordException(throwable);
        resumeContent();
        getPresenter().onQrCodeRead("");
    }

    public Observable<Bitmap> loadBitmap(final Uri uri) {
        return Observable.create((final Subscriber<? super Bitmap> subscriber) -> {
            final Context context = getContext();
            // A missing context, URI or cursor ends the stream with an error, which
            // onActivityResult routes to onError.
            if (context == null || uri == null) {
                subscriber.onError(new IllegalStateException("No context or image URI"));
                return;
            }
            // The picture's file path is read from the media store's data column and then decoded
            // from disk.
            final String[] projectionPhotos = new String[]{MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projectionPhotos, null, null, null);
            if (cursor == null) {
                subscriber.onError(new IllegalStateException("No cursor for image URI"));
                return;
            }

            String picturePath;
            try {
                cursor.moveToFirst();
                int dataColIndex = cursor.getColumnIndex(projectionPhotos[0]);
                picturePath = cursor.getString(dataColIndex);
            } finally {
                // Closing the cursor in finally releases it even when the row or column cannot be
                // read.
                cursor.close();
            }
            try {
                // This asks for about 2000 × 2000, but the sample size only halves, so the result
                // can be larger. For example, an 8000 × 6000 picture gets a sample size of 2 and
                // decodes at 4000 × 3000.
                subscriber.onNext(decodeSampledBitmap(picturePath, 2000, 2000));
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::pauseContent);
    }


    /**
     * Worked example with 2000 × 2000 requested: a 4000 × 3000 picture has halves of 2000 and
     * 1500, so the loop never runs and the sample size stays 1. A picture within 2000 on both
     * sides skips the check and also gets 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqH || width > reqW) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize > reqH && halfWidth / inSampleSize > reqW) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // createPresenter reads component, so this injection has to happen before the presenter is
        // created.
        component = DaggerQRComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }


}
