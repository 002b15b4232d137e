/*
 * Builds a QMUITipDialog by hand. create applies the two cancel flags, then fills a
 * QMUITipDialogView with an optional ImageView and a styled TextView and makes that the dialog's
 * content. The public fields are read only inside create, so changing them later does not affect a
 * dialog that is already built.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramemex.xsurenc.R;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialogView;

/**
 * Tip-style dialog with a custom icon above a short text, used while connecting to a device. Set
 * the public fields, then call create(style). The text view has the id R.id.connect_tip_text, so
 * its text can be changed while the dialog shows.
 */
public class ConnectDialogBuilder {
    public final Context context;
    /**
     * Back dismisses the dialog by default; a touch outside does not unless canceledOnTouchOutside
     * is set to true.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = false;
    public Drawable icon;
    public String tipWord;

    public ConnectDialogBuilder(Context context) {
        this.context = context;
    }

    public QMUITipDialog create(int styleRes) {
        QMUITipDialog dialog = new QMUITipDialog(context, styleRes);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Views are built with the dialog's context, not the builder's, so they take the theme
        // given by styleRes.
        Context dialogContext = dialog.getContext();
        QMUITipDialogView container = new QMUITipDialogView(dialogContext);
        if (icon != null) {
            ImageView imageView = new ImageView(dialogContext);
            imageView.setImageDrawable(icon);
            container.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(dialogContext);
        textView.setId(R.id.connect_tip_text);
        textView.setGravity(Gravity.CENTER);
        // Size and colour come from QMUI tip-dialog theme attributes. The size is set in pixels
        // because getAttrDimen yields a pixel value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, QMUIResHelper.getAttrDimen(dialogContext, R.attr.qmui_tip_dialog_text_size));
        textView.setTextColor(QMUIResHelper.getAttrColor(dialogContext, R.attr.qmui_skin_support_tip_dialog_text_color));
        textView.setText(tipWord);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin only separates the text from the icon. A text-only dialog (icon null)
        // gets no margin, so its text is not pushed down.
        if (icon != null) {
            params.topMargin = QMUIResHelper.getAttrDimen(dialogContext, R.attr.qmui_tip_dialog_text_margin_top);
        }
        container.addView(textView, params);
        dialog.setContentView(container);
        return dialog;
    }
}
