/*
 * Handles taps on a station's popup menu items: play, favorite and share. The popup is dismissed
 * after every tap. The action given at construction decides only the favorite item. With 0 it
 * unfavorites the station; with any other value it clears the listened flag and play count. Both
 * save the station on the disk executor. Play and share behave the same for every action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.fm.radio.live.network.enity.Station;
import com.fm.radio.live.player.PlaybackController;

import fmradio.radiostation.livefm.musicradio.R;

public final class StationPopupClickListener implements View.OnClickListener
{
    /**
     * The station the popup was opened for; the favorite item changes this object and then saves
     * it.
     */
    public final Station station;

    @Override
    public final void onClick(View view)
    {
        // Only 0 is special: 1, 2 or a negative action all take the default branch.
        switch (action)
        {
            case 0:
                {
                    switch (view.getId())
                    {
                        case R.id.tv_play:
                        {
                            PlaybackController.play(station);
                            break;
                        }
                        case R.id.tv_favorite:
                        {
                            // This item only ever removes the favorite, never adds one.
                            station.setFavorited(false);
                            AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(StationRepository.INSTANCE, station));
                            break;
                        }
                        case R.id.tv_share:
                        {
                            try
                            {
                                // The anchor view's context starts the share chooser. A failure,
                                // such as no app to handle ACTION_SEND, is printed and the popup
                                // still closes.
                                Context context = anchorView.getContext();
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                // share_msg is filled with the station name and the app's package
                                // id.
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_msg, station.getName(), "fmradio.radiostation.livefm.musicradio"));
                                sharingIntent.setType("text/plain");
                                context.startActivity(sharingIntent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    // Runs after any tap, including ids that match no case.
                    popup.dismiss();
                    break;
                }
            default:
                {
                    switch (view.getId())
                    {
                        case R.id.tv_play:
                        {
                            PlaybackController.play(station);
                            break;
                        }
                        case R.id.tv_favorite:
                        {
                            // Clears both the listened flag and the play count before the station
                            // is saved.
                            station.setListened(false);
                            station.setPlayCount(0);
                            AppExecutors.getInstance().diskIO.execute(new SaveStationsTask(StationRepository.INSTANCE, station));
                            break;
                        }
                        case R.id.tv_share:
                        {
                            try
                            {
                                Context context = anchorView.getContext();
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_msg, station.getName(), "fmradio.radiostation.livefm.musicradio"));
                                sharingIntent.setType("text/plain");
                                context.startActivity(sharingIntent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                    popup.dismiss();
                    break;
                }
        }
    }

    /**
     * action selects the favorite item's behaviour; the anchor view only supplies the context for
     * sharing.
     */
    public StationPopupClickListener(View anchorView, Station station, PopupWindow popup, int action)
    {
        this.action = action;
        this.anchorView = anchorView;
        this.station = station;
        this.popup = popup;
    }

    public final View anchorView;
    public final PopupWindow popup;
    public final int action;
}
