/*
 * Static, stateless helpers that callers use independently: colour blending and CSS-style colour
 * text, span replacement, argument and state checks that throw standard exceptions, lookup of a
 * local IP address and of the Wi-Fi connection state, a search of a Toolbar's children, and
 * copying an ancestor's hint into an EditorInfo. No field is shared, so the order of calls never
 * matters.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.WithHint;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import java.util.Locale;

public class AppUtils {

    public static int getViewThemeColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /**
     * The foreground's own alpha is scaled by alphaFactor and rounded before it is composited over
     * background, so alpha 200 with factor 0.5 gives a layer alpha of 100. A factor that pushes
     * the result outside 0..255 makes setAlphaComponent throw.
     */
    public static int blendColorAlpha(int background, int foreground, float alphaFactor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(foreground, Math.round(((float) Color.alpha(foreground)) * alphaFactor)), background);
    }

    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        // Only spans of the same class with exactly the same start, end and flags are removed, so
        // repeated calls do not stack duplicates, while spans on other ranges stay.
        for (Object existing : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end
                    && spannable.getSpanFlags(existing) == flags) {
                spannable.removeSpan(existing);
            }
        }
        spannable.setSpan(span, start, end, flags);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int checkNonNegative(int value) {
        // Zero passes; only negative values throw.
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException();
    }

    public static int checkNonNegative(int value, String message) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(message);
    }

    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static String formatStarLabel(String value) {
        // For "abc" this yields ".abc,.abc *".
        return "." + value + ",." + value + " *";
    }

    public static InetAddress getLocalInetAddress(boolean ipv4) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    // Interfaces and their addresses are taken in enumeration order, and the first
                    // non-loopback address of the requested family wins; null is returned when
                    // none matches or listing fails.
                    if (!address.isLoopbackAddress() && ((ipv4 && (address instanceof Inet4Address)) || (!ipv4 && (address instanceof Inet6Address)))) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getThemeAttrData(Context context, int attr, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        // This is the raw data word of the resolved value, so the caller must know how the
        // attribute's type encodes it.
        return typedValue != null ? typedValue.data : defaultValue;
    }

    public static TextView findToolbarTextView(Toolbar toolbar, CharSequence text) {
        // Only direct children are checked, and the first TextView whose text equals text wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (TextUtils.equals(textView.getText(), text)) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static boolean isConnectedToWifi(WifiManager wifiManager) {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // Reports false when there is no connection info, the network id is -1, or the SSID is the
        // "<unknown ssid>" placeholder, and true otherwise.
        return (connectionInfo == null || connectionInfo.getNetworkId() == -1 || "<unknown ssid>".equals(connectionInfo.getSSID())) ? false : true;
    }

    public static InputConnection applyHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // An existing hintText is never overwritten. The walk stops at the first non-View parent
        // or the first WithHint ancestor.
        if (inputConnection != null && editorInfo.hintText == null) {
            // The search starts at the view's parent, so a view that is itself WithHint is not
            // used.
            ViewParent parent = view.getParent();
            while (true) {
                if (!(parent instanceof View)) {
                    break;
                }
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    break;
                }
                parent = parent.getParent();
            }
        }
        // The same connection is returned, so the call can wrap the value handed back from
        // onCreateInputConnection.
        return inputConnection;
    }

    public static String toRgbaString(int color) {
        // Locale.US keeps a dot as the decimal separator, and alpha is scaled to 0..1 with three
        // decimals, so 0x80FF0000 gives "rgba(255,0,0,0.502)".
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Double.valueOf(((double) Color.alpha(color)) / 255.0d));
    }
}
