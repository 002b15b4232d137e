package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.databinding.UiSinglePickerLayoutBinding
import com.bramemex.xsurenc.widget.NumberPickerView
import listener.PickerClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog as AlertDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder as DialogBuilder
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout as DialogRootLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView as DialogView
import com.qmuiteam.qmui.util.QMUIDisplayHelper

/**
 * Bottom dialog with a title and a single [NumberPickerView] wheel filled from [items].
 */
class SinglePickerDialogBuilder(context: Context) :
    DialogBuilder<SinglePickerDialogBuilder>(context) {

    @JvmField
    var title: String? = null
    @JvmField
    var values: List<String> = mutableListOf()

    /** [values] under the builder's own name for it. */
    var items: List<String>
        get() = values
        set(value) {
            values = value
        }

    @JvmField
    var listener: ((AlertDialog, String, Int) -> Unit)? = null

    var picker: NumberPickerView? = null

    /**
     * The inflated wheel is kept in picker so that applyWindowParams can fill it later. The title
     * is copied only once here, so changing title afterwards does not update the view.
     */
    override fun onCreateContent(
        dialog: AlertDialog,
        parent: DialogView,
        context: Context
    ): View {
        val binding = UiSinglePickerLayoutBinding.inflate(dialog.layoutInflater, parent, false)
        val button = binding.button
        val pickerView = binding.picker
        val titleView = binding.title
        picker = pickerView
        button.setOnClickListener(PickerClickListener(this, dialog))
        titleView.text = title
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
        // The wheel is filled after the window is set up, from items as they are at this moment.
        // It is skipped while picker is null, before createContentView has stored it.
        picker?.updateDisplayedValues(items.toTypedArray())
    }

    /** Same as create(style). */
    fun createDialog(style: Int): AlertDialog = create(style)
}
