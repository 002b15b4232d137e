package effect;

import com.bramemex.xsurenc.model.Device;

/**
 * The device was just bound: the device list opens its settings.
 */
public final class OpenDeviceEffect extends DeviceEffect {
    public OpenDeviceEffect(Device device) {
        super(device);
    }
}
