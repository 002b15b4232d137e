package com.bramemex.xsurenc.ui;

import app.base.LocaleActivity;

/**
 * The main screen's activity: hosts the device list and the pages it opens.
 */
public final class MainActivity extends LocaleActivity {

    @Override
    public int getLayoutId() {
        return 2131362238;
    }
}
