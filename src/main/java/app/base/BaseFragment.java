/*
 * Base fragment that owns a ViewBinding, logs every lifecycle callback under the class's simple
 * name, and tracks whether the page is really visible to the user. createContentView builds the
 * binding through createBinding and must run before onContentViewCreated, which hands it to
 * onBindingCreated and then onBindingReady. Visibility changes through dispatchUserVisible and
 * dispatchInvisible, driven from onResume, onPause, setUserVisibleHint and onHiddenChanged, and
 * cascades to child BaseFragments. A main-looper Handler carries the timed tip-dialog dismissals,
 * and runWhenReady holds work back until QmuiFragment's enter-animation state allows it.
 */
package app.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import app.fragment.QmuiFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import app.util2.AppUtils;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import androidx.viewbinding.ViewBinding;
import com.bramemex.xsurenc.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;

import ui.dialog.IconMessageDialog;

public abstract class BaseFragment<T extends ViewBinding> extends QmuiFragment {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set by createContentView and set back to null in onDestroy; while it is null, requireBinding
     * throws, and onContentViewCreated and RecyclerFragment.ensureContentHelper fail on their null
     * checks.
     */
    public T binding;
    /**
     * Bound to the main looper so posted actions run on the UI thread; onDestroyView removes every
     * pending callback, so a tip shown just before the view is destroyed is not closed by its
     * timer.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Because the dialog's construction calls getString, the first access must happen while the
     * fragment is attached to a context; every later access returns the same dialog.
     */
    public final kotlin.Lazy loadingDialogHolder;
    /**
     * True until dispatchUserVisible first succeeds, which separates the first showing from later
     * ones in the log.
     */
    public boolean firstVisible = true;
    /**
     * Whether the fragment currently counts as visible; a parent BaseFragment's value gates its
     * children in dispatchUserVisible.
     */
    public boolean visible;

    public BaseFragment() {
        // builds the loading dialog lazily on first use
        final class LoadingDialogFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                IconMessageDialog.Builder builder = new IconMessageDialog.Builder(BaseFragment.this.getContext());
                builder.type = 1;
                builder.message = BaseFragment.this.getString(R.string.loading);
                return builder.buildDialog(true);
            }

            LoadingDialogFactory() {
                super(0);
            }
        }
        // kotlin.LazyKt.lazy with only an initializer uses synchronized access, so concurrent
        // first reads still build a single dialog.
        this.loadingDialogHolder = kotlin.LazyKt.lazy(new LoadingDialogFactory());
    }

    /**
     * Called once per createContentView; the result must not be null, since createContentView's
     * checkNotNull throws on null.
     */
    public abstract T createBinding();

    /**
     * Hook run from onViewCreated after the superclass call, so the view passed there is already
     * in place.
     */
    public void onViewReady() {
    }

    /**
     * Called from onContentViewCreated with the binding just built and always before
     * onBindingReady; the default only checks that the binding is not null.
     */
    public void onBindingCreated(T binding) {
        Intrinsics.checkNotNullParameter(binding, "<this>");
    }

    public void onBindingReady() {
    }

    /**
     * Runs inside dispatchUserVisible right after visible becomes true and before children are
     * notified; the default only logs.
     */
    public void onVisible() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onVisible");
    }

    public void onCreate(Bundle savedInstanceState) {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
    }

    public void onStart() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onStart");
        super.onStart();
    }

    public void onResume() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onResume");
        super.onResume();
        // The simple class name is the page key, the same one onPause passes to onPageEnd, so each
        // start pairs with its end.
        String page = this.getClass().getSimpleName();
        Intrinsics.checkNotNullParameter(page, "page");
        MobclickAgent.onPageStart(page);
        // Resuming may make the page visible; dispatchUserVisible still checks its own hidden,
        // hint, resumed and parent conditions.
        this.dispatchUserVisible();
    }

    public void onPause() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onPause");
        super.onPause();
        String page = this.getClass().getSimpleName();
        Intrinsics.checkNotNullParameter(page, "page");
        MobclickAgent.onPageEnd(page);
        // Pausing ends visibility for this fragment and, through the cascade, for its child
        // BaseFragments.
        this.dispatchInvisible();
    }

    public void onStop() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onStop");
        super.onStop();
    }

    public void onDestroyView() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onDestroyView");
        super.onDestroyView();
        this.handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onDestroy");
        super.onDestroy();
        // The binding outlives onDestroyView and is released only here.
        this.binding = null;
    }

    public View createContentView() {
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onCreateViewByQmui");
        // The binding is stored before the null check, so a null result leaves binding null and
        // then throws.
        T created = this.createBinding();
        this.binding = created;
        Intrinsics.checkNotNull(created);
        View root = created.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "_binding!!.root");
        return root;
    }

    public void onContentViewCreated(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onViewCreatedByQmui");
        T current = this.binding;
        Intrinsics.checkNotNull(current);
        this.onBindingCreated(current);
        this.onBindingReady();
    }

    /**
     * Returns 0 for orientation values 4 and 8 and otherwise 100 dp converted to pixels by
     * QMUIDisplayHelper.dp2px.
     */
    public int getDragRange(Context context, int index, int orientation) {
        int range;
        switch (orientation) {
            case 4:
            case 8:
                range = 0;
                break;
            default:
                range = QMUIDisplayHelper.dp2px(context, 100);
        }

        return range;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppUtils.logDebug(((ClassReference) Reflection
                .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        this.onViewReady();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint makes the page visible only if every other condition in dispatchUserVisible
        // also holds; false hides it if it is visible.
        if (isVisibleToUser) {
            this.dispatchUserVisible();
        } else {
            this.dispatchInvisible();
        }

    }

    /**
     * Unhiding goes through the same checks as resuming, so a fragment that is not resumed stays
     * invisible after being shown.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.dispatchInvisible();
        } else {
            this.dispatchUserVisible();
        }

    }

    /**
     * Use this instead of binding between createContentView and onDestroy; outside that span it
     * throws IllegalStateException rather than returning null.
     */
    public final T requireBinding() {
        T current = this.binding;
        if (current == null) {
            throw new IllegalStateException("binding is not available: the view is not created or already destroyed");
        }
        return current;
    }

    public final IconMessageDialog getLoadingDialog() {
        return (IconMessageDialog) this.loadingDialogHolder.getValue();
    }

    /**
     * Marks the page visible only when all conditions hold: the parent is not a BaseFragment or is
     * itself visible, the fragment is resumed, not hidden, has a true user-visible hint and is not
     * already visible. The last check makes repeated calls harmless. After onVisible and the
     * first-or-later log, each child BaseFragment is asked again; because this fragment is now
     * visible, children that were blocked only by the parent can pass. For example, a child
     * resumed while its parent was hidden becomes visible when the parent is shown.
     */
    public final void dispatchUserVisible() {
        Fragment parentFragment = this.getParentFragment();
        if ((parentFragment == null || !(parentFragment instanceof BaseFragment) || ((BaseFragment) parentFragment).visible) && this.isResumed() && !this.isHidden() && this.getUserVisibleHint() && !this.visible) {
            this.visible = true;
            this.onVisible();
            if (this.firstVisible) {
                this.firstVisible = false;
                Intrinsics.checkNotNullParameter(this, "this");
                AppUtils.logDebug(((ClassReference) Reflection
                        .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onVisibleFirst");
            } else {
                Intrinsics.checkNotNullParameter(this, "this");
                AppUtils.logDebug(((ClassReference) Reflection
                        .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onVisibleExceptFirst");
            }

            List<Fragment> childFragments = this.getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            Iterator<Fragment> iterator = childFragments.iterator();

            while (iterator.hasNext()) {
                Fragment child = iterator.next();
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).dispatchUserVisible();
                }
            }

        }
    }

    /**
     * Acts only while the page is visible, then clears the flag and cascades to every child
     * BaseFragment so the whole subtree goes invisible together; firstVisible is left untouched.
     */
    public final void dispatchInvisible() {
        if (this.visible) {
            this.visible = false;
            Intrinsics.checkNotNullParameter(this, "this");
            AppUtils.logDebug(((ClassReference) Reflection
                    .getOrCreateKotlinClass(this.getClass())).getSimpleName(), "onInvisible");

            List<Fragment> childFragments = this.getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            Iterator<Fragment> iterator = childFragments.iterator();

            while (iterator.hasNext()) {
                Fragment child = iterator.next();
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).dispatchInvisible();
                }
            }

        }
    }

    /**
     * Builds a new dialog on each call and attaches dismissListener, so the listener also runs
     * when the timed close fires.
     */
    public final void showTipDialog(final int strRes, final DialogInterface.OnDismissListener dismissListener) {

        IconMessageDialog.Builder builder = new IconMessageDialog.Builder(this.getContext());
        builder.type = 2;
        builder.message = this.getString(strRes);

        IconMessageDialog curDialog = builder.buildDialog(false);
        curDialog.setOnDismissListener(dismissListener);
        curDialog.show();

        // the tip closes itself after a short delay
        DismissAction dismissAction = new DismissAction(curDialog);
        // DismissAction checks isShowing, so if the dialog was already closed within the 1500 ms,
        // the timed run does nothing.
        this.handler.postDelayed(new DispatchRunnable(dismissAction, 0), 1500L);
    }

    // shows the loading dialog with the given text; the passed listener is not used
    public static void showTipDialogDefault(BaseFragment fragment, int strRes, DialogInterface.OnDismissListener dismissListener, int mask, Object marker) {
        // When dialog_message is absent, the dialog is still shown with its old text.
        TextView view = fragment.getLoadingDialog().findViewById(R.id.dialog_message);
        if (view != null) {
            view.setText(fragment.getString(strRes));
        }
        // Clears any listener left on the shared dialog so an earlier caller's callback does not
        // run when it closes.
        fragment.getLoadingDialog().setOnDismissListener(null);
        // Showing only when hidden lets repeated calls update the text of an already open dialog
        // without showing it twice.
        if (!fragment.getLoadingDialog().isShowing()) {
            fragment.getLoadingDialog().show();
        }
    }

    /**
     * Reading the lazy dialog builds it if it was never used, so this also needs an attached
     * fragment when nothing is showing.
     */
    public final void dismissLoadingDialog() {
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    /**
     * Inflates the loading layout without a parent and checks that the loading_text view exists as
     * a ProgressBar; the root is returned as a LinearLayout, and a missing view raises a
     * NullPointerException naming its resource.
     */
    public final View createLoadingView() {
        View root = this.getLayoutInflater().inflate(R.layout.a_loading_dialog, null, false);
        int progressId = R.id.loading_text;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, progressId);
        if (progressBar != null) {
            LinearLayout view = (LinearLayout) root;
            Intrinsics.checkNotNullExpressionValue(view, "loadingViewBinding.root");
            return view;
        } else {
            String resourceName = root.getResources().getResourceName(progressId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    // runs the action now if the enter state allows it, otherwise queues it; main thread only
    public final void runWhenReady(boolean onResume, final Function0 action) {
        DispatchRunnable runnable = new DispatchRunnable(action, 1);
        // Off the main thread this throws, naming the frame at index 3 of the current stack trace,
        // or null if the trace has fewer than four frames.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String caller = stackTrace != null && stackTrace.length >= 4 ? stackTrace[3].toString() : null;
            throw new IllegalStateException("Call the method must be in main thread: " + caller);
        } else {
            boolean ready;
            // With onResume true the action waits until the enter animation has ended; otherwise
            // it runs unless the animation is in its started state.
            if (onResume) {
                ready = enterAnimationStatus == ANIMATION_ENTER_STATUS_END;
            } else {
                ready = enterAnimationStatus != ANIMATION_ENTER_STATUS_STARTED;
            }

            if (ready) {
                runnable.run();
            } else {
                // delayedRunnables and enterAnimationStatus are inherited from QmuiFragment; the
                // queue is created on first need with room for four entries and grows beyond that.
                if (delayedRunnables == null) {
                    delayedRunnables = new ArrayList<>(4);
                }

                delayedRunnables.add(runnable);
            }

        }
    }

    /** Shows the loading dialog with the given text (the instance form of showTipDialogDefault). */
    public void showLoading(int strRes) {
        showTipDialogDefault(this, strRes, null, 2, null);
    }
}
