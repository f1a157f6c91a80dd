/*
 * Shows a one-column list of stations chosen by the "by" and "value" extras that start() puts on
 * the intent. onCreate hides the search and view-mode controls, then calls loadStations.
 * loadStations sets the title, loads the stations on the disk executor and posts them to a
 * LiveData this activity observes. onChanged then hides the loading view and builds a
 * StationAdapter from the list and the same "by" value. The up button finishes the activity.
 */
package com.fm.radio.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fm.radio.live.network.enity.Station;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityStationListBinding;
import unnamed.AppExecutors;
import unnamed.CountryCodes;
import unnamed.StationAdapter;
import unnamed.StationLoader;

/**
 * The stations of a country ("by" bycountrycodeexact), a language (bylanguageexact) or a tag
 * (bytagexact) from the catalogue, all of them when there is no value; a tap plays one.
 */
public class StationListActivity extends AbstractMusicActivity implements Observer<List<Station>> {
    public ActivityStationListBinding binding;
    public GridLayoutManager layoutManager;
    public StationAdapter adapter;

    public static void start(Activity activity, String by, String value) {
        activity.startActivity(new Intent(activity, StationListActivity.class).putExtra("by", by).putExtra("value", value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_list);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        for (View view : new View[]{binding.searchInput, binding.clearButton, binding.searchButton, binding.viewModeButton}) {
            view.setVisibility(View.GONE);
        }
        // A span count of 1 makes the grid a plain list; the adapter receives the same manager.
        layoutManager = new GridLayoutManager(this, 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        loadStations();
    }

    /** Loads the list in the background; onChanged shows it. */
    public void loadStations() {
        String by = getIntent().getStringExtra("by");
        String value = getIntent().getStringExtra("value");
        // For a country code the title is the country's name from CountryCodes, looked up in upper
        // case; String.valueOf turns a missing value into "null", so toUpperCase cannot fail on
        // it. Every other filter shows the value itself.
        String name = "bycountrycodeexact".equals(by) ? CountryCodes.NAMES.get(String.valueOf(value).toUpperCase(Locale.ROOT)) : value;
        // An empty or missing name, including a country code with no entry, falls back to the
        // all-stations title.
        setTitle(TextUtils.isEmpty(name) ? getString(R.string.all_stations) : name);
        MutableLiveData<List<Station>> stations = new MutableLiveData<>();
        // With this activity as owner, the list arrives only while the activity is started, and
        // the observer is dropped when it is destroyed.
        stations.observe(this, this);
        // postValue hands the result from the background thread to the main thread, where
        // onChanged runs.
        AppExecutors.getInstance().diskIO.execute(() -> stations.postValue(StationLoader.find(by, value)));
    }

    @Override
    public void onChanged(List<Station> stations) {
        binding.loadingView.hide();
        binding.loadingView.setVisibility(View.INVISIBLE);
        // Each list that arrives gets a new adapter, which replaces the previous one.
        adapter = new StationAdapter(this, stations, layoutManager, getIntent().getStringExtra("by"));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
