/*
 * newInstance turns the second argument into a Uri; onViewReady decodes it through the content
 * resolver and keeps the centred square in a field; the done button's save writes that square as a
 * JPEG. An error while reading or writing shows its message and leaves the page as it is. After a
 * save, the target fragment, if any, is told RESULT_OK with no data before the page closes.
 */
package com.sysabex.paycell.ui.image_crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.managers.ProfilePhotoStore;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The profile photo's crop (IMAGE_CROP), opened with 1 and the gallery's Uri or 2 and the camera's
 * file path: the middle square of the photo; the button keeps it in the photo store and answers
 * RESULT_OK.
 */
public class ImageCropFragment extends BaseFragment<Object, BasePresenter<Object>> {
    private Bitmap square;

    public static ImageCropFragment newInstance(Object... args) {
        Bundle bundle = new Bundle();
        // Only args[1] is read: a Uri is kept as it is, and any other value is cast to String and
        // wrapped as a file Uri.
        bundle.putParcelable("photo", args[1] instanceof Uri ? (Uri) args[1] : Uri.fromFile(new File((String) args[1])));
        ImageCropFragment fragment = new ImageCropFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_crop;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.IMAGE_CROP;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        Bitmap photo;
        try (InputStream in = getContext().getContentResolver().openInputStream(getArguments().getParcelable("photo"))) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            showMessage(e.getMessage(), null, false);
            return;
        }
        // The square's side is the shorter edge, centred on the longer one: a 4000×3000 photo
        // gives side 3000, x offset 500 and y offset 0.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        ((ImageView) getView().findViewById(R.id.fragment_image_crop_iv)).setImageBitmap(square);
        Button done = getView().findViewById(R.id.fragment_image_crop_btn);
        done.setText(getText("paycell_popup_done_text"));
        done.setOnClickListener(v -> save());
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(ProfilePhotoStore.getInstance().getFile(getContext()))) {
            // Quality 90; FileOutputStream replaces any earlier photo in the store's file.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showMessage(e.getMessage(), null, false);
            return;
        }
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        // navigateBack runs only after a successful write.
        navigateBack();
    }
}
