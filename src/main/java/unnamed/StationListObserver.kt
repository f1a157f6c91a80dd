/*
 * One-shot LiveData observer that answers a media-browser request with stations. On the first
 * change it receives, it adds up to 200 stations to AutoSearchHelper's recent and cached lists,
 * turns them into playable media items and passes them to browserResult, then detaches. A null
 * list gives a null result.
 */
package unnamed

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.fm.radio.live.FmApp
import com.fm.radio.live.network.enity.Station
import com.fm.radio.live.player.auto.AutoImageProvider
import fmradio.radiostation.livefm.musicradio.R

class StationListObserver(
    private val browserResult: BrowserResult,
    private val stationsLiveData: LiveData<List<Station>>
) : Observer<List<Station>?> {


    override fun onChanged(stationList: List<Station>?) {
        if (stationList != null) {
            // At most the first 200 stations are added to the recent stations
            if (stationList.size > 200) {
                AutoSearchHelper.recentStations.addAll(stationList.subList(0, 200))
            } else {
                AutoSearchHelper.recentStations.addAll(stationList)
            }
            // Sized from recentStations after the addAll, which may hold more than these items;
            // this only sets capacity.
            val mediaItems: MutableList<MediaBrowserCompat.MediaItem> =
                ArrayList(AutoSearchHelper.recentStations.size)
            // Same 200 limit as above, so 350 stations give 200 items.
            for (station in stationList.take(200)) {
                val descriptionCompat = MediaDescriptionCompat.Builder()
                    .setMediaId(station.stationuuid)
                    .setTitle(station.name)
                    .setSubtitle(station.country)
                    .setIconUri(if (!TextUtils.isEmpty(station.favicon)) {
                        val imgUri = Uri.parse(station.favicon)
                        AutoImageProvider.getProviderUri(imgUri)
                    } else {
                        // TextUtils.isEmpty is true for a null or empty favicon, so the default
                        // radio drawable is used, named by its resource entry name.
                        Uri.parse("android.resource://fmradio.radiostation.livefm.musicradio/drawable/" +
                                FmApp.instance.resources
                                    .getResourceEntryName(R.drawable.ic_auto_default_radio))
                    })
                    .build()
                mediaItems.add(
                    MediaBrowserCompat.MediaItem(
                        descriptionCompat,
                        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                    )
                )
            }
            AutoSearchHelper.cachedStations.addAll(mediaItems)
            browserResult.onResult(mediaItems)
        } else {
            browserResult.onResult(null)
        }
        // Detaching means later LiveData updates never call browserResult again.
        stationsLiveData.removeObserver(this)
    }
}
