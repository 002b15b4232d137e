package effect;

import com.bramemex.xsurenc.model.Device;
import com.qmuiteam.qmui.arch.effect.Effect;

/**
 * A page's news about one device for the device list (which refreshes on every one).
 */
public class DeviceEffect extends Effect {
    private final Device device;

    public DeviceEffect(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
