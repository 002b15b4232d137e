/*
 * Registration screen with a country code popup, a verification code button with a countdown, a
 * privacy agreement line and a register button, each wired to its own click handler class. A
 * ProfileViewModel is created lazily on the first getViewModel call and scoped to this fragment
 * through ViewModelProvider, and two of its results are observed once the view is ready. A
 * 60-second CountDownTimer with a one-second step rewrites btnVerifyCode's text with the remaining
 * seconds, and on finish re-enables the button with the retrieve-code label. The timer is
 * cancelled in onDestroy, and its actions reach the view through requireBinding, which throws once
 * binding is null.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;

import java.util.List;
import java.util.Map;

import app.base.BaseFragment;
import app.toast.ConfigUtils;
import app.util.CountDownTimer;
import app.util.LoginData;
import app.util.TextSpanUtil;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import kotlin.math.MathKt;
import app.toast.DensityUtils;
import app.util.ActivityUtil;
import app.util.ClickUtil;
import app.viewbinding.FragmentRegisterBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.ProfileViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * 注册页面
 */
public final class RegisterFragment extends BaseFragment {

    /**
     * Holds the ViewModelInitializer, whose invoke runs only on the first getValue, so the
     * ProfileViewModel is not created until getViewModel is first called.
     */
    public final Lazy viewModelLazy;
    /**
     * Built in the constructor with 60000 ms total and a 1000 ms step. Its tick and finish actions
     * touch the binding, so they must not fire after the view is gone.
     */
    public final CountDownTimer countDownTimer; /// 计时器

    public RegisterFragment() {
        // the view model is created lazily through a ViewModelProvider bound to this fragment
        final class ViewModelInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // ViewModelProvider keyed on this fragment returns the same ProfileViewModel on
                // later calls within the fragment's scope, and uses the factory only when no
                // instance exists yet.
                ProfileViewModel viewModel = new ViewModelProvider(RegisterFragment.this, new ProfileViewModelFactory())
                        .get(ProfileViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026terViewModel::class.java)");
                return viewModel;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());

        final class CountdownTickAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                // The tick argument is read as milliseconds. Dividing by 1000d keeps the fraction,
                // so 59500 becomes 59.5 before MathKt.roundToInt reduces it to the int shown
                // on the button.
                long millis = ((Number) o).longValue();
                int sec = MathKt.roundToInt(millis / 1000d);
                // The rounded value fills the format argument of auth_send_code_try, so a 59500 ms
                // tick shows 60, because roundToInt rounds a .5 up.
                requireBinding(RegisterFragment.this).btnVerifyCode.setText(RegisterFragment.this.getString(R.string.auth_send_code_try, sec));
                return Unit.INSTANCE;
            }

            public CountdownTickAction() {
                super(1);
            }
        }
        final class CountdownFinishAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Nothing here checks whether the view still exists; requireBinding throws if
                // binding has already been cleared.
                requireBinding(RegisterFragment.this).btnVerifyCode.setEnabled(true);
                requireBinding(RegisterFragment.this).btnVerifyCode.setText(RegisterFragment.this.getString(R.string.auth_retrieve_code));
                return Unit.INSTANCE;
            }

            public CountdownFinishAction() {
                super(0);
            }
        }
        this.countDownTimer = new CountDownTimer(60000L, 1000L, new CountdownTickAction(), new CountdownFinishAction());
    }

    /**
     * Static accessor used by the countdown actions. It fails with a NullPointerException when
     * binding is null, and with a ClassCastException if binding holds another binding type.
     */
    public static final FragmentRegisterBinding requireBinding(RegisterFragment registerFragment) {
        ViewBinding viewBinding = registerFragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        return (FragmentRegisterBinding) viewBinding;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates FragmentRegisterBinding from the fragment's own layout inflater, with no parent
        // view.
        return FragmentRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public TransitionConfig onFetchTransitionConfig() {
        return SLIDE_TRANSITION_CONFIG;
    }

    /**
     * Shows the country list anchored to view. Each row maps the "name" and "code" keys of
     * LoginData.countryCodes onto text1 and text2.
     */
    public static final void showCountryCodePicker(RegisterFragment fragment, View view) {
        Context context = fragment.requireContext();
        List<Map<String, String>> countries = LoginData.countryCodes;
        String[] from = new String[]{"name", "code"};
        SimpleAdapter adapter = new SimpleAdapter(context, countries, R.layout.list_item_country_code,
                from, new int[]{R.id.text1, R.id.text2});

        // The listener needs the popup and the popup needs the listener, so the listener gets this
        // holder and element is filled only after show. A tap handled before that assignment would
        // see null.
        Ref.ObjectRef<QMUIPopup> popupHolder = new Ref.ObjectRef<>();

        CountryCodeClickListener listener = new CountryCodeClickListener(popupHolder, adapter, fragment);

        // The height is 250 dp converted to pixels by DensityUtils, and the same adapter instance
        // is given to both the popup and the listener.
        QMUIPopup popup = QMUIPopups.listPopup(fragment.getContext(), -1, DensityUtils.dpToPx(250.0F), adapter, listener);
        popup.preferredDirection(QMUIPopup.DIRECTION_BOTTOM); // the code had direction and anim swapped (3, 1): QMUI has no direction 3
        popup.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        // The same 36 dp value is passed for all four edge-protection sides.
        int padding = DensityUtils.dpToPx(36.0F);
        popup.edgeProtection(padding, padding, padding, padding);
        popup.shadow(true);
        int paddingHorizontal = DensityUtils.dpToPx(16.0F);
        // Despite its name, paddingHorizontal is used as the 16 dp shadow elevation, paired with a
        // 0.5 shadow alpha.
        popup.shadowElevation(paddingHorizontal, 0.5F);
        popup.radius(QMUIDisplayHelper.dp2px(fragment.getContext(), 5));
        popup.show(view);

        popupHolder.element = popup;
    }

    // ViewModel
    public final ProfileViewModel getViewModel() {
        // The first call runs ViewModelInitializer; later calls return the cached instance.
        return (ProfileViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Runs on every creation, including recreation, before any view exists.
        ActivityUtil.setupWindow(requireActivity());
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the superclass teardown, so it is stopped while the
        // fragment is still whole; its actions reach the binding through requireBinding, which
        // throws once binding is null.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onViewReady() { /// observes
        // Both observers are tied to the view's lifecycle owner rather than to the fragment, so
        // each new view gets its own registration.
        getViewModel().userResult.observe(getViewLifecycleOwner(), new RegisterResultObserver(this, 0));
        getViewModel().actionResult.observe(getViewLifecycleOwner(), new RegisterResultObserver(this, 1));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        FragmentRegisterBinding binding = (FragmentRegisterBinding) viewBinding;
        Intrinsics.checkNotNullParameter(binding, "<this>");

        /// back
        AppCompatImageButton imageButtonBack = binding.topBar.addLeftBackImageButton();
        imageButtonBack.setImageResource(R.mipmap.ic_topbar_back);
        // Every click handler here goes through ClickUtil.setDebouncedClick with the same 0L and 1
        // arguments; only the view and the action differ.
        ClickUtil.setDebouncedClick(imageButtonBack, 0L, new RegisterBackClick(this), 1);

        String leftText = getString(R.string.login_privacy_text);
        Intrinsics.checkNotNullExpressionValue(leftText, "getString(R.string.login_privacy_text)");
        String rawText = getString(R.string.login_privacy_text_highlight);
        Intrinsics.checkNotNullExpressionValue(rawText, "getString(R.string.login_privacy_text_highlight)");
        binding.tvPrivacy.setMovementMethodDefault();
        // The highlight string is also passed to RegisterPrivacyLinkClick, so the link action
        // receives the same text that is highlighted.
        CharSequence richText = TextSpanUtil.buildHighlightText$default(
                TextSpanUtil.INSTANCE,
                leftText,
                rawText,
                0,
                0,
                new RegisterPrivacyLinkClick(this, rawText),
                12);
        binding.tvPrivacy.setText(richText);
        // This is set on each new binding, so a recreated view starts selected again regardless of
        // what the user chose before.
        binding.tvPrivacy.setSelected(true);
        QMUISpanTouchFixTextView privacyTextView = binding.tvPrivacy;
        Intrinsics.checkNotNullExpressionValue(privacyTextView, "tvPrivacy");
        ClickUtil.setDebouncedClick(privacyTextView, 0L, new SelectToggleAction(binding), 1);

        // Html.fromHtml turns the markup in the auth_register_mode_email string into styled text
        // before it is shown.
        binding.tvRegisterMode.setText(Html.fromHtml(getString(R.string.auth_register_mode_email)));
        QMUIAlphaTextView tvRegisterMode = binding.tvRegisterMode;
        Intrinsics.checkNotNullExpressionValue(tvRegisterMode, "tvRegisterMode");
        ClickUtil.setDebouncedClick(tvRegisterMode, 0L, new NavigateAction(this), 1);

        // 区号箭头
        QMUIAlphaImageButton imageButtonDropCountryCode = binding.ivCountryCodeArrow;
        Intrinsics.checkNotNullExpressionValue(imageButtonDropCountryCode, "ivCountryCodeArrow");
        // The arrow and its surrounding container get separate action objects, and each is given
        // both the fragment and the binding.
        ClickUtil.setDebouncedClick(imageButtonDropCountryCode, 0L, new CountryCodeArrowClick(this, binding), 1);
        /// 国家/地区
        QMUIFrameLayout countryContainer = binding.itemCountryCode;
        Intrinsics.checkNotNullExpressionValue(countryContainer, "itemCountryCode");
        ClickUtil.setDebouncedClick(countryContainer, 0L, new CountryNameArrowClick(this, binding), 1);
        /// 获取验证码
        QMUIAlphaTextView btnVerifyCode = binding.btnVerifyCode;
        Intrinsics.checkNotNullExpressionValue(btnVerifyCode, "btnVerifyCode");
        ClickUtil.setDebouncedClick(btnVerifyCode, 0L, new SendCodeClick(this), 1);

        // 注册
        binding.btnRegister.setChangeAlphaWhenPress(true);
        QMUIRoundButton btn = binding.btnRegister;
        Intrinsics.checkNotNullExpressionValue(btn, "btnRegister");
        ClickUtil.setDebouncedClick(btn, 0L, new SubmitPhoneSignupClick(this), 1);
    }

}
