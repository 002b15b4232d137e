/*
 * Opens the privacy policy page from the highlighted span of the privacy text.
 * RegisterEmailFragment.onBindingCreated builds this handler with the highlighted string. invoke
 * passes that string and a fixed page address to WebFragment.newInstance and starts the resulting
 * fragment.
 */
package app.auth;

import android.view.View;

import app.mine.WebFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class PrivacyLinkClick extends Lambda implements Function1 {
    public final RegisterEmailFragment fragment;
    public final String linkText;

    public PrivacyLinkClick(RegisterEmailFragment fragment, String linkText) {
        super(1);
        this.fragment = fragment;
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
