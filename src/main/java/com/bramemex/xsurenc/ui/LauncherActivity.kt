package com.bramemex.xsurenc.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bramemex.xsurenc.ui.login.LoginActivity
import session.SessionStore

/**
 * The launcher entry: opens the main screen when a session is signed in, the login screen
 * otherwise, and closes itself.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = if (SessionStore.INSTANCE.loggedIn) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, target))
        finish()
    }
}
