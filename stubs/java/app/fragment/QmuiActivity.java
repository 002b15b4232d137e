// Stand-in for QMUI arch's fragment activity (com.qmuiteam:arch is not served): puts a container with the id
// getLayoutId() gives as content and opens the first fragment that @PageBinding or <Activity>_FragmentFinder names.
package app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import app.annotation.PageBinding;
import finder.FragmentFinder;

public abstract class QmuiActivity extends AppCompatActivity {
    public static final String QMUI_INTENT_DST_FRAGMENT = "qmui_intent_dst_fragment";

    /** The id of the view that holds the fragments. */
    public abstract int getLayoutId();

    public void applyDefaults() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyDefaults();
        super.onCreate(savedInstanceState);
        QMUIWindowInsetLayout container = new QMUIWindowInsetLayout(this);
        container.setId(getLayoutId());
        setContentView(container);
        if (savedInstanceState == null) {
            Class<? extends QmuiFragment> first = firstFragmentClass();
            if (first != null) {
                try {
                    Fragment fragment = first.getDeclaredConstructor().newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .add(getLayoutId(), fragment, first.getSimpleName())
                            .commitNow();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot open " + first, e);
                }
            }
        }
    }

    private Class<? extends QmuiFragment> firstFragmentClass() {
        int id = getIntent().getIntExtra(QMUI_INTENT_DST_FRAGMENT, -1);
        if (id != -1) {
            try {
                FragmentFinder finder = (FragmentFinder) Class.forName(getClass().getName() + "_FragmentFinder")
                        .getDeclaredConstructor().newInstance();
                Class<? extends QmuiFragment> cls = finder.getFragmentClassById(id);
                if (cls != null) {
                    return cls;
                }
            } catch (ReflectiveOperationException | ClassCastException ignored) {
                // no finder: fall back to the annotation
            }
        }
        PageBinding binding = getClass().getAnnotation(PageBinding.class);
        return binding == null ? null : binding.value();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment current = getCurrentFragment();
        if (current instanceof QmuiFragment && ((QmuiFragment) current).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getLayoutId());
    }
}
