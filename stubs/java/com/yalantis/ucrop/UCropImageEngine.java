// Stand-in for uCrop's UCropImageEngine (com.github.yalantis:ucrop / io.github.lucksiege:ucrop is not served):
// how the crop loads its picture.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    /** Loads the picture at url no larger than maxWidth x maxHeight; call gets null when it cannot. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
