package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a push message's image and posts the message's notification (id 0, on the push channel)
 * with it; if the image fails to load, the notification is posted without it.
 */
public class ImageNotificationTarget extends CustomTarget<Bitmap> {
    private final Context context;
    private final NotificationCompat.Builder builder;

    public ImageNotificationTarget(Context context, NotificationCompat.Builder builder, String channelId) {
        this.context = context;
        this.builder = builder.setChannelId(channelId);
    }

    @Override
    public void onResourceReady(Bitmap image, Transition<? super Bitmap> transition) {
        builder.setLargeIcon(image).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        NotificationManagerCompat.from(context).notify(0, builder.build());
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        NotificationManagerCompat.from(context).notify(0, builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
