/*
 * Shows one device's settings, chosen by the "arg_device_id" argument: a notify switch and a list
 * of single-choice fluctuation options. Each user choice shows a loading tip and calls
 * DeviceViewModel.updateDeviceConfig with a Config in which only one field is set: the switch's
 * inverted state, or a one-element list holding the picked option's text. Both view models are
 * built lazily on first getValue() and scoped to this fragment. The adapter exists from
 * construction, so onBindingReady can wire the recycler, start the ticker symbol load and observe
 * tickerSymbols and configResult. The switch's first state comes from the device held in
 * DeviceCache.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import ui.cache.DeviceCache;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.CommonItemView;
import com.bramemex.xsurenc.widget.SingleCheckItemView;
import app.viewbinding.CommonItemRecyclerBinding;
import app.viewbinding.SingleCheckPairOptionsBinding;
import item.FluctuationItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import app.toast.ConfigUtils;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ThemeLoadCoroutine;
import app.viewmodel.TickerViewModel;
import app.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.Objects;

public final class DeviceSettingFragment extends BaseFragment {
    /**
     * Lazy holder. The first getValue() runs ProvideDeviceViewModel, and later calls return that
     * same instance, so every handler here talks to one DeviceViewModel.
     */
    public final Lazy deviceViewModel;
    /**
     * Lazy holder built by ProvideTickerViewModel on first getValue(). It is used both by
     * LoadSymbols and by the tickerSymbols observer.
     */
    public final Lazy tickerViewModel;
    /**
     * Created in the constructor so it already exists when onBindingReady registers ItemBinder and
     * attaches it to the recycler.
     */
    public final ItemAdapter adapter;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Row types are not fixed here: onBindingReady registers ItemBinder for FluctuationItem. No
     * initial list is passed, so rows appear only after data is set on the adapter.
     */
    public static final class ItemAdapter extends BaseBinderAdapter {
        public ItemAdapter() {
            super(null);
        }
    }

    /**
     * Inner class rather than static, because its click handler needs the enclosing fragment's
     * arguments, tip dialog and view model.
     */
    public final class ItemBinder extends QuickViewBindingItemBinder<FluctuationItem, SingleCheckPairOptionsBinding> {
        @Override // com.chad.library.adapter.base.binder.BaseItemBinder
        public void onClick(QuickViewBindingItemBinder.BinderVBHolder<SingleCheckPairOptionsBinding> holder, View view, FluctuationItem data, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(data, "data");
            // Without arguments the click is ignored. If the Bundle lacks "arg_device_id", getInt
            // gives Bundle's default of 0.
            Bundle arguments = DeviceSettingFragment.this.getArguments();
            if (arguments != null) {
                int deviceId = arguments.getInt("arg_device_id");
                DeviceSettingFragment deviceSettingFragment = DeviceSettingFragment.this;
                ArrayList priceFluctuation = new ArrayList();
                // Tapping the option that is already checked sends nothing, so no loading tip or
                // request is made for a choice that would not change anything.
                if (data.checked) {
                    return;
                }
                // The list goes in as the fifth Config field, and every other field is null. For
                // example, picking an option whose text is T sends the list [T].
                priceFluctuation.add(data.text);
                // The loading tip is shown before the request is sent.
                BaseFragment.showTipDialogDefault(deviceSettingFragment, R.string.loading, null, 2, null);
                ((DeviceViewModel) deviceSettingFragment.deviceViewModel.getValue()).updateDeviceConfig(deviceId, new Config(null, null, null, null, priceFluctuation, null, null, null, null, null, null));
            }
        }

        @Override
        public SingleCheckPairOptionsBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
            View rootView = inflater.inflate(R.layout.single_check_item, parent, false);
            Objects.requireNonNull(rootView, "rootView");
            // The layout's root must be a SingleCheckItemView; any other root makes this cast
            // throw ClassCastException.
            SingleCheckItemView singleCheckItemView = (SingleCheckItemView) rootView;
            // The same view serves as both the binding root and secondItem, so convert writes
            // straight to the row's root view.
            return new SingleCheckPairOptionsBinding(singleCheckItemView, singleCheckItemView);
        }

        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<SingleCheckPairOptionsBinding> holder, FluctuationItem data) {
            SingleCheckPairOptionsBinding singleCheckPairOptionsBinding = holder.getViewBinding();
            // Both the check state and the text are set on every bind. A recycled row therefore
            // never keeps the previous item's check mark.
            singleCheckPairOptionsBinding.secondItem.setChecked(data.checked);
            singleCheckPairOptionsBinding.secondItem.setText(data.text);
        }
    }

    /**
     * Copies the cached device's fluctuationNotify value onto the switch through
     * ConfigUtils.intToBoolean. It reads binding, so it may only run after createBinding. With no
     * arguments, no cached device, no config or a null value, the switch is left as it is.
     */
    public final void syncSwitchFromDevice() {
        Number fluctuationNotify;
        Config config;
        Bundle arguments = getArguments();
        if (arguments != null) {
            Device device = DeviceCache.instance.getDevice(arguments.getInt("arg_device_id"));
            if (device == null || (config = device.getConfig()) == null || (fluctuationNotify = config.getFluctuationNotify()) == null) {
                return;
            }
            ((CommonItemRecyclerBinding) this.binding).itemSwitch.setChecked(ConfigUtils.intToBoolean(fluctuationNotify.intValue()));
        }
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent. The root itself becomes the binding root and must be a
        // QMUIWindowInsetLayout for the constructor call below.
        View view = getLayoutInflater().inflate(R.layout.fragment_device_setting, null, false);
        // id always holds the view currently being looked up, so a failed lookup makes the
        // exception name the first missing view. For example, if recyclerView is absent, id is
        // R.id.recyclerView when control reaches the throw.
        int id = R.id.second_item;
        CommonItemView itemSwitch = ViewBindings.findChildViewById(view, R.id.second_item);
        if (itemSwitch != null) {
            id = R.id.qml;
            QMUILinearLayout layout = ViewBindings.findChildViewById(view, R.id.qml);
            if (layout != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.topBar;
                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                    if (topBar != null) {
                        id = R.id.tvTips;
                        QMUIFontFitTextView textView = ViewBindings.findChildViewById(view, R.id.tvTips);
                        if (textView != null) {
                            return new CommonItemRecyclerBinding((QMUIWindowInsetLayout) view, itemSwitch, layout, recyclerView, topBar, textView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingReady() {
        CommonItemRecyclerBinding commonItemRecyclerBinding = (CommonItemRecyclerBinding) this.binding;
        final class OnBackClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                DeviceSettingFragment.this.popBackStack();
                return Unit.INSTANCE;
            }

            public OnBackClick() {
                super(1);
            }
        }
        // The back button pops this fragment off the stack through a debounced click handler.
        ClickUtil.setDebouncedClick(commonItemRecyclerBinding.topBar.addLeftBackImageButton(), 0L, new OnBackClick(), 1);
        QMUITopBarLayout topBar = ((CommonItemRecyclerBinding) this.binding).topBar;
        topBar.setTitle(R.string.global_setting_settings);
        QMUIQQFaceView titleView = topBar.getTitleView();
        // getTitleView may return null, so the bold typeface is applied only when a title view
        // exists.
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        CommonItemView itemSwitch = ((CommonItemRecyclerBinding) this.binding).itemSwitch;
        Intrinsics.checkNotNullExpressionValue(itemSwitch, "binding.itemSwitch");
        final class OnSwitchClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object it) {
                Intrinsics.checkNotNullParameter((View) it, "it");
                Bundle arguments = DeviceSettingFragment.this.getArguments();
                if (arguments != null) {
                    DeviceSettingFragment deviceSettingFragment = DeviceSettingFragment.this;
                    int deviceId = arguments.getInt("arg_device_id");
                    BaseFragment.showTipDialogDefault(deviceSettingFragment, R.string.loading, null, 2, null);
                    // Sends the inverse of the switch's current state as the fourth Config field,
                    // with all other fields null. Checked gives 1 ^ 1 = 0 and unchecked gives 0 ^
                    // 1 = 1. The switch itself is not flipped here.
                    int checked = ((CommonItemRecyclerBinding) deviceSettingFragment.binding).itemSwitch.isChecked() ? 1 : 0;
                    ((DeviceViewModel) deviceSettingFragment.deviceViewModel.getValue()).updateDeviceConfig(deviceId, new Config(null, null, null, Integer.valueOf(checked ^ 1), null, null, null, null, null, null, null));
                }
                return Unit.INSTANCE;
            }

            public OnSwitchClick() {
                super(1);
            }
        }
        ClickUtil.setDebouncedClick(itemSwitch, 0L, new OnSwitchClick(), 1);
        // The binder is registered before the adapter is set on the recycler, so FluctuationItem
        // rows can be built as soon as data is present.
        this.adapter.addItemBinder(FluctuationItem.class, new ItemBinder(), null);
        this.adapter.setAnimationEnable(true);
        ((CommonItemRecyclerBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((CommonItemRecyclerBinding) this.binding).recyclerView.setAdapter(this.adapter);
        // Resolves the ticker view model and starts its symbol load through ThemeLoadCoroutine. It
        // is handed to runWhenReady rather than called directly.
        final class LoadSymbols extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                TickerViewModel tickerViewModel = (TickerViewModel) DeviceSettingFragment.this.tickerViewModel.getValue();
                Objects.requireNonNull(tickerViewModel);
                ThemeLoadCoroutine.launchTickerSymbolLoad(tickerViewModel);
                return Unit.INSTANCE;
            }

            public LoadSymbols() {
                super(0);
            }
        }
        runWhenReady(true, new LoadSymbols());
        ((TickerViewModel) this.tickerViewModel.getValue()).tickerSymbols.observe(this, new ResultObserver(this, 0));
        ((DeviceViewModel) this.deviceViewModel.getValue()).configResult.observe(this, new ResultObserver(this, 1));
        // Runs last, once the binding and observers are in place, so the cached switch state shows
        // at once.
        syncSwitchFromDevice();
    }

    /**
     * Only sets up the two lazy holders and the adapter. No view model is created until something
     * calls getValue().
     */
    public DeviceSettingFragment() {
        final class ProvideTickerViewModel extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The provider is keyed to this fragment, so repeated get calls for
                // TickerViewModel in this fragment's store return the same instance.
                TickerViewModel viewModel = new ViewModelProvider(DeviceSettingFragment.this, new ViewModelFactory(1)).get(TickerViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(\n     …bolViewModel::class.java)");
                return viewModel;
            }

            public ProvideTickerViewModel() {
                super(0);
            }
        }
        this.tickerViewModel = LazyKt.lazy(new ProvideTickerViewModel());
        final class ProvideDeviceViewModel extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Same pattern as the ticker provider, using a ViewModelFactory built with 0
                // instead of 1.
                DeviceViewModel viewModel = new ViewModelProvider(DeviceSettingFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …iceViewModel::class.java)");
                return viewModel;
            }

            public ProvideDeviceViewModel() {
                super(0);
            }
        }
        this.deviceViewModel = LazyKt.lazy(new ProvideDeviceViewModel());
        this.adapter = new ItemAdapter();
    }
}
