/*
 * Reloads the host's artwork into its image view after every layout change of the watched view.
 * Nothing loads while the host's image view is not visible or the host has no artwork.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ArtworkLayoutChangeListener implements View.OnLayoutChangeListener
{
    public ArtworkLayoutChangeListener(ArtworkHost host)
    {
        this.host = host;
    }

    public final ArtworkHost host;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        if (host.artworkView.getVisibility() == View.VISIBLE)
        {
            ImageView artworkView = host.artworkView;
            if (host.hasArtwork())
            {
                ArtworkLoader.load(host.artwork, artworkView);
            }
        }
    }
}
