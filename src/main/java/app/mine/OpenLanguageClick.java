/*
 * Click handler on the profile screen that starts a LanguageFragment, with no arguments, from the
 * owning ProfileFragment.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.profile.LanguageFragment;

public final class OpenLanguageClick
extends Lambda
implements Function1 {
	public final ProfileFragment owner;

	@Override
	public Object invoke(Object object) {
		// Throws if the click delivers a null view.
		Intrinsics.checkNotNullParameter((View)object, "it");
		LanguageFragment languageFragment = new LanguageFragment();
		languageFragment.setArguments(null);
		this.owner.startFragment(languageFragment);
		return Unit.INSTANCE;
	}

	public OpenLanguageClick(ProfileFragment profileFragment) {
		super(1);
		this.owner = profileFragment;
	}
}
