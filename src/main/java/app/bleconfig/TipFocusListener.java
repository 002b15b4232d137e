/*
 * Focus listener that shows the binding's linkText view while the watched view has focus. When
 * focus leaves, it hides linkText with INVISIBLE, so the layout space is kept.
 */
package app.bleconfig;

import android.view.View;

import app.viewbinding.LoginFormBinding;

public final class TipFocusListener implements View.OnFocusChangeListener {
    public final LoginFormBinding binding;

    public TipFocusListener(LoginFormBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        LoginFormBinding binding = this.binding;
        View tipView = binding.linkText;
        tipView.setVisibility(!hasFocus ? View.INVISIBLE : View.VISIBLE);
    }
}
