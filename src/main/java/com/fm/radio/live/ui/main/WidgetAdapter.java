/*
 * Binds a list of WidgetItem entries to preview rows and reports taps. Each row shows the item's
 * preview image and shows the badge view only for items marked vip. The ViewHolder listens for
 * clicks on its whole row and passes the item at its current position to the onWidgetClickListener
 * field, which callers set after construction. The adapter only reads the list it is given.
 */
package com.fm.radio.live.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.List;

/** The widget picker's previews; a premium widget carries a badge. A tap goes to onWidgetClickListener. */
public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.ViewHolder> {
    /**
     * Kept as passed in; getItemCount, binding and the click handler all read this list.
     */
    public final List<WidgetItem> widgets;
    /**
     * It may stay null, and taps are then ignored.
     */
    public OnWidgetClickListener onWidgetClickListener;

    public WidgetAdapter(List<WidgetItem> widgets) {
        this.widgets = widgets;
    }

    /** Told which widget was tapped. */
    public interface OnWidgetClickListener {
        void onWidgetClick(WidgetItem item);
    }

    /** One widget: its preview, whether it is a premium widget, and its provider class. */
    public static class WidgetItem {
        public final int previewRes;
        public final boolean vip;
        public final Class<?> widgetClass;

        public WidgetItem(int previewRes, boolean vip, Class<?> widgetClass) {
            this.previewRes = previewRes;
            this.vip = vip;
            this.widgetClass = widgetClass;
        }
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WidgetItem item = widgets.get(position);
        holder.previewView.setImageResource(item.previewRes);
        // GONE instead of INVISIBLE, so a row without the premium mark leaves no space for the
        // badge.
        holder.vipBadge.setVisibility(item.vip ? View.VISIBLE : View.GONE);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView previewView;
        public final View vipBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.previewView);
            vipBadge = itemView.findViewById(R.id.vipBadge);
            // The holder is the listener for its row, so one listener serves every item the
            // recycled row is bound to.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is looked up at tap time because a recycled holder may now show a
            // different item; NO_POSITION means the row has no valid position, for example while
            // it is being removed, and the tap is dropped.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onWidgetClickListener != null) {
                onWidgetClickListener.onWidgetClick(widgets.get(position));
            }
        }
    }
}
