package app.profile;

/**
 * Carries no data; AccountFragment reloads the user info on any effect it receives.
 */
public final class ProfileEffect extends com.qmuiteam.qmui.arch.effect.Effect {
}
