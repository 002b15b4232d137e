/*
 * Static helpers for reading the OAID through OaidHelper, building an unstarted continuation from
 * a two-argument suspend block, logging gated by Log.isLoggable, reading system properties, and
 * small conversions for URLs, hash capacities, characters and maps. The int and long $default
 * variants fill in missing bounds and call getSystemPropertyLongInRange, which reads through
 * getSystemProperty, as the boolean reader also does. The class keeps no fields of its own, but
 * getOaid reads and writes static fields of OaidHelper.
 */
package app.util2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

import kotlin.text.StringsKt;



import oaid.OaidHelper;
import oaid.OaidObserver;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.ResultKt;
import kotlin.ranges.IntRange;
import session.SessionStore;
import androidx.core.content.ContextCompat;

/**
 * Static helpers for the OAID, coroutine plumbing, "BrameMex" logging, system property parsing and
 * small conversions.
 */
public class AppUtils {

    // 获取oaid
    public static String getOaid(Context context) {
        // Returns null when unsupported. Otherwise it returns the cached value or requests one,
        // and it returns whatever OaidHelper.oaid holds afterwards, so null is still possible.
        OaidHelper helper = OaidHelper.getInstance(context);
        boolean supported = OaidHelper.isSupported;
        String oaid = null;
        if (supported) {
            oaid = OaidHelper.oaid;
            if (oaid == null) {
                helper.requestOaid(0, null);
                // The null check registers the content observer at most once, because the observer
                // is stored back into the shared static field.
                if (OaidHelper.observer == null) {
                    Context appContext = OaidHelper.context;
                    OaidHelper.observer = new OaidObserver(OaidHelper.instance, 0, null);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, OaidHelper.observer);
                }
                oaid = OaidHelper.oaid;
            }
        }
        return oaid;
    }


    @SuppressWarnings("unchecked")
    public static final <R, T> Continuation<Unit> createCoroutine(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            R receiver,
            Continuation<? super T> completion
    ) {
        // A block that is already a BaseContinuationImpl builds its own continuation through
        // create. Other blocks get wrapped in a hand-written state machine.
        if (block instanceof BaseContinuationImpl) {
            BaseContinuationImpl baseImpl = (BaseContinuationImpl) block;
            return baseImpl.create(receiver, completion);
        } else {
            CoroutineContext context = completion.getContext();
            // An empty context takes the restricted variant, and any other context goes to
            // ContinuationImpl, which carries it. Nothing is started here, so the caller must
            // resume the returned continuation.
            if (context == EmptyCoroutineContext.INSTANCE) {
                return (Continuation) new RestrictedContinuationImpl((Continuation) completion) {
                    public int label;

                    @Override
                    public Object invokeSuspend(Object result) {
                        // label 0 runs the block with this as its continuation. label 1 is reached
                        // when a suspended block resumes us, and it hands back its result. Any
                        // later resume throws.
                        switch (label) {
                            case 0:
                                label = 1;
                                ResultKt.throwOnFailure(result);
                                Function2 fn = block;
                                TypeIntrinsics.beforeCheckcastToFunctionOfArity(fn, 2);
                                return ((Function2<Object, Continuation, Object>) fn).invoke(receiver, this);
                            case 1:
                                label = 2;
                                ResultKt.throwOnFailure(result);
                                return result;
                            default:
                                throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                    }
                };
            }
            return (Continuation) new ContinuationImpl((Continuation) completion, context) {
                public int label;

                @Override
                public Object invokeSuspend(Object result) {
                    switch (label) {
                        case 0:
                            label = 1;
                            ResultKt.throwOnFailure(result);
                            Function2 fn = block;
                            TypeIntrinsics.beforeCheckcastToFunctionOfArity(fn, 2);
                            return ((Function2<Object, Continuation, Object>) fn).invoke(receiver, this);
                        case 1:
                            label = 2;
                            ResultKt.throwOnFailure(result);
                            return result;
                        default:
                            throw new IllegalStateException("This coroutine had already completed".toString());
                    }
                }
            };
        }
    }

    /**
     * Each log method returns 0 when the level is disabled, and otherwise returns what the Log
     * call returns. The caller's tag is folded into the message under one fixed tag.
     */
    public static int logVerbose(String tag, String msg) {
        if (!isLoggable(Log.VERBOSE)) {
            return 0;
        }
        return Log.v("BrameMex", tag + ":" + msg);
    }

    public static int logDebug(String tag, String msg) {
        if (!isLoggable(Log.DEBUG)) {
            return 0;
        }
        return Log.d("BrameMex", tag + ":" + msg);
    }

    public static int logInfo(String tag, String msg) {
        if (!isLoggable(Log.INFO)) {
            return 0;
        }
        return Log.i("BrameMex", tag + ":" + msg);
    }

    public static int logError(String tag, String msg) {
        if (!isLoggable(Log.ERROR)) {
            return 0;
        }
        return Log.e("BrameMex", tag + ":" + msg);
    }

    /**
     * tr must be non-null when error logging is enabled, because its stack trace is printed.
     */
    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (!isLoggable(Log.ERROR)) {
            return 0;
        }
        // network failures are logged without a stack trace
        Throwable cause = tr;
        // The whole cause chain is walked, so an UnknownHostException wrapped at any depth still
        // suppresses the stack trace.
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return Log.e("BrameMex", tag + ":" + msg + '\n');
            }
            cause = cause.getCause();
        }
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return Log.e("BrameMex", tag + ":" + msg + '\n' + sw.toString());
    }

    public static boolean isLoggable(final int level) {
        return Log.isLoggable("BrameMex", level);
    }

    public static final long getSystemPropertyLongInRange(final String name, long defaultValue, final long min, final long max) {
        // A missing or unreadable property returns defaultValue without checking it against min
        // and max.
        final String textValue = getSystemProperty(name);
        if (textValue != null) {
            // Only validates the radix. The return value is ignored.
            checkRadix(10);
            // base-10 parse accumulated in negative numbers so that Long.MIN_VALUE fits
            Long value = null;
            final int length = textValue.length();
            if (length != 0) {
                final char first = textValue.charAt(0);
                // For a positive value the limit is -Long.MAX_VALUE, because the result is
                // accumulated as a negative number and negated at the end.
                long limit = -9223372036854775807L;
                boolean negative = false;
                int index = 0;
                boolean valid = true;
                // Both '+' and '-' sort below '0', so this branch handles signs. A lone sign is
                // rejected, as is any other character below '0'. Characters above '0' that are not
                // digits are caught by Character.digit. An empty string leaves value null and
                // throws below.
                if (first < '0') {
                    if (length == 1) {
                        valid = false;
                    } else if (first == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                        index = 1;
                    } else if (first == '+') {
                        index = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    long result = 0L;
                    // Long.MIN_VALUE / 36
                    long limitBeforeMul = -256204778801521550L;
                    while (index < length) {
                        final int digit = Character.digit((int) textValue.charAt(index), 10);
                        if (digit < 0) {
                            valid = false;
                            break;
                        }
                        // The sentinel stops the limit/10 check from running on every digit. The
                        // first time the result passes it, the bound becomes limit/10. Passing it
                        // again after that means the next multiply would overflow.
                        if (result < limitBeforeMul) {
                            if (limitBeforeMul != -256204778801521550L) {
                                valid = false;
                                break;
                            }
                            limitBeforeMul = limit / 10;
                            if (result < limitBeforeMul) {
                                valid = false;
                                break;
                            }
                        }
                        result *= 10;
                        // For "9223372036854775808" the last step gives result
                        // -9223372036854775800 and limit+8 = -9223372036854775799, so this rejects
                        // it. For "-9223372036854775808" the limit is MIN_VALUE, so the same
                        // digits pass and end at Long.MIN_VALUE.
                        if (result < limit + digit) {
                            valid = false;
                            break;
                        }
                        result -= digit;
                        index++;
                    }
                    if (valid) {
                        value = negative ? result : -result;
                    }
                }
            }
            if (value == null) {
                throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + textValue + "'");
            }
            defaultValue = value;
            // Both bounds are inclusive. An out-of-range parsed value throws rather than falling
            // back to the default.
            if (!(min <= defaultValue && defaultValue <= max)) {
                throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + defaultValue + '\'');
            }
        }
        return defaultValue;
    }

    public static final String getSystemProperty(final String name) {
        try {
            return System.getProperty(name);
        } catch (final SecurityException ex) {
            return null;
        }
    }

    public static final int checkRadix(final int radix) {
        if (2 <= radix && radix < 37) {
            return radix;
        }
        throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
    }

    public static final boolean equalsChar(char x, char y, boolean ignoreCase) {
        if (x == y) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperX = Character.toUpperCase(x);
        char upperY = Character.toUpperCase(y);
        // Lowercasing the uppercased forms as well catches characters whose case mappings are not
        // one-to-one.
        return upperX == upperY || Character.toLowerCase(upperX) == Character.toLowerCase(upperY);
    }

    public static final int resolveFragmentColor(Fragment fragment, int colorRes) {
        // requireContext throws if the fragment is not attached.
        return ContextCompat.getColor(fragment.requireContext(), colorRes);
    }

    public static final boolean getSystemPropertyBoolean(String name, boolean defaultValue) {
        String value = getSystemProperty(name);
        // Any present value other than a case-insensitive "true" yields false, not the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static int getSystemPropertyInt$default(String name, int defaultValue, int min, int max, int mask, Object unused) {
        // Only mask bits 4 and 8 matter; they replace min with 1 and max with the type's maximum.
        // The range check keeps a parsed value within int bounds, so the cast cannot truncate it.
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        return (int) getSystemPropertyLongInRange(name, (long) defaultValue, min, max);
    }

    public static long getSystemPropertyLong$default(String name, long defaultValue, long min, long max, int mask, Object unused) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Long.MAX_VALUE;
        }
        return getSystemPropertyLongInRange(name, defaultValue, min, max);
    }

    /**
     * The prefix check is case-sensitive and also accepts "https". Any other value is appended to
     * the base URL with no separator added.
     */
    public static final String toAbsoluteUrl(String path) {
        // A null path stays null instead of becoming the bare base URL.
        if (path == null) {
            return null;
        }
        if (StringsKt.startsWith(path, "http", false)) {
            return path;
        }
        return SessionStore.INSTANCE.getBaseUrl() + path;
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        // isSpaceChar adds no-break spaces such as U+00A0, which isWhitespace excludes.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final int expandHashCapacity(int expectedSize) {
        // Sizes a hash table so expectedSize entries stay under a 0.75 load factor. 12 gives
        // 12/0.75+1 = 17, 2 gives 3, sizes of 2^30 or more give Integer.MAX_VALUE, and negatives
        // are returned unchanged.
        return expectedSize >= 0 ?
                ((expectedSize < 3) ? expectedSize + 1 :
                        ((expectedSize < (1 << 30)) ?
                                (int) ((expectedSize / .75F + 1F)) : Integer.MAX_VALUE))
                : expectedSize;
    }

    public static final boolean isIntermediateState(final int state) {
        // True only for 1 and 2.
        return state == 1 || state == 2;
    }

    @SuppressWarnings("unchecked")
    public static final <T> Continuation<T> getIntercepted(Continuation<? super T> continuation) {
        // Only ContinuationImpl can be intercepted this way. Other continuations are returned as
        // they are.
        if (!(continuation instanceof ContinuationImpl)) {
            return (Continuation<T>) continuation;
        }
        return (Continuation<T>) ((ContinuationImpl) continuation).intercepted();
    }


    public static final int floorMod(final int x, final int y) {
        // Java's % keeps the dividend's sign. For example, -7 % 3 = -1, and adding 3 gives 2. A y
        // of 0 throws ArithmeticException.
        int r = x % y;
        if (r < 0) {
            r += y;
        }
        return r;
    }

    public static final <K, V> Map<K, V> singletonMapOf(Map<? extends K, ? extends V> source) {
        // Takes only the first entry and drops the rest. An empty source throws
        // NoSuchElementException from next.
        Map.Entry<? extends K, ? extends V> single = source.entrySet().iterator().next();
        Map<K, V> map = Collections.singletonMap(single.getKey(), single.getValue());
        Intrinsics.checkNotNullExpressionValue(map, "with(entries.iterator().…ingletonMap(key, value) }");
        return map;
    }

}
