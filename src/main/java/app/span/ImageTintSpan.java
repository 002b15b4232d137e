/*
 * Draws an image inside text with a drawable that can be tinted from a theme attribute and tinted
 * again when the skin changes, plus an optional centered drawing mode and width overrides. The
 * constructor mutates the drawable, so tinting it does not alter other users of the same drawable.
 * applyTint stores the attribute that handle reuses on each skin switch, and getSize stores its
 * result in width.
 */
package app.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.qmuiteam.qmui.skin.IQMUISkinHandlerSpan;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIResHelper;

public class ImageTintSpan extends ImageSpan implements IQMUISkinHandlerSpan {
    /**
     * 绘制和着色使用的drawable
     */
    public Drawable drawable;

    /**
     * Theme attribute used for the tint; 0 means no tint, and both applyTint and handle skip
     * tinting then.
     */
    public int tintAttr;

    /**
     * 如果 > 0，则宽度根据子字大小进行设置，0则为无效
     * 如果宽度指定了缩放，useDrawableWidth无效
     */
    public float scale = -1;

    /**
     * 是否取drawable的宽度作为span的宽度
     * 如果宽度指定了缩放，useDrawableWidth无效
     */
    public boolean useDrawableWidth = false;

    public ImageTintSpan(Drawable b, int verticalAlignment) {
        super(b.mutate(), verticalAlignment);
        drawable = getDrawable();
        // Replaces the -1 default, so width scaling stays off until a caller sets a positive
        // scale.
        scale = 0;
    }

    public void applyTint(View v, int attr) {
        tintAttr = attr;
        if (drawable != null && v != null && attr != 0) {
            DrawableCompat.setTint(drawable, QMUIResHelper.getAttrColor(QMUISkinHelper.getSkinTheme(v), attr));
            v.invalidate();
        }
    }

    @Override
    public void handle(View view, QMUISkinManager manager, int skinIndex, Resources.Theme theme) {
        if (tintAttr != 0) {
            DrawableCompat.setTint(drawable, QMUIResHelper.getAttrColor(theme, tintAttr));
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // With alignment -100 the drawable is centered on the font box: y 50, fm.top -40,
        // fm.bottom 10 and a 20 px tall drawable give 50 - 40 + (50 - 20) / 2 = 25, so the image
        // spans 25 to 45 around the text center at 35.
        if (mVerticalAlignment == -100) {
            Drawable b = drawable;
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = y + fm.top + (fm.bottom - fm.top - (b.getBounds().bottom - b.getBounds().top)) / 2;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width comes from the drawable's right bound or from ImageSpan, then a positive scale
        // overrides both: scale 1.5 with "子" measuring 20 px gives 30.
        width = useDrawableWidth ? getDrawable().getBounds().right : super.getSize(paint, text, start, end, fm);
        if (scale > 0) {
            width = (int) (paint.measureText("子") * scale);
        }
        return width;
    }

    public int width;
}
