/*
 * Holds the player screen's twenty-two views as final fields, none of which is looked up here.
 * Being abstract, it is made only through a subclass such as PlayerBinding, which finds the views
 * and passes them all to this constructor. The player code then reads the fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.fm.radio.live.ad.view.NativeRenderView;
import com.fm.radio.live.ui.widget.CircleImageView;
import com.fm.radio.live.ui.widget.PlayPauseView;

/**
 * The views of activity_radio_play, the player screen; PlayerBinding finds them.
 */
public abstract class GeneratedBinding extends PlainBinding {
    public final NativeRenderView adView;
    public final LinearLayout alarmView;
    public final ImageView backgroundView;
    public final LinearLayout carModeView;
    public final CircleImageView coverView;
    public final LinearLayout equalizerView;
    public final ImageView favoriteView;
    public final ImageView nextView;
    public final ImageView previousView;
    public final PlayPauseView playView;
    public final ImageView playlistView;
    public final CircleImageView iconView;
    public final TextView recordInfoView;
    public final LinearLayout recordView;
    public final LottieAnimationView recordingView;
    public final AppCompatSeekBar volumeSeekBar;
    public final TextView songTitleView;
    public final LinearLayout timerView;
    public final Toolbar toolbar;
    public final TextView nameView;
    public final TextView tagsView;
    public final ImageView vipView;

    /**
     * Arguments follow the field order. Many of them share a type (six ImageView, five
     * LinearLayout, four TextView, two CircleImageView), so swapping two of the same type still
     * compiles but binds the wrong view. No argument is checked, so a null view is stored as it
     * is.
     */
    public GeneratedBinding(View root, NativeRenderView adView, LinearLayout alarmView, ImageView backgroundView,
            LinearLayout carModeView, CircleImageView coverView, LinearLayout equalizerView, ImageView favoriteView,
            ImageView nextView, ImageView previousView, PlayPauseView playView, ImageView playlistView,
            CircleImageView iconView, TextView recordInfoView, LinearLayout recordView,
            LottieAnimationView recordingView, AppCompatSeekBar volumeSeekBar, TextView songTitleView,
            LinearLayout timerView, Toolbar toolbar, TextView nameView, TextView tagsView, ImageView vipView) {
        // Only the root goes to PlainBinding; the views themselves come in as arguments.
        super(null, root, 0);
        this.adView = adView;
        this.alarmView = alarmView;
        this.backgroundView = backgroundView;
        this.carModeView = carModeView;
        this.coverView = coverView;
        this.equalizerView = equalizerView;
        this.favoriteView = favoriteView;
        this.nextView = nextView;
        this.previousView = previousView;
        this.playView = playView;
        this.playlistView = playlistView;
        this.iconView = iconView;
        this.recordInfoView = recordInfoView;
        this.recordView = recordView;
        this.recordingView = recordingView;
        this.volumeSeekBar = volumeSeekBar;
        this.songTitleView = songTitleView;
        this.timerView = timerView;
        this.toolbar = toolbar;
        this.nameView = nameView;
        this.tagsView = tagsView;
        this.vipView = vipView;
    }
}
