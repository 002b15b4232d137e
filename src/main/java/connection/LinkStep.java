package connection;

/**
 * Steps of provisioning a device. Observers act on the ordinal: 4 (STEP_BIND_DEVICE) while the
 * server bind runs, 7 (STEP_LINK_SUCCESS) when the device is bound. Keep the order.
 */
public enum LinkStep {
    STEP_IDLE,
    STEP_CONNECTING,
    STEP_CONNECTED,
    STEP_SEND_WIFI,
    STEP_BIND_DEVICE,
    STEP_SIGN_UP,
    STEP_CHECK_STATUS,
    STEP_LINK_SUCCESS
}
