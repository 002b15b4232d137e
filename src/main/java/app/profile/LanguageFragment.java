/*
 * Shows the in-app language list with three rows (follow system, Chinese, English), each a
 * LanguageItem with its own checked flag. LanguageAdapter keeps the single selected row index and
 * flips the checked flags. LanguageItemBinder draws the rows and forwards taps to the adapter, and
 * the top bar's save button runs ApplyLanguageClick, which reads the same selection. On setup, the
 * current code comes from LocaleStore.currentLanguage, loaded from the key_locale preference if
 * still null, and is mapped to the row to preselect.
 */
package app.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import java.util.Arrays;
import app.language.LanguageItem;
import app.locale.LocaleStore;
import app.util.ActivityUtil;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.RecyclerTopBarBinding;
import app.viewbinding.SingleCheckPairListBinding;
import prefs.AppPreferences;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.SingleCheckItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LanguageFragment extends BaseFragment {
    /**
     * Kotlin lateinit property: assigned in onBindingCreated and read by
     * LanguageItemBinder.onClick and ApplyLanguageClick, which throw if it is still null.
     */
    public LanguageAdapter languageAdapter;

    public static final class LanguageAdapter extends BaseBinderAdapter {
        /**
         * Index of the checked row, or -1 for none; setSelectedPosition keeps it in step with the
         * items' checked flags.
         */
        public int selectedPosition = -1;

        public LanguageAdapter(List<Object> list) {
            super(list);
        }

        public final void setSelectedPosition(int position) {
            // Repeating the current non-negative position is a no-op; -1 always passes and clears
            // the current selection.
            if (position == -1 || position != this.selectedPosition) {
                // Example: with row 1 selected, tapping row 2 unchecks and redraws row 1, checks
                // and redraws row 2, and sets selectedPosition to 2.
                int previous = this.selectedPosition;
                if (previous != -1) {
                    ((LanguageItem) this.getData().get(previous)).checked = false;
                    notifyItemChanged(previous);
                }
                if (position != -1) {
                    ((LanguageItem) this.getData().get(position)).checked = true;
                    notifyItemChanged(position);
                }
                this.selectedPosition = position;
            }
        }
    }

    /**
     * Inner class so that onClick can reach the fragment's languageAdapter.
     */
    public final class LanguageItemBinder extends QuickViewBindingItemBinder {
        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            SingleCheckPairListBinding singleCheckPairListBinding = (SingleCheckPairListBinding) ((QuickViewBindingItemBinder.BinderVBHolder) baseViewHolder).getViewBinding();
            LanguageItem languageItem = (LanguageItem) obj;
            singleCheckPairListBinding.secondItem.setText(languageItem.label);
            // The check mark comes only from the item's checked flag, so rows redrawn after
            // notifyItemChanged show the adapter's selection.
            singleCheckPairListBinding.secondItem.setChecked(languageItem.checked);
        }

        @Override
        public void onClick(BaseViewHolder baseViewHolder, View view, Object obj, int position) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) baseViewHolder;
            LanguageItem languageItem = (LanguageItem) obj;
            Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
            Intrinsics.checkNotNullParameter(languageItem, "data");
            LanguageAdapter languageAdapter = LanguageFragment.this.languageAdapter;
            if (languageAdapter != null) {
                // A tap only marks rows; nothing is applied until the save button runs
                // ApplyLanguageClick.
                languageAdapter.setSelectedPosition(position);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                throw null;
            }
        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            View inflate = layoutInflater.inflate(R.layout.view_single_list_item, viewGroup, false);
            Objects.requireNonNull(inflate, "rootView");
            // The layout root is itself the SingleCheckItemView, so it fills both the root slot
            // and the secondItem slot of the binding.
            SingleCheckItemView singleCheckItemView = (SingleCheckItemView) inflate;
            return new SingleCheckPairListBinding(singleCheckItemView, singleCheckItemView);
        }
    }

    @Override
    public ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_language, null, false);
        // missingId tracks the lookup in progress, so the exception names the view that was
        // absent.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.en_label_text_view;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(inflate, R.id.en_label_text_view);
            if (topBar != null) {
                return new RecyclerTopBarBinding((QMUIWindowInsetLayout) inflate, recyclerView, topBar);
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtil.setupWindow(requireActivity());
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        RecyclerTopBarBinding recyclerTopBarBinding = (RecyclerTopBarBinding) viewBinding;
        Intrinsics.checkNotNullParameter(recyclerTopBarBinding, "<this>");
        ClickUtil.onSingleClick(recyclerTopBarBinding.topBar.addLeftBackImageButton(), new CloseLanguageClick(this));
        recyclerTopBarBinding.topBar.setTitle(R.string.language_settings_label);
        QMUIQQFaceView titleView = recyclerTopBarBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.color_1A1A1A));
        }
        QMUIQQFaceView boldTitleView = ((RecyclerTopBarBinding) this.binding).topBar.getTitleView();
        if (boldTitleView != null) {
            boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        QMUITopBarLayout topBar = recyclerTopBarBinding.topBar;
        // generateViewId gives the save button an ID that no layout view uses.
        Button saveButton = topBar.addRightTextButton(R.string.save, View.generateViewId());
        Context requireContext = requireContext();
        Intrinsics.checkNotNullParameter(this, "<this>");
        saveButton.setTextColor(ContextCompat.getColor(requireContext, R.color.color_293040));
        // ApplyLanguageClick keeps the fragment itself and reads languageAdapter only when
        // clicked, by which time the lines below have assigned it.
        ClickUtil.setDebouncedClick(saveButton, 0, new ApplyLanguageClick(this), 1);
        // The row order is fixed: 0 is follow_system, 1 is zh, 2 is en. The position mapping below
        // depends on this order, and every row starts unchecked.
        ArrayList items = new ArrayList<>(Arrays.asList(new Object[]{new LanguageItem("follow_system", false, getString(R.string.language_follow_system)), new LanguageItem("zh", false, getString(R.string.language_chinese)), new LanguageItem("en", false, getString(R.string.language_english))}));
        LanguageAdapter newAdapter = new LanguageAdapter(items);
        this.languageAdapter = newAdapter;
        // Registers how LanguageItem rows are created and bound; without it, the adapter has no
        // binder for this item type.
        newAdapter.addItemBinder(LanguageItem.class, new LanguageItemBinder(), null);
        LanguageAdapter adapter = this.languageAdapter;
        if (adapter != null) {
            adapter.setAnimationEnable(true);
            recyclerTopBarBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            RecyclerView recyclerView = recyclerTopBarBinding.recyclerView;
            LanguageAdapter boundAdapter = this.languageAdapter;
            if (boundAdapter != null) {
                recyclerView.setAdapter(boundAdapter);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // Turning off change animations avoids the crossfade that notifyItemChanged would
                // otherwise play each time the check mark moves.
                itemAnimator.setSupportsChangeAnimations(false);
                recyclerTopBarBinding.recyclerView.setItemAnimator(itemAnimator);
                // Loads the saved code only while the field is null; ApplyLanguageClick also
                // writes this field when saving.
                if (LocaleStore.currentLanguage == null) {
                    LocaleStore.currentLanguage = AppPreferences.Companion.getInstance().getString("key_locale", (String) null);
                }
                String language = LocaleStore.currentLanguage;
                // Example: "en" maps to 2 and "zh" maps to 1; null, follow_system or any other
                // code maps to 0, the follow-system row.
                int position = Intrinsics.areEqual(language, "zh") ? 1 : Intrinsics.areEqual(language, "en") ? 2 : 0;
                LanguageAdapter selectionAdapter = this.languageAdapter;
                if (selectionAdapter != null) {
                    // selectedPosition starts at -1 and the mapped value is 0, 1 or 2, so this
                    // call always checks the mapped row on setup.
                    selectionAdapter.setSelectedPosition(position);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
            throw null;
        }
    }
}
