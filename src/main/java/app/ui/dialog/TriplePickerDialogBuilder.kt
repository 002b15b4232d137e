/*
 * Builds a bottom-anchored dialog with three NumberPickerView wheels, each filled from its own
 * list. onCreateContent inflates the layout, keeps the three wheels in fields and gives the button
 * a PickerClickListener built from this builder and the dialog. onAfterCreate then fixes the
 * window's width and position and loads each list into its wheel. The three lists must therefore
 * be set before the dialog is created, since they are read only at that point.
 */
package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.databinding.UiTriplePickerDialogLayoutBinding
import com.bramemex.xsurenc.widget.NumberPickerView
import listener.PickerClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Bottom dialog with three [NumberPickerView] wheels, each filled from its own item list.
 */
class TriplePickerDialogBuilder(context: Context) :
    QMUIDialogBuilder<TriplePickerDialogBuilder>(context) {

    @JvmField
    var firstValues: List<String> = mutableListOf()
    @JvmField
    var secondValues: List<String> = mutableListOf()
    @JvmField
    var thirdValues: List<String> = mutableListOf()

    @JvmField
    var listener: ((QMUIDialog, String, String, String, Int, Int, Int) -> Unit)? = null

    /**
     * All three stay null until onCreateContent stores the inflated wheels; onAfterCreate skips
     * any wheel that is still null.
     */
    var firstPicker: NumberPickerView? = null
    var secondPicker: NumberPickerView? = null
    var thirdPicker: NumberPickerView? = null

    override fun onCreateContent(
        dialog: QMUIDialog,
        parent: QMUIDialogView,
        context: Context
    ): View {
        val binding = UiTriplePickerDialogLayoutBinding
            .inflate(dialog.layoutInflater, parent, false)
        val button = binding.button
        val first = binding.picker1
        val second = binding.picker2
        val third = binding.picker3

        this.firstPicker = first
        this.secondPicker = second
        this.thirdPicker = third

        // The listener receives the builder, so the three picker fields and listener are reachable
        // from it.
        button.setOnClickListener(PickerClickListener(this, dialog))
        return binding.root
    }

    fun maxDialogWidth(): Int {
        val smaller = QMUIDisplayHelper.getScreenWidth(baseContext)
            .coerceAtMost(QMUIDisplayHelper.getScreenHeight(baseContext))
        // With a 1080x2340 px screen at density 2.75, the shorter side 1080 minus 132 px gives
        // 948, whichever way the device is held.
        return smaller - QMUIDisplayHelper.dp2px(baseContext, 48)
    }

    override fun configRootLayout(rootLayout: QMUIDialogRootLayout) {
        // Setting both limits to the same value pins the root layout to one width.
        val computedWidth = maxDialogWidth()
        rootLayout.setMinWidth(computedWidth)
        rootLayout.setMaxWidth(computedWidth)
    }

    override fun onAfterCreate(
        dialog: QMUIDialog,
        rootLayout: QMUIDialogRootLayout,
        context: Context
    ) {
        // When the dialog has no window, sizing and placement are skipped, but the wheels below
        // are still filled.
        dialog.window?.let {
            val computedWidth = maxDialogWidth()
            val lp = it.attributes
            lp.width = computedWidth
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setWindowAnimations(R.style.DialogAnimation_FlyUpDown)
        }

        // Each wheel gets a fresh array copied from its own list at this moment, so later edits to
        // the lists do not reach the wheels; an empty list gives an empty array.
        firstPicker?.updateDisplayedValues(firstValues.toTypedArray())
        secondPicker?.updateDisplayedValues(secondValues.toTypedArray())
        thirdPicker?.updateDisplayedValues(thirdValues.toTypedArray())
    }
}
