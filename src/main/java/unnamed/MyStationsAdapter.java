/*
 * Holds a full station list and a filtered copy. setStations replaces the full list and reapplies
 * the last keyword, while filter rebuilds the shown list from it and redraws every row. Each row
 * shows the station's name and favicon and plays the station on tap. When from is 0 or more, the
 * row also shows a menu button wired to StationMenuClickListener, with this adapter as its host.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fm.radio.live.network.enity.Station;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the user's own stations (favourites, history, custom stations): those whose name holds
 * the search keyword. A tap plays the station; its menu button opens the station menu of the list
 * kind (StationMenuClickListener's from: 0 favourites, 1 history; -1 no menu).
 */
public final class MyStationsAdapter extends RecyclerView.Adapter<MyStationsAdapter.ViewHolder> implements MenuHost {
    public final int from;
    public List<Station> allStations = new ArrayList<>();
    /**
     * Holds only the filtered rows; every position RecyclerView passes indexes this list, not
     * allStations.
     */
    public final List<Station> stations = new ArrayList<>();
    public String keyword = "";

    public MyStationsAdapter(int from) {
        this.from = from;
    }

    public void setStations(List<Station> list) {
        // The given list is kept, not copied; a null list becomes an empty one.
        allStations = list == null ? new ArrayList<Station>() : list;
        filter(keyword);
    }

    public void filter(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        // Example: the keyword " Rock " becomes "rock" and matches "Classic ROCK FM"; an empty or
        // blank keyword matches every station.
        String text = this.keyword.trim().toLowerCase(Locale.ROOT);
        stations.clear();
        for (Station station : allStations) {
            String name = station.getName();
            // A station with no name is shown only when the keyword is blank.
            if (text.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(text))) {
                stations.add(station);
            }
        }
        // Full redraw, because no diff is computed against the previous filtered list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_station, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Station station = stations.get(position);
        holder.nameView.setText(station.getName());
        Glide.with(holder.imageView).load(station.getFavicon()).placeholder(R.drawable.placeholder_icon).into(holder.imageView);
        holder.itemView.setOnClickListener(new FavoritePlayClickListener(station));
        // Visibility is only ever set to visible here, so when from is below 0 the button keeps
        // the layout's own visibility and gets no listener.
        if (from >= 0) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new StationMenuClickListener(this, station, from));
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final View moreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.nameView);
            moreButton = itemView.findViewById(R.id.moreButton);
        }
    }
}
