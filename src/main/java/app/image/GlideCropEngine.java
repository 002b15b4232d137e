/*
 * Hands a picked media item to uCrop for cropping. The item's path becomes an input Uri, and a new
 * JPEG file under a Sandbox folder in the app's external files directory becomes the destination.
 * uCrop is given square, circular-dimmed crop options and the paths of the whole data set, then
 * started against the calling fragment so the result returns under requestCode. uCrop loads its
 * own images through an anonymous UCropImageEngine backed by Glide. That engine skips each load
 * when ImageLoadUtils.isContextAlive reports the Activity as finishing or destroyed.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps no fields; each onStartCrop call builds a fresh UCrop, options object and image engine.
 */
public class GlideCropEngine implements CropEngine {

    @Override
    public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                            ArrayList<LocalMedia> dataSource, int requestCode) {
        // getAvailablePath is used for the cropped item here and for each entry of dataCropSource
        // below, so the input and the list share the same path form.
        String currentCropPath = currentLocalMedia.getAvailablePath();
        Uri inputUri;
        // Paths the picture library recognises as content or http(s) are already URIs and are
        // parsed as they are; any other path is treated as a file and wrapped with Uri.fromFile.
        if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
            inputUri = Uri.parse(currentCropPath);
        } else {
            inputUri = Uri.fromFile(new File(currentCropPath));
        }
        // The suffix is fixed, so the cropped output is named as a JPEG whatever the input format.
        String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
        String externalFilesPath = fragment.requireContext().getExternalFilesDir("").getAbsolutePath();
        File sandboxDir = new File(externalFilesPath, "Sandbox");
        // Created on first use so the destination file's parent folder exists before uCrop writes
        // to it.
        if (!sandboxDir.exists()) {
            sandboxDir.mkdirs();
        }
        String sandboxPath = sandboxDir.getAbsolutePath() + File.separator;
        Uri destinationUri = Uri.fromFile(new File(sandboxPath, fileName));
        // A 1:1 ratio combined with the circular dimmed layer gives a round, avatar-style crop
        // area.
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);

        options.setHideBottomControls(true);
        options.setCircleDimmedLayer(true);
        options.isCropDragSmoothToCenter(false);
        options.isDarkStatusBarBlack(true);
        // Paths of every item in dataSource are passed in list order; an empty dataSource gives an
        // empty list.
        ArrayList<String> dataCropSource = new ArrayList<>();
        for (int i = 0; i < dataSource.size(); i++) {
            LocalMedia media = dataSource.get(i);
            dataCropSource.add(media.getAvailablePath());
        }
        UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Thumbnail loads requested by uCrop are capped at 180x180 pixels.
                if (!ImageLoadUtils.isContextAlive(context)) {
                    return;
                }
                Glide.with(context).load(url).override(180, 180).into(imageView);
            }

            @Override
            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                if (!ImageLoadUtils.isContextAlive(context)) {
                    return;
                }
                // Decoded as a Bitmap no larger than maxWidth by maxHeight and handed to call
                // rather than drawn into a view.
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url);
                bitmapRequestBuilder.into(new CustomTarget() {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        // A failed load reaches call as null, so uCrop can tell failure apart from
                        // a delivered Bitmap.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Object resource, @Nullable Transition transition) {
                        if (call != null) {
                            call.onCall((Bitmap) resource);
                        }
                    }
                });
            }
        });
        // Started from the fragment's Activity but with the fragment as the receiver, so the crop
        // result is delivered to that fragment under requestCode.
        uCrop.start(fragment.getActivity(), fragment, requestCode);
    }
}
