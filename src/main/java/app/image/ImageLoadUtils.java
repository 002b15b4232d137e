/*
 * Groups static helpers of several kinds. A Glide loader ties each load to the lifecycle of the
 * nearest Fragment or Activity that owns the ImageView. An Activity liveness check is used by the
 * image engines. Two coroutine launch helpers fill default arguments from a bit mask. okio helpers
 * test whether a buffer looks like UTF-8 and find a byte's segment. Small close, compare and
 * coroutine-state utilities round it out. No fields are shared: the lifecycle search builds its
 * view-to-fragment maps fresh on each call. stateToResult and resultToState convert in opposite
 * directions between a stored coroutine state and a Result value.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.Closeable;
import java.io.EOFException;
import java.util.Objects;

import okio.Buffer;
import okio.SegmentedByteString;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.bumptech.glide.util.Util;
import androidx.collection.ArrayMap;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class ImageLoadUtils {

    /**
     * 加载图片到 ImageView，自动适配 Activity / Fragment 生命周期，并使用 300ms 的淡入效果。
     * @param imageView 目标 ImageView
     * @param source 图片来源（URI、URL 字符串、Drawable 资源 ID 等）
     * @param placeholderResId 占位图资源 ID，可为 null
     */
    public static final void loadImageInto(@NonNull ImageView imageView, @NonNull Object source, Integer placeholderResId) {
        // A new 300 ms factory is built on each call. Cross-fading is enabled, so the placeholder
        // fades out while the image fades in.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Context context = imageView.getContext();
        Objects.requireNonNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // The retriever hands out RequestManagers for an Activity, a Fragment or the application
        // context. The one chosen decides which lifecycle pauses, resumes and clears this load.
        RequestManagerRetriever retriever = Glide.get(context).getRequestManagerRetriever();
        Objects.requireNonNull(retriever);
        // 按视图所在的 Fragment 或 Activity 选择 RequestManager
        RequestManager requestManager;
        // When Util.isOnBackgroundThread() is true, the application-context manager is used, so the load is not
        // tied to any Activity or Fragment lifecycle.
        if (!Util.isOnBackgroundThread()) {
            Objects.requireNonNull(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
            // findActivity unwraps ContextWrappers of any depth, so a view built on a wrapped
            // context still resolves to its Activity. With no Activity at all, the
            // application-context manager is used.
            Activity activity = findActivity(imageView.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Every AndroidX fragment that has a view, including nested child fragments,
                    // is keyed by its root view so the parent walk below can test each ancestor.
                    ArrayMap<View, Fragment> tempViewToSupportFragment = new ArrayMap<>();
                    findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), tempViewToSupportFragment);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walks from the ImageView up through its parents. It stops at the content
                    // view, at the first view that is some fragment's root, or at a parent that is
                    // not a View. The innermost fragment wins: a view inside a child fragment
                    // reaches the child's root before the parent fragment's root.
                    for (View current = imageView; !current.equals(contentView); current = (View) current.getParent()) {
                        fragment = tempViewToSupportFragment.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    tempViewToSupportFragment.clear();
                    if (fragment != null) {
                        // A fragment found in the tree must still have a context; otherwise this
                        // throws NullPointerException with the message.
                        Objects.requireNonNull(fragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Util.isOnBackgroundThread()) {
                            requestManager = retriever.get(fragment.getContext().getApplicationContext());
                        } else {
                            if (fragment.getActivity() != null) {
                            }
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            // The load is bound to the fragment, so it is paused, resumed and
                            // cleared with that fragment instead of the whole Activity.
                            requestManager = retriever.get(fragment);
                        }
                    } else {
                        // No enclosing fragment was found, so the load follows the
                        // FragmentActivity's lifecycle.
                        requestManager = retriever.get(fragmentActivity);
                    }
                } else {
                    // A plain Activity gets the same search over framework fragments. Below API 26
                    // the map stays empty and the Activity's manager is used.
                    ArrayMap<View, android.app.Fragment> tempViewToFragment = new ArrayMap<>();
                    findAllFragmentsWithViews(activity.getFragmentManager(), tempViewToFragment);
                    View contentView = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (View current = imageView; !current.equals(contentView); current = (View) current.getParent()) {
                        fragment = tempViewToFragment.getOrDefault(current, null);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    tempViewToFragment.clear();
                    if (fragment == null) {
                        requestManager = retriever.get(activity);
                    } else {
                        // A framework fragment found in the tree but with no Activity makes the
                        // load fail with IllegalArgumentException.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.isOnBackgroundThread()) {
                            if (fragment.getActivity() != null) {
                            }
                            android.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.get(fragment);
                        } else {
                            requestManager = retriever.get(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // A view whose context has no Activity uses the application-wide manager, which no
                // single screen pauses or clears.
                requestManager = retriever.get(imageView.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.get(imageView.getContext().getApplicationContext());
        }
        // source goes to load(Object), so its runtime type decides how Glide fetches it, for
        // example a URL String, a Uri or a resource ID.
        RequestBuilder<Drawable> drawableRequest = requestManager.load(source);
        TransitionOptions transitionOptions = DrawableTransitionOptions.with(crossFadeFactory);
        RequestBuilder request = drawableRequest.transition(transitionOptions);
        // A null placeholderResId simply skips the placeholder call.
        if (placeholderResId != null) {
            request.placeholder(placeholderResId);
        }
        // Glide's into cancels any earlier request on the same ImageView before starting this one.
        request.into(imageView);
    }

    /**
     * Activity 是否仍存活，用于在加载前判断是否需要跳过图片请求。
     * @param context Activity 上下文
     * @return true 表示可以继续加载，false 表示 Activity 正在结束或已销毁
     */
    public static boolean isContextAlive(Context context) {
        // Only a direct Activity, or a ContextWrapper whose immediate base is an Activity, is
        // checked. Any other context, including the application context, counts as alive. Unlike
        // findActivity, just one wrapper level is unwrapped.
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null Activity counts as destroyed, and so does one that is finishing but not yet
        // destroyed.
        return activity == null || (activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * 在作用域内创建并启动一个带返回值的协程，defaultMask 的位标记哪些参数取默认值。
     */
    public static Deferred startDeferred(CoroutineScope scope, CoroutineContext context, int startMode, Function2 block, int defaultMask, Object unused) {
        // Bit 1 replaces context with EmptyCoroutineContext.INSTANCE and bit 2 replaces startMode with 1. With defaultMask
        // 3 both passed values are ignored.
        if ((defaultMask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultMask & 2) != 0) {
            startMode = 1;
        }
        // newCoroutineContext combines the scope's context with context and adds
        // Dispatchers.Default when neither supplies a dispatcher.
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        // startMode is 1-based into CoroutineStart.values(): 1 picks DEFAULT and 2 picks LAZY. A
        // value such as 0 or 5 throws ArrayIndexOutOfBoundsException.
        CoroutineStart start = CoroutineStart.values()[startMode - 1];
        Deferred coroutine;
        // Only startMode 2 builds LazyDeferredCoroutine. Every other mode builds DeferredCoroutine with true.
        if (startMode == 2) {
            coroutine = BuildersKt.async(scope, newContext, start, block);
        } else {
            coroutine = BuildersKt.async(scope, newContext, start, block);
        }
        return coroutine;
    }

    /**
     * 检查缓冲区开头最多 64 字节是否像 UTF-8 文本（前 16 个码点中没有非空白的控制字符）。
     */
    public static final boolean isProbablyUtf8(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied into a separate Buffer. Decoding then consumes only the
            // copy, and the caller's buffer keeps its content.
            buffer.copyTo(prefix, 0L, Math.min(buffer.size(), 64L));
            // Up to 16 code points are decoded. An empty buffer skips the loop and counts as text.
            // A leading zero byte decodes to code point 0, a control that is not whitespace, so
            // the result is false; tab and newline pass.
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // readUtf8CodePoint throws EOFException when a multi-byte sequence runs past the
            // copied bytes; the buffer is then reported as not text.
            return false;
        }
    }

    /**
     * 在作用域内创建并启动一个无返回值的协程，defaultMask 的位标记哪些参数取默认值。
     */
    public static Job startCoroutine(CoroutineScope scope, CoroutineContext context, int startMode, Function2 block, int defaultMask, Object unused) {
        // The default mask is handled as in startDeferred, but launch builds a Job instead of a
        // Deferred with async.
        if ((defaultMask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultMask & 2) != 0) {
            startMode = 1;
        }
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        // Uses the same 1-based mapping as startDeferred: 1 is DEFAULT and 2 is LAZY.
        CoroutineStart start = CoroutineStart.values()[startMode - 1];
        Job coroutine;
        // Only startMode 2 builds LazyStandaloneCoroutine. Every other mode builds StandaloneCoroutine with true.
        if (startMode == 2) {
            coroutine = BuildersKt.launch(scope, newContext, start, block);
        } else {
            coroutine = BuildersKt.launch(scope, newContext, start, block);
        }
        return coroutine;
    }

    /**
     * 二分查找 pos 所在分段的下标。
     */
    public static final int findSegment(SegmentedByteString byteString, int pos) {
        // The directory's first segment-count entries are running byte totals at the end of each
        // segment. The segment holding pos is therefore the first whose total exceeds pos.
        int[] directory = byteString.getDirectory$okio();
        // pos + 1 is searched so that an exact hit means pos is the last byte of that segment;
        // otherwise the insertion point names the segment.
        int key = pos + 1;
        int low = 0;
        int segmentCount = byteString.getSegments$okio().length;
        // Only the first segments.length entries of directory are searched.
        int high = segmentCount - 1;
        while (true) {
            int mid;
            if (low <= high) {
                // Parsed as (low + high) >>> 1, because + binds tighter than >>>. The unsigned
                // shift keeps the midpoint non-negative even if the sum overflows int.
                mid = low + high >>> 1;
                int midValue = directory[mid];
                if (midValue < key) {
                    low = mid + 1;
                    continue;
                }
                if (midValue > key) {
                    high = mid - 1;
                    continue;
                }
            } else {
                // On a miss low is the insertion point. Encoding it as -low-1 keeps it apart from
                // a hit at index 0.
                mid = -low - 1;
            }
            // A negative value comes only from a miss, and ~(-low-1) equals low. With directory = [3, 7,
            // 10], pos 4 searches 5 and returns 1, pos 2 matches 3 at 0, and pos 9 matches 10 at
            // 2.
            return mid < 0 ? ~mid : mid;
        }
    }

    /**
     * 关闭 closeable；已有异常 cause 时，关闭产生的异常附加到 cause 上。
     */
    public static final void closeWithCause(Closeable closeable, Throwable cause) {
        // A null closeable is ignored. With no cause, a close failure propagates unchanged. With a
        // cause, the close failure is attached as suppressed and nothing is thrown, so the caller
        // can rethrow the original cause.
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        cause.addSuppressed(closeException);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow always throws and never returns; writing throw here only lets the method
            // end without a return.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 比较两个可为 null 的值，null 小于任何非 null 值。
     */
    public static final <T extends Comparable<?>> int compareNullable(T first, T second) {
        // The identity check makes two nulls, or the same object, equal. For example (null, 5)
        // gives -1 and (5, null) gives 1.
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        // T is only bounded by Comparable<?>, so the raw cast relies on first accepting second's
        // type; a mismatch fails with ClassCastException.
        return ((Comparable) first).compareTo(second);
    }

    /**
     * continuation is not read; the result depends only on state.
     */
    public static final <T> Object stateToResult(Object state, kotlin.coroutines.Continuation<? super T> continuation) {
        // CompletedExceptionally states are converted through their field cause, and any other state is returned
        // unchanged. resultToState creates that CompletedExceptionally for failures.
        return state instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : state;
    }

    /**
     * Turns a Result value into the stored state form. A Result.Failure becomes
     * CompletedExceptionally carrying its exception with handled set to false.
     */
    public static final <T> Object resultToState(Object result, kotlin.jvm.functions.Function1<? super Throwable, Unit> onCancellation) {
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception == null) {
            if (onCancellation != null) {
                // On success with an onCancellation handler, the result is wrapped in CompletedWithCancellation. Without
                // a handler it is returned as-is.
                result = new CompletedWithCancellation(result, onCancellation);
            }
        } else {
            result = new CompletedExceptionally(exception, false);
        }
        return result;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at run time, so the original Throwable,
        // checked or not, is thrown as it is.
        throw (T) thrown;
    }

    /** The Activity a context belongs to (unwrapping ContextWrappers), or null. */
    private static Activity findActivity(Context context) {
        // Each ContextWrapper layer is unwrapped by recursion until an Activity, a null base or a
        // non-wrapper context is reached.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /** Maps the view of each fragment (and nested fragment) that has one to the fragment. */
    private static void findAllSupportFragmentsWithViews(java.util.Collection<Fragment> fragments, java.util.Map<View, Fragment> result) {
        // A null list is treated as empty.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Fragments without a view are skipped together with their children, so nested
            // fragments are only reached through a parent that has a view.
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            result.put(fragment.getView(), fragment);
            // Child fragments are mapped after their parent, so each nested root view gets its own
            // entry.
            findAllSupportFragmentsWithViews(fragment.getChildFragmentManager().getFragments(), result);
        }
    }

    /** The framework-fragment form of findAllSupportFragmentsWithViews (fragment lists exist from API 26). */
    @SuppressWarnings("deprecation")
    private static void findAllFragmentsWithViews(android.app.FragmentManager fragmentManager, java.util.Map<View, android.app.Fragment> result) {
        // The framework FragmentManager only lists its fragments from API 26, so on older versions
        // the map stays empty and the caller falls back to the Activity.
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return;
        }
        for (android.app.Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                findAllFragmentsWithViews(fragment.getChildFragmentManager(), result);
            }
        }
    }
}
