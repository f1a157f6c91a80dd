package unnamed;

import android.view.View;

/**
 * Binding of fragment_play_queue.
 */
public class FragmentPlayQueueBinding extends PlainBinding {
    public FragmentPlayQueueBinding(View root) {
        super(null, root, 0);
    }
}
