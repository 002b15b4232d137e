/*
 * Shows the change-password form: a top bar with a back button, two PasswordToggleEditText fields
 * and an action button that starts disabled. The binding is handed to NewPasswordWatcher on the
 * new-password field and to SubmitPasswordClick, which validates the fields and asks
 * AccountViewModel to change the password. The AccountViewModel is created lazily through
 * ViewModelInitializer on its first getValue. onViewReady routes the model's updateResult to a
 * CallbackHandler for this fragment.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseFragment;
import kotlin.jvm.internal.Lambda;
import app.playback.CallbackHandler;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.PasswordFormBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.RepositoryViewModelFactory;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

public final class ChangePasswordFragment extends BaseFragment {
    /**
     * Kotlin Lazy holding the AccountViewModel; getValue runs ViewModelInitializer once and caches
     * the result for later calls.
     */
    public final Lazy viewModel;

    @Override
    public ViewBinding createBinding() {
        // Inflated with a null parent, so no container supplies layout params; the root is cast to
        // QMUIWindowInsetLayout when the binding is built.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_change_password, null, false);
        // missingId always holds the ID being looked up, so the exception below names the first view that
        // was not found.
        int missingId = R.id.scroll_view;
        QMUIRoundButton actionButton = ViewBindings.findChildViewById(inflate, R.id.scroll_view);
        if (actionButton != null) {
            missingId = R.id.containerView;
            PasswordToggleEditText passwordInput = ViewBindings.findChildViewById(inflate, R.id.containerView);
            if (passwordInput != null) {
                missingId = R.id.ll_layout;
                PasswordToggleEditText newPasswordInput = ViewBindings.findChildViewById(inflate, R.id.ll_layout);
                if (newPasswordInput != null) {
                    missingId = R.id.en_label_text_view;
                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(inflate, R.id.en_label_text_view);
                    if (topBar != null) {
                        return new PasswordFormBinding((QMUIWindowInsetLayout) inflate, actionButton, passwordInput, newPasswordInput, topBar);
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID into its resource
        // name for the message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Observing with the view lifecycle owner removes the handler when the view is destroyed,
        // so a recreated view does not stack observers. This may also be the first getValue, which
        // creates the view model.
        CallbackHandler callbackHandler = new CallbackHandler(this);
        ((AccountViewModel) this.viewModel.getValue()).updateResult.observe(getViewLifecycleOwner(), callbackHandler);
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        PasswordFormBinding passwordFormBinding = (PasswordFormBinding) viewBinding;
        Intrinsics.checkNotNullParameter(passwordFormBinding, "<this>");
        ClickUtil.onSingleClick(passwordFormBinding.topBar.addLeftBackImageButton(), new ClosePageClick(this));
        passwordFormBinding.topBar.setTitle(getString(R.string.change_password));
        // The button dims while pressed or disabled. It starts disabled, and nothing in this
        // method enables it again.
        passwordFormBinding.btnAction.setChangeAlphaWhenPress(true);
        passwordFormBinding.btnAction.setChangeAlphaWhenDisable(true);
        passwordFormBinding.btnAction.setEnabled(false);
        TextView etNewPassword = passwordFormBinding.etNewPassword;
        Intrinsics.checkNotNullExpressionValue(etNewPassword, "etNewPassword");
        etNewPassword.addTextChangedListener(new NewPasswordWatcher(passwordFormBinding));
        QMUIRoundButton btnAction = passwordFormBinding.btnAction;
        Intrinsics.checkNotNullExpressionValue(btnAction, "btnAction");
        // SubmitPasswordClick gets the same binding to read both fields, and this fragment to
        // reach its view model and show toasts.
        ClickUtil.setDebouncedClick(btnAction, 0, new SubmitPasswordClick(passwordFormBinding, this), 1);
    }

    public ChangePasswordFragment() {
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Resolves AccountViewModel the way a default-keyed ViewModelProvider get does, using the same
     * key in the fragment's ViewModelStore, so an instance kept across configuration changes is
     * reused.
     */
    final class ViewModelInitializer extends Lambda implements Function0 {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = ChangePasswordFragment.this;
            RepositoryViewModelFactory repositoryViewModelFactory = new RepositoryViewModelFactory(1);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = AccountViewModel.class.getCanonicalName();
            if (canonicalName != null) {
                Class<AccountViewModel> modelClass = AccountViewModel.class;
                // Example key: the DefaultKey prefix followed by app.viewmodel.AccountViewModel.
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                ViewModel model = viewModelStore.get(key);
                // A stored model of the right class is reused. Otherwise the factory creates one,
                // and it is stored under the key, replacing any entry of another type.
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
            // getCanonicalName returns null only for local and anonymous classes, so no key can be
            // built for them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }
}
