/*
 * Runs the email registration screen. The constructor prepares a lazily created ProfileViewModel
 * and a CountDownTimer built from 60000 and 1000 ms values with the tick and finish handlers
 * below. createBinding inflates the layout into a FragmentLoginBinding. onBindingCreated wires the
 * back button, the privacy text, the mode switch, the register button and the verify-code button.
 * onViewReady observes the view model's userResult and actionResult with
 * RegisterEmailResultObserver, which starts the countdown after a code request succeeds, and
 * onDestroy cancels it.
 */
package app.auth;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.ClearableEditText;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

import app.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import app.util.CountDownTimer;
import app.util.TextSpanUtil;
import app.util.ClickUtil;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.ProfileViewModelFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterEmailFragment
        extends BaseFragment {
    /**
     * Built by ViewModelInitializer on the first getViewModel call, so the ViewModelStore is not
     * touched until onViewReady or a click handler needs the model.
     */
    public final kotlin.Lazy viewModelLazy;
    /**
     * Shared with RegisterEmailResultObserver, which starts it. It is created with the fragment
     * rather than the view, and onDestroy cancels it.
     */
    public final CountDownTimer countdownTimer;

    public RegisterEmailFragment() {
        this.viewModelLazy = kotlin.LazyKt.lazy(new ViewModelInitializer());
        this.countdownTimer = new CountDownTimer(60000L, 1000L, new CountdownTickHandler(), new CountdownFinishHandler());
    }

    /**
     * Each call returns the same instance held by the lazy holder after the first.
     */
    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Static accessor for the inner countdown handlers. It throws NullPointerException from
     * Intrinsics.checkNotNull when the fragment holds no binding.
     */
    public static final FragmentLoginBinding requireBinding(RegisterEmailFragment fragment) {
        ViewBinding viewBinding = fragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        return (FragmentLoginBinding)viewBinding;
    }

    @Override
    public ViewBinding createBinding() {
        // The layout is inflated with no parent, so no parent layout params apply and the inflated
        // root itself becomes the binding's root.
        View view = this.getLayoutInflater().inflate(R.layout.fragment_register_email, null, false);
        // viewId always holds the id of the view currently being looked up, so the exception below
        // names the first required view that is missing.
        int viewId = R.id.btn_register;
        QMUIRoundButton btnRegister = (QMUIRoundButton) ViewBindings.findChildViewById(view, R.id.btn_register);
        if (btnRegister != null) {
            viewId = R.id.btn_verify_code;
            QMUIAlphaTextView btnVerifyCode = (QMUIAlphaTextView) ViewBindings.findChildViewById(view, R.id.btn_verify_code);
            if (btnVerifyCode != null) {
                // The root is cast directly and given to the binding constructor twice.
                QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) view;
                viewId = R.id.et_account;
                ClearableEditText etAccount = (ClearableEditText) ViewBindings.findChildViewById(view, R.id.et_account);
                if (etAccount != null) {
                    viewId = R.id.et_password;
                    PasswordToggleEditText etPassword = (PasswordToggleEditText) ViewBindings.findChildViewById(view, R.id.et_password);
                    if (etPassword != null) {
                        viewId = R.id.et_verify_code;
                        AppCompatEditText etVerifyCode = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.et_verify_code);
                        if (etVerifyCode != null) {
                            viewId = R.id.login_content;
                            LinearLayout loginContent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.login_content);
                            if (loginContent != null) {
                                viewId = R.id.topBar;
                                QMUITopBarLayout topBarLogin = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
                                if (topBarLogin != null) {
                                    viewId = R.id.tv_privacy;
                                    QMUISpanTouchFixTextView tvPrivacy = (QMUISpanTouchFixTextView) ViewBindings.findChildViewById(view, R.id.tv_privacy);
                                    if (tvPrivacy != null) {
                                        viewId = R.id.tv_register_mode;
                                        QMUIAlphaTextView tvRegisterMode = (QMUIAlphaTextView) ViewBindings.findChildViewById(view, R.id.tv_register_mode);
                                        if (tvRegisterMode != null) {
                                            // Reached only when all nine child lookups succeed.
                                            // Any null falls out of the nested ifs to the
                                            // exception below.
                                            return new FragmentLoginBinding(root, btnRegister, btnVerifyCode, root, etAccount, etPassword, etVerifyCode, loginContent, topBarLogin, tvPrivacy, tvRegisterMode);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if et_password is absent, viewId still equals R.id.et_password and the
        // message carries that resource's name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Bound to the view lifecycle owner, so LiveData delivery stops once the view is destroyed
        // even though the view model outlives it.
        this.getViewModel().userResult.observe(this.getViewLifecycleOwner(), new RegisterEmailResultObserver(this, 0));
        this.getViewModel().actionResult.observe(this.getViewLifecycleOwner(), new RegisterEmailResultObserver(this, 1));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        FragmentLoginBinding binding = (FragmentLoginBinding) viewBinding;
        Intrinsics.checkNotNullParameter(binding, "<this>");
        QMUIAlphaImageButton backButton = binding.topBarLogin.addLeftBackImageButton();
        backButton.setImageResource(R.mipmap.ic_topbar_back);
        ClickUtil.setDebouncedClick(backButton, 0L, new BackClickHandler(this), 1);
        String privacyText = this.getString(R.string.login_privacy_text);
        Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.login_privacy_text)");
        String string = this.getString(R.string.login_privacy_text_highlight);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_privacy_text_highlight)");
        binding.tvPrivacy.setMovementMethodDefault();
        binding.tvPrivacy.setText(TextSpanUtil.buildHighlightText$default(TextSpanUtil.INSTANCE, privacyText, string, 0, 0, new PrivacyLinkClick(this, string), 12));
        // Consent starts selected, so the user can register without touching the privacy text.
        // TogglePrivacyCheck flips it.
        binding.tvPrivacy.setSelected(true);
        QMUISpanTouchFixTextView tvPrivacy = binding.tvPrivacy;
        Intrinsics.checkNotNullExpressionValue(tvPrivacy, "tvPrivacy");
        ClickUtil.setDebouncedClick(tvPrivacy, 0L, new TogglePrivacyCheck(binding), 1);
        // The label is parsed as HTML, so markup inside auth_register_mode_phone renders as styled
        // text.
        binding.tvRegisterMode.setText(Html.fromHtml(this.getString(R.string.auth_register_mode_phone)));
        QMUIAlphaTextView tvRegisterMode = binding.tvRegisterMode;
        Intrinsics.checkNotNullExpressionValue(tvRegisterMode, "tvRegisterMode");
        ClickUtil.setDebouncedClick(tvRegisterMode, 0L, new RegisterModeClick(this), 1);
        binding.btnRegister.setChangeAlphaWhenPress(true);
        QMUIRoundButton btnRegister = binding.btnRegister;
        Intrinsics.checkNotNullExpressionValue(btnRegister, "btnRegister");
        ClickUtil.setDebouncedClick(btnRegister, 0L, new RegisterClick(this), 1);
        QMUIAlphaTextView btnVerifyCode = binding.btnVerifyCode;
        Intrinsics.checkNotNullExpressionValue(btnVerifyCode, "btnVerifyCode");
        ClickUtil.setDebouncedClick(btnVerifyCode, 0L, new VerifyCodeClick(this), 1);
    }

    @Override
    public void onDestroy() {
        // The timer is owned by this fragment from its constructor, so it is cancelled here before
        // the base class runs its own teardown.
        this.countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public TransitionConfig onFetchTransitionConfig() {
        return SCALE_TRANSITION_CONFIG;
    }

    /**
     * Does the same work as ViewModelProvider(this,
     * ProfileViewModelFactory()).get(ProfileViewModel.class). The store key is the default-key
     * prefix plus the canonical class name. An existing instance of the right class is reused;
     * otherwise the factory creates one and stores it under that key.
     */
    private final class ViewModelInitializer
            extends Lambda
            implements Function0 {
        // Looks up or creates the view model in this fragment's ViewModelStore
        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = RegisterEmailFragment.this;
            ProfileViewModelFactory factory = new ProfileViewModelFactory();
            ViewModelStore viewModelStore = owner.getViewModelStore();
            // A canonical name is null only for local or anonymous classes, which cannot be keyed
            // this way.
            String canonicalName = ProfileViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<ProfileViewModel> modelClass = ProfileViewModel.class;
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel viewModel = viewModelStore.get(key);
            // isInstance is false for a null lookup, so a missing entry goes to the creation
            // branch.
            if (modelClass.isInstance(viewModel)) {
                // The requery hook runs only when an existing instance is being reused.
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                }
            } else {
                viewModel = (Object) factory instanceof ViewModelProvider.NewInstanceFactory
                        ? ((ViewModelProvider.NewInstanceFactory) (Object) factory).create(ProfileViewModel.class) : factory.create(ProfileViewModel.class);
                // Later lookups in this store, including after a configuration change, get this
                // same instance back.
                viewModelStore.put(key, viewModel);
            }
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026terViewModel::class.java)");
            return (ProfileViewModel) viewModel;
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    /**
     * Runs when the countdown ends: it enables the verify-code button again and resets its text to
     * the retrieve-code label, undoing the disable from VerifyCodeClick and the result observer.
     */
    private final class CountdownFinishHandler
            extends Lambda
            implements Function0 {
        @Override
        public Object invoke() {
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setEnabled(true);
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setText(RegisterEmailFragment.this.getString(R.string.auth_retrieve_code));
            return Unit.INSTANCE;
        }

        CountdownFinishHandler() {
            super(0);
        }
    }

    private final class CountdownTickHandler
            extends Lambda
            implements Function1 {
        @Override
        public Object invoke(Object object) {
            // The tick value is divided by 1000 in floating point and rounded half up, so 59400
            // gives 59 and 59600 gives 60.
            int seconds = kotlin.math.MathKt.roundToInt((double) ((Number) object).longValue() / 1000);
            // The rounded count fills the auth_send_code_try format string shown on the button
            // while it is disabled.
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setText(RegisterEmailFragment.this.getString(R.string.auth_send_code_try, Integer.valueOf(seconds)));
            return Unit.INSTANCE;
        }

        CountdownTickHandler() {
            super(1);
        }
    }
}
