package unnamed;

/** A size of a widget skin's design, in dp, times the widget's scale, in whole pixels. */
public final class DimenScaler {
    private DimenScaler() {
    }

    public static int scale(float size, float factor, float density) {
        return Math.round(size * factor * density);
    }
}
