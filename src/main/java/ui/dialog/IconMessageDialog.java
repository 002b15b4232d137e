/*
 * Tip dialog whose content is built in code by a Builder. buildDialog makes a dialog with the tip
 * style, fills a DialogContainerLayout with a loading view or a state icon chosen by type, then
 * adds the message text if there is any. One style builder is reused for every child's skin value
 * and returned at the end. The dialog never closes on an outside touch; cancelable only decides
 * whether it can be cancelled in other ways.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;

import com.qmuiteam.qmui.util.QMUIResHelper;
import ui.style.StyleBuilder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;

public class IconMessageDialog extends QMUIBaseDialog {

	public IconMessageDialog(Context context, @StyleRes int theme) {
		super(context, theme);
		// Outside touches never close it, whatever the builder's cancelable flag says.
		this.setCanceledOnTouchOutside(false);
	}

	public static class Builder {

		/**
		 * Used only to construct the dialog; the child views use the dialog's own context.
		 */
		public Context context;
		/** 0 shows only the message, 1 adds a loading view, 2 to 4 add an icon. */
		public int type = 0;
		/**
		 * Null or empty means no text view is added.
		 */
		public CharSequence message;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each call builds a new dialog from the builder's current fields, so one builder can make
		 * several.
		 */
		public IconMessageDialog buildDialog(boolean cancelable) {
			IconMessageDialog dialog = new IconMessageDialog(context, R.style.QMUI_TipDialog);
			dialog.setCancelable(cancelable);
			dialog.setSkinManager(null);

			// The dialog context carries the tip style, so the theme attributes below resolve
			// against it.
			Context dialogContext = dialog.getContext();
			DialogContainerLayout containerLayout = new DialogContainerLayout(dialogContext);
			StyleBuilder builder = StyleBuilder.obtain();

			// Type 1 adds a loading view, sized and colored from theme attributes, with its color
			// registered as a skin tint.
			if (type == 1) {
				QMUILoadingView progressBar = new QMUILoadingView(dialogContext, null);
				progressBar.setColor(QMUIResHelper.getAttrColor(dialogContext.getTheme(), R.attr.qmui_skin_support_tip_dialog_loading_color));
				progressBar.setSize(QMUIResHelper.getAttrDimen(dialogContext, R.attr.qmui_tip_dialog_loading_size));
				builder.setTintColor(R.attr.qmui_skin_support_tip_dialog_loading_color);
				QMUISkinHelper.setSkinValue(progressBar, builder.build());
				LinearLayout.LayoutParams paramsFull = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				containerLayout.addView(progressBar, paramsFull);
			}
			else if (type == 2 || type == 3 || type == 4) {
				AppCompatImageView imageView = new AppCompatImageView(dialogContext);
				// The builder still holds entries set for earlier views, so it is cleared before
				// this icon's skin value is built.
				builder.attributes.clear();
				@AttrRes int src = getSrcAttr(dialogContext);
				Drawable icon = QMUIResHelper.getAttrDrawable(
					dialogContext, dialogContext.getTheme(), src);
				// The same attribute supplies both the icon shown now and its skin source.
				builder.setSrc(src);
				imageView.setImageDrawable(icon);
				QMUISkinHelper.setSkinValue(imageView, builder.build());
				LinearLayout.LayoutParams paramsFull = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				containerLayout.addView(imageView, paramsFull);
			}

			// The text view is added only when the message has at least one character.
			if (message != null && message.length() > 0) {
				QMUISpanTouchFixTextView messageView = new QMUISpanTouchFixTextView(dialogContext, null);
				// Long text is cut at the end with an ellipsis.
				messageView.setEllipsize(TextUtils.TruncateAt.END);
				messageView.setId(R.id.dialog_message);
				messageView.setGravity(Gravity.CENTER);
				// The dimension is already in pixels, hence the pixel unit.
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					QMUIResHelper.getAttrDimen(dialogContext, R.attr.qmui_tip_dialog_text_size));
				messageView.setTextColor(QMUIResHelper.getAttrColor(dialogContext.getTheme(), R.attr.qmui_skin_support_tip_dialog_text_color));
				messageView.setText(message);
				// Cleared so the text view's skin value holds only its text color.
				builder.attributes.clear();
				builder.setTextColor(R.attr.qmui_skin_support_tip_dialog_text_color);
				QMUISkinHelper.setSkinValue(messageView, builder.build());

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

				// For type 0 no view sits above the text, so no top margin is added.
				if (type != 0) {
					params.topMargin = QMUIResHelper.getAttrDimen(dialogContext, R.attr.qmui_tip_dialog_text_margin_top);
				}
				containerLayout.addView(messageView, params);
			}

			// Returned only after every child's skin value is built, since all of them share this
			// builder.
			StyleBuilder.recycle(builder);
			dialog.setContentView(containerLayout);
			return dialog;
		}

		@AttrRes
		private int getSrcAttr(Context context) {
			@AttrRes int src;
			if (type == 2) {
				src = R.attr.qmui_skin_support_tip_dialog_icon_success_src;
			}
			else if (type == 3) {
				src = R.attr.qmui_skin_support_tip_dialog_icon_error_src;
			}
			else {
				src = R.attr.qmui_skin_support_tip_dialog_icon_info_src;
			}
			return src;
		}
	}

}
