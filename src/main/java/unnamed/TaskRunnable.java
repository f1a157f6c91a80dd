/*
 * Deferred task that either forwards an argument to a helper or applies an audio focus change,
 * depending on type. Type 0 hands arg to the target's helper. Any other type treats target as an
 * audio focus listener and arg as a focus change code.
 */
package unnamed;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int arg;

    /**
     * Argument order is target, arg, type.
     */
    public TaskRunnable(Object target, int i, int type) {
        this.type = type;
        this.target = target;
        this.arg = i;
    }

    @Override
    public final void run() {
        boolean z = true;
        switch (type) {
            case 0:
                ((TaskOwner) this.target).helper.handle(this.arg);
                return;
            default:
                AudioFocusManager.Listener listener = (AudioFocusManager.Listener) this.target;
                int i = this.arg;
                AudioFocusManager audioFocusManager = listener.audioFocusManager;
                Objects.requireNonNull(audioFocusManager);
                switch (i) {
                    // -2 pauses, with command 0 and state 2. -3 does the same only when the
                    // current request asks for focusGain 1; otherwise it just sets state 3 and
                    // leaves the player command alone.
                    case -3:
                    case -2:
                        if (i != -2) {
                            if (audioFocusManager.focusRequest == null || audioFocusManager.focusRequest.focusGain != 1) {
                                z = false;
                            }
                            if (!z) {
                                audioFocusManager.setState(3);
                                return;
                            }
                        }
                        audioFocusManager.applyPlayerCommand(0);
                        audioFocusManager.setState(2);
                        return;
                    case -1:
                        // -1 stops with command -1 and gives up focus.
                        audioFocusManager.applyPlayerCommand(-1);
                        audioFocusManager.abandonFocus();
                        return;
                    case 1:
                        // 1 sets state 1 before sending command 1; other codes are ignored.
                        audioFocusManager.setState(1);
                        audioFocusManager.applyPlayerCommand(1);
                        return;
                    default:
                        return;
                }
        }
    }
}
