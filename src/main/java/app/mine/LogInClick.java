/*
 * Click handler on the profile screen that logs the session out through SessionStore, using the
 * fragment's context.
 */
package app.mine;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import session.SessionStore;

public final class LogInClick
extends Lambda
implements Function1 {
	public final ProfileFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		// requireContext throws if the fragment is detached, so the logout runs only while
		// attached.
		Context context = this.owner.requireContext();
		Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
		// Any navigation after logout is left to SessionStore; this handler does nothing more.
		SessionStore.INSTANCE.logout(context);
		return Unit.INSTANCE;
	}

	public LogInClick(ProfileFragment profileFragment) {
		super(1);
		this.owner = profileFragment;
	}
}
