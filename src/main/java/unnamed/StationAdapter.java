package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;
import com.microsoft.appcenter.analytics.Analytics;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's station list: a row per station while its grid has one column, a cell in a grid of more
 * columns or in a home row. StationFilter narrows or sorts it; a tap plays the station.
 */
public class StationAdapter extends RecyclerView.Adapter<StationAdapter.ViewHolder> implements Filterable {
    /** Every station handed in; the filter picks from these. */
    public final List<Station> allStations;
    /** The stations shown: the filter replaces the list, a sort reorders it in place. */
    public List<Station> stations;
    /** The grid of a station screen; null for a home row. */
    public final GridLayoutManager layoutManager;
    /** Where the list comes from (the screen's "by", or the home row), logged with each play. */
    public final String source;

    public StationAdapter(Activity activity, List<Station> stations, GridLayoutManager layoutManager, String by) {
        this.allStations = stations;
        this.stations = new ArrayList<>(stations);
        this.layoutManager = layoutManager;
        this.source = by;
    }

    public StationAdapter(Context context, List<Station> stations, String rowTag) {
        this.allStations = stations;
        this.stations = new ArrayList<>(stations);
        this.layoutManager = null;
        this.source = rowTag;
    }

    @Override
    public Filter getFilter() {
        return new StationFilter(this);
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /** 1 for a list row, 0 for a cell. */
    @Override
    public int getItemViewType(int position) {
        return layoutManager != null && layoutManager.getSpanCount() == 1 ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_station : R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Station station = stations.get(position);
        holder.nameView.setText(station.getName());
        Glide.with(holder.imageView).load(station.getFavicon()).placeholder(R.drawable.placeholder_icon).into(holder.imageView);
    }

    /** Plays the station; the playback service records it in the history. */
    public void play(Station station) {
        PlaybackController.play(station);
        HashMap<String, String> properties = new HashMap<>();
        properties.put("source", source);
        Analytics.trackEvent("PlayRadio", properties);
        EventLogger.logEvent("PlayRadio", properties);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.nameView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                play(stations.get(position));
            }
        }
    }
}
