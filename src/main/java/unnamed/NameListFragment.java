/*
 * A base page listing names; a tap on a row opens the thing that row stands for. onCreateView
 * clears the two lists and calls the subclass's loadNames to refill them. Only then is the inner
 * NameAdapter attached, and it shows names as rows. A row's click handler looks up the key at the
 * same position in keys and passes it to the subclass's open. So the two lists must stay
 * index-aligned: names[i] is shown and keys[i] is opened.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;

/** A page listing names (countries, languages, genres, regions); a tap opens the stations of one. */
public abstract class NameListFragment extends Fragment {
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public FragmentCountryBinding binding;
    /** The rows' text. */
    public final ArrayList<String> names = new ArrayList<>();
    /** What each row stands for (a country code, a language...), handed to open(). */
    public final ArrayList<String> keys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_country, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.sortButton.setVisibility(View.GONE);
        // Without these clears, recreating the view would append a second copy of every row.
        names.clear();
        keys.clear();
        // Runs before the adapter is attached, so the first layout already sees the filled lists.
        loadNames();
        binding.recyclerView.setAdapter(new NameAdapter());
        return binding.getRoot();
    }

    /** Fills names and keys. */
    public abstract void loadNames();

    /**
     * Receives the key of the tapped row, taken from keys at that row's position.
     */
    public abstract void open(String key);

    /**
     * An inner class, so it reads the fragment's names and keys directly rather than copies.
     */
    public final class NameAdapter extends RecyclerView.Adapter<NameAdapter.Holder> {
        @Override
        public int getItemCount() {
            // The row count comes from names alone, so keys must hold at least as many entries or
            // a tap throws.
            return names.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast in onBindViewHolder needs the root of item_country to be a TextView.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
        }

        public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public Holder(View itemView) {
                super(itemView);
                // Registered once per holder; recycled holders keep it, which is why onClick reads
                // the position at tap time.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getBindingAdapterPosition();
                // NO_POSITION is returned while the row is being removed or its position is not
                // yet known, and such taps are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    open(keys.get(position));
                }
            }
        }
    }
}
