/*
 * Shows a list of selectable themes, one radio-button row per ThemeItem, plus an action button
 * that applies the chosen theme. onBindingCreated sets up the top bar, divider and adapter, wires
 * the action button to ApplyThemeClickListener and calls loadThemes, which shows a loading view
 * and starts the view model's theme load. onViewReady observes the view model's themes through a
 * CallbackHandler. Selection is kept in two places that ThemeBinder.onClick keeps in step:
 * ThemeAdapter.selectedPosition, and each item's selected flag, which convert copies into the
 * radio button.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import androidx.core.content.ContextCompat;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Lambda;
import app.theme.ThemeItem;
import app.playback.CallbackHandler;
import kotlin.jvm.internal.Intrinsics;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.RadioImageRowBinding;
import app.viewbinding.RoundButtonRecyclerListBinding;
import app.viewmodel.ThemeLoadCoroutine;
import app.viewmodel.ThemeViewModel;
import app.viewmodel.ThemeViewModelFactory;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import java.util.Objects;
import com.bramemex.xsurenc.R;

public final class ThemePickerFragment extends BaseFragment {
    public static final int ZERO_INDEX;
    /**
     * Created together with the fragment and shared: ThemeBinder reaches it through getAdapter,
     * and ApplyThemeClickListener reads its selectedPosition.
     */
    public final ThemeAdapter adapter = new ThemeAdapter();
    /**
     * Holds no ThemeViewModel until the first getValue, which happens in onViewReady or
     * loadThemes.
     */
    public final Lazy viewModel;

    static {
        ZERO_INDEX = 0;
    }

    public ThemePickerFragment() {
        // Resolves the ThemeViewModel from this fragment's ViewModelStore, creating it on first use
        final class ViewModelInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Looks the model up in this fragment's own ViewModelStore, so the same instance
                // is returned for as long as that store is kept.
                ViewModelStoreOwner owner = ThemePickerFragment.this;
                ThemeViewModelFactory factory = new ThemeViewModelFactory();
                ViewModelStore viewModelStore = owner.getViewModelStore();
                String canonicalName = ThemeViewModel.class.getCanonicalName();
                // getCanonicalName is null only for local and anonymous classes, which cannot
                // serve as a store key.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<ThemeViewModel> modelClass = ThemeViewModel.class;
                // The key is ViewModelProvider's default-key prefix plus the class name, so a
                // model already stored under that key in this store is reused rather than created
                // twice.
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                ViewModel model = viewModelStore.get(key);
                if (modelClass.isInstance(model)) {
                    // An existing model is kept, and a factory that is an OnRequeryFactory is told
                    // that the model was reused.
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                    }
                } else {
                    // On the first request the factory builds the model, and it is put in the
                    // store under the key.
                    model = factory.create(ThemeViewModel.class);
                    viewModelStore.put(key, model);
                }
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026emeViewModel::class.java)");
                return (ThemeViewModel) model;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    public static final class ThemeBinder extends QuickViewBindingItemBinder {
        public final RecyclerView recyclerView;

        /**
         * The RecyclerView is kept so that onClick can find the holder of the previously selected
         * row.
         */
        public ThemeBinder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            // Inflated against the parent to get layout params, but not attached; the adapter
            // attaches the row itself.
            View view = layoutInflater.inflate(R.layout.item_theme_picker, viewGroup, false);
            // id tracks the view being looked up, so the exception below names whichever child is
            // missing first.
            int id = R.id.imageView;
            QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(view, R.id.imageView);
            if (avatar != null) {
                id = R.id.radioButton;
                RadioButton radioButton = ViewBindings.findChildViewById(view, R.id.radioButton);
                if (radioButton != null) {
                    return new RadioImageRowBinding((LinearLayout) view, avatar, radioButton);
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            BinderVBHolder vBHolder = (BinderVBHolder) baseViewHolder;
            ThemeItem item = (ThemeItem) obj;

            RadioImageRowBinding itemBinding = (RadioImageRowBinding) vBHolder.getViewBinding();

            QMUIRadiusImageView2 avatar = itemBinding.avatar;

            // themeImg is turned into an absolute URL before being loaded into the image view.
            String absUrl = AppUtils.toAbsoluteUrl(item.themeImg);
            ImageLoadUtils.loadImageInto(avatar, absUrl, null);

            // The radio state is copied from the item on every bind, so a recycled row never keeps
            // another item's check.
            itemBinding.radioButton.setChecked(item.selected);
        }

        @Override
        public void onClick(BaseViewHolder baseViewHolder, View view, Object obj, int position) {
            BinderVBHolder vBHolder = (BinderVBHolder) baseViewHolder;
            ThemeItem item = (ThemeItem) obj;

            RecyclerView recyclerView = this.recyclerView;
            Intrinsics.checkNotNullParameter(vBHolder, "holder");
            Intrinsics.checkNotNullParameter(item, "data");
            ThemeAdapter adapter = (ThemeAdapter) getAdapter();
            // Example, moving the selection from row 2 to row 5: row 2's radio is unchecked if the
            // row is on screen, otherwise a rebind is requested; item 2 is marked unselected;
            // selectedPosition becomes 5; item 5 and its radio are checked. Tapping the already
            // selected row unchecks and then rechecks it, so it stays selected.
            int selectedPosition = adapter.selectedPosition;
            if (selectedPosition != -1) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (holder != null) {
                    ((RadioImageRowBinding) ((BinderVBHolder) holder).getViewBinding()).radioButton.setChecked(false);
                } else {
                    // When the old row is off screen, a rebind is requested instead. By the time
                    // that rebind runs, the item's selected flag below is already false, so
                    // convert shows the row unchecked.
                    adapter.notifyItemChanged(selectedPosition);
                }
                ((ThemeItem) adapter.getData().get(selectedPosition)).selected = false;
            }
            adapter.selectedPosition = position;
            ((ThemeItem) adapter.getData().get(position)).selected = true;
            ((RadioImageRowBinding) vBHolder.getViewBinding()).radioButton.setChecked(true);
        }
    }

    // 创建布局文件
    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent; the root becomes the binding's QMUIWindowInsetLayout.
        View view = getLayoutInflater().inflate(R.layout.fragment_theme_picker, null, false);
        // Each lookup records its id first, so the thrown message names the first missing child.
        // All six children must be present.
        int id = R.id.btnAction;
        QMUIRoundButton actionButton = ViewBindings.findChildViewById(view, R.id.btnAction);
        if (actionButton != null) {
            id = R.id.line;
            View childView = ViewBindings.findChildViewById(view, R.id.line);
            if (childView != null) {
                id = R.id.qml;
                QMUIConstraintLayout contentLayout = ViewBindings.findChildViewById(view, R.id.qml);
                if (contentLayout != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        id = R.id.textHint;
                        AppCompatTextView textView = ViewBindings.findChildViewById(view, R.id.textHint);
                        if (textView != null) {
                            id = R.id.topBar;
                            QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                            if (topBar != null) {
                                return new RoundButtonRecyclerListBinding((QMUIWindowInsetLayout) view, actionButton,
                                        childView, contentLayout, recyclerView, textView, topBar);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Observing with the view lifecycle owner ties the themes subscription to the view, so it ends
     * when the view is destroyed and is set up again with a new view.
     */
    @Override
    public void onViewReady() {
        ((ThemeViewModel) viewModel.getValue()).themes.observe(getViewLifecycleOwner(), new CallbackHandler(this));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        RoundButtonRecyclerListBinding listBinding = (RoundButtonRecyclerListBinding) viewBinding;
        Intrinsics.checkNotNullParameter(listBinding, "<this>");
        ClickUtil.setDebouncedClick(((RoundButtonRecyclerListBinding) this.binding).topBar.addLeftBackImageButton(), 0L, new ThemePickerBackListener(this), 1);
        ((RoundButtonRecyclerListBinding) this.binding).topBar.setTitle(R.string.settings_theme_picker_title);

        QMUIQQFaceView titleView = ((RoundButtonRecyclerListBinding) this.binding).topBar.getTitleView();
        // getTitleView can return null, so the color and the bold typeface are each applied only
        // when a title view exists.
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        }

        QMUIQQFaceView boldTitleView = ((RoundButtonRecyclerListBinding) this.binding).topBar.getTitleView();
        if (boldTitleView != null) {
            boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        ThemeAdapter adapter = this.adapter;
        RecyclerView recyclerView = listBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // Registering ThemeBinder for ThemeItem lets the adapter create and bind rows for that
        // class. The binder gets the same RecyclerView the adapter is attached to below.
        adapter.addItemBinder(ThemeItem.class, new ThemeBinder(recyclerView), null);
        // With the empty view enabled, the loading view set in loadThemes shows while the data
        // list is empty.
        this.adapter.setUseEmpty(true);
        RecyclerView dividerRecycler = listBinding.recyclerView;
        Context context = requireContext();
        // 1 is the vertical orientation, so a divider is drawn between stacked rows using the 1dp
        // shape drawable.
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        Context requireContext = requireContext();
        Drawable drawable = ContextCompat.getDrawable(requireContext, R.drawable.shape_divider_h_1dp);
        // A missing divider drawable fails here rather than later.
        Intrinsics.checkNotNull(drawable);
        divider.setDrawable(drawable);
        dividerRecycler.addItemDecoration(divider);
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        listBinding.recyclerView.setAdapter(this.adapter);
        QMUIRoundButton actionButton = listBinding.actionButton;
        Intrinsics.checkNotNullExpressionValue(actionButton, "btnAction");
        // The listener reads adapter.selectedPosition, so apply does nothing until a row has been
        // tapped.
        ClickUtil.setDebouncedClick(actionButton, 0L, new ApplyThemeClickListener(this), 1);
        // The first load runs once setup is done; ReloadAction calls loadThemes again for later
        // reloads.
        loadThemes();
    }

    public final void loadThemes() {
        // Replacing the empty view with a fresh loading view makes each reload show progress again
        // while the list is empty.
        this.adapter.setEmptyView(createLoadingView());
        ThemeViewModel themeViewModel = (ThemeViewModel) this.viewModel.getValue();
        Objects.requireNonNull(themeViewModel);
        ThemeLoadCoroutine.launchThemeLoad(themeViewModel);
    }

    public static final class ThemeAdapter extends BaseBinderAdapter {
        /**
         * -1 means no row is chosen; any other value is the adapter index of the single selected
         * item.
         */
        public int selectedPosition = -1;

        public ThemeAdapter() {
            super(null);
        }
    }
}
