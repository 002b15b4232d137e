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

/**
 * Screen that collects email, password and verification code and starts email signup through
 * ProfileViewModel.
 */
public final class RegisterEmailFragment
        extends BaseFragment {
    public final kotlin.Lazy viewModelLazy;
    public final CountDownTimer countdownTimer;

    public RegisterEmailFragment() {
        this.viewModelLazy = kotlin.LazyKt.lazy(new ViewModelInitializer());
        // Runs for 60000 ms with a tick every 1000 ms. Ticks relabel the code button, and the
        // finish handler re-enables it.
        this.countdownTimer = new CountDownTimer(60000L, 1000L, new CountdownTickHandler(), new CountdownFinishHandler());
    }

    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Used by the countdown handlers, which read the binding on every call instead of keeping a
     * reference.
     */
    public static final FragmentLoginBinding requireBinding(RegisterEmailFragment fragment) {
        ViewBinding viewBinding = fragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        return (FragmentLoginBinding)viewBinding;
    }

    @Override
    public ViewBinding createBinding() {
        View view = this.getLayoutInflater().inflate(2131558494, null, false);
        // viewId always holds the id of the view currently being looked up, so the exception below
        // names the first required view that is missing.
        int viewId = 2131361916;
        QMUIRoundButton btnRegister = (QMUIRoundButton) ViewBindings.findChildViewById(view, 2131361916);
        if (btnRegister != null) {
            viewId = 2131361922;
            QMUIAlphaTextView btnVerifyCode = (QMUIAlphaTextView) ViewBindings.findChildViewById(view, 2131361922);
            if (btnVerifyCode != null) {
                QMUIWindowInsetLayout root = (QMUIWindowInsetLayout) view;
                viewId = 2131362016;
                ClearableEditText etAccount = (ClearableEditText) ViewBindings.findChildViewById(view, 2131362016);
                if (etAccount != null) {
                    viewId = 2131362022;
                    PasswordToggleEditText etPassword = (PasswordToggleEditText) ViewBindings.findChildViewById(view, 2131362022);
                    if (etPassword != null) {
                        viewId = 2131362024;
                        AppCompatEditText etVerifyCode = (AppCompatEditText) ViewBindings.findChildViewById(view, 2131362024);
                        if (etVerifyCode != null) {
                            viewId = 2131362428;
                            LinearLayout loginContent = (LinearLayout) ViewBindings.findChildViewById(view, 2131362428);
                            if (loginContent != null) {
                                viewId = 2131362577;
                                QMUITopBarLayout topBarLogin = (QMUITopBarLayout) ViewBindings.findChildViewById(view, 2131362577);
                                if (topBarLogin != null) {
                                    viewId = 2131362625;
                                    QMUISpanTouchFixTextView tvPrivacy = (QMUISpanTouchFixTextView) ViewBindings.findChildViewById(view, 2131362625);
                                    if (tvPrivacy != null) {
                                        viewId = 2131362628;
                                        QMUIAlphaTextView tvRegisterMode = (QMUIAlphaTextView) ViewBindings.findChildViewById(view, 2131362628);
                                        if (tvRegisterMode != null) {
                                            // root fills two of the binding's constructor slots.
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
        // Every view looked up above is required; any one missing aborts inflation with its
        // resource name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Both observers are tied to the view lifecycle owner. Kind 0 handles userResult and kind
        // 1 handles actionResult.
        this.getViewModel().userResult.observe(this.getViewLifecycleOwner(), new RegisterEmailResultObserver(this, 0));
        this.getViewModel().actionResult.observe(this.getViewLifecycleOwner(), new RegisterEmailResultObserver(this, 1));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        FragmentLoginBinding binding = (FragmentLoginBinding) viewBinding;
        Intrinsics.checkNotNullParameter(binding, "<this>");
        QMUIAlphaImageButton backButton = binding.topBarLogin.addLeftBackImageButton();
        backButton.setImageResource(2131689472);
        ClickUtil.setDebouncedClick(backButton, 0L, new BackClickHandler(this), 1);
        String privacyText = this.getString(R.string.login_privacy_text);
        Intrinsics.checkNotNullExpressionValue(privacyText, "getString(R.string.login_privacy_text)");
        String string = this.getString(R.string.login_privacy_text_highlight);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_privacy_text_highlight)");
        binding.tvPrivacy.setMovementMethodDefault();
        binding.tvPrivacy.setText(TextSpanUtil.buildHighlightText$default(TextSpanUtil.INSTANCE, privacyText, string, 0, 0, new PrivacyLinkClick(this, string), 12));
        // Consent starts selected, so RegisterClick passes its first check unless the user taps it
        // off.
        binding.tvPrivacy.setSelected(true);
        QMUISpanTouchFixTextView tvPrivacy = binding.tvPrivacy;
        Intrinsics.checkNotNullExpressionValue(tvPrivacy, "tvPrivacy");
        ClickUtil.setDebouncedClick(tvPrivacy, 0L, new TogglePrivacyCheck(binding), 1);
        binding.tvRegisterMode.setText(Html.fromHtml(this.getString(2131886548)));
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
        // Cancelled before super.onDestroy so that no tick or finish callback runs after the
        // fragment is gone, since both read the binding.
        this.countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public TransitionConfig onFetchTransitionConfig() {
        return SCALE_TRANSITION_CONFIG;
    }

    private final class ViewModelInitializer
            extends Lambda
            implements Function0 {
        // Looks up or creates the view model in this fragment's ViewModelStore
        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = RegisterEmailFragment.this;
            ProfileViewModelFactory factory = new ProfileViewModelFactory();
            ViewModelStore viewModelStore = owner.getViewModelStore();
            // The canonical name forms the store key, so local and anonymous classes, which have
            // none, are rejected.
            String canonicalName = ProfileViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<ProfileViewModel> modelClass = ProfileViewModel.class;
            // Every lookup uses the same key form, so repeated calls on one ViewModelStore return
            // the same instance.
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel viewModel = viewModelStore.get(key);
            if (modelClass.isInstance(viewModel)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                }
            } else {
                viewModel = (Object) factory instanceof ViewModelProvider.NewInstanceFactory
                        ? ((ViewModelProvider.NewInstanceFactory) (Object) factory).create(ProfileViewModel.class) : factory.create(ProfileViewModel.class);
                // An object of another type stored under this key is replaced and gets onCleared.
                viewModelStore.put(key, viewModel);
            }
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026terViewModel::class.java)");
            return (ProfileViewModel) viewModel;
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    private final class CountdownFinishHandler
            extends Lambda
            implements Function0 {
        @Override
        public Object invoke() {
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setEnabled(true);
            // Restores the button label after the countdown text replaced it.
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setText(RegisterEmailFragment.this.getString(2131886336));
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
            // Remaining milliseconds are divided as a double: 59000 ms gives 59.0 before
            // conversion to the int shown.
            int seconds = kotlin.math.MathKt.roundToInt((double) ((Number) object).longValue() / 1000);
            RegisterEmailFragment.requireBinding(RegisterEmailFragment.this).btnVerifyCode.setText(RegisterEmailFragment.this.getString(2131886337, Integer.valueOf(seconds)));
            return Unit.INSTANCE;
        }

        CountdownTickHandler() {
            super(1);
        }
    }
}
