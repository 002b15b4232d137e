// Stand-in for QMUI arch's fragment base (com.qmuiteam:arch is not served): hosts the app's pages in the
// activity's container (each page keeps the view it made until it is destroyed), starts and pops them on the
// back stack, runs actions after the enter transition and carries effects between pages.
package app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.arch.effect.Effect;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class QmuiFragment extends Fragment {
    public static final int ANIMATION_ENTER_STATUS_NOT_START = -1;
    public static final int ANIMATION_ENTER_STATUS_STARTED = 0;
    public static final int ANIMATION_ENTER_STATUS_END = 1;

    private static final List<Registration> EFFECT_HANDLERS = new ArrayList<>();

    /** The page animations of a start and of the pop that undoes it. */
    public static final class TransitionConfig {
        public final int enter;
        public final int exit;
        public final int popenter;
        public final int popout;

        public TransitionConfig(int enter, int exit, int popenter, int popout) {
            this.enter = enter;
            this.exit = exit;
            this.popenter = popenter;
            this.popout = popout;
        }
    }

    public static final TransitionConfig SLIDE_TRANSITION_CONFIG = new TransitionConfig(
            android.R.anim.slide_in_left, android.R.anim.slide_out_right,
            android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    public static final TransitionConfig SCALE_TRANSITION_CONFIG = new TransitionConfig(
            com.qmuiteam.qmui.R.anim.scale_in_center, com.qmuiteam.qmui.R.anim.scale_out_center,
            com.qmuiteam.qmui.R.anim.scale_in_center, com.qmuiteam.qmui.R.anim.scale_out_center);

    protected int enterAnimationStatus = ANIMATION_ENTER_STATUS_NOT_START;
    /** Null until the first action waits for the enter transition. */
    protected List<Runnable> delayedRunnables;

    protected abstract View createContentView();

    protected void onContentViewCreated(View rootView) {
    }

    /** The page's view, made once and shown again when the page comes back from the back stack. */
    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createContentView();
            onContentViewCreated(rootView);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The real QMUIFragment sets this status from its enter animation's start and end
        // callbacks. This stub marks it ended at the first resume without waiting for any
        // animation, so actions queued by runAfterAnimation run here.
        if (enterAnimationStatus != ANIMATION_ENTER_STATUS_END) {
            enterAnimationStatus = ANIMATION_ENTER_STATUS_END;
            if (delayedRunnables != null) {
                List<Runnable> pending = new ArrayList<>(delayedRunnables);
                delayedRunnables.clear();
                for (Runnable runnable : pending) {
                    runnable.run();
                }
            }
        }
    }

    /** Runs now when the enter transition has ended (or, unless onlyEnd, started); else once it ends. */
    public void runAfterAnimation(Runnable runnable, boolean onlyEnd) {
        boolean ready = onlyEnd ? enterAnimationStatus == ANIMATION_ENTER_STATUS_END
                : enterAnimationStatus != ANIMATION_ENTER_STATUS_NOT_START;
        if (ready) {
            runnable.run();
        } else {
            if (delayedRunnables == null) {
                delayedRunnables = new ArrayList<>(4);
            }
            delayedRunnables.add(runnable);
        }
    }

    /** The animations this page is started and popped with. */
    public TransitionConfig onFetchTransitionConfig() {
        return SLIDE_TRANSITION_CONFIG;
    }

    /** Back key: a page that takes it returns true. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private static FragmentTransaction animated(FragmentManager manager, QmuiFragment fragment) {
        TransitionConfig config = fragment.onFetchTransitionConfig();
        return manager.beginTransaction().setCustomAnimations(config.enter, config.exit, config.popenter, config.popout);
    }

    public int startFragment(QmuiFragment fragment) {
        return animated(getParentFragmentManager(), fragment)
                .replace(getId(), fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public int startFragmentAndDestroyCurrent(QmuiFragment fragment) {
        return startFragmentAndDestroyCurrent(fragment, true);
    }

    public int startFragmentAndDestroyCurrent(QmuiFragment fragment, boolean useNewTransitionConfigWhenPop) {
        FragmentManager manager = getParentFragmentManager();
        int containerId = getId();
        if (manager.getBackStackEntryCount() == 0) {
            return animated(manager, fragment).replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
        }
        manager.popBackStack();
        return animated(manager, fragment)
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public void popBackStack() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /** Pops back to the newest page of that class (all the way down when it is the first page). */
    public void popBackStack(Class<? extends QmuiFragment> cls) {
        FragmentManager manager = getParentFragmentManager();
        for (int i = manager.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (cls.getSimpleName().equals(manager.getBackStackEntryAt(i).getName())) {
                manager.popBackStack(cls.getSimpleName(), 0);
                return;
            }
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public <T extends Effect> void registerEffect(LifecycleOwner owner, QMUIFragmentEffectHandler<T> handler) {
        Registration registration = new Registration(owner, handler);
        EFFECT_HANDLERS.add(registration);
        owner.getLifecycle().addObserver(registration);
    }

    /** Hands the effect to every registered handler that takes it, once its page is resumed. */
    public void notifyEffect(Effect effect) {
        for (Registration registration : new ArrayList<>(EFFECT_HANDLERS)) {
            registration.offer(effect);
        }
    }

    private static final class Registration implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final QMUIFragmentEffectHandler handler;
        final List<Effect> pending = new ArrayList<>();

        Registration(LifecycleOwner owner, QMUIFragmentEffectHandler<?> handler) {
            this.owner = owner;
            this.handler = handler;
        }

        @SuppressWarnings("unchecked")
        void offer(Effect effect) {
            boolean wanted;
            try {
                wanted = handler.shouldHandleEffect(effect);
            } catch (ClassCastException otherType) {
                wanted = false;
            }
            if (!wanted) {
                return;
            }
            pending.add(effect);
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                deliver();
            }
        }

        @SuppressWarnings("unchecked")
        void deliver() {
            List<Effect> effects = new ArrayList<>(pending);
            pending.clear();
            for (Effect effect : effects) {
                handler.handleEffect(effect);
            }
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                deliver();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                EFFECT_HANDLERS.remove(this);
            }
        }
    }
}
