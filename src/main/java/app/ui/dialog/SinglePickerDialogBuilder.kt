package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.databinding.UiSinglePickerLayoutBinding
import com.bramemex.xsurenc.widget.NumberPickerView
import listener.PickerClickListener
import ui.dialog.AlertDialog
import ui.dialog.DialogBuilder
import ui.dialog.DialogRootLayout
import ui.dialog.DialogView
import util.ContextDimenUtil

/**
 * Bottom dialog with a title and a single [NumberPickerView] wheel filled from [items].
 */
class SinglePickerDialogBuilder(context: Context) :
    DialogBuilder<SinglePickerDialogBuilder>(context) {

    var title: String? = null
    var items: List<String> = mutableListOf()

    var onItemPicked: ((AlertDialog, String, Int) -> Unit)? = null

    var picker: NumberPickerView? = null

    /**
     * The inflated wheel is kept in picker so that applyWindowParams can fill it later. The title
     * is copied only once here, so changing title afterwards does not update the view.
     */
    override fun createContentView(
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
        val smaller = ContextDimenUtil.screenWidth(appContext)
            .coerceAtMost(ContextDimenUtil.screenHeight(appContext))
        return smaller - ContextDimenUtil.dpToPx(appContext, 48)
    }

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
            it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            it.setWindowAnimations(R.style.DialogAnimation_FlyUpDown)
        }
        // The wheel is filled after the window is set up, from items as they are at this moment.
        // It is skipped while picker is null, before createContentView has stored it.
        picker?.updateDisplayedValues(items.toTypedArray())
    }
}
