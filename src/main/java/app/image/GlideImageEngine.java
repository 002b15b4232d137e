/*
 * Implements the picture library's ImageEngine with Glide: album covers with rounded corners, full
 * and size-capped images, grid thumbnails, and raw Bitmaps handed to a callback. Every load method
 * first asks ActivityCompatHelper.assertValidRequest whether the context can still take a request
 * and returns silently if it cannot. The pause and resume methods skip that check and forward
 * straight to Glide's request manager for the given context.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * 图片加载引擎实现（GlideImageEngine）
 */
public class GlideImageEngine implements ImageEngine {

    public static GlideImageEngine instance;

    /**
     * 加载相册目录封面
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The cover is decoded at 180x180 and center-cropped, then scaled by sizeMultiplier 0.5,
        // so about 90x90 pixels are held in memory. The placeholder shows until the bitmap
        // arrives.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).placeholder(R.drawable.ps_image_placeholder);

        bitmapRequest.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // setResource is overridden so the decoded bitmap is not set directly. It is
                // wrapped in a RoundedBitmapDrawable built from the context's resources.
                Resources res = context.getResources();
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(res, resource);
                // 设置 8 的圆角半径
                if (roundedDrawable.getCornerRadius() != 8.0F) {
                    roundedDrawable.setCornerRadius(8.0F);
                }
                // The rounded drawable replaces the default handling, so the plain square bitmap
                // is never shown in the cover view.
                imageView.setImageDrawable(roundedDrawable);
            }
        });

    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // No size override, so Glide sizes this load from the ImageView's own measured size.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells request a fixed 200x200 size, center-cropped, with the library's placeholder
        // while loading.
        RequestBuilder<Drawable> gridRequest = Glide.with(context).load(url).override(200, 200);
        gridRequest.centerCrop().placeholder(R.drawable.ps_image_placeholder).into(imageView);

    }

    /**
     * 加载指定大小的图片
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Decoding is capped at maxWidth by maxHeight instead of following the view's size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * Not an ImageEngine override. The decoded Bitmap goes to callback instead of a view; if the
     * context check fails, callback is never called at all.
     */
    public void loadImageBitmap(Context context, String url, int maxWidth, int maxHeight, final OnCallbackListener<Bitmap> callback) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url);
        bitmapRequestBuilder.into(new CustomTarget() {
            @Override
            public void onLoadFailed(Drawable drawable) {
                // Failure is reported as a null Bitmap, so callers must handle null.
                if (callback != null) {
                    callback.onCall(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            // resource is cast to Bitmap because the request was built with asBitmap.
            @Override
            public void onResourceReady(Object resource, @Nullable Transition transition) {
                if (callback != null) {
                    // The cast relies on the request above being built as RequestBuilder<Bitmap>.
                    callback.onCall((Bitmap) resource);
                }
            }
        });
    }

    /**
     * Pause and resume act on every request Glide tracks for this context's request manager,
     * without the validity check the load methods use.
     */
    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

}
