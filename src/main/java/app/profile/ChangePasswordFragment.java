package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import app.util.PathJoiner;
import app.viewbinding.PasswordFormBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.RepositoryViewModelFactory;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

/**
 * Change-password page. It builds the form binding, wires the back and submit buttons, and
 * observes the view model's update result.
 */
public final class ChangePasswordFragment extends BaseFragment {
    public static final int zeroIndex = 0;
    public final LazyValue viewModel;

    @Override
    public j1.a_2 createBinding() {
        // The layout is inflated with no parent and is not attached. Its root is cast to
        // QMUIWindowInsetLayout, so the layout's root must be that type.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_change_password, (ViewGroup) null, false);
        // i always holds the ID being looked up, so the exception below names the first view that
        // was not found.
        int i = R.id.scroll_view;
        QMUIRoundButton actionButton = CompatUtils.findViewByIdRecursive(inflate, R.id.scroll_view);
        if (actionButton != null) {
            i = R.id.containerView;
            PasswordToggleEditText passwordInput = CompatUtils.findViewByIdRecursive(inflate, R.id.containerView);
            if (passwordInput != null) {
                i = R.id.ll_layout;
                PasswordToggleEditText newPasswordInput = CompatUtils.findViewByIdRecursive(inflate, R.id.ll_layout);
                if (newPasswordInput != null) {
                    i = R.id.en_label_text_view;
                    QMUITopBarLayout topBar = CompatUtils.findViewByIdRecursive(inflate, R.id.en_label_text_view);
                    if (topBar != null) {
                        // All four views must exist. The argument order must match the
                        // PasswordFormBinding constructor.
                        return new PasswordFormBinding((QMUIWindowInsetLayout) inflate, actionButton, passwordInput, newPasswordInput, topBar);
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // The observer is tied to the view lifecycle owner, so it stops when the view is
        // destroyed, not when the fragment is.
        CallbackHandler callbackHandler = new CallbackHandler(this);
        ((AccountViewModel) this.viewModel.getValue()).updateResult.n(getViewLifecycleOwner(), callbackHandler);
    }

    @Override
    public void onBindingCreated(j1.a_2 viewBinding) {
        PasswordFormBinding passwordFormBinding = (PasswordFormBinding) viewBinding;
        s5.e_2.g(passwordFormBinding, "<this>");
        ClickUtil.setDebouncedClick(passwordFormBinding.topBar.d(), 0, new ClosePageClick(this), 1);
        passwordFormBinding.topBar.i(getString(R.string.change_password));
        passwordFormBinding.btnAction.setChangeAlphaWhenPress(true);
        passwordFormBinding.btnAction.setChangeAlphaWhenDisable(true);
        // The submit button starts disabled. NewPasswordWatcher is attached below to change that
        // as the new password is typed.
        passwordFormBinding.btnAction.setEnabled(false);
        TextView textView = passwordFormBinding.etNewPassword;
        s5.e_2.f(textView, "etNewPassword");
        textView.addTextChangedListener(new NewPasswordWatcher(passwordFormBinding));
        QMUIRoundButton qMUIRoundButton = passwordFormBinding.btnAction;
        s5.e_2.f(qMUIRoundButton, "btnAction");
        // The submit handler checks both fields again itself, so it does not depend on the
        // button's enabled state.
        ClickUtil.setDebouncedClick(qMUIRoundButton, 0, new SubmitPasswordClick(passwordFormBinding, this), 1);
    }

    public ChangePasswordFragment() {
        // The view model is resolved lazily on first access, not in the constructor.
        this.viewModel = u8.d_2.a(new ViewModelInitializer());
    }

    /**
     * Resolves AccountViewModel from this fragment's store. A stored instance is reused; otherwise
     * one is created and stored.
     */
    final class ViewModelInitializer extends LambdaBase implements d9.a_2 {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            j0_2 owner = ChangePasswordFragment.this;
            RepositoryViewModelFactory repositoryViewModelFactory = new RepositoryViewModelFactory(1);
            i0_2 viewModelStore = owner.getViewModelStore();
            String canonicalName = AccountViewModel.class.getCanonicalName();
            if (canonicalName != null) {
                Class<AccountViewModel> cls = AccountViewModel.class;
                // The key is the default-key prefix plus the canonical class name, so every lookup
                // of AccountViewModel in this store shares one instance.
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
                    // Replacing an entry clears the instance it displaces, so that instance is not
                    // left uncleared.
                    b0_2 previous = (b0_2) viewModelStore.a.put(join, model);
                    if (previous != null) {
                        previous.onCleared();
                    }
                }
                s5.e_2.f(model, "ViewModelProvider(this, \u2026serViewModel::class.java)");
                return (AccountViewModel) model;
            }
            // Local and anonymous classes have no canonical name, so no key can be formed for
            // them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }
}
