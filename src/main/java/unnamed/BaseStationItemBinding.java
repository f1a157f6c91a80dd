/*
 * Holds the views of one recording row so an adapter can fill them without looking them up again;
 * the subclass finds the views and passes them in, and this base only keeps them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of item_record, one recording in the list; StationItemBinding finds them.
 */
public abstract class BaseStationItemBinding extends PlainBinding {
    public final TextView durationView;
    public final ImageView imageView;
    public final ImageView ivMore;
    public final TextView nameView;
    public final TextView sizeView;

    public BaseStationItemBinding(View root, TextView durationView, ImageView imageView, ImageView ivMore,
            TextView nameView, TextView sizeView) {
        // Only the root goes to PlainBinding; the five views are kept here.
        super(null, root, 0);
        this.durationView = durationView;
        this.imageView = imageView;
        this.ivMore = ivMore;
        this.nameView = nameView;
        this.sizeView = sizeView;
    }
}
