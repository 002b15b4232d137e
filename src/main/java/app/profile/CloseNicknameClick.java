package app.profile;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler for the nickname page's back button. It leaves through popBackStack without saving.
 */
public final class CloseNicknameClick extends Lambda implements Function1 {
    public final NicknameFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public CloseNicknameClick(NicknameFragment nicknameFragment) {
        super(1);
        this.fragment = nicknameFragment;
    }
}
