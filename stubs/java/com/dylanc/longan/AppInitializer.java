// Stand-in for Longan's AppInitializer (com.dylanc.longan, JitPack only, not served): an androidx.startup
// Initializer that keeps the Application for code that has no Context at hand (CompatUtils.requireApplication).
// Registered like Longan's: InitializationProvider meta-data "com.dylanc.longan.AppInitializer" = "androidx.startup".
package com.dylanc.longan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class AppInitializer implements Initializer<Unit> {
    /** The application; null until create has run. */
    public static Application application;

    @NonNull
    @Override
    public Unit create(@NonNull Context context) {
        application = (Application) context.getApplicationContext();
        return Unit.INSTANCE;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
