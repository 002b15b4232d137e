package app.mine;

/** The name DeviceAddFragment calls ScanRecordFragment by: the same screen. */
public class DeviceAddFragment extends ScanRecordFragment {
}
