// Stand-in for QMUI arch's Effect (com.qmuiteam:arch is not served): a message one page sends to others.
package com.qmuiteam.qmui.arch.effect;

public abstract class Effect {
}
