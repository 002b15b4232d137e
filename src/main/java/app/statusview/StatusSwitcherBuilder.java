package app.statusview;

/**
 * Options of a StatusSwitcher. The switcher takes one in its constructor; every caller passes null, so
 * there are no options yet.
 */
public final class StatusSwitcherBuilder {
}
