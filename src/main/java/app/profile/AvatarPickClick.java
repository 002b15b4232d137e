/*
 * Opens the image-only gallery picker when the avatar row is clicked, with the title bar tinted
 * from the app's top-bar color, a single-selection limit and a crop engine, and hands the result
 * to AvatarPickCallback for the same fragment.
 */
package app.profile;

import kotlin.jvm.functions.Function1;
import app.image.GlideCropEngine;
import app.image.GlideImageEngine;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.util2.AppUtils;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.bramemex.xsurenc.R;

public final class AvatarPickClick extends Lambda implements Function1 {
    public final AccountFragment fragment;

    @Override
    public Object invoke(Object obj) {
        AccountFragment fragment = this.fragment;
        PictureSelectorStyle style = new PictureSelectorStyle();
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(AppUtils.resolveFragmentColor(fragment, R.color.color_topbar_bg));
        style.setTitleBarStyle(titleBarStyle);
        PictureSelectionModel model = PictureSelector.create(fragment).openGallery(SelectMimeType.ofImage());
        model.setSelectorUIStyle(style);
        // Lazily create the shared image engine
        if (GlideImageEngine.instance == null) {
            // The null check outside the lock skips locking once the engine exists; the second
            // check inside stops two first callers from each creating one.
            synchronized (GlideImageEngine.class) {
                if (GlideImageEngine.instance == null) {
                    GlideImageEngine.instance = new GlideImageEngine();
                }
            }
        }
        // setMaxSelectNum(1) keeps the result list to at most one item, which is why the callback
        // only reads index 0.
        model.setImageEngine(GlideImageEngine.instance).setCropEngine(new GlideCropEngine()).setMaxSelectNum(1).forResult(new AvatarPickCallback(fragment));
        return Unit.INSTANCE;
    }

    public AvatarPickClick(AccountFragment accountFragment) {
        super(1);
        this.fragment = accountFragment;
    }
}
