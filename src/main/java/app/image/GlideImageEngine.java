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

import k2.d_2;

import m2.e_2;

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
        // When the check fails, nothing is loaded and the view keeps its current content.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.d(context).m().L(url).o(180, 180).d().u(0.5f).p(R.drawable.ps_image_placeholder);

        bitmapRequest.H(new j2.b_2(imageView) {
            @Override
            public void l(Bitmap resource) {
                Resources res = context.getResources();
                // A new drawable is created per loaded bitmap with this context's resources.
                d0.b_2 circularDrawableFactory = new d0.b_2(res, resource);
                // 设置 8 的圆角半径
                if (circularDrawableFactory.g != 8.0F) {
                    circularDrawableFactory.d.setShader(circularDrawableFactory.e);
                    circularDrawableFactory.g = 8.0F;
                    circularDrawableFactory.invalidateSelf();
                }
                imageView.setImageDrawable(circularDrawableFactory);
            }
        }, null, bitmapRequest, e_2.a);

    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.d(context).q(url).I(imageView);
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableIIRequestBuilder = Glide.d(context).q(url).o(200, 200);
        drawableIIRequestBuilder.d().p(R.drawable.ps_image_placeholder).I(imageView);

    }

    @Override
    public void loadImageBitmap(Context context, String url, int maxWidth, int maxHeight, final OnCallbackListener<Bitmap> callback) {
        // On this early return the callback is never invoked, so callers must not rely on always
        // hearing back.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.d(context).m().o(maxWidth, maxHeight).L(url);
        bitmapRequestBuilder.H(new j2.c_2() {
            @Override
            public void b(Drawable drawable) {
                // Reports a null Bitmap, so callback implementations must accept null.
                if (callback != null) {
                    callback.onCall(null);
                }
            }

            @Override
            public void i(@Nullable Drawable drawable) {
            }

            @Override
            public void e(Object resource, @Nullable d_2 transition) {
                if (callback != null) {
                    // The cast relies on the request at 271 being built as RequestBuilder<Bitmap>.
                    callback.onCall((Bitmap) resource);
                }
            }
        }, null, bitmapRequestBuilder, e_2.a);
    }

    @Override
    public void pauseRequests(Context context) {
        // Unlike the load methods, pause and resume run without a context validity check.
        Glide.d(context).r();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.d(context).s();
    }

}
