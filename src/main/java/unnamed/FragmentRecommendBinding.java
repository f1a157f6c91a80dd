package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fm.radio.live.ad.view.NativeRenderView;

import fmradio.radiostation.livefm.musicradio.R;

/**
 * Binding of fragment_recommend, the home page: rows of stations (top, news, music, local),
 * links to all countries and to recent stations, and a native ad.
 */
public class FragmentRecommendBinding extends PlainBinding {
    public final View allCountryButton;
    public final RecyclerView countryList;
    public final NativeRenderView nativeAdView;
    public final RecyclerView newsList;
    public final RecyclerView musicList;
    public final View recentButton;
    public final RecyclerView localList;

    public FragmentRecommendBinding(View root) {
        super(null, root, 0);
        allCountryButton = root.findViewById(R.id.allCountryButton);
        countryList = root.findViewById(R.id.countryList);
        nativeAdView = root.findViewById(R.id.nativeAdView);
        newsList = root.findViewById(R.id.newsList);
        musicList = root.findViewById(R.id.musicList);
        recentButton = root.findViewById(R.id.recentButton);
        localList = root.findViewById(R.id.localList);
    }
}
