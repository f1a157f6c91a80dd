package unnamed;

import android.view.View;

/** A tap on a preset row of the equalizer sheet: checks that row only and applies the preset. */
public final class PresetItemClickListener implements View.OnClickListener {
    public final EqualizerDialog.EqualizerAdapter adapter;
    public final EqualizerDialog.EqualizerViewHolder holder;

    public PresetItemClickListener(EqualizerDialog.EqualizerAdapter adapter, EqualizerDialog.EqualizerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        adapter.callbacks.onPresetSelected(position);
    }
}
