package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.databinding.UiTriplePickerDialogLayoutBinding
import com.bramemex.xsurenc.widget.NumberPickerView
import listener.PickerClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog as AlertDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder as DialogBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout as DialogRootLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView as DialogView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Bottom dialog with three [NumberPickerView] wheels, each filled from its own item list.
 */
class TriplePickerDialogBuilder(context: Context) :
    DialogBuilder<TriplePickerDialogBuilder>(context) {

    @JvmField
    var firstValues: List<String> = mutableListOf()
    @JvmField
    var secondValues: List<String> = mutableListOf()
    @JvmField
    var thirdValues: List<String> = mutableListOf()

    /** The three lists under the builder's own names for them. */
    var firstItems: List<String>
        get() = firstValues
        set(value) {
            firstValues = value
        }
    var secondItems: List<String>
        get() = secondValues
        set(value) {
            secondValues = value
        }
    var thirdItems: List<String>
        get() = thirdValues
        set(value) {
            thirdValues = value
        }

    @JvmField
    var listener: ((AlertDialog, String, String, String, Int, Int, Int) -> Unit)? = null

    var firstPicker: NumberPickerView? = null
    var secondPicker: NumberPickerView? = null
    var thirdPicker: NumberPickerView? = null

    override fun onCreateContent(
        dialog: AlertDialog,
        parent: DialogView,
        context: Context
    ): View {
        val binding = UiTriplePickerDialogLayoutBinding
            .inflate(dialog.layoutInflater, parent, false)
        val button = binding.button
        val first = binding.picker1
        val second = binding.picker2
        val third = binding.picker3

        // All three wheels are kept so that applyWindowParams can fill each one from its own list.
        this.firstPicker = first
        this.secondPicker = second
        this.thirdPicker = third

        button.setOnClickListener(PickerClickListener(this, dialog))
        return binding.root
    }

    /**
     * Uses the shorter screen side minus 48dp. For example, 1080 px at density 3 gives 936 px.
     */
    fun maxDialogWidth(): Int {
        val smaller = QMUIDisplayHelper.getScreenWidth(baseContext)
            .coerceAtMost(QMUIDisplayHelper.getScreenHeight(baseContext))
        return smaller - QMUIDisplayHelper.dp2px(baseContext, 48)
    }

    /**
     * Setting min and max to the same value pins the root to exactly maxDialogWidth().
     */
    override fun configRootLayout(rootLayout: DialogRootLayout) {
        val computedWidth = maxDialogWidth()
        rootLayout.setMinWidth(computedWidth)
        rootLayout.setMaxWidth(computedWidth)
    }

    override fun onAfterCreate(
        dialog: AlertDialog,
        rootLayout: DialogRootLayout,
        context: Context
    ) {
        dialog.window?.let {
            val computedWidth = maxDialogWidth()
            val lp = it.attributes
            lp.width = computedWidth
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setWindowAnimations(R.style.DialogAnimation_FlyUpDown)
        }

        // Each wheel is filled on its own from its list as it is at this call. A null picker is
        // skipped. Nothing here requires the three lists to be the same length.
        firstPicker?.updateDisplayedValues(firstItems.toTypedArray())
        secondPicker?.updateDisplayedValues(secondItems.toTypedArray())
        thirdPicker?.updateDisplayedValues(thirdItems.toTypedArray())
    }

    /** Same as create(style). */
    fun createDialog(style: Int): AlertDialog = create(style)
}
