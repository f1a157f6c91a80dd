/*
 * Shows a bottom sheet where the user enters a custom radio station and saves it to the station
 * repository. The host activity must act as a player-listener registry. The sheet registers itself
 * when its view is created and unregisters when the view is destroyed. The registry reference is
 * cleared on detach, so the calls run in the order attach, view created, view destroyed, detach.
 * Every playback callback is left empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fm.radio.live.network.enity.Station;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fmradio.radiostation.livefm.musicradio.R;

public class FavoriteStationDialog extends BottomSheetDialogFragment implements PlaybackListener {
    public DialogCustomStationBinding binding;
    /**
     * Set in onAttach and cleared in onDetach; it is only valid between those two calls.
     */
    public PlayerListenerRegistry listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PlayerListenerRegistry. Any other host fails on attach with a
        // RuntimeException.
        try {
            listener = (PlayerListenerRegistry) context;
        } catch (ClassCastException cce) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must be an instance of " + PlayerListenerRegistry.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (DialogCustomStationBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_custom_station, container,
                false);
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated. It has to run before onDetach nulls the
        // field.
        listener.removePlayerListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration depends on onAttach having set listener first, otherwise this throws.
        listener.addPlayerListener(this);

        binding.cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time: name first, then the URL, then the URL prefix.
                if (binding.nameInput.getText() == null || TextUtils.isEmpty(binding.nameInput.getText().toString())) {
                    binding.nameInput.setError(getString(R.string.please_input_name));
                    return;
                }
                if (binding.urlInput.getText() == null || TextUtils.isEmpty(binding.urlInput.getText().toString())) {
                    binding.urlInput.setError(getString(R.string.please_input_url));
                    return;
                }
                // Any text starting with "http" passes, so both http and https URLs are accepted.
                if (!binding.urlInput.getText().toString().startsWith("http")) {
                    binding.urlInput.setError(getString(R.string.please_input_valid_url));
                    return;
                }
                Station station = new Station();
                station.setCustom(true);
                // The id comes from the current time in milliseconds, so two saves in the same
                // millisecond would get the same id.
                station.setStationuuid("uuid_" + System.currentTimeMillis());
                station.setName(binding.nameInput.getText().toString());
                station.setUrl(binding.urlInput.getText().toString());
                // The favicon is optional and is kept only when it is non-empty and starts with
                // "http"; otherwise it is left unset.
                if (binding.faviconInput.getText() != null && !TextUtils.isEmpty(binding.faviconInput.getText().toString()) && binding.faviconInput.getText().toString().startsWith("http"))
                station.setFavicon(binding.faviconInput.getText().toString());
                // Tags are optional and are stored as typed only when non-empty.
                if (binding.tagsInput.getText() != null && !TextUtils.isEmpty(binding.tagsInput.getText().toString()))
                station.setTags(binding.tagsInput.getText().toString());
                // The station is saved before the sheet closes, so it is stored even though the
                // dialog goes away right after.
                StationRepository.INSTANCE.updateStation(station);
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * The playback callbacks are required by PlaybackListener but have no effect on this dialog.
     */
    @Override
    public void onPlayStateChanged(){
    }

    @Override
    public void onQueueChanged(){
    }

    @Override
    public void onRecordStateChanged(){
    }

    @Override
    public void onTimerTick(long position){
    }

    @Override
    public void onModeChanged(){
    }

    @Override
    public void onTimerFinished(){
    }

    @Override
    public void onPlayError(){
    }

    @Override
    public void onMetaChanged(){
    }

    @Override
    public void onStreamMetadata(){
    }

    @Override
    public void onPlayerDetached(){
    }


    @Override
    public void onPlayerAttached(){
    }
}
