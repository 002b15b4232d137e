/*
 * Holds a frame container and a text view. getRoot returns the frame container, which is the view
 * a caller attaches.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {




  public final FrameLayout container;

    public final TextView textView;

  @Override
  public View getRoot() {
    return container;
  }

  /**
   * Keeps container and textView exactly as passed.
   */
  public FrameTextBinding( FrameLayout container,
        ImageView icon,
        TextView textView) {

          this.container = container;
    this.textView = textView;
  }
}
