package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.vungle.warren.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Collects notification fields and builds through PlatformNotificationBuilder, running the
 * optional style both before and after the platform build.
 */
public final class NotificationBuilder
{
    public ArrayList<NotificationAction> actions = new ArrayList<NotificationAction>();
    public ArrayList<Person> people = new ArrayList<Person>();
    public ArrayList<NotificationAction> invisibleActions = new ArrayList<NotificationAction>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    public Bitmap largeIcon;
    public boolean showWhen = true;
    public int priority;
    public boolean localOnly = false;
    public Notification notification;
    @Deprecated
    public ArrayList<String> peopleKeys;
    public Bundle extras;
    public int color = Notification.COLOR_DEFAULT;
    public String channelId;
    public String groupKey;
    public boolean groupSummary;
    public int number = 0;
    public NotificationStyle style;
    public Context context;

    /**
     * @param context   context used for resources
     * @param channelId channel the notification is posted on
     */
    public NotificationBuilder(Context context, String channelId)
    {
        notification = new Notification();
        this.context = context;
        this.channelId = channelId;

        // Set defaults to match the defaults of a Notification
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        priority = Notification.PRIORITY_DEFAULT;
        peopleKeys = new ArrayList<String>();
        // A notification is a group summary only when a caller makes it one.
        groupSummary = false;
    }

    /**
     * Sets the notification sound with notification audio attributes.
     */
    public NotificationBuilder setSound(Uri soundUri)
    {
        notification.sound = soundUri;
        // Setting a sound also resets the stream type and replaces any earlier audio attributes
        // with notification sonification attributes.
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        return this;
    }

    /**
     * Set the title of the notification.
     */
    public NotificationBuilder setContentTitle(CharSequence title)
    {
        contentTitle = truncate(title);
        return this;
    }

    // Limits text to 5120 characters.
    public static CharSequence truncate(CharSequence cs)
    {
        if (cs == null)
        {
            return null;
        }

        // A null stays null; a 6000-character title keeps characters 0 to 5119.
        if (cs.length() > 5120)
        {
            cs = cs.subSequence(0, 5120);
        }

        return cs;
    }

    /**
     * Set the text of the notification.
     */
    public NotificationBuilder setContentText(CharSequence text)
    {
        contentText = truncate(text);
        return this;
    }

    /**
     * Set the large icon. Before API 27 a bitmap larger than the compat maximum size
     * is scaled down to fit.
     */
    public NotificationBuilder setLargeIcon(Bitmap icon)
    {
        if (icon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1)
        {
            Resources res = context.getResources();
            int maxWidth = res.getDimensionPixelSize(
                    R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = res.getDimensionPixelSize(
                    R.dimen.compat_notification_large_icon_max_height);
            if (icon.getWidth() > maxWidth || icon.getHeight() > maxHeight)
            {
                // Math.max(1, ...) avoids division by zero. Example: a 256x128 icon with a 128x128
                // maximum gives ratio min(0.5, 1.0) = 0.5, so 128x64. The ceil keeps a dimension
                // from rounding down to 0.
                double ratio = Math.min(maxWidth / (double) Math.max(1, icon.getWidth()),
                        maxHeight / (double) Math.max(1, icon.getHeight()));
                icon = Bitmap.createScaledBitmap(icon,
                        (int) Math.ceil(icon.getWidth() * ratio),
                        (int) Math.ceil(icon.getHeight() * ratio), true);
            }
        }
        largeIcon = icon;
        return this;
    }

    /**
     * Set the style applied at build time.
     *
     * @param style Object responsible for modifying the notification style.
     */
    public NotificationBuilder setStyle(NotificationStyle style)
    {
        // Passing the current style again does nothing. A new non-null style is bound to this
        // builder, and the previous style is not detached.
        if (this.style != style)
        {
            this.style = style;
            if (this.style != null)
            {
                this.style.setBuilder(this);
            }
        }
        return this;
    }

    /**
     * Add an action to this notification.
     *
     * @param icon icon to show for this action.
     * @param title the title of the action.
     * @param intent the {@link PendingIntent} to fire when users trigger this action.
     */
    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent)
    {
        actions.add(new NotificationAction(icon, title, intent));
        return this;
    }

    /**
     * Makes the notification cancel itself when the user clicks it.
     */
    public NotificationBuilder setAutoCancel()
    {
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return this;
    }

    public Notification build()
    {
        Notification notification;
        PlatformNotificationBuilder compatBuilder = new PlatformNotificationBuilder(this);
        NotificationStyle style = compatBuilder.builder.style;
        // The order matters: the style is applied and makeContentView runs before the platform
        // build. makeBigContentView and the extras step run after it, once the notification
        // exists.
        if (style != null)
        {
            style.apply(compatBuilder);
        }

        if (style != null)
        {
            style.makeContentView();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notification = compatBuilder.platformBuilder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            notification = compatBuilder.platformBuilder.build();
        } else
        {
            // Before N the collected extras are set explicitly before building; on N and later
            // both branches simply build.
            compatBuilder.platformBuilder.setExtras(compatBuilder.extras);
            notification = compatBuilder.platformBuilder.build();
        }
        // These checks throw NullPointerException if the compat builder holds no builder or, with
        // a style, no style.
        Objects.requireNonNull(compatBuilder.builder);
        if (style != null)
        {
            style.makeBigContentView();
        }
        if (style != null)
        {
            Objects.requireNonNull(compatBuilder.builder.style);
        }
        if (style != null)
        {
            Bundle extras = notification.extras;
            // Compat extras are added only when the built notification has an extras bundle.
            if (extras != null)
            {
                style.addCompatExtras(extras);
            }
        }
        return notification;
    }
}
