/*
 * Click handler for the profile screen that opens a web page screen titled with the localized
 * "about" string.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.bramemex.xsurenc.R;

public final class AboutClick
extends Lambda
implements Function1 {
	public final ProfileFragment owner;

	@Override
	public Object invoke(Object object) {
		// The clicked View must be non-null but is otherwise unused.
		Intrinsics.checkNotNullParameter((View)object, "it");
		ProfileFragment fragment = this.owner;
		String title = fragment.getString(R.string.about);
		Intrinsics.checkNotNullExpressionValue(title, "getString(\n             \u2026out\n                    )");
		// The title and a fixed about-page address go to WebFragment.newInstance, and the owning
		// fragment pushes the result.
		fragment.startFragment(WebFragment.newInstance(title, "https://vendor.example/about-h5"));
		return Unit.INSTANCE;
	}

	public AboutClick(ProfileFragment profileFragment) {
		// Arity 1 matches the single View argument of Function1.
		super(1);
		this.owner = profileFragment;
	}
}
