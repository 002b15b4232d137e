/*
 * Base for popups built around one PopupWindow that the constructor sets up to take focus and to
 * close on a touch outside it. The anchor is held weakly. attachStateListener dismisses the popup
 * when that anchor leaves its window. The dismiss listener then removes attachStateListener from
 * the anchor and clears anchorView.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.lang.ref.WeakReference;

public abstract class BasePopup<T extends BasePopup> {

    /**
     * Held weakly so an open popup does not keep the anchor alive. The dismiss listener sets this
     * back to null, so it must be set again before each later use.
     */
    public WeakReference<View> anchorView;
    public Context context;
    public final PopupWindow popupWindow;
    public WindowManager windowManager;

    public float maxHeight = -1;

    public QMUISkinManager.OnSkinChangeListener listener = new QMUISkinManager.OnSkinChangeListener() {
        @Override
        public void onSkinChange(QMUISkinManager skinManager, int oldSkin, int newSkin) {
        }
    };

    public View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            popupWindow.dismiss();
        }
    };

    public BasePopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchorView != null) {
                    View anchor = anchorView.get();
                    if (anchor != null) {
                        anchor.removeOnAttachStateChangeListener(attachStateListener);
                    }
                }
                anchorView = null;
            }
        });
        popupWindow.setOutsideTouchable(true);

        // touchListener is declared below, but Java runs field initializers before the constructor
        // body, so it is already non-null here.
        popupWindow.setTouchInterceptor(touchListener);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_OUTSIDE arrives because outside touches were enabled above. It is consumed
            // after dismissing, and other events return false so the popup handles them normally.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        }
    };
}
