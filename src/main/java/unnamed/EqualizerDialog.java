/*
 * Shows the equalizer presets in a bottom sheet, one row per preset name with its icon and a check
 * on the selected one. The host context must implement PlayerListenerRegistry: onAttach stores it,
 * onViewCreated registers the dialog as a player listener, onDestroyView unregisters it and
 * onDetach drops the reference. onCreateDialog makes the presenter before onViewCreated reads its
 * settings. The adapter takes the presenter as its selection callback and reads the starting
 * preset index from the same settings.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.List;

public class EqualizerDialog extends BottomSheetDialogFragment implements PlaybackListener {
    public DialogEqualizerBinding binding;
    public EqualizerPresenter presenter;
    public PlayerListenerRegistry callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a message naming the host class, so a wrong host
            // fails on attach rather than later.
            callbacks = (PlayerListenerRegistry) context;
        } catch (ClassCastException e) {
            String message = context.getClass().getSimpleName() + " must be an instance of "
                    + PlayerListenerRegistry.class.getSimpleName();
            throw new RuntimeException(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created here so the presenter exists before onViewCreated reads presenter.manager.
        presenter = new EqualizerPresenter();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (DialogEqualizerBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_equalizer, container, false);
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before onDetach sets callbacks to null, pairing the addPlayerListener call
        // in onViewCreated.
        callbacks.removePlayerListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.addPlayerListener(this);
        binding.equalizerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Settings are read even when no equalizer exists; the list then has no adapter and shows
        // no rows.
        EqualizerSettings settings = presenter.manager.getSettings();
        // The preset list is only shown once an equalizer exists
        if (EqualizerHelper.equalizer != null) {
            // Copies the preset names so the adapter's list is separate from settings.presetNames.
            List<String> items = new ArrayList<>(settings.presetNames);
            EqualizerAdapter adapter = new EqualizerAdapter(items, presenter);
            binding.equalizerList.setAdapter(adapter);
        }
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The player callbacks below do nothing; the dialog registers only as a listener.
     */
    @Override
    public void onPlayerAttached() {

    }

    @Override
    public void onPlayerDetached() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onMetaChanged() {

    }

    @Override
    public void onTimerTick(long elapsedTime) {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onRecordStateChanged() {

    }

    @Override
    public void onModeChanged() {

    }

    @Override
    public void onTimerFinished() {

    }

    @Override
    public void onPlayStateChanged() {

    }

    @Override
    public void onStreamMetadata() {

    }

    /**
     * Holds the item binding so onBindViewHolder can reach the row's views without looking them
     * up.
     */
    public static final class EqualizerViewHolder extends RecyclerView.ViewHolder {
        public ItemEqualizerBinding binding;

        public EqualizerViewHolder(ItemEqualizerBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public static final class EqualizerAdapter extends RecyclerView.Adapter {

        /**
         * Position p takes the p-th icon, so presets must appear in this order and number at most
         * ten.
         */
        public final int[] equalizerIcons = new int[]{
                R.drawable.eq_normal, R.drawable.eq_classical, R.drawable.eq_dance, R.drawable.eq_flat, R.drawable.eq_folk,
                R.drawable.eq_metal, R.drawable.eq_hiphop, R.drawable.eq_jazz, R.drawable.eq_pop, R.drawable.eq_rock
        };
        public List<String> presets;
        /**
         * Position of the checked row; it starts at settings.presetIndex and is only compared in
         * onBindViewHolder here.
         */
        public int selectedIndex;
        public PresetSelectionListener callbacks;
        public EqualizerSettings settings;

        public EqualizerAdapter(List<String> presets, PresetSelectionListener callbacks) {
            this.presets = presets;
            this.callbacks = callbacks;
            // callbacks must be an EqualizerPresenter, or
            // construction throws ClassCastException.
            settings = ((EqualizerPresenter) callbacks).manager.getSettings();
            // For example, a presetIndex of 2 checks only the third row, the one with the dance
            // icon.
            selectedIndex = settings.presetIndex;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EqualizerViewHolder h = (EqualizerViewHolder) holder;
            h.binding.presetName.setText(presets.get(position));
            h.binding.presetIcon.setImageResource(equalizerIcons[position]);
            // Set on every bind so a recycled row drops a check it showed for another position.
            h.binding.presetCheck.setChecked(selectedIndex == position);
            // Each bind creates a new listener that gets this adapter and this holder.
            h.itemView.setOnClickListener(new PresetItemClickListener(this, h));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemEqualizerBinding binding = (ItemEqualizerBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_equalizer, parent, false);
            return new EqualizerViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return presets != null ? presets.size() : 0;
        }
    }
}
