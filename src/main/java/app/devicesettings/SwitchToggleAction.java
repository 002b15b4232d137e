/*
 * A one-argument function that ignores its argument, toggles itemShowUpDown in the given
 * ProfileBinding and returns Unit.
 */
package app.devicesettings;

import app.viewbinding.ProfileBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SwitchToggleAction extends Lambda implements Function1 {
    public SwitchToggleAction(ProfileBinding binding) {
        super(1);

        this.binding = binding;
    }
    
    @Override
    public Object invoke(Object view) {
        binding.itemShowUpDown.toggle();
        return Unit.INSTANCE;
    }
    
    public final ProfileBinding binding;
}
