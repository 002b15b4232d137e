package helper;

/** The name Dimens calls the default dimension value by. */
public final class Dimens {
    /** A default of zero; callers read it without using it. */
    public static final int value = 0;

    private Dimens() {
    }
}
