/*
 * Defines an empty QMUI Effect subtype; its type is the only information it carries.
 */
package app.devicesettings;

import com.qmuiteam.qmui.arch.effect.Effect;

public final class RefreshEffect extends Effect {
}
