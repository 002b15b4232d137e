/*
 * Privacy-link handler for RegisterFragment that mirrors PrivacyLinkClick. invoke rejects a null
 * view, then starts a WebFragment built from the stored link text and a fixed page address. The
 * link text is given by whoever creates the handler.
 */
package app.auth;

import android.view.View;

import app.mine.WebFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class RegisterPrivacyLinkClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;
    public final String linkText;

    public RegisterPrivacyLinkClick(RegisterFragment registerFragment, String linkText) {
        super(1);
        this.fragment = registerFragment;
        this.linkText = linkText;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        this.fragment.startFragment(WebFragment.newInstance(this.linkText, "https://app.example/privacy-policy-h5"));
        return Unit.INSTANCE;
    }
}
