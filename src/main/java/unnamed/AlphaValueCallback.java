/*
 * Decorates another value callback so each frame's Float result is multiplied by 2.55, and a null
 * result is passed on as null.
 */
package unnamed;

/**
 * Scales an opacity percentage to the 0-255 alpha range.
 */
public final class AlphaValueCallback extends ValueCallback {
    public final ValueCallback callback;

    public AlphaValueCallback(ValueCallback valueCallback) {
        callback = valueCallback;
    }

    @Override
    public final Object getValue(FrameInfo frameInfo) {
        Float opacity = (Float) callback.getValue(frameInfo);
        if (opacity == null) {
            return null;
        }
        // For example, 100 becomes 255 and 40 becomes 102.
        return opacity * 2.55f;
    }
}
