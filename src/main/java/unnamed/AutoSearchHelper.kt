/*
 * Holds shared station lists for the car media browser and turns stations into queue items and
 * playable media items. mapFavorites loads favoriteStations from the repository, and
 * recentStations is only read here. Searches and lookups combine favorites, the queue manager's
 * stations and recents, in that order. findStation also rebuilds queue and selectedStations each
 * time, so those two lists describe the most recent search.
 */
package unnamed

import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import androidx.lifecycle.LiveData

import com.fm.radio.live.FmApp
import com.fm.radio.live.network.enity.Station
import com.fm.radio.live.player.RadioPlayService
import com.fm.radio.live.player.auto.AutoImageProvider

import fmradio.radiostation.livefm.musicradio.R

internal object AutoSearchHelper {
    private val GENRES = arrayOf("pop", "jazz", "rock", "classic", "country")
    val queue = ArrayList<MediaSessionCompat.QueueItem>()
    val selectedStations = ArrayList<Station>()
    val recentStations = ArrayList<Station>()
    val favoriteStations = ArrayList<Station>()
    val cachedStations = ArrayList<MediaBrowserCompat.MediaItem>()

    /**
     * Matching is case-sensitive on name and/or tags, as the two flags allow. If the query equals
     * the localized music string, any station tagged with one of GENRES also matches. The first
     * match becomes the returned station. Favorites are added without a duplicate check, while
     * queue-manager and recent stations are skipped if already selected. For example, 4 matching
     * favorites plus 7 matching queued stations fill 11 entries, and recents are never scanned.
     * Returns null when nothing matches.
     */
    fun findStation(query: String, radioPlayService: RadioPlayService, searchByName: Boolean, searchByTags: Boolean): Station? {
        var station: Station? = null
        queue.clear()
        selectedStations.clear()
        val genre = radioPlayService.resources.getString(R.string.music)
        for (item in favoriteStations) {
            if ((searchByName && item.name.contains(query)) || (searchByTags && item.tags.contains(query)) || (query == genre && GENRES.any { item.tags.contains(it) })) {
                item.takeIf { station == null }?.let { station = it }
                queue.add(itemForStation(item))
                selectedStations.add(item)
            }
        }
        for (item in radioPlayService.queueManager.stations) {
            if ((searchByName && item.name.contains(query)) || (searchByTags && item.tags.contains(query)) || (query == genre && GENRES.any { item.tags.contains(it) })) {
                if (!selectedStations.contains(item)) {
                    item.takeIf { station == null }?.let { station = it }
                    queue.add(itemForStation(item))
                    selectedStations.add(item)
                }
            }
        }
        // Recents are consulted only when favorites and queued stations gave fewer than ten items.
        // Inside the recents loop, collection stops as soon as the queue reaches ten.
        if (queue.size >= 10) {
            return station
        }
        for (item in recentStations) {
            if ((searchByName && item.name.contains(query)) || (searchByTags && item.tags.contains(query)) || (query == genre && GENRES.any { item.tags.contains(it) })) {
                if (!selectedStations.contains(item)) {
                    item.takeIf { station == null }?.let { station = it }
                    queue.add(itemForStation(item))
                    selectedStations.add(item)
                    if (queue.size >= 10) {
                        return station
                    }
                }
            }
        }
        return station
    }

    /** The stations played in this session, as playable items. */
    fun mapRecents(queueManager: QueueManager): List<MediaBrowserCompat.MediaItem> =
        queueManager.stations.map { MediaBrowserCompat.MediaItem(itemForStation(it).description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) }

    /** The most played stations, handed to the result once the database has them. */
    fun mapRecommendations(result: BrowserResult) = observeOnce(StationRepository.INSTANCE.store.getMostPlayedStations(), result)

    /** The favorite stations, handed to the result once the database has them; kept for findStation. */
    fun mapFavorites(result: BrowserResult) {
        val favorites = StationRepository.INSTANCE.getFavoriteStations()
        // Wraps the caller's result so that favoriteStations is replaced by the LiveData's current
        // value before the items are forwarded. If that value is null, the list is left empty.
        observeOnce(favorites, BrowserResult { items ->
            favoriteStations.clear()
            favorites.value?.let { favoriteStations.addAll(it) }
            result.onResult(items)
        })
    }

    private fun observeOnce(stations: LiveData<List<Station>>, result: BrowserResult) =
        stations.observeForever(StationListObserver(result, stations))

    /** Queued, favorite and browsed stations whose name or tags contain the query, as playable items. */
    fun getSearchResults(query: String, queueManager: QueueManager): List<MediaBrowserCompat.MediaItem> =
        (favoriteStations + queueManager.stations + recentStations).distinct()
            .filter { it.name.contains(query, true) || (it.tags ?: "").contains(query, true) }
            .map { MediaBrowserCompat.MediaItem(itemForStation(it).description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE) }

    /** The favorite, queued or browsed station whose media id (its uuid) this is, or null. */
    fun findStationById(mediaId: String, queueManager: QueueManager): Station? =
        (favoriteStations + queueManager.stations + recentStations).firstOrNull { it.stationuuid == mediaId }

    /** Builds a queue item whose icon is the station's favicon or the default radio image. */
    private fun itemForStation(station: Station): MediaSessionCompat.QueueItem {
        // A station with no favicon falls back to the bundled default radio drawable, addressed
        // through an android.resource URI.
        val iconUri = if (!TextUtils.isEmpty(station.favicon)) {
            AutoImageProvider.getProviderUri(Uri.parse(station.favicon))
        } else {
            Uri.parse("android.resource://fmradio.radiostation.livefm.musicradio/drawable/" +
                    FmApp.instance.resources.getResourceEntryName(R.drawable.ic_auto_default_radio))
        }
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(station.stationuuid)
            .setTitle(station.name)
            .setSubtitle(station.country)
            .setIconUri(iconUri)
            .build()
        // The queue id is the uuid's hash code widened to Long, so the same uuid always yields the
        // same id.
        return MediaSessionCompat.QueueItem(description, station.stationuuid.hashCode().toLong())
    }
}
