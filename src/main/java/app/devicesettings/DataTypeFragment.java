/*
 * Screen that lists the data type choices and sends the picked index to the device through
 * DeviceViewModel. createBinding inflates the layout and checks that each required child view is
 * present. onBindingCreated then sets up the top bar and builds one FluctuationItem per string in
 * the data_type array. It also checks the device's current data type, read from DeviceCache,
 * through DataTypeAdapter.setSelectedPosition. A row click shows a commit tip dialog and calls
 * updateDeviceConfig, and onViewReady registers CallbackHandler as the observer of configResult.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.widget.SingleCheckItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import ui.cache.DeviceCache;
import app.playback.CallbackHandler;
import item.FluctuationItem;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.RecyclerTopBarTextBinding;
import app.viewbinding.SingleCheckPairBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;

public final class DataTypeFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolved on the first getValue through ViewModelInit, so the ViewModelProvider lookup
     * happens only when the ViewModel is first needed, not at construction.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInit());

    /**
     * Assigned in onBindingCreated and null until then; setSelectedPosition and the row binder
     * rely on it being built first.
     */
    public DataTypeAdapter adapter;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_recycler_top_bar_text, null, false);
        // id always holds the ID looked up last, so when a lookup returns null the exception names
        // the first missing view. The inflated root must be a QMUIWindowInsetLayout or the cast
        // fails.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.topBar;
            QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
            if (topBar != null) {
                id = R.id.tvAction;
                QMUIAlphaTextView tvAction = (QMUIAlphaTextView) ViewBindings.findChildViewById(view, R.id.tvAction);
                if (tvAction != null) {
                    id = R.id.tvTips;
                    TextView tvTips = (TextView) ViewBindings.findChildViewById(view, R.id.tvTips);
                    if (tvTips != null) {
                        return new RecyclerTopBarTextBinding((QMUIWindowInsetLayout) view, recyclerView, topBar, tvAction, tvTips);
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Observes with the view lifecycle owner, so the observer is removed when the view is
     * destroyed and registered again for the next view.
     */
    @Override
    public void onViewReady() {
        ((DeviceViewModel) viewModel.getValue()).configResult.observe(getViewLifecycleOwner(), new CallbackHandler(this));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        RecyclerTopBarTextBinding recyclerTopBarTextBinding = (RecyclerTopBarTextBinding) binding;
        // The top bar back button pops this fragment through DataTypeBackClickListener, with
        // clicks passed through ClickUtil's debounce.
        ClickUtil.setDebouncedClick(recyclerTopBarTextBinding.topBar.addLeftBackImageButton(), 0, new DataTypeBackClickListener(this), 1);
        recyclerTopBarTextBinding.topBar.setTitle(R.string.setting_data_type_title);
        QMUITopBarLayout topBar = recyclerTopBarTextBinding.topBar;
        QMUIQQFaceView titleView = topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        }
        QMUIQQFaceView boldTitleView = topBar.getTitleView();
        if (boldTitleView != null) {
            boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // One unchecked FluctuationItem is made per string in array order, so a row's position is
        // the index later sent as the data type. For example, the third string sits at position 2
        // and sends 2.
        String[] names = getResources().getStringArray(R.array.data_type);
        ArrayList items = new ArrayList(names.length);
        for (String name : names) {
            items.add(new FluctuationItem(false, name));
        }
        adapter = new DataTypeAdapter(CollectionsKt.toMutableList(items));
        // Every row is a FluctuationItem, so this single binder renders all of them.
        adapter.addItemBinder(FluctuationItem.class, new DataTypeBinder(), null);
        adapter.setAnimationEnable(true);
        RecyclerView recyclerView = recyclerTopBarTextBinding.recyclerView;
        Context context = requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView adapterRecycler = recyclerTopBarTextBinding.recyclerView;
        adapterRecycler.setAdapter(adapter);
        RecyclerView dividerRecycler = recyclerTopBarTextBinding.recyclerView;
        Context dividerContext = requireContext();
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws the divider drawable
        // between rows of the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerContext, 1);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.shape_divider_h_1dp);
        // getDrawable can return null, and this makes a missing drawable fail here with
        // NullPointerException.
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        dividerRecycler.addItemDecoration(dividerItemDecoration);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are off, so the notifyItemChanged calls from setSelectedPosition
        // rebind rows in place without a cross-fade.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerTopBarTextBinding.recyclerView.setItemAnimator(defaultItemAnimator);
        // The initial check mark comes from the cached device. If the arguments, device, config or
        // data type are missing, no row is checked and selectedPosition stays -1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Number dataType = config.getDataType();
                    if (dataType != null) {
                        int dataTypeIndex = dataType.intValue();
                        // The stored value must be -1 or a valid row index, because
                        // setSelectedPosition indexes getData() directly. For example, a stored
                        // data type of 1 checks the second row.
                        adapter.setSelectedPosition(dataTypeIndex);
                    }
                }
            }
        }
    }

    /**
     * Binds each FluctuationItem to a single check row. convert reads the item's checked flag, so
     * that flag must be set before the row is rebound.
     */
    public final class DataTypeBinder extends QuickViewBindingItemBinder {
        /**
         * Runs on every bind and on each rebind after notifyItemChanged, copying the item's text
         * and checked flag into the row view.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object data) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) baseViewHolder;
            FluctuationItem fluctuationItem = (FluctuationItem) data;
            SingleCheckPairBinding singleCheckPairBinding = (SingleCheckPairBinding) binderVBHolder.getViewBinding();
            singleCheckPairBinding.secondItem.setText(fluctuationItem.text);
            singleCheckPairBinding.secondItem.setChecked(fluctuationItem.checked);
        }

        @Override
        public void onClick(BaseViewHolder baseViewHolder, View view, Object data, int position) {
            // The clicked position is sent as the data type. The check mark is not moved here;
            // only setSelectedPosition moves it. Without arguments no message is shown and nothing
            // is sent.
            Bundle arguments = DataTypeFragment.this.getArguments();
            if (arguments != null) {
                int deviceId = arguments.getInt("arg_device_id");
                BaseFragment.showTipDialogDefault(DataTypeFragment.this, R.string.setting_commit, null, 2, null);
                // Only the data type is sent; every other field is null.
                ((DeviceViewModel) DataTypeFragment.this.viewModel.getValue()).updateDeviceConfig(deviceId, new Config(null, null, null, null, null, null, null, null, null, null, Integer.valueOf(position)));
            }
        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached. The root view is itself
            // the SingleCheckItemView, so it fills both fields of SingleCheckPairBinding.
            View rootView = layoutInflater.inflate(R.layout.item_single_check, viewGroup, false);
            Objects.requireNonNull(rootView, "rootView");
            SingleCheckItemView singleCheckItemView = (SingleCheckItemView) rootView;
            return new SingleCheckPairBinding(singleCheckItemView, singleCheckItemView);
        }
    }

    /**
     * Holds the rows and tracks the one checked row. The FluctuationItem objects in getData() are
     * changed in place rather than replaced.
     */
    public static final class DataTypeAdapter extends BaseBinderAdapter {
        /**
         * -1 means no entry is checked. Any other value indexes the one item whose checked flag
         * is true.
         */
        public int selectedPosition = -1;

        public DataTypeAdapter(List<Object> list) {
            super(list);
        }

        // Moves the check mark from the previously selected item to the given position.
        public final void setSelectedPosition(int position) {
            // Re-selecting the current row does nothing, but -1 always passes the guard. For
            // example, moving from 0 with setSelectedPosition(2) clears item 0, checks item 2,
            // notifies both rows and stores 2.
            if (position == -1 || position != this.selectedPosition) {
                int previous = this.selectedPosition;
                if (previous != -1) {
                    ((FluctuationItem) getData().get(previous)).checked = false;
                    // The notify makes the row rebind, so convert draws the cleared flag.
                    notifyItemChanged(previous);
                }
                if (position != -1) {
                    ((FluctuationItem) getData().get(position)).checked = true;
                    notifyItemChanged(position);
                }
                // Stored only after both flag changes, so previous still refers to the old row
                // while it is cleared.
                this.selectedPosition = position;
            }
        }
    }

    /**
     * Supplies the viewModel lazy with a DeviceViewModel scoped to this fragment and built through
     * ViewModelFactory(0). ViewModelProvider returns the same instance for this owner on later
     * lookups.
     */
    private final class ViewModelInit extends Lambda<DeviceViewModel> implements Function0<DeviceViewModel> {
        ViewModelInit() {
            super(0);
        }

        @Override
        public DeviceViewModel invoke() {
            ViewModel viewModel = new ViewModelProvider(DataTypeFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
            return (DeviceViewModel) viewModel;
        }
    }
}
