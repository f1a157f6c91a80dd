/*
 * Shows a bottom sheet listing the listened stations from the repository's store. The dialog
 * observes that LiveData once its view exists, hands each new list to its adapter and redraws
 * every row. The adapter binds each station's name to a row. Each row's holder keeps the station
 * it shows, and a tap starts playback through PlaybackController and dismisses the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The play screen's history sheet: the stations played before, the latest first. A tap plays the
 * station and closes the sheet.
 */
public class HistoryDialog extends BottomSheetDialogFragment implements Observer<List<Station>> {
    public FragmentPlayQueueBinding binding;
    /**
     * Created with the dialog, so it exists before onCreateView attaches it and before any list
     * arrives; it starts empty.
     */
    public final HistoryAdapter adapter = new HistoryAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the play queue's layout for its recycler view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_queue, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner stops delivery when the view is destroyed. It
        // also avoids stacking observers when the view is created again.
        StationRepository.INSTANCE.store.getListenedStations().observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onChanged(List<Station> stations) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // checks. The whole list is redrawn because no diff is computed.
        adapter.stations = stations == null ? new ArrayList<>() : stations;
        adapter.notifyDataSetChanged();
    }

    public static final class HistoryAdapter extends RecyclerView.Adapter<HistoryHolder> {
        public final HistoryDialog dialog;
        public List<Station> stations = new ArrayList<>();

        public HistoryAdapter(HistoryDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryHolder(dialog, (ItemPlayHistoryBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.item_play_history, parent, false));
        }

        @Override
        public void onBindViewHolder(HistoryHolder holder, int position) {
            // The holder keeps the bound station, so after recycling its click handler plays the
            // station the row shows now.
            holder.station = stations.get(position);
            holder.binding.nameView.setText(holder.station.getName());
        }

        @Override
        public int getItemCount() {
            return stations.size();
        }
    }

    public static final class HistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final HistoryDialog dialog;
        public final ItemPlayHistoryBinding binding;
        public Station station;

        public HistoryHolder(HistoryDialog dialog, ItemPlayHistoryBinding binding) {
            super(binding.root);
            this.dialog = dialog;
            this.binding = binding;
            // One listener per holder, set once; it reads station at click time instead of
            // capturing it.
            binding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Plays before dismissing; station is the one last bound to this row.
            PlaybackController.play(station);
            dialog.dismiss();
        }
    }
}
