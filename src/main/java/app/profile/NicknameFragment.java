package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.j0_2;

import app.base.BaseFragment;
import app.function.LambdaBase;
import app.lazy.LazyValue;
import app.playback.CallbackHandler;
import app.util.ClickUtil;
import app.util.CompatUtils;
import app.util.Dimens;
import app.util.PathJoiner;
import app.viewbinding.EditTextTopBarBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.RepositoryViewModelFactory;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.R;

/**
 * Nickname editing page. It holds the nickname field and a top bar with back and save buttons, and
 * observes the view model's profile result.
 */
public final class NicknameFragment extends BaseFragment {
    public static final int zeroIndex = 0;
    /**
     * Set in onBindingCreated. Read it through getBtnRight, which throws if the field is still
     * unset.
     */
    public Button btnRight;
    public final LazyValue viewModel;

    public NicknameFragment() {
        this.viewModel = u8.d_2.a(new ViewModelInitializer());
    }

    @Override
    public j1.a_2 createBinding() {
        // Inflated with no parent. The layout's root must be a QMUIWindowInsetLayout for the cast
        // below.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_nickname, (ViewGroup) null, false);
        // i follows the lookup in progress, so the exception names the view that was missing.
        int i = R.id.et_nickname;
        AppCompatEditText nicknameInput = CompatUtils.findViewByIdRecursive(inflate, R.id.et_nickname);
        if (nicknameInput != null) {
            i = R.id.en_label_text_view;
            QMUITopBarLayout topBar = CompatUtils.findViewByIdRecursive(inflate, R.id.en_label_text_view);
            if (topBar != null) {
                return new EditTextTopBarBinding((QMUIWindowInsetLayout) inflate, nicknameInput, topBar);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // profileResult is observed only for the view's lifetime.
        CallbackHandler callbackHandler = new CallbackHandler(this);
        ((AccountViewModel) this.viewModel.getValue()).profileResult.n(getViewLifecycleOwner(), callbackHandler);
    }

    @Override
    public void onBindingCreated(j1.a_2 viewBinding) {
        EditTextTopBarBinding editTextTopBarBinding = (EditTextTopBarBinding) viewBinding;
        s5.e_2.g(editTextTopBarBinding, "<this>");
        ClickUtil.setDebouncedClick(editTextTopBarBinding.topBar.d(), 0, new CloseNicknameClick(this), 1);
        editTextTopBarBinding.topBar.h(R.string.reset_nickname);
        // Input is capped at 32 characters. The filter is set before setText below and also
        // applies to it, so a longer arg_nickname is cut to 32.
        editTextTopBarBinding.etNickname.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(32)});
        QMUITopBarLayout qMUITopBarLayout = editTextTopBarBinding.topBar;
        int i = Dimens.DEFAULT;
        Button saveButton = qMUITopBarLayout.g(R.string.save, View.generateViewId());
        s5.e_2.g(saveButton, "<set-?>");
        // btnRight is assigned here. Any getBtnRight call before this line throws.
        this.btnRight = saveButton;
        Context requireContext = requireContext();
        s5.e_2.g(this, "<this>");
        getBtnRight().setTextColor(a0.a_2.c(requireContext, R.color.color_293040));
        ClickUtil.setDebouncedClick(getBtnRight(), 0, new SubmitNicknameClick(editTextTopBarBinding, this), 1);
        // Save starts disabled. The setText below does not change that, because the watcher is not
        // attached yet.
        getBtnRight().setEnabled(false);
        Bundle arguments = getArguments();
        String str = null;
        if (arguments != null) {
            str = arguments.getString("arg_nickname");
        }
        // Without the argument the field stays empty and the comparison baseline is null.
        if (str != null) {
            editTextTopBarBinding.etNickname.setText(str);
        }
        TextView textView = editTextTopBarBinding.etNickname;
        s5.e_2.f(textView, "etNickname");
        // The watcher is added after the prefill, so the prefilled nickname alone never enables
        // save. Later edits are compared against str.
        textView.addTextChangedListener(new PasswordWatcher(this, editTextTopBarBinding, str));
    }

    /**
     * Resolves AccountViewModel from this fragment's store. A stored instance is reused; otherwise
     * one is created and stored under the default key.
     */
    final class ViewModelInitializer extends LambdaBase implements d9.a_2 {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            j0_2 owner = NicknameFragment.this;
            RepositoryViewModelFactory repositoryViewModelFactory = new RepositoryViewModelFactory(1);
            i0_2 viewModelStore = owner.getViewModelStore();
            String canonicalName = AccountViewModel.class.getCanonicalName();
            if (canonicalName != null) {
                Class<AccountViewModel> cls = AccountViewModel.class;
                String join = PathJoiner.join("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                b0_2 model = (b0_2) viewModelStore.a.get(join);
                if (cls.isInstance(model)) {
                    if ((Object) repositoryViewModelFactory instanceof h0_2) {
                        ((h0_2) (Object) repositoryViewModelFactory).a(model);
                    }
                } else {
                    if ((Object) repositoryViewModelFactory instanceof f0_2) {
                        model = ((f0_2) (Object) repositoryViewModelFactory).b(join, AccountViewModel.class);
                    } else {
                        model = repositoryViewModelFactory.create(AccountViewModel.class);
                    }
                    b0_2 previous = (b0_2) viewModelStore.a.put(join, model);
                    if (previous != null) {
                        previous.onCleared();
                    }
                }
                s5.e_2.f(model, "ViewModelProvider(this, \u2026serViewModel::class.java)");
                return (AccountViewModel) model;
            }
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    /**
     * Non-null accessor for btnRight. It throws when called before onBindingCreated has run.
     */
    public final Button getBtnRight() {
        Button button = this.btnRight;
        if (button != null) {
            return button;
        }
        s5.e_2.p("btnRight");
        throw null;
    }
}
