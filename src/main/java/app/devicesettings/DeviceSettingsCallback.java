package app.devicesettings;

/**
 * The name the device settings screens give ApiResultObserver2 (their LiveData observers, kinds 0-3,
 * and offline-dialog actions, kinds 4-5); all the work is in ApiResultObserver2.
 */
public final class DeviceSettingsCallback extends ApiResultObserver2 {
    public DeviceSettingsCallback(DeviceSettingsPage page, int kind) {
        super(page, kind);
    }
}
