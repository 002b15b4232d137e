/*
 * Static media and view helpers: building codec-specific data buffers and storing them on a
 * MediaFormat under "csd-N" keys, byte and hash conversions, tagged logging, and small animator,
 * inflation and URI helpers. getCodecSpecificData and setCodecSpecificData work as a pair, because
 * list order becomes the key index.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


public class MediaUtils {
    public static List<byte[]> getCodecSpecificData(byte[] header) {
        // Bytes 10 and 11 are read as a little-endian 16-bit count and converted to nanoseconds at
        // 48000 per second: 0x38 and 0x01 give 312, and 312 × 1000000000 / 48000 = 6500000. The
        // header must hold at least 12 bytes.
        long preSkipNanos = (((long) (((header[11] & 255) << 8) | (header[10] & 255))) * 1000000000) / 48000;
        ArrayList buffers = new ArrayList(3);
        buffers.add(header);
        buffers.add(longToBytes(preSkipNanos));
        buffers.add(longToBytes(80000000L));
        return buffers;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e("agentweb-".concat(tag), message, throwable);
    }

    public static byte[] longToBytes(long value) {
        // Uses the device's native byte order, not network order.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(value).array();
    }

    public static void appendObjectIdentity(Object object, StringBuilder builder) {
        String text;
        if (object == null) {
            text = "null";
        } else {
            String simpleName = object.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                String name = object.getClass().getName();
                int lastDot = name.lastIndexOf(46);
                // An anonymous class has an empty simple name, so the text after the last dot of
                // the full name is used; output looks like "Foo{1b6d3586".
                simpleName = lastDot > 0 ? name.substring(lastDot + 1) : name;
            }
            builder.append(simpleName);
            builder.append('{');
            text = Integer.toHexString(System.identityHashCode(object));
        }
        builder.append(text);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static Uri createRtpUri(int port) {
        return Uri.parse(String.format(java.util.Locale.US, "%s:%d", "rtp://0.0.0.0", Integer.valueOf(port)));
    }

    public static final View inflateView(ViewGroup viewGroup, int layoutResId) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(this\u2026layoutResId, this, false)");
        return view;
    }

    public static int hashLong(long value) {
        // XOR folds the high 32 bits into the low ones, so 0x100000002 gives 3.
        return (int) (value ^ (value >>> 32));
    }

    public static void setIntegerIfSet(MediaFormat mediaFormat, String key, int value) {
        // -1 means "not set" and leaves the format untouched.
        if (value != -1) {
            mediaFormat.setInteger(key, value);
        }
    }

    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long totalDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            long startDelay = animator.getStartDelay();
            // The placeholder lasts until the latest end time, so durations 300 and 200 with
            // delays 100 and 0 give 400.
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        // The list is changed in place, so it must be mutable, and it keeps the placeholder at
        // index 0.
        list.add(0, placeholder);
        animatorSet.playTogether(list);
    }

    public static void setCodecSpecificData(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            // Index i becomes key "csd-i", so list order decides which buffer is csd-0.
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(list.get(i)));
        }
    }
}
