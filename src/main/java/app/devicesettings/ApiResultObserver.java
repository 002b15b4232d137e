/*
 * Reacts to ApiResult values for a ThemeDetailFragment, with the mode fixed at construction
 * choosing one of two handlers. Mode 0 handles a symbol lookup: on success it binds the first
 * TickerSymbol of the returned list, and on failure it toasts the error message. Any other mode
 * handles a save: it closes the loading dialog, then on success posts a RefreshEffect and leaves
 * the screen, and on failure toasts the error.
 */
package app.devicesettings;

import androidx.lifecycle.Observer;

import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.model.TickerSymbol;

import java.util.List;

import app.toast.FragmentToasts;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResultObserver implements Observer {
    /**
     * 0 selects the lookup branch; every other value, not just 1, falls to the default branch.
     */
    public final int mode;
    public final ThemeDetailFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    ThemeDetailFragment themeDetailFragment = this.fragment;
                    ApiResult apiResult = (ApiResult) obj;
                    Intrinsics.checkNotNullParameter(themeDetailFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(apiResult, "it");
                    if (ResponseKt.isSuccess(apiResult)) {
                        // Because of the null and empty check below, a success that carries no
                        // list changes nothing on screen.
                        List list = (List) ResponseKt.getOrNull(apiResult);
                        if (list != null && !list.isEmpty()) {
                            // Only the first symbol is shown; an empty list shows none.
                            themeDetailFragment.bindSymbol((TickerSymbol) list.get(0));
                        }
                    } else {
                        FragmentToasts.showToast(themeDetailFragment, ResponseKt.getErrorMsg(apiResult));
                    }
                    return;
                }
            default:
                {
                    ThemeDetailFragment themeDetailFragment = this.fragment;
                    ApiResult apiResult = (ApiResult) obj;
                    Intrinsics.checkNotNullParameter(themeDetailFragment, "this$0");
                    // The dialog is dismissed before the result is inspected, so it closes on
                    // failure as well as on success.
                    themeDetailFragment.dismissLoadingDialog();
                    Intrinsics.checkNotNullExpressionValue(apiResult, "it");
                    if (ResponseKt.isSuccess(apiResult)) {
                        themeDetailFragment.notifyEffect(new RefreshEffect());
                        themeDetailFragment.popBackStack();
                    } else {
                        FragmentToasts.showToast(themeDetailFragment, ResponseKt.getErrorMsg(apiResult));
                    }
                    return;
                }
        }
    }

    public ApiResultObserver(ThemeDetailFragment themeDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = themeDetailFragment;
    }
}
