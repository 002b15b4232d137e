/*
 * Receives the gallery picker's result for the avatar row: it takes the first selected item and,
 * if the picker produced a cropped copy, shows a loading dialog and starts the avatar upload on
 * the fragment's view model with the cropped file.
 */
package app.profile;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import app.toast.ConfigUtils;
import app.util.ClickUtil;
import kotlin.collections.CollectionsKt;
import app.viewmodel.AccountViewModel;
import app.viewmodel.UpdateAvatarCoroutine;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import com.bramemex.xsurenc.R;

public final class AvatarPickCallback implements OnResultCallbackListener<LocalMedia> {
    public final AccountFragment fragment;

    @Override
    public void onCancel() {
    }

    public AvatarPickCallback(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> arrayList) {
        final LocalMedia localMedia;
        if (arrayList != null) {
            // getLastIndex is size minus one, so this is a non-empty check; an empty or null list
            // gives null and nothing happens.
            if (CollectionsKt.getLastIndex(arrayList) >= 0) {
                localMedia = arrayList.get(0);
            } else {
                localMedia = null;
            }
        } else {
            localMedia = null;
        }
        if (localMedia != null) {
            final AccountFragment accountFragment = this.fragment;
            // Only a cropped image is uploaded as the new avatar
            if (localMedia.isCut()) {
                BaseFragment.showTipDialogDefault(accountFragment, R.string.loading, null, 2, null);
                AccountViewModel viewModel = accountFragment.getViewModel();
                // The upload uses the crop output path, not the original file.
                File file = new File(localMedia.getCutPath());
                UpdateAvatarCoroutine.launchUpdateAvatar(viewModel, file);
            }
        }
    }
}
