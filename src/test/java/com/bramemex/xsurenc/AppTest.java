package com.bramemex.xsurenc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import api.ApiService;
import app.repository.DeviceRepository;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Success;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import network.auth.ServiceManager;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import prefs.AppPreferences;
import prefs.DefaultPreferences;
import prefs.WifiPreferences;
import stubs.server.ApiServer;

/**
 * Runs the app under Robolectric against the API server stand-in on loopback: one server for the
 * whole run, reached through the app's own host setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static ApiServer server;

    @Before
    public void pointAppAtServer() throws IOException, ReflectiveOperationException {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // The preference holders are process-wide; each test has a fresh application.
        AppPreferences.Companion.cachedValue = null;
        DefaultPreferences.Companion.cachedValue = null;
        WifiPreferences.Companion.cachedValue = null;
        // So is the factory AndroidViewModels get their application from (else an earlier test's).
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0)
                .edit().putString("host", server.baseUrl()).commit();
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view as a person would: later than the click helper's 500 ms guard. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        if (!view.performClick()) {
            throw new AssertionError(view + " did not take the tap");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the popup that is showing (the country code picker). */
    @SuppressWarnings("unchecked")
    protected static ListView popupList() throws ReflectiveOperationException {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        for (int i = roots.size() - 1; i >= 0; i--) {
            ListView list = find(roots.get(i), ListView.class);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no popup list is showing");
    }

    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps, then waits until the expected page (or the name the code starts it under) shows, resumed, with its view. */
    protected static <F extends Fragment> F open(FragmentActivity host, Runnable tap, Class<F> expected) {
        tap.run();
        waitFor(expected.getSimpleName(), () -> {
            Fragment shown = currentFragment(host);
            return expected.isInstance(shown) && shown.getView() != null && shown.isResumed();
        });
        return expected.cast(currentFragment(host));
    }

    /** The TextView under view that shows exactly this text, or null. */
    protected static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity that the launcher opens, the way the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static Fragment currentFragment(FragmentActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Runs a suspend call of the app's repositories to its end and returns its result. */
    protected static Object block(Function2<Object, Object, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    /** The signed-in user's devices as the server has them, read through the app's repository. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static List<Device> serverDeviceList() throws InterruptedException {
        DeviceRepository devices = DeviceRepository.getInstance(ServiceManager.create(ApiService.class));
        Object result = block((scope, c) -> devices.getDeviceList((Continuation) c));
        return (List<Device>) ((Success) result).getData();
    }

    /** Draws what the activity shows into a PNG and returns the file. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** The activity with the dialog over it, as the person sees them. */
    protected static File screenshot(Activity activity, Dialog dialog, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        View window = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        canvas.drawColor(0x66000000);
        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        return save(shot, name);
    }

    /** Draws one view (a window, or a part of one) into a PNG and returns the file. */
    protected static File screenshot(View view, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    private static File save(Bitmap bitmap, String name) throws IOException {
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
