/*
 * Click handler on the profile screen that pops the fragment back stack, closing the screen.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MineBackClick
extends Lambda
implements Function1 {
	public final ProfileFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		// Only the owning fragment is popped; the View argument is just checked for null.
		this.owner.popBackStack();
		return Unit.INSTANCE;
	}

	public MineBackClick(ProfileFragment profileFragment) {
		super(1);
		this.owner = profileFragment;
	}
}
