/*
 * Persists the login session and the server settings in two SharedPreferences stores reached
 * through singletons. Session data goes to the DefaultPreferences store: the token, the user as
 * Gson JSON, the anonymous phone UUID and password, and the logged-in flag. The host and test mode
 * go to the AppPreferences store. Callers use the single INSTANCE, and every getter reads the
 * preferences afresh, so nothing is cached in this object. logout clears only the session store,
 * so the host and test mode survive it.
 */
package session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bramemex.xsurenc.model.AnonUser;
import com.bramemex.xsurenc.model.Token;
import com.bramemex.xsurenc.model.User;
import com.bramemex.xsurenc.ui.login.LoginActivity;
import com.google.gson.Gson;

import prefs.AppPreferences;
import prefs.DefaultPreferences;

/**
 * The signed-in session (token, user, anonymous credentials, login status), kept across starts,
 * and the server host the app talks to (key "host" of app_preferences).
 */
public final class SessionStore {
    public static final SessionStore INSTANCE = new SessionStore();

    private static final String KEY_TOKEN = "session_token";
    private static final String KEY_USER = "session_user";
    private static final String KEY_LOGGED_IN = "session_logged_in";
    private static final String KEY_ANON_PHONE_UUID = "anon_phone_uuid";
    private static final String KEY_ANON_PASSWORD = "anon_password";
    private static final String KEY_HOST = "host";
    private static final String KEY_TEST_MODE = "test_mode";
    private static final String DEFAULT_HOST = "https://api.example.com";

    private final Gson gson = new Gson();

    private SessionStore() {
    }

    private SharedPreferences session() {
        return DefaultPreferences.Companion.getInstance().getPrefs();
    }

    private SharedPreferences settings() {
        return AppPreferences.Companion.getInstance().getPrefs();
    }

    /** The Authorization header value, "" when no one is signed in. */
    public String getToken() {
        return session().getString(KEY_TOKEN, "");
    }

    public void saveToken(Token token) {
        // Stores the token type and the access token joined by one space: type "Bearer" with token
        // "abc" gives "Bearer abc". It uses commit, which writes synchronously, unlike the apply
        // calls elsewhere in this class.
        session().edit().putString(KEY_TOKEN, token.getTokenType() + " " + token.getAccessToken()).commit();
    }

    public User getUser() {
        String json = session().getString(KEY_USER, null);
        // Returns null when no user has been saved; otherwise it parses back the JSON written by
        // saveUser.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        session().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public AnonUser getAnonUser() {
        String uuid = session().getString(KEY_ANON_PHONE_UUID, null);
        String password = session().getString(KEY_ANON_PASSWORD, null);
        // Both parts must be present; with either one missing the result is null, which also makes
        // isAnonymousUser false.
        return uuid == null || password == null ? null : new AnonUser(uuid, password);
    }

    public void setAnonUser(AnonUser anonUser) {
        session().edit().putString(KEY_ANON_PHONE_UUID, anonUser.getPhoneUuid())
                .putString(KEY_ANON_PASSWORD, anonUser.getPassword()).apply();
    }

    public boolean isAnonymousUser() {
        return getAnonUser() != null;
    }

    public boolean getLoggedIn() {
        return session().getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoginStatus(boolean loggedIn) {
        session().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public String getHost() {
        return settings().getString(KEY_HOST, DEFAULT_HOST);
    }

    public void setHost(String host) {
        settings().edit().putString(KEY_HOST, host).apply();
    }

    public boolean getTestMode() {
        return settings().getBoolean(KEY_TEST_MODE, false);
    }

    public void setTestMode(boolean testMode) {
        settings().edit().putBoolean(KEY_TEST_MODE, testMode).apply();
    }

    /** The server's address without a trailing slash. */
    public String getBaseUrl() {
        String host = getHost();
        // Only one trailing slash is dropped: "x/" gives "x", but "x//" gives "x/".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** Writes the host and test mode to disk now, before the app restarts. */
    public void save() {
        // Rewrites the current values with commit so the write has finished before this returns;
        // if no host was ever set, DEFAULT_HOST gets written explicitly.
        settings().edit().putString(KEY_HOST, getHost()).putBoolean(KEY_TEST_MODE, getTestMode()).commit();
    }

    /** Forgets the session and opens the login screen as a new task. */
    public void logout(Context context) {
        // Clears only the session store, synchronously, before starting the login screen. NEW_TASK
        // lets a non-Activity context start it, and CLEAR_TASK drops the activities already in the
        // task.
        session().edit().clear().commit();
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
