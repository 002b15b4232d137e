package app.auth;

import android.view.View;

import core.Unit;
import functions.Function1;
import lambdas.LambdaBase;
import app.mine.WebFragment;
import runtime.Intrinsics;

public final class OpenPrivacyPolicyClick extends LambdaBase implements Function1 {
    public final LoginFragment owner;
    public final String url;

    public OpenPrivacyPolicyClick(LoginFragment loginFragment, String str) {
        super(1);
        this.owner = loginFragment;
        this.url = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Starts a WebFragment with the url given at construction and a fixed privacy-policy page
        // address.
        this.owner.startFragment(WebFragment.newInstance(this.url, "https://company.example/privacy-policy-h5"));
        return Unit.INSTANCE;
    }
}
