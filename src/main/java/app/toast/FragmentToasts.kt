/*
 * Shows short toasts from a fragment, using its activity as context, and passes each toast through
 * patchToastHandler before showing it. On API 25 the patch uses reflection to swap the toast's
 * inner handler for one that delegates to the original. All other API levels leave the toast
 * unchanged.
 */
@file:JvmName("FragmentToasts")

package app.toast

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.showToast(@StringRes message: Int) = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).patchToastHandler().also { it.show() }

fun Fragment.showToast(message: CharSequence) = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).patchToastHandler().also { it.show() }

// On API 25 the toast's internal handler is wrapped so a BadTokenException is swallowed instead of crashing.
fun Toast.patchToastHandler() = apply {
    if (Build.VERSION.SDK_INT == 25) {
        try {
            // If either field is absent, NoSuchFieldException is caught and the toast is shown
            // unpatched.
            val tnField = Toast::class.java.getDeclaredField("mTN")
            tnField.isAccessible = true
            val tn = tnField.get(this)
            val handlerField = tnField.type.getDeclaredField("mHandler")
            handlerField.isAccessible = true

            val realHandler = handlerField.get(tn) as Handler

            // The wrapper is bound to the calling thread's looper, and the IllegalStateException
            // thrown without one is not caught here.
            handlerField.set(tn, object : Handler(Looper.myLooper() ?: throw IllegalStateException("Can't toast on a thread that has not called Looper.prepare()")) {
                override fun handleMessage(msg: Message) {
                    try {
                        realHandler.handleMessage(msg)
                    } catch (e: WindowManager.BadTokenException) {
                        /* ignore */
                    }

                }
            })
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: NoSuchFieldException) {
        }

    }
}
