package profile;

/** The name AccountFragment calls app.profile.ProfileFragment by: the same screen. */
public class AccountFragment extends app.profile.ProfileFragment {
}
