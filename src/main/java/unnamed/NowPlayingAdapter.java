/*
 * Shows a country's stations as rows; a tap plays that row's station. updateStations swaps in a
 * new list and redraws every row. Each row's holder keeps the Station bound to it, and
 * PlaybackController.play receives that station on a tap.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

/** The now-playing list of a country: one row a station; a tap plays it. */
public final class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.StationHolder> {
    public final Context context;
    /**
     * Replaced by updateStations together with the list; the shown methods do not read it.
     */
    public String countryCode;
    public ArrayList<Station> stations = new ArrayList<>();

    public NowPlayingAdapter(Context context, String countryCode) {
        this.context = context;
        this.countryCode = countryCode;
    }

    /** Shows the stations (none for null) of the country. */
    public void updateStations(ArrayList stations, String countryCode) {
        // A null list becomes an empty one so getItemCount returns 0. The caller's list is kept,
        // not copied.
        this.stations = stations == null ? new ArrayList<>() : stations;
        this.countryCode = countryCode;
        // Redraws every row, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public StationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_play_history, parent, false));
    }

    @Override
    public void onBindViewHolder(StationHolder holder, int position) {
        // Kept in the holder so that a tap plays the station this row was last bound to.
        holder.station = stations.get(position);
        holder.binding.nameView.setText(holder.station.getName());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it needs only its own binding and
     * station.
     */
    public static final class StationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemPlayHistoryBinding binding;
        public Station station;

        public StationHolder(ItemPlayHistoryBinding binding) {
            super(binding.root);
            this.binding = binding;
            // Set once on the row's root; recycling only changes the station field, not the
            // listener.
            binding.root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PlaybackController.play(station);
        }
    }
}
