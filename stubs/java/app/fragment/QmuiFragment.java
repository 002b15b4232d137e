// Stand-in for QMUI arch's fragment base (com.qmuiteam:arch is not served): hosts the app's pages in the
// activity's container, starts and pops them on the back stack, runs actions after the enter transition and
// carries effects between pages.
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qmuiteam.qmui.arch.effect.Effect;
import com.qmuiteam.qmui.arch.effect.EffectHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class QmuiFragment extends Fragment {
    public static final int ANIMATION_ENTER_STATUS_NOT_START = -1;
    public static final int ANIMATION_ENTER_STATUS_STARTED = 0;
    public static final int ANIMATION_ENTER_STATUS_END = 1;

    private static final List<Registration> EFFECT_HANDLERS = new ArrayList<>();

    private int enterAnimationStatus = ANIMATION_ENTER_STATUS_NOT_START;
    private final List<Runnable> afterAnimation = new ArrayList<>();

    protected abstract View createContentView();

    protected void onContentViewCreated(View rootView) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createContentView();
        onContentViewCreated(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enterAnimationStatus != ANIMATION_ENTER_STATUS_END) {
            enterAnimationStatus = ANIMATION_ENTER_STATUS_END;
            List<Runnable> pending = new ArrayList<>(afterAnimation);
            afterAnimation.clear();
            for (Runnable runnable : pending) {
                runnable.run();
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
            afterAnimation.add(runnable);
        }
    }

    public int startFragment(QmuiFragment fragment) {
        return getParentFragmentManager().beginTransaction()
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
            return manager.beginTransaction().replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
        }
        manager.popBackStack();
        return manager.beginTransaction()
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

    public <T extends Effect> void registerEffect(LifecycleOwner owner, EffectHandler<T> handler) {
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
        final EffectHandler handler;
        final List<Effect> pending = new ArrayList<>();

        Registration(LifecycleOwner owner, EffectHandler<?> handler) {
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
