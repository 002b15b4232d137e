/*
 * Rounded, vertically stacked container for tip dialog content, with children centered
 * horizontally. The constructor reads background, padding, radius and size limits from theme
 * attributes and registers the background as a skin value. onMeasure caps the width at the
 * maximum, measures once and measures again with exact sizes when the result falls below the
 * minimum width or height.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

import com.qmuiteam.qmui.util.QMUIResHelper;
import ui.style.StyleBuilder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.bramemex.xsurenc.R;

/** Custom view for dialog content container. */
public class DialogContainerLayout extends QMUILinearLayout {

	/**
	 * Pixel sizes read once in the constructor; a theme change later does not update them.
	 */
	public final int maxWidth;
	public final int minWidth;
	public final int minHeight;

	public DialogContainerLayout(Context context) {
		super(context);

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		int radius = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_radius);
		Drawable backgroundDrawable = QMUIResHelper.getAttrDrawable(context, context.getTheme(), R.attr.qmui_skin_support_tip_dialog_bg);
		int horizontalPadding = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_padding_horizontal);
		int verticalPadding = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_padding_vertical);
		this.setBackground(backgroundDrawable);
		this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		this.setRadius(radius);
		// The style builder is returned with recycle right after build, so it is not kept by this
		// view.
		StyleBuilder builder = StyleBuilder.obtain();
		builder.setBackground(R.attr.qmui_skin_support_tip_dialog_bg);
		QMUISkinHelper.setSkinValue(this, builder.build());
		StyleBuilder.recycle(builder);

		// The size limits are read after the super constructor, and onMeasure depends on them.
		maxWidth = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_max_width);
		minWidth = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_min_width);
		minHeight = QMUIResHelper.getAttrDimen(context, R.attr.qmui_tip_dialog_min_height);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		// Only the size is capped and the mode is kept: a spec of 1000 px with a maximum of 800
		// becomes 800 px in the same mode.
		if (widthSpecSize > maxWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthSpecMode);
		}

		boolean needSecondMeasure = false;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A first pass that gives, say, 120 px with a 200 px minimum is redone with exactly 200
		// px.
		if (getMeasuredWidth() < minWidth) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY);
			needSecondMeasure = true;
		}
		// The height is raised the same way, and the width spec from above stays as it was.
		if (getMeasuredHeight() < minHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
			needSecondMeasure = true;
		}
		// Both minimums go into one second pass, so the view is measured at most twice.
		if (needSecondMeasure) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
