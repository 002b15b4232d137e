/*
 * Builds a bottom-anchored dialog with a title and one NumberPickerView wheel filled from values.
 * onCreateContent inflates the layout, stores the wheel in picker, shows title and attaches a
 * PickerClickListener that is given this builder and the dialog. onAfterCreate then fixes the
 * window width and gravity and loads values into the stored wheel. Title and values are read only
 * in those two steps, so both must be set before the dialog is created.
 */
package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.databinding.UiSinglePickerLayoutBinding
import com.bramemex.xsurenc.widget.NumberPickerView
import listener.PickerClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Bottom dialog with a title and a single [NumberPickerView] wheel filled from [values].
 */
class SinglePickerDialogBuilder(context: Context) :
    QMUIDialogBuilder<SinglePickerDialogBuilder>(context) {

    @JvmField
    var title: String? = null
    @JvmField
    var values: List<String> = mutableListOf()

    @JvmField
    var listener: ((QMUIDialog, String, Int) -> Unit)? = null

    /**
     * Null until onCreateContent stores the inflated wheel; onAfterCreate reads it from here.
     */
    var picker: NumberPickerView? = null

    override fun onCreateContent(
        dialog: QMUIDialog,
        parent: QMUIDialogView,
        context: Context
    ): View {
        val binding = UiSinglePickerLayoutBinding.inflate(dialog.layoutInflater, parent, false)
        val button = binding.button
        val pickerView = binding.picker
        val titleView = binding.title
        picker = pickerView
        // The click listener gets the builder itself, so it has access to picker, values and
        // listener through this object rather than through copies.
        button.setOnClickListener(PickerClickListener(this, dialog))
        titleView.text = title
        return binding.root
    }

    fun maxDialogWidth(): Int {
        // Taking the shorter side keeps the width the same in both orientations: on a 1080x2340 px
        // screen at density 2.75, 48dp is 132 px, so the width is 948.
        val smaller = QMUIDisplayHelper.getScreenWidth(baseContext)
            .coerceAtMost(QMUIDisplayHelper.getScreenHeight(baseContext))
        return smaller - QMUIDisplayHelper.dp2px(baseContext, 48)
    }

    override fun configRootLayout(rootLayout: QMUIDialogRootLayout) {
        // Equal minimum and maximum fix the root layout at exactly that width.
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
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setWindowAnimations(R.style.DialogAnimation_FlyUpDown)
        }
        // The wheel is filled after the window is set up, from values as they are at this moment.
        // It is skipped while picker is null, before createContentView has stored it.
        picker?.updateDisplayedValues(values.toTypedArray())
    }
}
