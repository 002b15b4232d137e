package app.bleconfig;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DismissSuccessDialog extends Lambda implements Function0 {
    public final DeviceConnectFragment fragment;

    public DismissSuccessDialog(DeviceConnectFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        DeviceConnectFragment fragment = this.fragment;
        // Dismisses only while the fragment is not being removed and its view is non-null. Otherwise
        // the dialog is left alone.
        if (!fragment.isRemoving() && fragment.getView() != null) {
            this.fragment.getSuccessDialog().dismiss();
        }

        return Unit.INSTANCE;
    }
}
