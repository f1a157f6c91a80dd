package unnamed;

import com.anythink.nativead.api.NativeAd;

/** Hears whether NativeAdCache has a native ad for a placement. */
public interface AdListener {
    void onAdLoaded(NativeAd nativeAd);

    void onAdFailed();
}
