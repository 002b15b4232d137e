package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.bramemex.xsurenc.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.layout.QMUIButton

/**
 * Builder for a dialog as wide as the shorter screen side minus 48dp, pinned to
 * the bottom of the screen, whose item views are separated by spaces.
 */
class DividedListDialogBuilder(@JvmField val context: Context) : QMUIDialog.MessageDialogBuilder(context) {

    /**
     * Uses the shorter screen side minus 48dp, so the width is the same in either orientation. For
     * example, a 1080x2340 px screen at density 3 gives 1080 - 144 = 936 px.
     */
    fun maxDialogWidth(): Int {
        val smaller = QMUIDisplayHelper.getScreenWidth(baseContext)
            .coerceAtMost(QMUIDisplayHelper.getScreenHeight(baseContext))
        return smaller - QMUIDisplayHelper.dp2px(baseContext, 48)
    }

    /**
     * Setting min and max to the same value pins the root to exactly maxDialogWidth().
     */
    override fun configRootLayout(rootLayout: QMUIDialogRootLayout) {
        val computedWidth = maxDialogWidth()
        rootLayout.setMinWidth(computedWidth)
        rootLayout.setMaxWidth(computedWidth)
    }

    override fun onAfterCreate(
        dialog: QMUIDialog,
        rootLayout: QMUIDialogRootLayout,
        context: Context
    ) {
        dialog.window?.let {
            val computedWidth = maxDialogWidth()
            val lp = it.attributes
            lp.width = computedWidth
            // The window is anchored to the bottom edge and centred horizontally.
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setWindowAnimations(R.style.DialogAnimation_FlyUpDown)
        }
    }

    override fun onCreateOperatorLayout(
        dialog: QMUIDialog,
        parent: QMUIDialogView,
        context: Context
    ): View? {
        val view = super.onCreateOperatorLayout(dialog, parent, context) ?: return null
        // Each item view gets a background by its kind; every one but the first
        // also gets a 12dp space inserted before it. The item views are taken before any space
        // is inserted, in order, past the base builder's own spaces.
        val listRoot = view as QMUILinearLayout
        val itemCount = mActions.size
        val itemViews = (0 until listRoot.childCount).map { listRoot.getChildAt(it) }.filterIsInstance<QMUIButton>()
        for (i in 0 until itemCount) {
            val item = mActions[i]
            val child = itemViews.getOrNull(i)
            if (child is QMUIButton) {
                // Kind 2 takes the last-item background and kinds 0 and 1 take the regular one.
                // Any other kind keeps the background set by the base builder.
                when (item.actionProp) {
                    2 -> child.setBackgroundResource(R.drawable.ui_last_dialog_item_bg)
                    0, 1 ->
                        child.setBackgroundResource(R.drawable.ui_dialog_item_bg)
                    else -> Unit
                }
                if (i > 0) {
                    val space = Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            QMUIDisplayHelper.dp2px(baseContext, 12),
                            0
                        )
                    }
                    (listRoot as ViewGroup).addView(space, listRoot.indexOfChild(child))
                }
            }
        }
        return view
    }

    // Settings the pages write as fields (Java `builder.cancelable = false;`); create(style) applies the ones set.
    @JvmField
    var cancelable: Boolean? = null
    @JvmField
    var canceledOnTouchOutside: Boolean? = null
    @JvmField
    var title: String? = null
    @JvmField
    var message: CharSequence? = null

    override fun create(style: Int): QMUIDialog {
        cancelable?.let { setCancelable(it) }
        canceledOnTouchOutside?.let { setCanceledOnTouchOutside(it) }
        title?.let { setTitle(it) }
        message?.let { setMessage(it) }
        return super.create(style)
    }
}
