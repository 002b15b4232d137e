/*
 * Builds and drives the profile page. createBinding inflates the layout and checks that every
 * required child view exists. onBindingCreated fills in the version text and the language label
 * and wires each row or button to its click handler. onAttach registers an effect handler that
 * switches the page between its signed-in and signed-out looks based on SessionStore, so effects
 * must only be handled while the view exists. The version name and the stored locale come from the
 * static fields of VersionCache and LocaleStore, so any other code that sets those fields changes
 * what this page shows.
 */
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
import app.toast.MultiTapClickListener;
import app.util.ClickUtil;
import app.viewbinding.ProfileBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;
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

public final class ProfileFragment extends BaseFragment {
    @Override
    public ViewBinding createBinding() {
        // The layout is inflated without a parent. Its root is later cast to
        // QMUIWindowInsetLayout2, so the layout's root element must be of that type or the cast
        // throws ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.fragment_mine, null, false);
        // missingId always holds the id being looked up. When a lookup returns null, the exception names
        // that view. Any new lookup must set missingId before its own lookup.
        int missingId = R.id.avatar_container;
        FrameLayout avatarContainer = ViewBindings.findChildViewById(view, R.id.avatar_container);
        // Each lookup sits inside the previous success, so the first absent view ends the chain
        // and the remaining views are never searched. Fourteen children are required in all.
        if (avatarContainer != null) {
            missingId = R.id.btn_login;
            QMUIRoundButton btnLogin = ViewBindings.findChildViewById(view, R.id.btn_login);
            if (btnLogin != null) {
                missingId = R.id.btn_logout;
                QMUIRoundButton btnLogout = ViewBindings.findChildViewById(view, R.id.btn_logout);
                if (btnLogout != null) {
                    missingId = R.id.default_avatar_image;
                    ImageView defaultAvatarImage = ViewBindings.findChildViewById(view, R.id.default_avatar_image);
                    if (defaultAvatarImage != null) {
                        missingId = R.id.item_about;
                        CommonItemView itemAbout = ViewBindings.findChildViewById(view, R.id.item_about);
                        if (itemAbout != null) {
                            missingId = R.id.item_info_setting;
                            CommonItemView itemInfoSetting = ViewBindings.findChildViewById(view, R.id.item_info_setting);
                            if (itemInfoSetting != null) {
                                missingId = R.id.item_language;
                                CommonItemView itemLanguage = ViewBindings.findChildViewById(view, R.id.item_language);
                                if (itemLanguage != null) {
                                    missingId = R.id.iv_avatar;
                                    QMUIRadiusImageView2 ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
                                    if (ivAvatar != null) {
                                        missingId = R.id.iv_camera;
                                        QMUIRadiusImageView2 ivCamera = ViewBindings.findChildViewById(view, R.id.iv_camera);
                                        if (ivCamera != null) {
                                            missingId = R.id.login_content_layout;
                                            ConstraintLayout loginContentLayout = ViewBindings.findChildViewById(view, R.id.login_content_layout);
                                            if (loginContentLayout != null) {
                                                missingId = R.id.profile_top_bar;
                                                QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.profile_top_bar);
                                                if (topBar != null) {
                                                    missingId = R.id.tv_app_version;
                                                    TextView tvAppVersion = ViewBindings.findChildViewById(view, R.id.tv_app_version);
                                                    if (tvAppVersion != null) {
                                                        missingId = R.id.tv_nickname;
                                                        QMUIAlphaTextView tvNickname = ViewBindings.findChildViewById(view, R.id.tv_nickname);
                                                        if (tvNickname != null) {
                                                            missingId = R.id.warn_tips_right;
                                                            AppCompatTextView warnTipsRight = ViewBindings.findChildViewById(view, R.id.warn_tips_right);
                                                            if (warnTipsRight != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // The arguments are positional, so their order must
                                                                // match ProfileBinding's constructor.
                                                                return new ProfileBinding((QMUIWindowInsetLayout2) view, avatarContainer, btnLogin, btnLogout, defaultAvatarImage, itemAbout, itemInfoSetting, itemLanguage, ivAvatar, ivCamera, loginContentLayout, topBar, tvAppVersion, tvNickname, warnTipsRight);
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
        // Only reached after a failed lookup. The name comes from the missingId value set just before
        // that lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        // Because missingId names the first absent view, a layout that lacks several views reports
        // only the earliest one in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        // Runs once for each created binding. Setup order is the top-bar back button, the version
        // text, the debounced click handlers, the multi-tap version listener, then the language
        // label.
        ProfileBinding profileBinding = (ProfileBinding) binding;
        Intrinsics.checkNotNullParameter(profileBinding, "<this>");
        QMUITopBarLayout topBar = profileBinding.topBar;
        // addLeftImageButton needs a view id, and generateViewId supplies one that cannot clash
        // with ids generated from resources. MineBackClick is attached through onSingleClick.
        int generateViewId = View.generateViewId();
        ClickUtil.onSingleClick(topBar.addLeftImageButton(R.mipmap.ic_mine_back, true, generateViewId, -1, -1), new MineBackClick(this));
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
        String versionName = VersionCache.versionName;
        // If the package lookup failed, an empty name is used, so the label reads just "v" rather
        // than "vnull".
        if (versionName == null) {
            versionName = "";
        }
        profileBinding.tvAppVersion.setText("v" + versionName);
        FrameLayout avatarContainer = profileBinding.avatarContainer;
        Intrinsics.checkNotNullExpressionValue(avatarContainer, "avatarContainer");
        // The avatar, the nickname and the info-setting row each get a separate handler object,
        // and each of those objects holds this fragment.
        ClickUtil.setDebouncedClick(avatarContainer, 0L, new AvatarOpenAccountClick(this), 1);
        QMUIRoundButton btnLogin = profileBinding.btnLogin;
        Intrinsics.checkNotNullExpressionValue(btnLogin, "btnLogin");
        ClickUtil.setDebouncedClick(btnLogin, 0L, new LogInClick(this), 1);
        QMUIAlphaTextView tvNickname = profileBinding.tvNickname;
        Intrinsics.checkNotNullExpressionValue(tvNickname, "tvNickname");
        ClickUtil.setDebouncedClick(tvNickname, 0L, new NicknameOpenAccountClick(this), 1);
        CommonItemView itemInfoSetting = profileBinding.itemInfoSetting;
        Intrinsics.checkNotNullExpressionValue(itemInfoSetting, "itemInfoSetting");
        ClickUtil.setDebouncedClick(itemInfoSetting, 0L, new InfoSettingOpenAccountClick(this), 1);
        CommonItemView itemLanguage = profileBinding.itemLanguage;
        Intrinsics.checkNotNullExpressionValue(itemLanguage, "itemLanguage");
        ClickUtil.setDebouncedClick(itemLanguage, 0L, new OpenLanguageClick(this), 1);
        CommonItemView itemAbout = profileBinding.itemAbout;
        Intrinsics.checkNotNullExpressionValue(itemAbout, "itemAbout");
        ClickUtil.setDebouncedClick(itemAbout, 0L, new AboutClick(this), 1);
        QMUIRoundButton btnLogout = profileBinding.btnLogout;
        Intrinsics.checkNotNullExpressionValue(btnLogout, "btnLogout");
        // Logout does not happen at once, because LogoutClickHandler first shows a confirmation
        // dialog.
        ClickUtil.setDebouncedClick(btnLogout, 0L, new LogoutClickHandler(this), 1);
        View tvAppVersion = profileBinding.tvAppVersion;
        Intrinsics.checkNotNullExpressionValue(tvAppVersion, "tvAppVersion");
        // The version text uses setOnClickListener directly with a MultiTapClickListener instead
        // of setDebouncedClick. VersionClickHandler then opens SettingsFragment.
        VersionClickHandler versionClickHandler = new VersionClickHandler(this);
        Intrinsics.checkNotNullParameter(tvAppVersion, "<this>");
        Intrinsics.checkNotNullParameter(versionClickHandler, "block");
        // Needs five taps within two seconds
        tvAppVersion.setOnClickListener(new MultiTapClickListener(5, 2000L, versionClickHandler));
        // languageRow is the same itemLanguage view that was wired to OpenLanguageClick above.
        // Here only its value text is set.
        CommonItemView languageRow = profileBinding.itemLanguage;
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext2, "context");
        // The locale is read from preferences once and cached. If "key_locale" is absent, the
        // cache stays null and the read repeats on the next onBindingCreated.
        if (LocaleStore.currentLanguage == null) {
            LocaleStore.currentLanguage = AppPreferences.Companion.getInstance().getString("key_locale", null);
        }
        String language = LocaleStore.currentLanguage;
        String languageLabel;
        String message;
        // The cached code maps as follows: "zh" gives the Chinese label and "en" gives the English
        // label. Any other value, including null when no locale was saved, gives the follow-system
        // label. areEqual accepts null, so no separate null check is needed.
        if (Intrinsics.areEqual(language, "zh")) {
            languageLabel = requireContext2.getString(R.string.language_chinese);
            message = "context.getString(R.string.language_chinese)";
        } else if (Intrinsics.areEqual(language, "en")) {
            languageLabel = requireContext2.getString(R.string.language_english);
            message = "context.getString(R.string.language_english)";
        } else {
            languageLabel = requireContext2.getString(R.string.language_follow_system);
            message = "context.getString(R.string.language_follow_system)";
        }
        // message is used only as the text of the exception thrown if getString returned null. It
        // has no effect on what is displayed.
        Intrinsics.checkNotNullExpressionValue(languageLabel, message);
        languageRow.setValueText(languageLabel);
    }

    @Override
    public void onVisible() {
        // The light status bar is set every time this page becomes visible. ScanRecordFragment
        // sets a dark one in its own onVisible, so moving between the two pages switches the bar
        // each time.
        super.onVisible();
        ActivityUtil.setLightStatusBar(requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The handler is registered before the notifyEffect call below, so the first ProfileEffect
        // already has a receiver.
        registerEffect(this, new QMUIFragmentEffectHandler<ProfileEffect>() {
            @Override
            public void handleEffect(ProfileEffect effect) {
                Intrinsics.checkNotNullParameter(effect, "effect");
                BaseFragment baseFragment = ProfileFragment.this;
                // The binding is read when an effect is handled, not when the handler is
                // registered, because onAttach runs before any view exists. checkNotNull throws if
                // the view is gone when an effect arrives.
                ViewBinding binding = baseFragment.binding;
                Intrinsics.checkNotNull(binding);
                ProfileBinding profileBinding = (ProfileBinding) binding;
                SessionStore sessionStore = SessionStore.INSTANCE;
                // When signed in, the login button is hidden, the nickname and camera icon are
                // shown, and the avatar is loaded from the user's URL. When signed out, the login
                // button is shown and the nickname and camera icon are hidden.
                if (sessionStore.getLoggedIn()) {
                    profileBinding.avatarIcon.setImageResource(R.drawable.ic_avatar_signed_in);
                    profileBinding.btnLogin.setVisibility(View.GONE);
                    profileBinding.tvNickname.setVisibility(View.VISIBLE);
                    TextView tvNickname = profileBinding.tvNickname;
                    User user = sessionStore.getUser();
                    // A null user gives setText(null), which a TextView shows as empty text.
                    tvNickname.setText(user == null ? null : user.getNickname());
                    View ivCamera = profileBinding.ivCamera;
                    Intrinsics.checkNotNullExpressionValue(ivCamera, "ivCamera");
                    ivCamera.setVisibility(View.VISIBLE);
                    User user2 = sessionStore.getUser();
                    // With no user or no avatar URL, ivAvatar keeps whatever image it already had.
                    if (user2 != null) {
                        String avatar = user2.getAvatar();
                        if (avatar != null) {
                            QMUIRadiusImageView2 ivAvatar = profileBinding.ivAvatar;
                            Intrinsics.checkNotNullExpressionValue(ivAvatar, "ivAvatar");
                            ImageLoadUtils.loadImageInto(ivAvatar, avatar, R.mipmap.ic_avatar_placeholder);
                        }
                    }
                } else {
                    profileBinding.avatarIcon.setImageResource(R.mipmap.ic_avatar_signed_out);
                    ViewBinding binding1 = baseFragment.binding;
                    Intrinsics.checkNotNull(binding1);
                    ((ProfileBinding) binding1).btnLogin.setVisibility(View.VISIBLE);
                    ViewBinding binding2 = baseFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((ProfileBinding) binding2).tvNickname.setVisibility(View.GONE);
                    View ivCamera = profileBinding.ivCamera;
                    Intrinsics.checkNotNullExpressionValue(ivCamera, "ivCamera");
                    ivCamera.setVisibility(View.GONE);
                }
            }

            @Override
            public int provideHandlePolicy() {
                return 2;
            }

            @Override
            public boolean shouldHandleEffect(ProfileEffect effect) {
                // Returning true means every ProfileEffect is handled. handleEffect ignores the
                // effect's content and reads SessionStore again each time.
                return true;
            }
        });
        // The signed-in or signed-out state is first applied the same way, once the page is shown.
        notifyEffect(new ProfileEffect());
    }
}
