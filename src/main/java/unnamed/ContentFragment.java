package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fm.radio.live.ad.AdOpenManager;

/**
 * Covers the window while the app-open ad that AdOpenManager shows on a return from the background
 * is due, and takes itself away once that ad is over.
 */
public class ContentFragment extends Fragment {
    private final Runnable removeWhenDone = new Runnable() {
        @Override
        public void run() {
            if (AdOpenManager.adShowing) {
                getView().postDelayed(this, 500L);
            } else {
                getParentFragmentManager().beginTransaction().remove(ContentFragment.this).commitAllowingStateLoss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cover = new View(inflater.getContext());
        cover.setBackgroundResource(android.R.color.black);
        cover.setClickable(true);
        return cover;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.postDelayed(removeWhenDone, 500L);
    }

    @Override
    public void onDestroyView() {
        getView().removeCallbacks(removeWhenDone);
        super.onDestroyView();
    }
}
