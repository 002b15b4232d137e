// Stand-in for uCrop's UCrop (com.github.yalantis:ucrop / io.github.lucksiege:ucrop is not served): crops the
// picture to the centred rectangle of the asked aspect ratio (the whole centred square for 1:1), writes it as
// JPEG to the destination and hands the result to the fragment's onActivityResult the way uCrop's activity
// does (RESULT_OK with the output Uri and size extras, or RESULT_ERROR with the error), which is what
// PictureSelector reads. There is no crop screen: the user's gestures (drag, zoom) are not offered.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = EXTRA_PREFIX + ".OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = EXTRA_PREFIX + ".OffsetY";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";

    /** Largest side the source picture is decoded at. */
    private static final int MAX_SIZE = 2048;
    private static final int JPEG_QUALITY = 90;

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /** Crops now and delivers the result to fragment.onActivityResult(requestCode, ...) on the main thread. */
    public void start(Context context, Fragment fragment, int requestCode) {
        Context appContext = (context != null ? context : fragment.requireContext()).getApplicationContext();
        if (imageEngine != null) {
            // Asked for no more than the picture's own size, so that the engine does not scale it up.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = appContext.getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException | RuntimeException e) {
                bounds.outWidth = bounds.outHeight = -1;
            }
            int maxWidth = bounds.outWidth > 0 ? Math.min(MAX_SIZE, bounds.outWidth) : MAX_SIZE;
            int maxHeight = bounds.outHeight > 0 ? Math.min(MAX_SIZE, bounds.outHeight) : MAX_SIZE;
            imageEngine.loadImage(context != null ? context : fragment.requireContext(), source, maxWidth, maxHeight,
                    bitmap -> finish(appContext, fragment, requestCode, bitmap));
        } else {
            finish(appContext, fragment, requestCode, decode(appContext));
        }
    }

    private Bitmap decode(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A file destination (the crop engine's) is written straight to its file, any other through the resolver. */
    private OutputStream openOutput(Context context) throws IOException {
        if ("file".equals(destination.getScheme())) {
            return new FileOutputStream(destination.getPath());
        }
        return context.getContentResolver().openOutputStream(destination);
    }

    private void finish(Context context, Fragment fragment, int requestCode, Bitmap bitmap) {
        Intent data = new Intent();
        int resultCode;
        try {
            if (bitmap == null) {
                throw new IOException("cannot load " + source);
            }
            float ratio = options.aspectRatioX > 0 && options.aspectRatioY > 0
                    ? options.aspectRatioX / options.aspectRatioY : (float) bitmap.getWidth() / bitmap.getHeight();
            int width = bitmap.getWidth();
            int height = Math.round(width / ratio);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = Math.round(height * ratio);
            }
            int offsetX = (bitmap.getWidth() - width) / 2;
            int offsetY = (bitmap.getHeight() - height) / 2;
            Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
            try (OutputStream out = openOutput(context)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("cannot write " + destination);
                }
            }
            data.putExtra(EXTRA_OUTPUT_URI, destination)
                    .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) width / height)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, width)
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, height)
                    .putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX)
                    .putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, code, data);
            }
        });
    }

    /** Crop settings; only the aspect ratio changes the result, the others describe the (absent) screen. */
    public static final class Options {
        float aspectRatioX;
        float aspectRatioY;
        boolean hideBottomControls;
        boolean circleDimmedLayer;
        boolean dragSmoothToCenter = true;
        boolean darkStatusBarBlack;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setCircleDimmedLayer(boolean circle) {
            circleDimmedLayer = circle;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            dragSmoothToCenter = smooth;
        }

        public void isDarkStatusBarBlack(boolean black) {
            darkStatusBarBlack = black;
        }
    }
}
