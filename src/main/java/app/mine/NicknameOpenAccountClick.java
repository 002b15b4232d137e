/*
 * On every click, creates a new AccountFragment and passes it to the owning ProfileFragment's
 * startFragment.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.profile.AccountFragment;

/**
 * Opens AccountFragment from the profile screen, the same as AvatarOpenAccountClick.
 */
public final class NicknameOpenAccountClick
extends Lambda
implements Function1 {
	public final ProfileFragment owner;

	@Override
	public Object invoke(Object object) {
		// A null view throws before any fragment is created.
		Intrinsics.checkNotNullParameter((View)object, "it");
		// The new AccountFragment gets no arguments.
		this.owner.startFragment(new AccountFragment());
		return Unit.INSTANCE;
	}

	public NicknameOpenAccountClick(ProfileFragment profileFragment) {
		super(1);
		this.owner = profileFragment;
	}
}
