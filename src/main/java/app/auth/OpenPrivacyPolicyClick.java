/*
 * Handles a click on the login screen by pushing a WebFragment for the privacy policy through the
 * owning LoginFragment's startFragment. The page title is the one supplied when the handler was
 * built.
 */
package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.mine.WebFragment;
import kotlin.jvm.internal.Intrinsics;

public final class OpenPrivacyPolicyClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment owner;
    /**
     * Fixed at construction, so showing a different title needs a new handler.
     */
    public final String title;

    public OpenPrivacyPolicyClick(LoginFragment loginFragment, String title) {
        super(1);
        this.owner = loginFragment;
        this.title = title;
    }

    @Override
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Starts a WebFragment with the title given at construction and a fixed privacy-policy page
        // address.
        this.owner.startFragment(WebFragment.newInstance(this.title, "https://company.example/privacy-policy-h5"));
        return Unit.INSTANCE;
    }
}
