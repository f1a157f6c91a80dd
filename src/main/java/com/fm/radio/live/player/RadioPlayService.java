/*
 * Runs radio playback as a media browser service. It owns a RadioPlayerController, a QueueManager
 * of stations, a media session, audio focus, a notification and a wake lock, and it serves in-app
 * clients through a local binder and car clients through a browse tree. Commands arrive as intents
 * from onStartCommand or the registered receivers and go through handleIntent, which maps them to
 * play, pause, skip, stop, favorite and record actions. Player events come back as messages to
 * ServiceHandler, which reports state or posts retry and stop tasks. notifyStateChange pushes each
 * state to the media session, a local broadcast, the notification and the widgets.
 */
package com.fm.radio.live.player;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.ui.utils.UIUtil;
import com.microsoft.appcenter.analytics.Analytics;

import fmradio.radiostation.livefm.musicradio.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AutoSearchHelper;
import unnamed.BrowserResult;
import unnamed.CallerValidator;
import unnamed.EqualizerHelper;
import unnamed.EventLogger;
import unnamed.MediaSessionManager;
import unnamed.NotificationManager;
import unnamed.PlaybackManager;
import unnamed.QueueManager;
import unnamed.RadioPlayerController;
import unnamed.RetryTask;
import unnamed.StationRepository;
import unnamed.StopTask;

public class RadioPlayService extends MediaBrowserServiceCompat {

  /**
   * Handed out by onBind only to intents that carry the "FromSelf" extra, so in-app code can call
   * the service's methods directly.
   */
  public final LocalBinder binder = new LocalBinder();

  public final class LocalBinder extends Binder {
    public RadioPlayService getService() {
      return RadioPlayService.this;
    }
  }

  /**
   * Created in onCreate and set to null in onDestroy; most control methods check it for null
   * before use.
   */
  public RadioPlayerController player = null;
  public CountDownTimer sleepTimer;
  public Station currentStation = null;
  /**
   * Receives the player's and the audio focus helper's events; it runs on the main looper, so its
   * work and the tasks it posts all run on the main thread.
   */
  public ServiceHandler serviceHandler;
  /**
   * Started in onCreate and quit in onDestroy.
   */
  public HandlerThread playerThread;
  public PowerManager.WakeLock wakeLock;
  public NotificationManager notificationManager;
  public HeadsetPlugReceiver headsetReceiver;
  public BluetoothReceiver bluetoothReceiver;
  public CommandReceiver commandReceiver;
  public IntentFilter intentFilter;
  public Handler mainHandler;
  public QueueManager queueManager;
  /**
   * Set by onCreate, play and startPlayback, and cleared by stopSelfIfIdle; BluetoothReceiver
   * ignores every broadcast while it is false.
   */
  public boolean isServiceActive = false;
  public MediaSessionManager mediaSessionManager;
  public AudioFocusHelper audioFocusHelper;
  /**
   * Set by a focus loss that interrupts playback and read by the next focus gain; every user pause
   * clears it, so a later gain does not restart a stream the user stopped.
   */
  public boolean resumeOnFocusGain = false;
  public CallerValidator callerValidator;
  /**
   * Passed to stopSelf(int), so a start request that arrived after it keeps the service running.
   */
  public int lastStartId = -1;
  /**
   * Failures since the current station started; startPlayback sets it to 0, and message 5 compares
   * it with maxRetries.
   */
  public int retryCount = 0;
  public int maxRetries = 1;
  /**
   * Cleared by onUnbind and set again by onBind and onRebind.
   */
  public boolean isBound = false;

  @Override
  public final IBinder onBind(Intent intent) {
    // In-app binds set this extra; every other intent, such as a media browser's, gets the binder
    // of MediaBrowserServiceCompat.
    boolean fromInternal = intent.getBooleanExtra("FromSelf", false);
    // A bound service stays while bound: stopSelfIfIdle skips stopSelf until onUnbind clears this.
    isBound = true;
    if (fromInternal) {
      return binder;// Called by the service to bind.
    }

    return super.onBind(intent);
  }

  @Override
  public final void onCreate() {
    super.onCreate();

    // One filter is shared by all three receivers. The Bluetooth and headset receiver constructors
    // add their system actions to this same filter, so both are built before the first
    // registerReceiver call. As a result, every receiver gets every action in the filter.
    intentFilter = new IntentFilter("fmradio.radiostation.livefm.musicradio.service");
    commandReceiver = new CommandReceiver();
    bluetoothReceiver = new BluetoothReceiver();
    headsetReceiver = new HeadsetPlugReceiver();
    intentFilter.addAction("fmradio.radiostation.livefm.musicradio.notification.next");
    intentFilter.addAction("fmradio.radiostation.livefm.musicradio.notification.prev");
    intentFilter.addAction("fmradio.radiostation.livefm.musicradio.metachanged");
    intentFilter.addAction("fmradio.radiostation.livefm.musicradio.shutdown");
    intentFilter.addAction("fmradio.radiostation.livefm.musicradio.notification.play_state");

    registerReceiver(commandReceiver, intentFilter);
    registerReceiver(
        bluetoothReceiver,
        intentFilter
    );
    registerReceiver(
        headsetReceiver,
        intentFilter
    );
    // Main-thread handler that runs the RetryTask and StopTask objects posted by ServiceHandler;
    // it is also passed to the media session manager.
    mainHandler = new Handler(Looper.getMainLooper());

    queueManager = new QueueManager();
    playerThread = new HandlerThread("MusicPlayerThread");
    playerThread.start();

    serviceHandler = new ServiceHandler(this,
        Looper.getMainLooper()
    );
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    // A partial wake lock keeps the CPU running with the screen off; message 3 releases it, and
    // onDestroy releases it if held.
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PlayerWakelockTag");
    mediaSessionManager = new MediaSessionManager(this,
        mainHandler);
    audioFocusHelper = new AudioFocusHelper(
        this,
        serviceHandler
    );
    notificationManager = new NotificationManager(this);
    notificationManager.init();
    isServiceActive = true;
    callerValidator = new CallerValidator(this);
    player = new RadioPlayerController(this);
    // Player events arrive as messages on serviceHandler, handled in ServiceHandler.handleMessage.
    player.setEventHandler(serviceHandler);
    // Lets the widget code reach the running service; onDestroy clears it.
    PlaybackManager.getInstance().service = this;
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    // The filter holds this app's own actions, so from API 33 no other app's broadcasts are taken.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED) : super.registerReceiver(receiver, filter);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    PlaybackManager.getInstance().service = null;
    // The widgets stop showing the station of a service that is gone; their buttons then start one.
    PlaybackManager.getInstance().refreshWidgets(this);
    // The effect session is closed while player still exists, because getAudioSessionId returns -1
    // once player is null.
    Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
    audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
    audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
    sendBroadcast(audioEffectsIntent);
    if (player != null) {
      player.releasePlayer();
      // Releases the current stream and then the underlying ExoPlayer; the shared equalizer is
      // released too and its static reference cleared.
      player.exoPlayer.release();
      AudioEffect audioEffect = EqualizerHelper.equalizer;
      if (audioEffect != null) {
        audioEffect.release();
        EqualizerHelper.equalizer = null;
      }
      player = null;
    }

    if (serviceHandler != null) {
      // Dropping pending messages keeps retry and stop tasks from being posted after the service
      // is gone.
      serviceHandler.removeCallbacksAndMessages(null);
      serviceHandler = null;
    }
    if (playerThread != null && playerThread.isAlive()) {
      playerThread.quitSafely();
      playerThread.interrupt();
      playerThread = null;
    }
    if (mediaSessionManager != null) {
      try {
        // The session is released only while active; any exception is printed and teardown goes
        // on.
        if (mediaSessionManager.mediaSession.isActive()) {
          mediaSessionManager.release();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    audioFocusHelper.stopFocus();
    notificationManager.release();
    unregisterReceiver(commandReceiver);
    unregisterReceiver(bluetoothReceiver);
    unregisterReceiver(headsetReceiver);
    // Releasing a wake lock that is not held throws, so it is checked first.
    if (wakeLock.isHeld()) {
      wakeLock.release();
    }
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    // Kept so that stopSelfIfIdle stops only for the latest start request.
    lastStartId = startId;
    if (intent != null) {
      // A shutdown intent stops the service only when nothing plays and no delayed stop (message
      // 4) is pending; every other action is handled as a command.
      if ("fmradio.radiostation.livefm.musicradio.shutdown".equals(intent.getAction())) {
        stopSelfIfIdle();
      } else {
        handleIntent(intent);
      }
    }
    // Widgets start the service in the foreground: each start reaches it, then leaves it as the
    // play state requires.
    notificationManager.startForeground();
    // After the process is killed the service is not recreated without a new start intent.
    return START_NOT_STICKY;
  }

  @Override
  public final boolean onUnbind(Intent intent) {
    super.onUnbind(intent);
    isBound = false;
    // Returning true makes the system call onRebind for later binds, which sets isBound again.
    return true;
  }

  @Override
  public final void onRebind(Intent intent) {
    super.onRebind(intent);
    isBound = true;
  }

  public final int getAudioSessionId() {
    // Uses the same lock as pause, playNext, playPrevious and startPlayback; it returns -1 when
    // there is no player.
    synchronized (this) {
      if (player != null) {
        return player.getAudioSessionId();
      }
    }

    return -1;
  }

  /**
   * Commands come in two forms: the "cmd_service" action with a "name" extra such as "next", or a
   * broadcast action such as the notification's next action. Either form of "next" leads to
   * playNext. Actions matching neither form, such as the system ones in the shared filter, fall
   * through every branch and do nothing.
   */
  public final void handleIntent(Intent intent) {
    String action = intent.getAction();
    String command = null;
    if ("cmd_service".equals(action)) {
      command = intent.getStringExtra("name");
    }

    if ("next".equals(command) || "fmradio.radiostation.livefm.musicradio.notification.next".equals(action)) {
      playNext();
    } else if ("previous".equals(command) || "fmradio.radiostation.livefm.musicradio.notification.prev".equals(action)) {
      playPrevious();
    } else if ("toggle_pause".equals(command) || "fmradio.radiostation.livefm.musicradio.play_state".equals(action) || "fmradio.radiostation.livefm.musicradio.notification.play_state".equals(action)) {
      // Toggle: a playing stream pauses and drops any pending focus resume; otherwise play resumes
      // or reloads.
      if (isPlaying()) {
        pause();
        resumeOnFocusGain = false;
      } else {
        play();
      }
    } else if ("pause".equals(command)) {
      pause();
      resumeOnFocusGain = false;
    } else if ("play".equals(command)) {
      play();
    } else if ("stop".equals(command)) {
      // Stop pauses, rewinds only when a stream is loaded and a station is set, then stops the
      // service if it is idle.
      pause();
      resumeOnFocusGain = false;
      seekTo(0);
      stopSelfIfIdle();
    } else if ("fmradio.radiostation.livefm.musicradio.notification.close".equals(action)) {
      // Close releases the stream and the notification, stops the service and clears the station;
      // the two broadcasts then tell listeners that nothing is loaded or playing.
      stopPlayback(true);
      stopSelf();
      stopSelfIfIdle();
      currentStation = null;
      notifyStateChange("fmradio.radiostation.livefm.musicradio.metachanged");
      notifyStateChange("fmradio.radiostation.livefm.musicradio.play_state");
    } else if ("fmradio.radiostation.livefm.musicradio.notification.favorite".equals(action)) {
      if (currentStation != null) {
        // Flips the favorite flag, stores the station and sends metachanged so the notification
        // and UI show the new flag.
        currentStation.setFavorited(!currentStation.isFavorited());
        StationRepository.INSTANCE.updateStation(currentStation);
        notifyStateChange("fmradio.radiostation.livefm.musicradio.metachanged");
      }
    } else if ("fmradio.radiostation.livefm.musicradio.notification.record_toggle".equals(action)) {
      // player is used without a null check, so this runs only while the service has a player.
      if (player.isRecording()) {
        player.stopRecording();
      } else {
        player.startRecording();
      }
    } else if ("fmradio.radiostation.livefm.musicradio.notification.init".equals(action)) {
      // A widget without a station: the queue's station plays again, else the last one listened
      // to, else the first bundled one.
      if (queueManager.getCurrent() != null) {
        startPlayback();
      } else {
        // observeForever has no lifecycle owner, so the observer removes itself on the first
        // onChanged and fires once.
        final LiveData<List<Station>> listened = StationRepository.INSTANCE.store.getListenedStations();
        listened.observeForever(new Observer<List<Station>>() {
          @Override
          public void onChanged(List<Station> stations) {
            listened.removeObserver(this);
            if (stations == null || stations.isEmpty()) {
              stations = UIUtil.loadStations(AppConstants.DEFAULT_STATIONS_FILE);
            }
            if (stations != null && !stations.isEmpty()) {
              // enqueue puts the station in the queue and starts it.
              enqueue(stations.get(0));
            }
          }
        });
      }
    }
  }

  @Override
  public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
    Bundle extras = new Bundle();
    if (callerValidator.verifyCaller(clientPackageName, clientUid)) {
      Analytics.trackEvent("Auto");
      EventLogger.logEvent("Auto");
      extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true);
      extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2);
      extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1);
      return new BrowserRoot("__ROOT_CAR__", extras);
    } else {
      extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", false);
      return new BrowserRoot("@empty@", extras);
    }
  }

  @Override
  public final void onLoadChildren(final String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
    if ("@empty@".equals(parentId)) {
      result.sendResult(null);
    } else if ("__ROOT_CAR__".equals(parentId)) {
      // The car root lists three browsable folders; each icon is an android.resource URI built
      // from the drawable's entry name.
      MediaBrowserCompat.MediaItem favoriteItem = new MediaBrowserCompat.MediaItem(
          new MediaDescriptionCompat.Builder()
              .setMediaId("__FAVORITES__")
              .setTitle(getString(R.string.favorite))
              .setIconUri(Uri.parse("android.resource://fmradio.radiostation.livefm.musicradio/drawable/" + getResources().getResourceEntryName(R.drawable.ic_auto_favorite)))
              .build(),
          MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
      MediaBrowserCompat.MediaItem recentItem = new MediaBrowserCompat.MediaItem(
          new MediaDescriptionCompat.Builder()
              .setMediaId("__RECENT__")
              .setTitle(getString(R.string.recent))
              .setIconUri(Uri.parse("android.resource://fmradio.radiostation.livefm.musicradio/drawable/" + getResources().getResourceEntryName(R.drawable.ic_auto_recent)))
              .build(),
          MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
      MediaBrowserCompat.MediaItem recommendationItem = new MediaBrowserCompat.MediaItem(
          new MediaDescriptionCompat.Builder()
              .setMediaId("__RECOMMENDED__")
              .setTitle(getString(R.string.recommend))
              .setIconUri(Uri.parse("android.resource://fmradio.radiostation.livefm.musicradio/drawable/" + getResources().getResourceEntryName(R.drawable.ic_auto_recommend)))
              .build(),
          MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);

      // Folders appear in the order recommended, favorites, recent.
      List<MediaBrowserCompat.MediaItem> listItems = Arrays.asList(recommendationItem, favoriteItem, recentItem);
      result.sendResult(listItems);
    } else if ("__RECENT__".equals(parentId)) {
      // Recent items come from the queue and are sent at once.
      List<MediaBrowserCompat.MediaItem> mediaItems = AutoSearchHelper.INSTANCE.mapRecents(queueManager);
      result.sendResult(mediaItems);
    } else if ("__RECOMMENDED__".equals(parentId)) {
      // detach must be called before onLoadChildren returns when the result is sent later; here it
      // comes from the helper's callback.
      result.detach();
      AutoSearchHelper.INSTANCE.mapRecommendations(new BrowserResult() {
        @Override
        public void onResult(List<MediaBrowserCompat.MediaItem> mapRecommendations) {
          result.sendResult(mapRecommendations);
        }
      });
    } else if ("__FAVORITES__".equals(parentId)) {
      result.detach();
      AutoSearchHelper.INSTANCE.mapFavorites(new BrowserResult() {
        @Override
        public void onResult(List<MediaBrowserCompat.MediaItem> mapFavorites) {
          result.sendResult(mapFavorites);
        }
      });
    } else {
      // Unknown parent ids get a null list.
      result.sendResult(null);
    }
  }

  @Override
  public final void onSearch(String query, Bundle extras, Result<List<MediaBrowserCompat.MediaItem>> result) {
    // Search runs against the queue and sends its result at once.
    List<MediaBrowserCompat.MediaItem> searchResults = AutoSearchHelper.INSTANCE.getSearchResults(query, queueManager);
    result.sendResult(searchResults);
  }

  /*player control*/

  public final Station getCurrentStation() {
    return currentStation;
  }

  public final boolean isPlaying() {
    return player != null && player.isPlaying();
  }

  /**
   * Closes the audio effect session before pausing; when nothing is wanted the call does nothing.
   */
  public final void pause() {
    synchronized (this) {
      // Playback that is wanted pauses, whether it plays or still buffers.
      if (player != null && player.exoPlayer.getPlayWhenReady()) {
        Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);

        player.playWhenReady(false);
      }
    }

  }

  public final void seekTo(long position) {
    // Seeks happen only when player.isStreamLoaded() is true and a station is set.
    if (player != null && player.isStreamLoaded() && currentStation != null) {
      player.seekTo(position);
    }
  }

  public final void play() {
    // When player.isStreamLoaded() is true the loaded stream is resumed; otherwise the queue's current
    // station is loaded again.
    isServiceActive = true;
    // player is used without a null check here, unlike in pause and seekTo.
    if (player.isStreamLoaded()) {
      player.playWhenReady(true);
      this.notifyStateChange("fmradio.radiostation.livefm.musicradio.play_state");
      // Focus is requested again on resume, because a permanent loss gave it up.
      audioFocusHelper.request();
      notificationManager.update();
    } else {
      startPlayback();
    }
  }

  /**
   * The queue moves first, then the old stream is released while the notification stays, and
   * startPlayback plays the new current station. startPlayback takes the same lock again, which
   * Java allows because the lock is reentrant.
   */
  public final void playNext() {
    synchronized (this) {
      queueManager.next();
      this.stopPlayback(false);
      this.startPlayback();
    }
  }

  /**
   * currentStation is set for callers at once; startPlayback then sets it again from the queue's
   * current entry.
   */
  public final void enqueue(Station station) {
    queueManager.enqueue(station);
    notifyStateChange("fmradio.radiostation.livefm.musicradio.play_queue_change");
    currentStation = station;
    startPlayback();
  }

  public final void playPrevious() {
    synchronized (this) {
      // Same order as playNext, with the queue moving backward.
      queueManager.previous();
      this.stopPlayback(false);
      startPlayback();
    }
  }

  /**
   * Example: when paused with nothing pending, the notification and the session are released and
   * the service is marked inactive. If it is still bound, it does not stop until the client
   * unbinds and a later stop request comes. Stopping with lastStartId keeps the service when a
   * newer start is pending.
   */
  public final void stopSelfIfIdle() {
    // 4: delayed stop message
    if (!isPlaying() && !serviceHandler.hasMessages(4)) {
      notificationManager.release();
      isServiceActive = false;
      mediaSessionManager.release();
      if(!isBound) {
        stopSelf(lastStartId);
      }
    }
  }

  /**
   * With force false, only the stream is released and the notification stays, as playNext and
   * playPrevious need.
   */
  public final void stopPlayback(boolean force) {
    if (player != null) {
      player.releasePlayer();
    }
    if (force) {
      this.notificationManager.release();
    }
  }

  /**
   * Playing pauses; a loaded but paused stream is reloaded by startPlayback instead of resumed.
   * Without a loaded stream play runs, which itself falls back to startPlayback.
   */
  public final void togglePlayback() {
    if (isPlaying()) {
      pause();
    } else if (player.isStreamLoaded()) {
      startPlayback();
    } else {
      play();
    }
  }

  /**
   * The queue, not currentStation, chooses the station. Inside the lock it records the play,
   * resets the retry count, releases the old stream, broadcasts the new station and state, and
   * plays the URL. After the lock it updates the session metadata, requests focus and opens an
   * effect session for the new audio session id.
   */
  public final void startPlayback() {
    synchronized (this) {
      currentStation = queueManager.getCurrent();
      // With an empty queue it returns early and changes nothing, not even the notification.
      if (currentStation == null) {
        return;
      }
      StationRepository.INSTANCE.addPlay(currentStation);
      // Each new station gets a fresh retry budget; see message 5.
      retryCount = 0;
      isServiceActive = true;
      if (player != null) {
        player.releasePlayer();
      }
      // Listeners hear the new station before its stream starts loading.
      notifyStateChange("fmradio.radiostation.livefm.musicradio.metachanged");
      notificationManager.update();
      notifyStateChange("fmradio.radiostation.livefm.musicradio.play_state");
      notificationManager.update();
      if (player != null) {
        player.playUrl(currentStation.getUrl(), null);
      }
    }
    mediaSessionManager.update(currentStation);
    audioFocusHelper.request();
    Intent audioEffectsIntent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);

    audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
    audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
    sendBroadcast(audioEffectsIntent);
  }

  /**
   * Names in the first group refresh the media session's playback state, broadcast locally and
   * update the notification. Names in the second group only broadcast locally. Both groups refresh
   * the widgets at the end, while any other name returns and does nothing.
   */
  public final void notifyStateChange(String what) {
    switch (what) {
      case "fmradio.radiostation.livefm.musicradio.metachanged":
      case "fmradio.radiostation.livefm.musicradio.play_state_loading":
      case "fmradio.radiostation.livefm.musicradio.play_state": {
        // Report the current playback state to the media session
        RadioPlayService sessionService = mediaSessionManager.service;
        // Only PLAYING or PAUSED is reported. Position is -1 if reading it throws, and 0 when
        // player.isStreamLoaded() is false.
        int state = sessionService.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        long position;
        if (sessionService.player != null && sessionService.player.isStreamLoaded()) {
          try {
            position = sessionService.player.exoPlayer.getCurrentPosition();
          } catch (IllegalStateException e) {
            e.printStackTrace();
            position = -1L;
          }
        } else {
          position = 0L;
        }
        // Advertises the same actions in every state, so media controllers always offer play,
        // pause, skip, seek, search and media id playback.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
            .setState(state, position, 1.0F)
            .build();
        mediaSessionManager.mediaSession.setPlaybackState(playbackState);
        // The broadcast is local and reaches only receivers inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(what));
        notificationManager.update();
        break;
      }
      case "fmradio.radiostation.livefm.musicradio.modechanged":
      case "fmradio.radiostation.livefm.musicradio.play_queue_change":
      case "fmradio.radiostation.livefm.musicradio.play_queue_clear":
      case "fmradio.radiostation.livefm.musicradio.play_error":
      case "fmradio.radiostation.livefm.musicradio.stream_metadata":
      case "fmradio.radiostation.livefm.musicradio.record_state": {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(what));
        break;
      }
      default:
        return;

    }
    PlaybackManager.getInstance().refreshWidgets(this);
  }

  public final class ServiceHandler extends Handler {
    public final WeakReference<RadioPlayService> serviceRef;

    public ServiceHandler(RadioPlayService service, Looper looper) {
      super(looper);
      serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void handleMessage(Message message) {
      super.handleMessage(message);
      RadioPlayService service = serviceRef.get();
      synchronized (serviceRef) {
        switch (message.what) {
          // audio focus change, arg1 holds the focus change value
          case 12: {
            // arg1 holds the focus change value from the audio focus helper; focus change values
            // not matched below are ignored.
            switch (message.arg1) {
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
              case AudioManager.AUDIOFOCUS_LOSS:
                if (service.player.exoPlayer.getPlayWhenReady()) {
                  // A transient loss while playing or buffering allows a later resume, and a
                  // permanent loss forbids it. When nothing is wanted the flag is left unchanged.
                  service.resumeOnFocusGain = message.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                }
                // Posted for both kinds of loss, whether or not anything was playing.
                service.mainHandler.post(new RetryTask(service, 1));
                // Focus is kept on a transient loss, so that its gain is reported.
                if (message.arg1 == AudioManager.AUDIOFOCUS_LOSS) {
                  service.audioFocusHelper.stopFocus();
                }
                break;
              case AudioManager.AUDIOFOCUS_GAIN:
                if (!service.isPlaying() && service.resumeOnFocusGain) {
                  service.resumeOnFocusGain = false;
                  try {
                    // Reloads the interrupted stream; an exception is printed and does not stop
                    // the handler.
                    service.player.retry();
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  service.mainHandler.post(new StopTask(service, 2));
                }
                break;
              default:
                break;
            }

            break;

          }
          // retry after a playback failure
          case 5: {
            // With maxRetries of 1, the first failure of a station is retried and the second one
            // posts a StopTask; startPlayback starts the count again.
            service.retryCount++;
            // Example: the first failure makes the count 1, which is not above 1, so a RetryTask
            // is posted; a second failure makes it 2 and posts StopTask(service, 1).
            if (service.retryCount > service.maxRetries) {
              service.mainHandler.post(new StopTask(service, 1));
            } else {
              service.mainHandler.post(new RetryTask(service, 0));
            }
            break;
          }
          // Message 8 updates the notification and reports a play state change.
          case 8: {
            service.notificationManager.update();
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.play_state");
            break;
          }
          case 7: {
            // Message 7 reports that the stream is loading, which reaches the media session like a
            // play state.
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.play_state_loading");
            break;
          }
          case 15:
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.play_error");
            break;
          case 11:
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.stream_metadata");
            break;
          // Messages 9 and 10 both report a change in recording state.
          case 9:
          case 10: {
            service.notifyStateChange("fmradio.radiostation.livefm.musicradio.record_state");
            break;
          }
          // 4: delayed stop
          case 4:
          case 2: {
            service.mainHandler.post(new StopTask(service, 0));
            break;
          }
          // release the wake lock
          case 3: {
            // Only called here and in onDestroy.
            service.wakeLock.release();
            break;
          }
          default:
            break;
        }
      }
    }
  }

  /**
   * Handles every action in the shared filter; handleIntent ignores the system actions it does not
   * match.
   */
  public final class CommandReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(
        Context context, Intent intent) {
      RadioPlayService.this.handleIntent(intent);
    }
  }

  public final class HeadsetPlugReceiver extends BroadcastReceiver {

    public HeadsetPlugReceiver() {
      // Adds the headset plug action to the shared filter before onCreate registers it.
      intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (intent != null && intent.hasExtra("state")) {
        intent.getExtras().getInt("state");
      }
    }
  }

  public final class BluetoothReceiver extends BroadcastReceiver {
    public final BluetoothAdapter bluetoothAdapter;

    public BluetoothReceiver() {
      intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
      intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
      // The default adapter is null on devices without Bluetooth, and the check in onReceive
      // allows for that.
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Once stopSelfIfIdle has marked the service inactive, noisy and Bluetooth events no longer
      // pause anything.
      if (!isServiceActive) {
        return;
      }
      String action = intent.getAction();
      switch (action) {
        // Audio is about to move to the loudspeaker, for example when wired headphones are pulled
        // out, so playback pauses.
        case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
          if (isPlaying()) {
            pause();
          }
          break;
        case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
          // Without BLUETOOTH_CONNECT the headset state is not read and nothing happens.
          if (ContextCompat.checkSelfPermission(
              context,
              Manifest.permission.BLUETOOTH_CONNECT
          ) != PackageManager.PERMISSION_GRANTED) {
            return;
          }
          // Pauses only when no headset profile device is still connected, so one of two headsets
          // dropping keeps playback going.
          if (bluetoothAdapter != null
              && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED
              && isPlaying()) {
            pause();
          }

          break;
      }
    }

  }

}
