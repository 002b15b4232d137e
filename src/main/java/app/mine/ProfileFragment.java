package app.mine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import app.util.ActivityUtil;
import app.common.VersionCache;
import app.image.ImageLoadUtils;
import app.locale.LocaleStore;
import app.profile.ProfileEffect;
import session.SessionStore;
import app.toast.ThrottledClickListener;
import app.util.ClickUtil;
import app.viewbinding.ProfileBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qmuiteam.qmui.arch.effect.EffectHandler;
import kotlin.jvm.internal.Intrinsics;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.User;
import com.bramemex.xsurenc.widget.CommonItemView;
import prefs.AppPreferences;

/**
 * Profile screen. It binds the views, shows the app version and the chosen language, and switches
 * between the logged-in and logged-out layout on every ProfileEffect.
 */
public final class ProfileFragment extends BaseFragment {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent and no attach, so the layout root becomes the binding root by
        // itself.
        View inflate = getLayoutInflater().inflate(R.layout.fragment_mine, null, false);
        // i2 always holds the id being looked up. When a lookup returns null, the exception names
        // that view. Any new lookup must set i2 before its own lookup.
        int i2 = R.id.avatar_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.avatar_container);
        if (frameLayout != null) {
            i2 = R.id.btn_login;
            QMUIRoundButton roundButton = (QMUIRoundButton) ViewBindings.findChildViewById(inflate, R.id.btn_login);
            if (roundButton != null) {
                i2 = R.id.btn_logout;
                QMUIRoundButton roundButton2 = (QMUIRoundButton) ViewBindings.findChildViewById(inflate, R.id.btn_logout);
                if (roundButton2 != null) {
                    i2 = R.id.default_avatar_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.default_avatar_image);
                    if (imageView != null) {
                        i2 = R.id.item_about;
                        CommonItemView commonItemView = (CommonItemView) ViewBindings.findChildViewById(inflate, R.id.item_about);
                        if (commonItemView != null) {
                            i2 = R.id.item_info_setting;
                            CommonItemView commonItemView2 = (CommonItemView) ViewBindings.findChildViewById(inflate, R.id.item_info_setting);
                            if (commonItemView2 != null) {
                                i2 = R.id.item_language;
                                CommonItemView commonItemView3 = (CommonItemView) ViewBindings.findChildViewById(inflate, R.id.item_language);
                                if (commonItemView3 != null) {
                                    i2 = R.id.iv_avatar;
                                    QMUIRadiusImageView2 radiusImageView = (QMUIRadiusImageView2) ViewBindings.findChildViewById(inflate, R.id.iv_avatar);
                                    if (radiusImageView != null) {
                                        i2 = R.id.iv_camera;
                                        QMUIRadiusImageView2 radiusImageView2 = (QMUIRadiusImageView2) ViewBindings.findChildViewById(inflate, R.id.iv_camera);
                                        if (radiusImageView2 != null) {
                                            i2 = R.id.login_content_layout;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.login_content_layout);
                                            if (constraintLayout != null) {
                                                i2 = R.id.profile_top_bar;
                                                QMUITopBarLayout topBarLayout = (QMUITopBarLayout) ViewBindings.findChildViewById(inflate, R.id.profile_top_bar);
                                                if (topBarLayout != null) {
                                                    i2 = R.id.tv_app_version;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_app_version);
                                                    if (textView != null) {
                                                        i2 = R.id.tv_nickname;
                                                        QMUIAlphaTextView alphaTextView = (QMUIAlphaTextView) ViewBindings.findChildViewById(inflate, R.id.tv_nickname);
                                                        if (alphaTextView != null) {
                                                            i2 = R.id.warn_tips_right;
                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.warn_tips_right);
                                                            if (appCompatTextView != null) {
                                                                // Reached only when every required view was found.
                                                                // The argument order must match the ProfileBinding
                                                                // constructor.
                                                                return new ProfileBinding((QMUIWindowInsetLayout2) inflate, frameLayout, roundButton, roundButton2, imageView, commonItemView, commonItemView2, commonItemView3, radiusImageView, radiusImageView2, constraintLayout, topBarLayout, textView, alphaTextView, appCompatTextView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup. The name comes from the i2 value set just before
        // that lookup.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        ProfileBinding profileBinding = (ProfileBinding) binding;
        Intrinsics.checkNotNullParameter(profileBinding, "<this>");
        QMUITopBarLayout qMUITopBarLayout = profileBinding.topBar;
        int generateViewId = View.generateViewId();
        // The top bar button gets a new generated id, so it can't clash with ids from the layout.
        ClickUtil.onSingleClick(qMUITopBarLayout.addLeftImageButton(R.mipmap.ic_mine_back, true, generateViewId, -1, -1), new OtherPopClick(this));
        Context requireContext = requireContext();
        // The version name is read once per process and kept in VersionCache. If the lookup
        // throws, the cache stays null and the next onBindingCreated tries again.
        if (VersionCache.versionName == null) {
            PackageManager packageManager = requireContext.getPackageManager();
            try {
                VersionCache.versionName = packageManager.getPackageInfo(requireContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String str = VersionCache.versionName;
        // A missing version still gives a label built from "v" and empty text, not from null.
        if (str == null) {
            str = "";
        }
        profileBinding.tvAppVersion.setText("v" + str);
        // Every tappable row and button goes through a throttled listener. The version label is
        // the one exception, with its own tap-counting listener below.
        FrameLayout avatarContainer = profileBinding.avatarContainer;
        Intrinsics.checkNotNullExpressionValue(avatarContainer, "avatarContainer");
        ClickUtil.setThrottledClickListener(avatarContainer, 0L, new OtherNavigateClick(this), 1);
        QMUIRoundButton btnLogin = profileBinding.btnLogin;
        Intrinsics.checkNotNullExpressionValue(btnLogin, "btnLogin");
        ClickUtil.setThrottledClickListener(btnLogin, 0L, new OtherResetClick(this), 1);
        QMUIAlphaTextView tvNickname = profileBinding.tvNickname;
        Intrinsics.checkNotNullExpressionValue(tvNickname, "tvNickname");
        ClickUtil.setThrottledClickListener(tvNickname, 0L, new OtherNavClick(this), 1);
        CommonItemView itemInfoSetting = profileBinding.itemInfoSetting;
        Intrinsics.checkNotNullExpressionValue(itemInfoSetting, "itemInfoSetting");
        ClickUtil.setThrottledClickListener(itemInfoSetting, 0L, new OtherNavOneClick(this), 1);
        CommonItemView itemLanguage = profileBinding.itemLanguage;
        Intrinsics.checkNotNullExpressionValue(itemLanguage, "itemLanguage");
        ClickUtil.setThrottledClickListener(itemLanguage, 0L, new OtherOpenDetailClick(this), 1);
        CommonItemView itemAbout = profileBinding.itemAbout;
        Intrinsics.checkNotNullExpressionValue(itemAbout, "itemAbout");
        ClickUtil.setThrottledClickListener(itemAbout, 0L, new OtherAboutClick(this), 1);
        QMUIRoundButton btnLogout = profileBinding.btnLogout;
        Intrinsics.checkNotNullExpressionValue(btnLogout, "btnLogout");
        ClickUtil.setThrottledClickListener(btnLogout, 0L, new LogoutClickHandler(this), 1);
        View tvAppVersion = profileBinding.tvAppVersion;
        Intrinsics.checkNotNullExpressionValue(tvAppVersion, "tvAppVersion");
        VersionClickHandler versionClickHandler = new VersionClickHandler(this);
        Intrinsics.checkNotNullParameter(tvAppVersion, "<this>");
        Intrinsics.checkNotNullParameter(versionClickHandler, "block");
        // Needs five taps within two seconds
        tvAppVersion.setOnClickListener(new ThrottledClickListener(5, 2000L, versionClickHandler));
        CommonItemView commonItemView = profileBinding.itemLanguage;
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext2, "context");
        // The locale is read from preferences once and cached. If "key_locale" is absent, the
        // cache stays null and the read repeats on the next onBindingCreated.
        if (LocaleStore.currentLanguage == null) {
            LocaleStore.currentLanguage = AppPreferences.Companion.getInstance().getString("key_locale", null);
        }
        String str2 = LocaleStore.currentLanguage;
        String string;
        String message;
        // Only "zh" and "en" get their own names. A null code or any other value shows the
        // follow-system text.
        if (Intrinsics.areEqual(str2, "zh")) {
            string = requireContext2.getString(R.string.language_chinese);
            message = "context.getString(R.string.language_chinese)";
        } else if (Intrinsics.areEqual(str2, "en")) {
            string = requireContext2.getString(R.string.language_english);
            message = "context.getString(R.string.language_english)";
        } else {
            string = requireContext2.getString(R.string.language_follow_system);
            message = "context.getString(R.string.language_follow_system)";
        }
        Intrinsics.checkNotNullExpressionValue(string, message);
        commonItemView.setValueText(string);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reapplied each time this screen becomes visible, because ScanRecordFragment sets the
        // dark style in its own onVisible.
        ActivityUtil.setLightStatusBar(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Registered on attach, before any view exists. The handler reads baseFragment.binding on
        // each effect, so it always updates the current views.
        registerEffect(this, new EffectHandler<ProfileEffect>() {
            @Override
            public void handleEffect(ProfileEffect effect) {
                Intrinsics.checkNotNullParameter((ProfileEffect) effect, "effect");
                BaseFragment baseFragment = ProfileFragment.this;
                int i2 = ProfileFragment.DEFAULT_ID;
                ViewBinding binding = baseFragment.binding;
                Intrinsics.checkNotNull(binding);
                ProfileBinding profileBinding = (ProfileBinding) binding;
                SessionStore companion = SessionStore.INSTANCE;
                SessionStore sessionStore = SessionStore.INSTANCE;
                // Logged in: hide the login button and show the nickname and camera. A null user
                // leaves the nickname empty. The avatar loads only when both the user and the
                // avatar URL are non-null.
                if (sessionStore.getLoggedIn()) {
                    profileBinding.avatarIcon.setImageResource(R.drawable.ic_avatar_signed_in);
                    profileBinding.btnLogin.setVisibility(8);
                    profileBinding.tvNickname.setVisibility(0);
                    TextView tvNickname = profileBinding.tvNickname;
                    User user = sessionStore.getUser();
                    tvNickname.setText(user == null ? null : user.getNickname());
                    View ivCamera = profileBinding.ivCamera;
                    Intrinsics.checkNotNullExpressionValue(ivCamera, "ivCamera");
                    ivCamera.setVisibility(0);
                    User user2 = sessionStore.getUser();
                    if (user2 != null) {
                        String avatar = user2.getAvatar();
                        if (avatar != null) {
                            QMUIRadiusImageView2 ivAvatar = profileBinding.ivAvatar;
                            Intrinsics.checkNotNullExpressionValue(ivAvatar, "ivAvatar");
                            ImageLoadUtils.loadImageInto(ivAvatar, avatar, R.mipmap.ic_avatar_placeholder);
                        }
                    }
                } else {
                    // Logged out: show the login button and hide the nickname and camera. This
                    // mirrors the logged-in branch view for view.
                    profileBinding.avatarIcon.setImageResource(R.mipmap.ic_avatar_signed_out);
                    ViewBinding binding1 = baseFragment.binding;
                    Intrinsics.checkNotNull(binding1);
                    ((ProfileBinding) binding1).btnLogin.setVisibility(0);
                    ViewBinding binding2 = baseFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((ProfileBinding) binding2).tvNickname.setVisibility(8);
                    View ivCamera = profileBinding.ivCamera;
                    Intrinsics.checkNotNullExpressionValue(ivCamera, "ivCamera");
                    ivCamera.setVisibility(8);
                }
            }

            @Override
            public int provideHandlePolicy() {
                return 2;
            }

            @Override
            public boolean shouldHandleEffect(ProfileEffect effect) {
                ProfileEffect profileEffect = (ProfileEffect) effect;
                return true;
            }
        });
        // The signed-in or signed-out state is first applied the same way, once the page is shown.
        notifyEffect(new ProfileEffect());
    }
}
