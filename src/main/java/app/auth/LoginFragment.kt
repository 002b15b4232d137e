/*
 * Builds the login screen and wires each tap to a small named action object. It switches between
 * an SMS-code layout (type 1) and an account layout (type 2) by toggling their visibility and
 * re-anchoring the login button below the visible one. The country popup gives its click listener
 * a holder that is filled only after the popup is shown, so a row tap can close that same popup. A
 * 60-second timer field drives the verify-code button label and is cancelled in onDestroy.
 */
package app.auth

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.SimpleAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.toast.ConfigUtils
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import app.fragment.QmuiFragment
import kotlin.math.roundToInt
import app.toast.DensityUtils
import app.util.ActivityUtil
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import app.util.CountDownTimer
import app.util.LoginData
import app.util.TextSpanUtil
import app.util.onSingleClick
import app.viewbinding.FragmentLoginBinding
import app.viewmodel.RepositoryViewModelFactory
import app.viewmodel.AccountViewModel
import com.bramemex.xsurenc.R
import kotlin.jvm.internal.Ref

// 登录 Fragment：在短信验证码登录与账号密码登录两种方式之间切换，并可选择国家区号。
class LoginFragment : BaseFragment<FragmentLoginBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding() = FragmentLoginBinding.inflate(layoutInflater)

    /**
     * Starts at 1, so a first request for type 1 leaves the views exactly as inflated.
     */
    @JvmField var loginType = 1
    val viewModel by lazy {
        ViewModelProvider(
            this,
            RepositoryViewModelFactory(1)
        ).get(AccountViewModel::class.java)
    }

    override fun onViewReady() {
        // Both observers are bound to the view lifecycle rather than the fragment, so they are
        // removed when the view is destroyed.
        viewModel.userResult.observe(viewLifecycleOwner, ApiResultObserver(this, 0))
        viewModel.actionResult.observe(viewLifecycleOwner, ApiResultObserver(this, 1))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindingCreated(binding: FragmentLoginBinding) {
        // These strings carry HTML markup, which is rendered to styled text here.
        binding.tvRegisterUsingSmsCode.text = Html.fromHtml(getString(R.string.auth_register_smc))
        binding.tvRegisterUsingEmail.text = Html.fromHtml(getString(R.string.auth_register_smc_email))

        // 隐私协议超链接
        val text = getString(R.string.login_privacy_text)
        val slice = getString(R.string.login_privacy_text_highlight)
        // Only the slice substring inside text gets the click span that opens the policy; the view
        // starts out selected.
        with(binding.tvPrivacy) {
            setMovementMethodDefault()
            this.text =
                TextSpanUtil.buildHighlightText(text, slice, onClick = OpenPrivacyPolicyClick(this@LoginFragment, slice))
            this.isSelected = true
        }

        binding.tvPrivacy.onSingleClick(action = LoginTogglePrivacyCheck(binding))
        binding.tvRegisterUsingSmsCode.onSingleClick(action = NavigateToRegisterClick(this))
        binding.tvRegisterUsingEmail.onSingleClick(action = NavigateToRegisterEmailClick(this))

        binding.btnLogin.setChangeAlphaWhenPress(true)
        binding.btnLogin.onSingleClick(action = LoginSubmitClick(this))
        binding.tvLoginPasswordSwitch.onSingleClick(action = SelectModeTwoClick(this))
        binding.tvLoginSmsCodeSwitch.onSingleClick(action = SelectModeOneClick(this))

        binding.btnVerifyCode.onSingleClick(action = LoginSendCodeClick(this))
        binding.tvNoVerifyCode.onSingleClick(action = ShowToastClick.INSTANCE)
        binding.tvForgetPassword.onSingleClick(action = ShowHintToast.INSTANCE)
        binding.ivCountryCodeArrow.onSingleClick(action = LoginCountryCodeArrowClick(this, binding))
        binding.itemCountryCode.onSingleClick(action = LoginCountryNameArrowClick(this, binding))
        // With no extra_login_type argument this requests 1, which equals loginType's starting
        // value, so nothing changes.
        switchLoginType(arguments?.getInt("extra_login_type") ?: 1)
    }

    fun switchLoginType(type: Int) {
        // Repeat requests return at once. An unknown type still updates loginType but changes no
        // views.
        if (loginType == type) return
        loginType = type
        when (type) {
            // The login button is anchored below whichever layout stays visible, so it never sits
            // under a hidden one.
            1 -> {
                requireBinding().loginAccountLayout.visibility = View.GONE
                requireBinding().loginSmsCodeLayout.visibility = View.VISIBLE
                (requireBinding().btnLogin.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                    requireBinding().loginSmsCodeLayout.id
            }
            2 -> {
                requireBinding().loginAccountLayout.visibility = View.VISIBLE
                requireBinding().loginSmsCodeLayout.visibility = View.GONE
                (requireBinding().btnLogin.layoutParams as ConstraintLayout.LayoutParams).topToBottom =
                    requireBinding().loginAccountLayout.id
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n", "WrongConstant")
    fun showCountryCodePopup(anchor: View) {
        val context = requireContext()
        // Each map in LoginData.countryCodes supplies "name" to text1 and "code" to text2;
        // CountryCodeClickListener reads the same two keys.
        val adapter = SimpleAdapter(
            context,
            LoginData.countryCodes,
            R.layout.list_item_country_code,
            arrayOf("name", "code"),
            intArrayOf(R.id.text1, R.id.text2)
        )
        // Left empty for now because the listener must exist before the popup it will dismiss is
        // built.
        val holder = Ref.ObjectRef<QMUIPopup>()
        val listener = CountryCodeClickListener(holder, adapter, this)
        val popup =
            QMUIPopups.listPopup(getContext(), 0xFFFFFFFF.toInt(), DensityUtils.dpToPx(250.0f), adapter, listener)
                .also {
                    it.animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                    it.preferredDirection(QMUIPopup.DIRECTION_BOTTOM)
                    it.edgeProtection(DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f), DensityUtils.dpToPx(36.0f))
                    it.shadow(true)
                    it.shadowElevation(DensityUtils.dpToPx(16.0f), 0.5f)
                    it.radius(QMUIDisplayHelper.dp2px(getContext(), 5))
                }
        popup.show(anchor)
        // Stored only after show, so from this point a row tap dismisses this popup.
        holder.element = popup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and is applied to the hosting activity's window.
        ActivityUtil.setupWindow(requireActivity())
    }

    /**
     * This counts down 60 s in 1 s ticks. Each tick passes millis / 1000.0 (45000 ms gives 45.0)
     * to roundToInt for the button label.
     */
    @JvmField
    val countDownTimer = CountDownTimer(60_000, 1000, { millis ->
        val second = (millis / 1000.0).roundToInt()
        // Rounding rather than truncating means 59400 ms gives 59.4 and shows 59, while 59500 ms
        // gives 59.5 and shows 60.
        requireBinding().btnVerifyCode.text = getString(R.string.auth_send_code_try, second)
    }, {
        // The finish callback enables the button again so another code can be requested. Like the
        // tick callback, it writes through requireBinding.
        requireBinding().btnVerifyCode.isEnabled = true
        requireBinding().btnVerifyCode.text = getString(R.string.auth_retrieve_code)
    })

    override fun onDestroy() {
        // Cancelled before super.onDestroy, since both timer callbacks reach the view through
        // requireBinding.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Supplies the scale transition config to the QMUI fragment base.
     */
    override fun onFetchTransitionConfig(): QmuiFragment.TransitionConfig = SCALE_TRANSITION_CONFIG


}
