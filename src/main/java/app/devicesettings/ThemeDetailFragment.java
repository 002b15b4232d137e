/*
 * Shows one theme's detail screen: createBinding inflates fragment_theme_detail and collects its
 * child views into a ProfileBinding, and onBindingCreated styles the top bar, attaches debounced
 * click handlers and starts a ticker symbol load. Three view models are created lazily on first
 * getValue, each through a provider that reuses or fills the fragment's ViewModelStore.
 * onViewReady observes ticker symbols and device config results with ApiResultObserver. bindSymbol
 * takes a TickerSymbol, finds the theme named by the arg_theme_id argument in ThemeCache, and
 * shows the symbol's full name and a preview picture chosen from the theme's samples.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Theme;
import com.bramemex.xsurenc.model.TickerSymbol;
import com.bramemex.xsurenc.widget.CommonItemView;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Intrinsics;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.ProfileBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ThemeLoadCoroutine;
import app.viewmodel.ThemeViewModel;
import app.viewmodel.ThemeViewModelFactory;
import app.viewmodel.TickerViewModel;
import app.viewmodel.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import ui.cache.ThemeCache;

import java.util.Locale;
import java.util.Map;

public final class ThemeDetailFragment extends BaseFragment {

    public static final int DEFAULT_FLAGS;
    /**
     * Each resolves to the view model its name says.
     */
    public final Lazy themeViewModel;
    public final Lazy deviceViewModel;
    public final Lazy tickerViewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * LazyKt.lazy without a mode is synchronized: the provider runs on the first getValue and
     * later calls return the cached instance, so constructing the fragment touches no
     * ViewModelStore.
     */
    public ThemeDetailFragment() {
        Function0 themeProvider = new ThemeViewModelProvider();
        this.themeViewModel = LazyKt.lazy(themeProvider);

        Function0 deviceProvider = new DeviceViewModelProvider();
        this.deviceViewModel = LazyKt.lazy(deviceProvider);

        Function0 tickerProvider = new TickerViewModelProvider();
        this.tickerViewModel = LazyKt.lazy(tickerProvider);
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates the layout and binds the required child views by ID.
        View view = getLayoutInflater().inflate(R.layout.fragment_theme_detail, null, false);
        // missingId is moved to each ID just before that ID is looked up, so at the first null
        // lookup it still names the missing view; for example, if btnAction and imageView exist
        // but itemMoneyType does not, the exception reports itemMoneyType.
        int missingId = R.id.btnAction;
        QMUIRoundButton btnAction = ViewBindings.findChildViewById(view, R.id.btnAction);
        if (btnAction != null) {
            missingId = R.id.imageView;
            QMUIRadiusImageView2 imageView = ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                missingId = R.id.itemMoneyType;
                CommonItemView itemMoneyType = ViewBindings.findChildViewById(view, R.id.itemMoneyType);
                if (itemMoneyType != null) {
                    missingId = R.id.itemShowUpDown;
                    CommonItemView itemShowUpDown = ViewBindings.findChildViewById(view, R.id.itemShowUpDown);
                    if (itemShowUpDown != null) {
                        missingId = R.id.line;
                        View lineView = ViewBindings.findChildViewById(view, R.id.line);
                        if (lineView != null) {
                            missingId = R.id.qml;
                            QMUIConstraintLayout contentLayout = ViewBindings.findChildViewById(view, R.id.qml);
                            if (contentLayout != null) {
                                missingId = R.id.textHint;
                                AppCompatTextView textView = ViewBindings.findChildViewById(view, R.id.textHint);
                                if (textView != null) {
                                    missingId = R.id.topBar;
                                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                                    if (topBar != null) {
                                        // Reached only when all eight lookups succeed; the root
                                        // view itself is cast to QMUIWindowInsetLayout, so a
                                        // layout with another root type throws ClassCastException.
                                        return new ProfileBinding((QMUIWindowInsetLayout) view, btnAction, imageView,
                                                itemMoneyType, itemShowUpDown, lineView, contentLayout, textView, topBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form, so the message ends in something
        // like ":id/topBar".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        // The top bar is set up through this.binding while the items use the viewBinding
        // parameter; both are cast to ProfileBinding.
        ProfileBinding binding = (ProfileBinding) viewBinding;
        ProfileBinding current = (ProfileBinding) this.binding;

        View backButton = current.topBar.addLeftBackImageButton();
        // The back arrow pops this fragment off the back stack through ThemeDetailBackClick.
        ClickUtil.setDebouncedClick(backButton, 0L, new ThemeDetailBackClick(this), 1);

        current = (ProfileBinding) this.binding;

        current.topBar.setTitle(R.string.settings_theme_detail_title);

        current = (ProfileBinding) this.binding;

        // getTitleView can return null, so the theme color here and the bold typeface below are
        // each applied only when a title view exists.
        QMUIQQFaceView titleView = current.topBar.getTitleView();
        if (titleView != null) {
            int color = AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1);
            titleView.setTextColor(color);
        }

        current = (ProfileBinding) this.binding;

        QMUIQQFaceView boldTitleView = current.topBar.getTitleView();
        if (boldTitleView != null) {
            Typeface face = Typeface.DEFAULT_BOLD;
            boldTitleView.setTypeface(face);
        }

        // Item clicks go to TickerPickerAction with the fragment, SwitchToggleAction with the
        // binding, and ActionButtonClick with both.
        View itemMoneyType = binding.itemMoneyType;
        ClickUtil.setDebouncedClick(itemMoneyType, 0L, new TickerPickerAction(this), 1);

        View itemShowUpDown = binding.itemShowUpDown;
        ClickUtil.setDebouncedClick(itemShowUpDown, 0L, new SwitchToggleAction(binding), 1);

        // The show-up/down item starts checked every time the binding is created.
        View showUpDownItem = binding.itemShowUpDown;
        ((CommonItemView) showUpDownItem).setChecked(true);

        View actionButton = binding.btnAction;
        ClickUtil.setDebouncedClick(actionButton, 0L, new ActionButtonClick(this, binding), 1);

        // The ticker symbol load starts only after every click handler is attached.
        loadData();
    }

    @Override
    public void onViewReady() {
        // Both observers are bound to the view lifecycle owner rather than to the fragment, and
        // one ApiResultObserver class serves both sources, told apart only by the int passed in.
        TickerViewModel vm = (TickerViewModel) this.tickerViewModel.getValue();
        ApiResultObserver symbolObserver = new ApiResultObserver(this, 0);
        vm.tickerSymbols.observe(this.getViewLifecycleOwner(), symbolObserver);

        DeviceViewModel deviceVm = (DeviceViewModel) this.deviceViewModel.getValue();
        ApiResultObserver configObserver = new ApiResultObserver(this, 1);
        deviceVm.configResult.observe(this.getViewLifecycleOwner(), configObserver);
    }

    public final void loadData() {
        // Resolving tickerViewModel here creates it on first use, before ThemeLoadCoroutine
        // launches the load.
        TickerViewModel vm = (TickerViewModel) this.tickerViewModel.getValue();
        ThemeLoadCoroutine.launchTickerSymbolLoad(vm);
    }

    // Same lookup as ViewModelProvider.get: reuse the stored instance or create and store a new one.
    final class ThemeViewModelProvider extends Lambda implements Function0 {
        /**
         * Arity 0 matches Function0; the Lazy in themeViewModel runs this provider.
         */
        ThemeViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            androidx.lifecycle.ViewModelStoreOwner owner = ThemeDetailFragment.this;
            ThemeViewModelFactory factory = new ThemeViewModelFactory();
            androidx.lifecycle.ViewModelStore store = owner.getViewModelStore();
            String canonicalName = ThemeViewModel.class.getCanonicalName();
            // getCanonicalName returns null for local and anonymous classes, which the provider
            // rejects before building a key.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<?> modelClass = ThemeViewModel.class;
            // The key matches ViewModelProvider's default key, for example
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.viewmodel.ThemeViewModel", so
            // an instance stored here and one requested through ViewModelProvider for the same
            // class share one entry.
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            androidx.lifecycle.ViewModel existing = store.get(key);

            // isInstance is false for a null entry, so the first call on a fresh store falls to
            // the else branch and creates the model.
            if (modelClass.isInstance(existing)) {
                // onRequery runs only when the factory implements OnRequeryFactory; otherwise the
                // stored instance is returned unchanged.
                if ((Object) factory instanceof androidx.lifecycle.ViewModelProvider.OnRequeryFactory) {
                    ((androidx.lifecycle.ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(existing);
                }
            } else {
                androidx.lifecycle.ViewModel newVm = factory.create(ThemeViewModel.class);
                // Storing the new instance under the key lets later calls on the same store reuse
                // it instead of building another.
                store.put(key, newVm);
                existing = newVm;
            }
            return (ThemeViewModel) existing;
        }
    }

    /**
     * Same lookup as ThemeViewModelProvider, for DeviceViewModel built through
     * ViewModelFactory(0); this backs deviceViewModel.
     */
    final class DeviceViewModelProvider extends Lambda implements Function0 {
        DeviceViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            androidx.lifecycle.ViewModelStoreOwner owner = ThemeDetailFragment.this;
            // ViewModelFactory is shared with TickerViewModelProvider; the two differ only in the
            // int given to it and the class passed to create.
            ViewModelFactory factory = new ViewModelFactory(0);
            androidx.lifecycle.ViewModelStore store = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<?> modelClass = DeviceViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            androidx.lifecycle.ViewModel existing = store.get(key);

            if (modelClass.isInstance(existing)) {
                if ((Object) factory instanceof androidx.lifecycle.ViewModelProvider.OnRequeryFactory) {
                    ((androidx.lifecycle.ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(existing);
                }
            } else {
                androidx.lifecycle.ViewModel newVm = factory.create(DeviceViewModel.class);
                store.put(key, newVm);
                existing = newVm;
            }
            return (DeviceViewModel) existing;
        }
    }

    /**
     * Same lookup as ThemeViewModelProvider, for TickerViewModel built through
     * ViewModelFactory(1); this backs tickerViewModel.
     */
    final class TickerViewModelProvider extends Lambda implements Function0 {
        TickerViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            androidx.lifecycle.ViewModelStoreOwner owner = ThemeDetailFragment.this;
            ViewModelFactory factory = new ViewModelFactory(1);
            androidx.lifecycle.ViewModelStore store = owner.getViewModelStore();
            String canonicalName = TickerViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<?> modelClass = TickerViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            androidx.lifecycle.ViewModel existing = store.get(key);

            if (modelClass.isInstance(existing)) {
                if ((Object) factory instanceof androidx.lifecycle.ViewModelProvider.OnRequeryFactory) {
                    ((androidx.lifecycle.ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(existing);
                }
            } else {
                androidx.lifecycle.ViewModel newVm = factory.create(TickerViewModel.class);
                store.put(key, newVm);
                existing = newVm;
            }
            return (TickerViewModel) existing;
        }
    }

    /**
     * bindSymbol returns early, leaving the views unchanged, when there are no arguments or the
     * theme id has no entry in ThemeCache.
     */
    public final void bindSymbol(TickerSymbol symbol) {
        Bundle args = this.getArguments();
        // Bundle.getInt returns 0 when arg_theme_id is absent, so themeId is null only when the
        // fragment has no arguments at all; a missing key looks up theme 0.
        Integer themeId = args == null ? null : args.getInt("arg_theme_id");
        if (themeId == null) {
            return;
        }

        int id = themeId.intValue();
        Theme theme = ThemeCache.instance.themes.get(id);
        if (theme == null) {
            return;
        }

        Map<String, String> samples = theme.getThemeSamples();

        String pictureUrl;
        if (samples == null) {
            pictureUrl = null;
        } else {
            Object name = symbol.getName();
            Locale locale = Locale.ROOT;
            String key = ((String) name).toLowerCase(locale);
            pictureUrl = samples.get(key);
        }

        // Falls back to the theme's small picture when there is no usable sample for the symbol.
        if (pictureUrl == null || StringsKt.isBlank(pictureUrl)) {
            pictureUrl = theme.getPictureSmall();
        }

        ProfileBinding binding = (ProfileBinding) this.binding;
        View moneyTypeItem = binding.itemMoneyType;
        View symbolItem = moneyTypeItem;
        // The item shows the symbol's full name, while the TickerSymbol object itself is kept as
        // the item's tag.
        String fullName = symbol.getFullName();
        ((CommonItemView) symbolItem).setValueText(fullName);

        binding = (ProfileBinding) this.binding;
        moneyTypeItem = binding.itemMoneyType;
        moneyTypeItem.setTag(symbol);

        binding = (ProfileBinding) this.binding;
        QMUIRadiusImageView2 preview = binding.imageView;

        // The chosen picture path, either the sample or the small picture, goes through
        // AppUtils.toAbsoluteUrl before ImageLoadUtils loads it into the preview.
        String absoluteUrl = AppUtils.toAbsoluteUrl(pictureUrl);
        ImageLoadUtils.loadImageInto(preview, absoluteUrl, null);
    }
}
