package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.bramemex.xsurenc.R
import ui.dialog.AlertDialog
import ui.dialog.DialogRootLayout
import ui.dialog.DialogView
import util.ContextDimenUtil
import widget.DialogItemView

/**
 * Builder for a dialog as wide as the shorter screen side minus 48dp, pinned to
 * the bottom of the screen, whose item views are separated by spaces.
 */
class DividedListDialogBuilder(val dialogContext: Context) : AlertDialog.Builder(dialogContext) {

    /**
     * Uses the shorter screen side minus 48dp, so the width is the same in either orientation. For
     * example, a 1080x2340 px screen at density 3 gives 1080 - 144 = 936 px.
     */
    fun maxDialogWidth(): Int {
        val smaller = ContextDimenUtil.screenWidth(appContext)
            .coerceAtMost(ContextDimenUtil.screenHeight(appContext))
        return smaller - ContextDimenUtil.dpToPx(appContext, 48)
    }

    /**
     * Setting min and max to the same value pins the root to exactly maxDialogWidth().
     */
    override fun applyRootWidth(rootLayout: DialogRootLayout) {
        val computedWidth = maxDialogWidth()
        rootLayout.minWidth = computedWidth
        rootLayout.maxWidth = computedWidth
    }

    override fun applyWindowParams(
        dialog: AlertDialog,
        rootLayout: DialogRootLayout,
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

    override fun createItemBarView(
        dialog: AlertDialog,
        parent: DialogView,
        context: Context
    ): View {
        val view = super.createItemBarView(dialog, parent, context)
        // Each item view gets a background by its kind; every one but the first
        // also gets a 12dp space inserted before it.
        val listRoot = view as QMUILinearLayout
        val itemCount = items.size
        for (i in 0 until itemCount) {
            val item = items[i]
            val child = listRoot.getChildAt(i)
            if (child is DialogItemView) {
                // Kind 2 takes the last-item background and kinds 0 and 1 take the regular one.
                // Any other kind keeps the background set by the base builder.
                when (item.kind) {
                    2 -> child.setBackgroundResource(R.drawable.ui_last_dialog_item_bg)
                    0, 1 ->
                        child.setBackgroundResource(R.drawable.ui_dialog_item_bg)
                    else -> Unit
                }
                if (i > 0) {
                    val space = Space(dialogContext).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ContextDimenUtil.dpToPx(appContext, 12),
                            0
                        )
                    }
                    (listRoot as ViewGroup).addView(space, i)
                }
            }
        }
        return view
    }
}
