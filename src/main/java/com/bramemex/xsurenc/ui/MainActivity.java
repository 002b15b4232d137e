package com.bramemex.xsurenc.ui;

import com.bramemex.xsurenc.R;
import app.annotation.PageBinding;
import app.base.LocaleActivity;
import com.bramemex.xsurenc.ui.home.DeviceFragment;

/**
 * The main screen's activity: hosts the device list (its first page) and the pages it opens.
 */
@PageBinding(DeviceFragment.class)
public final class MainActivity extends LocaleActivity {

    @Override
    public int getLayoutId() {
        return R.id.fragment_container;
    }
}
