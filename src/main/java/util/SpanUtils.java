package util;

import android.view.View;

import app.span.StateColorClickableSpan;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpanUtils {

    private SpanUtils() {
    }

    /** Clickable text span: normal colour, pressed colour, no background; a click calls the listener. */
    public static class ClickSpan extends StateColorClickableSpan {
        private final Function1<? super View, Unit> listener;

        public ClickSpan(Function1<? super View, Unit> listener, int normalColor, int pressedColor) {
            super(normalColor, pressedColor, 0, 0);
            this.listener = listener;
        }

        @Override
        public void onSpanClick(View widget) {
            listener.invoke(widget);
        }
    }
}
