/*
 * Holds the play-queue page's root and its one list, which is found by id when the binding is made
 * and is null if the layout lacks it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_play_queue.
 */
public class FragmentPlayQueueBinding extends PlainBinding {
    public final RecyclerView recyclerView;

    public FragmentPlayQueueBinding(View root) {
        super(null, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
