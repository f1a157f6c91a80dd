/*
 * Turns incoming push messages into a system notification, then optionally schedules background
 * work. When a message has a notification payload with a title, it builds a notification that
 * opens SplashActivity when tapped. If an image URL is present, Glide loads the bitmap and
 * ImageNotificationTarget receives the builder and channel id. Otherwise the notification is
 * posted here directly. Separately from the payload, a one-time PushWorker job is enqueued
 * whenever PushWorker.isEnabled() returns true.
 */
package com.fm.radio.live;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fm.radio.live.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.Collections;

import unnamed.ImageNotificationTarget;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part and go straight to the worker scheduling
        // below.
        if (remoteMessage.getNotification() != null) {
            final String channelName = "Channel human readable title";
            final String channelId = getString(R.string.default_notification_channel_id);

            String title = remoteMessage.getNotification().getTitle();
            String body = null;
            Uri imageUri = null;

            // The body and image are read only when a title exists, so a message with a body but
            // no title posts nothing.
            if (remoteMessage.getNotification().getTitle() != null) {
                body = remoteMessage.getNotification().getBody();

                if (remoteMessage.getNotification().getImageUrl() != null) {
                    imageUri = remoteMessage.getNotification().getImageUrl();
                }

                final Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The fixed
                // request code 0 makes repeated messages share one PendingIntent.
                final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.setSmallIcon(R.drawable.ic_small_notifi);

                notificationBuilder.setContentTitle(title);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(contentIntent);

                // TextUtils.isEmpty covers both null and "", so a missing body leaves the
                // notification with only a title.
                if (!TextUtils.isEmpty(body)) {

                    notificationBuilder.setContentText(body);
                }

                if (imageUri != null) {

                    RequestBuilder<Bitmap> request = Glide.with(this)
                            .asBitmap().load(imageUri);

                    // Notification is posted by the target once the image has loaded
                    request.into(new ImageNotificationTarget(this,
                            notificationBuilder, channelId));
                } else {

                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Creating a channel that already exists with this id does not change its
                        // importance, so repeating this on every message is harmless.
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                                NotificationManager.IMPORTANCE_DEFAULT);

                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    // The fixed id 0 means each new notification replaces the one shown before it
                    // instead of stacking.
                    notificationManager.notify(0, notificationBuilder.build());
                }

            }
        }


        // This runs for every message, with or without a notification payload.
        // start workers
        if (PushWorker.isEnabled()) {
            final OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(PushWorker.class);
            workRequestBuilder.addTag("PushWorker");
            final OneTimeWorkRequest workRequest = workRequestBuilder.build();

            final WorkManager workManager = WorkManager.getInstance(getApplicationContext());
            // The tag lets this work be looked up or cancelled by name later.
            workManager.enqueue(Collections.singletonList(workRequest));
        }
    }
}
