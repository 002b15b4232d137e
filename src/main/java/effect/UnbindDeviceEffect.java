package effect;

import com.bramemex.xsurenc.model.Device;

/**
 * The device was unbound from its settings page.
 */
public final class UnbindDeviceEffect extends DeviceEffect {
    public UnbindDeviceEffect(Device device) {
        super(device);
    }
}
