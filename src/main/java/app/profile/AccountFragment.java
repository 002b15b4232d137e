/*
 * Shows and edits the signed-in user's account details. createBinding inflates the layout and
 * checks every required child view. onBindingCreated then wires the top bar and the debounced
 * click handlers, and fills the rows from SessionStore through updateUserInfo. The view model is
 * built lazily in this fragment's own ViewModelStore and reached by the click handlers through
 * getViewModel, while onViewReady routes its two LiveData results to ProfileCallback observers.
 * Any ProfileEffect handled through the handler registered in onAttach re-runs updateUserInfo on
 * the current binding, so that refresh needs the binding to exist when the effect arrives.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.KeyboardUtils;
import app.base.BaseFragment;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;
import kotlin.jvm.functions.Function0;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import session.SessionStore;
import app.util.ClickUtil;
import app.viewbinding.ProfileBinding;
import app.viewmodel.RepositoryViewModelFactory;
import app.viewmodel.AccountViewModel;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.User;
import com.bramemex.xsurenc.widget.CommonItemView;

public class AccountFragment extends BaseFragment {
    /**
     * Holds a Kotlin Lazy around ViewModelLoader; the view model is only looked up or created on
     * the first getViewModel call, and the same instance is returned afterwards.
     */
    public final Lazy viewModel;

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent and not attached; the root is later cast to
        // QMUIWindowInsetLayout, so the layout's root must be of that type.
        View view = getLayoutInflater().inflate(R.layout.fragment_account, null, false);
        // id is advanced before each lookup, so when a lookup returns null it still names that
        // view; for example a layout without item_email ends the chain with id equal to
        // R.id.item_email, and the exception below reports that resource name.
        int id = R.id.btn_delete;
        QMUIRoundButton btnDelete = ViewBindings.findChildViewById(view, R.id.btn_delete);
        if (btnDelete != null) {
            id = R.id.item_avatar;
            QMUIConstraintLayout itemAvatar = ViewBindings.findChildViewById(view, R.id.item_avatar);
            if (itemAvatar != null) {
                id = R.id.item_change_password;
                CommonItemView itemChangePassword = ViewBindings.findChildViewById(view, R.id.item_change_password);
                if (itemChangePassword != null) {
                    id = R.id.item_email;
                    CommonItemView itemEmail = ViewBindings.findChildViewById(view, R.id.item_email);
                    if (itemEmail != null) {
                        id = R.id.item_nickname;
                        CommonItemView itemNickname = ViewBindings.findChildViewById(view, R.id.item_nickname);
                        if (itemNickname != null) {
                            id = R.id.item_phone;
                            CommonItemView itemPhone = ViewBindings.findChildViewById(view, R.id.item_phone);
                            if (itemPhone != null) {
                                id = R.id.iv_avatar;
                                QMUIRadiusImageView2 ivAvatar = ViewBindings.findChildViewById(view, R.id.iv_avatar);
                                if (ivAvatar != null) {
                                    id = R.id.iv_camera;
                                    ImageView ivCamera = ViewBindings.findChildViewById(view, R.id.iv_camera);
                                    if (ivCamera != null) {
                                        id = R.id.topBar;
                                        QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                                        if (topBar != null) {
                                            return new ProfileBinding((QMUIWindowInsetLayout) view, btnDelete, itemAvatar, itemChangePassword,
                                                    itemEmail, itemNickname, itemPhone, ivAvatar, ivCamera, topBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed;
        // kind 1 selects ProfileCallback's refresh-on-success branch, and kind 2 falls into its
        // deletion-result branch.
        getViewModel().profileResult.observe(getViewLifecycleOwner(), new ProfileCallback(this, 1));
        getViewModel().deleteResult.observe(getViewLifecycleOwner(), new ProfileCallback(this, 2));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        ProfileBinding profileBinding = (ProfileBinding) viewBinding;
        ClickUtil.onSingleClick(profileBinding.topBar.addLeftBackImageButton(), new AccountBackClick(this));
        profileBinding.topBar.setTitle(getString(R.string.account_title));
        // Runs once per new binding; later refreshes come from a ProfileEffect or from the kind-1
        // result observer.
        updateUserInfo(profileBinding);
        QMUIConstraintLayout itemAvatar = profileBinding.itemAvatar;
        ClickUtil.setDebouncedClick(itemAvatar, 0L, new AvatarPickClick(this), 1);
        CommonItemView itemNickname = profileBinding.itemNickname;
        ClickUtil.setDebouncedClick(itemNickname, 0L, new NicknameEditClick(this, profileBinding), 1);
        CommonItemView itemChangePassword = profileBinding.itemChangePassword;
        ClickUtil.setDebouncedClick(itemChangePassword, 0L, new ChangePasswordClick(this), 1);
        profileBinding.btnDelete.setChangeAlphaWhenPress(true);
        QMUIRoundButton btnDelete = profileBinding.btnDelete;
        ClickUtil.setDebouncedClick(btnDelete, 0L, new DeleteAccountClick(this), 1);
    }

    /**
     * Copies the session user's fields into the rows; a null user or null field leaves the
     * matching view unchanged, so earlier text is not cleared.
     */
    public final void updateUserInfo(ProfileBinding binding) {
        String nickname;
        String mobile;
        String email;
        String avatar;
        User user = SessionStore.INSTANCE.getUser();
        if (user != null && (nickname = user.getNickname()) != null) {
            binding.itemNickname.setValueText(nickname);
        }
        // The mobile and email blocks both set the change-password row, and the email block runs
        // last: a user with both gets it VISIBLE, one with only a mobile gets it GONE, and one
        // with neither keeps the layout's setting.
        if (user != null && (mobile = user.getMobile()) != null) {
            binding.itemPhone.setVisibility(View.VISIBLE);
            binding.itemPhone.setValueText(mobile);
            binding.itemChangePassword.setVisibility(View.GONE);
        }
        if (user != null && (email = user.getEmail()) != null) {
            binding.itemEmail.setVisibility(View.VISIBLE);
            binding.itemEmail.setValueText(email);
            binding.itemChangePassword.setVisibility(View.VISIBLE);
        }
        // Without an avatar URL the image view keeps whatever it showed before; otherwise the
        // image is loaded with the placeholder resource.
        if (user == null || (avatar = user.getAvatar()) == null) {
            return;
        }
        QMUIRadiusImageView2 ivAvatar = binding.ivAvatar;
        ImageLoadUtils.loadImageInto(ivAvatar, avatar, R.mipmap.ic_avatar_placeholder);
    }

    public AccountFragment() {
        // Resolves the view model from this fragment's store, creating it on first use
        final class ViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelStoreOwner owner = AccountFragment.this;
                RepositoryViewModelFactory factory = new RepositoryViewModelFactory(1);
                ViewModelStore viewModelStore = owner.getViewModelStore();
                String canonicalName = AccountViewModel.class.getCanonicalName();
                // Local and anonymous classes have no canonical name, so no key could be formed
                // for them.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<AccountViewModel> modelClass = AccountViewModel.class;
                // Built with the same prefix ViewModelProvider uses for its default key, so this
                // instance and one obtained through ViewModelProvider for this class on this
                // fragment share a slot.
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                ViewModel viewModel = viewModelStore.get(key);
                // An instance already in the store, for example one kept across a configuration
                // change, is reused; onRequery runs only if the factory implements
                // OnRequeryFactory.
                if (modelClass.isInstance(viewModel)) {
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                    }
                } else {
                    // Storing the new instance under the key is what makes the next lookup from
                    // this store reuse it instead of creating another.
                    viewModel = factory.create(AccountViewModel.class);
                    viewModelStore.put(key, viewModel);
                }
                return (AccountViewModel) viewModel;
            }

            public ViewModelLoader() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelLoader());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible, so any open soft keyboard in the host
        // activity is closed.
        KeyboardUtils.hideKeyboard(requireActivity());
    }

    /**
     * The first call runs ViewModelLoader; Kotlin's default lazy is synchronized, so concurrent
     * first calls still create one instance.
     */
    public final AccountViewModel getViewModel() {
        return (AccountViewModel) this.viewModel.getValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach, before any binding exists; handleEffect assumes the binding is set
        // by the time an effect arrives, and requireNonNull throws if it is not.
        registerEffect(this, new QMUIFragmentEffectHandler<ProfileEffect>() {
            @Override
            public void handleEffect(ProfileEffect effect) {
                AccountFragment fragment = AccountFragment.this;
                ViewBinding binding = fragment.binding;
                java.util.Objects.requireNonNull(binding);
                fragment.updateUserInfo((ProfileBinding) binding);
            }

            @Override
            public boolean shouldHandleEffect(ProfileEffect effect) {
                // Accepts every effect of this type unconditionally.
                return true;
            }
        });
    }
}
