/*
 * Shows the edit-nickname page: a top bar with back and save buttons over one text field limited
 * to 32 characters. The field is prefilled from the arg_nickname argument. NicknameWatcher enables
 * save only for a non-empty value that differs from that prefill, and SubmitNicknameClick trims
 * the text and asks AccountViewModel to update the user. The view model is created lazily by
 * ViewModelInitializer, and onViewReady routes its profileResult to a CallbackHandler for this
 * fragment.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseFragment;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.playback.CallbackHandler;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.EditTextTopBarBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.RepositoryViewModelFactory;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;

public final class NicknameFragment extends BaseFragment {
    /**
     * Save button, kept so NicknameWatcher can toggle it; set in onBindingCreated and read through
     * getBtnRight.
     */
    public Button btnRight;
    /**
     * Lazy AccountViewModel, created on its first getValue by ViewModelInitializer and reached by
     * SubmitNicknameClick through this field.
     */
    public final Lazy viewModel;

    public NicknameFragment() {
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent; the root must be a QMUIWindowInsetLayout for the cast below.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_nickname, null, false);
        // missingId follows the lookup in progress, so the exception names the view that was missing.
        int missingId = R.id.et_nickname;
        AppCompatEditText nicknameInput = ViewBindings.findChildViewById(inflate, R.id.et_nickname);
        if (nicknameInput != null) {
            missingId = R.id.en_label_text_view;
            QMUITopBarLayout topBar = ViewBindings.findChildViewById(inflate, R.id.en_label_text_view);
            if (topBar != null) {
                return new EditTextTopBarBinding((QMUIWindowInsetLayout) inflate, nicknameInput, topBar);
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Tied to the view lifecycle owner, so the observer is removed along with the view. This
        // may be the first getValue, which creates the view model.
        CallbackHandler callbackHandler = new CallbackHandler(this);
        ((AccountViewModel) this.viewModel.getValue()).profileResult.observe(getViewLifecycleOwner(), callbackHandler);
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        EditTextTopBarBinding editTextTopBarBinding = (EditTextTopBarBinding) viewBinding;
        Intrinsics.checkNotNullParameter(editTextTopBarBinding, "<this>");
        ClickUtil.onSingleClick(editTextTopBarBinding.topBar.addLeftBackImageButton(), new CloseNicknameClick(this));
        editTextTopBarBinding.topBar.setTitle(R.string.reset_nickname);
        // LengthFilter cuts typed or pasted input at 32 characters. It also applies to the setText
        // prefill below, so a 40-character argument shows only its first 32 characters.
        editTextTopBarBinding.etNickname.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(32)});
        QMUITopBarLayout topBar = editTextTopBarBinding.topBar;
        Button saveButton = topBar.addRightTextButton(R.string.save, View.generateViewId());
        Intrinsics.checkNotNullParameter(saveButton, "<set-?>");
        // Stored before the next lines first call getBtnRight, which would otherwise throw.
        this.btnRight = saveButton;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullParameter(this, "<this>");
        getBtnRight().setTextColor(ContextCompat.getColor(requireContext, R.color.color_293040));
        // SubmitNicknameClick receives the binding to read the field, and this fragment for its
        // view model and toasts.
        ClickUtil.setDebouncedClick(getBtnRight(), 0, new SubmitNicknameClick(editTextTopBarBinding, this), 1);
        // Starts disabled; only NicknameWatcher turns it back on.
        getBtnRight().setEnabled(false);
        Bundle arguments = getArguments();
        String nickname = null;
        if (arguments != null) {
            // A missing bundle or key leaves nickname null; the field then stays empty, and the
            // watcher compares against null.
            nickname = arguments.getString("arg_nickname");
        }
        if (nickname != null) {
            editTextTopBarBinding.etNickname.setText(nickname);
        }
        TextView etNickname = editTextTopBarBinding.etNickname;
        Intrinsics.checkNotNullExpressionValue(etNickname, "etNickname");
        // The watcher is added after the prefill, so the prefilled nickname alone never enables
        // save. Later edits are compared against nickname.
        etNickname.addTextChangedListener(new NicknameWatcher(this, editTextTopBarBinding, nickname));
    }

    /**
     * Performs the same lookup as a default ViewModelProvider get: the key is the DefaultKey
     * prefix plus the canonical class name in this fragment's ViewModelStore. An existing instance
     * is reused; otherwise a new one is created and stored.
     */
    final class ViewModelInitializer extends Lambda implements Function0 {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = NicknameFragment.this;
            RepositoryViewModelFactory repositoryViewModelFactory = new RepositoryViewModelFactory(1);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = AccountViewModel.class.getCanonicalName();
            if (canonicalName != null) {
                Class<AccountViewModel> modelClass = AccountViewModel.class;
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                ViewModel model = viewModelStore.get(key);
                if (modelClass.isInstance(model)) {
                    if ((Object) repositoryViewModelFactory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) repositoryViewModelFactory).onRequery(model);
                    }
                } else {
                    if ((Object) repositoryViewModelFactory instanceof ViewModelProvider.NewInstanceFactory) {
                        model = ((ViewModelProvider.NewInstanceFactory) (Object) repositoryViewModelFactory).create(AccountViewModel.class);
                    } else {
                        model = repositoryViewModelFactory.create(AccountViewModel.class);
                    }
                    viewModelStore.put(key, model);
                }
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026serViewModel::class.java)");
                return (AccountViewModel) model;
            }
            // getCanonicalName is null for local and anonymous classes, so no key can be built for
            // them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    /**
     * Kotlin lateinit getter: returns the save button, or throws
     * UninitializedPropertyAccessException if onBindingCreated has not yet assigned it.
     */
    public final Button getBtnRight() {
        Button button = this.btnRight;
        if (button != null) {
            return button;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnRight");
        throw null;
    }
}
