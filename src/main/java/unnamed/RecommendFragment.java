/*
 * Builds the recommendation screen: horizontal station rows, a native ad slot, and buttons that
 * open the country station list or recent history. When a user country is saved, its stations come
 * from the repository if it has that country, and otherwise from a network fetch; either result
 * goes to CountryStationsObserver. With no saved country, stations are loaded from a
 * language-named JSON file, falling back to a default file, and showStations splits them across
 * the news, music and local rows. onResume requests the ad again on each resume unless the user is
 * ad-free, and onDestroyView removes that listener.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.anythink.nativead.api.NativeAd;
import com.fm.radio.live.FmApp;
import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.StationListActivity;
import com.fm.radio.live.ui.play.history.RecentActivity;
import com.fm.radio.live.ui.utils.UIUtil;
import com.microsoft.appcenter.analytics.Analytics;
import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecommendFragment extends BaseFragment implements Observer, RefreshableFragment {

    public FragmentRecommendBinding binding;

    public StationAdapter adapter;
    public final static int INITIAL_STATE = 0;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void setSearchKeyword(String keyword) {

    }

    @Override
    public final void setPageIndex(int index) {

    }

    @Override
    public final void onChanged(Object value) {
        String top = (String) value;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the ad callbacks, showStations and refresh all
        // read it later; false keeps the view unattached, which fragments require.
        binding = (FragmentRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recommend,
                container, false);
        binding.countryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.countryList.setHasFixedSize(true);
        binding.newsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.newsList.setHasFixedSize(true);
        binding.musicList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.musicList.setHasFixedSize(true);
        binding.localList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The next statement turns off change animations on the local row only, so
        // notifyDataSetChanged in refresh redraws its items without a cross-fade.
        binding.localList.setHasFixedSize(true);
        ((SimpleItemAnimator)binding.localList.getItemAnimator()).setSupportsChangeAnimations(false);

        // A null or empty saved country sends the screen to the bundled language files instead of
        // the network.
        String countryCode = MMKV.defaultMMKV().decodeString("user_country");
        if (!TextUtils.isEmpty(countryCode)) {
            StationRepository repository = StationRepository.INSTANCE;
            // A known country is read from the repository; otherwise the exact-country-code
            // stations path is requested, passing "votes" and true.
            if (repository.hasCountry(countryCode)) {
                repository.getStations(countryCode).observe(this.getViewLifecycleOwner(), new CountryStationsObserver(this));
            } else {
                String url = "/json/stations/bycountrycodeexact/" + countryCode;
                RetrofitProvider.getRetrofit()
                        .fetchStations(url, "votes", true)
                        .observe(getViewLifecycleOwner(), new CountryStationsObserver(this));
            }
        } else {
            loadLocalStations();
        }
        // Top stations are observed independently of the country source, and both observers are
        // tied to the view lifecycle so they stop when the view is destroyed.
        AppViewModels.INSTANCE.stationsViewModel.getTopStations().observe(
                this.getViewLifecycleOwner(), new StationsObserver(this));

        // The country is read again at click time, so a country saved after the view was built is
        // used; both analytics calls get the same event name.
        binding.allCountryButton.setOnClickListener(v -> {
            String countryCode1 = MMKV.defaultMMKV().decodeString("user_country");
            StationListActivity.start(getActivity(), "bycountrycodeexact", countryCode1);
            Analytics.trackEvent("ClickRecommendAll");
            EventLogger.logEvent("ClickRecommendAll");
        });
        binding.recentButton.setOnClickListener(v -> {
            getActivity().startActivity(new Intent(getActivity(), RecentActivity.class));
            Analytics.trackEvent("ClickRecentAll");
            EventLogger.logEvent("ClickRecentAll");
        });
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered under the same placement id in onResume.
        NativeAdCache.getInstance().removeListener("YOUR_PLACEMENT_ID");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a new ad request is made each time the fragment returns;
        // ad-free users get the slot hidden instead.
        if (!AdFreeChecker.isAdFree()) {
            NativeAdCache.getInstance().requestAd("YOUR_PLACEMENT_ID", new AdListener() {
                @Override
                public final void onAdLoaded(NativeAd ad) {
                    // The slot becomes visible only once an ad arrives; onAdFailed hides it so no
                    // empty space is left.
                    binding.nativeAdView.setVisibility(View.VISIBLE);
                    binding.nativeAdView.setNativeAd(ad);
                }

                @Override
                public final void onAdFailed() {
                    binding.nativeAdView.setVisibility(View.GONE);
                }
            });
        } else {
            binding.nativeAdView.setVisibility(View.GONE);
        }
    }

    public final void loadLocalStations() {
        // The display language is named in English, e.g. a French system locale gives "French", so
        // the file looked for is DATA_DIR + "french.json".
        String language = Resources.getSystem().getConfiguration().locale.getDisplayLanguage(Locale.ENGLISH);
        String file = AppConstants.DATA_DIR + language.toLowerCase() + ".json";
        List<Station> stations = null;
        // If the language file is missing, the default file is used; a null result leaves every
        // row without an adapter.
        if (new File(file).exists()) {
            stations = UIUtil.loadStations(file);
        } else {
            stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
        }
        if (stations != null) {
            showStations(stations);
        }
    }

    public final void showStations(List<Station> stations) {
        // eventList is emptied and then refilled with the stations placed in the news and music
        // rows.
        FmApp.instance.eventList.clear();
        List<Station> news;
        List<Station> musics;
        List<Station> locals;

        // Example with 14 stations: news gets indices 0–4, music 5–9 and local 10–13, and
        // eventList receives the first 10. With 10 or fewer stations, every row shows the whole
        // list and eventList receives all of them.
        if (stations.size() > 10) {
            // Each slice is copied into its own ArrayList, so the rows do not depend on subList
            // views of the source list.
            news = new ArrayList<>(stations.subList(0, 5));
            musics = new ArrayList<>(stations.subList(5, 10));
            locals = new ArrayList<>(stations.subList(10, stations.size()));
            FmApp.instance.eventList.addAll(news);
            FmApp.instance.eventList.addAll(musics);
        } else {
            news = new ArrayList<>(stations);
            musics = new ArrayList<>(stations);
            locals = new ArrayList<>(stations);
            FmApp.instance.eventList.addAll(stations);
        }
        // Each row gets its own adapter, tagged "news", "music" or "local".
        StationAdapter newsAdapter = new StationAdapter(getActivity(), news, "news");
        binding.newsList.setAdapter(newsAdapter);

        StationAdapter musicAdapter = new StationAdapter(getActivity(), musics, "music");
        binding.musicList.setAdapter(musicAdapter);

        StationAdapter localAdapter = new StationAdapter(getActivity(), locals, "local");
        binding.localList.setAdapter(localAdapter);
    }

    /** Shows the rows again. */
    @Override
    public final void refresh() {
        // Before onCreateView the binding is null and nothing happens; rows without an adapter yet
        // are skipped.
        if (binding != null) {
            for (RecyclerView row : new RecyclerView[]{binding.countryList, binding.newsList, binding.musicList, binding.localList}) {
                if (row.getAdapter() != null) {
                    row.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
