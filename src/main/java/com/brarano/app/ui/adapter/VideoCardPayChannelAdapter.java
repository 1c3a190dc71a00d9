package com.brarano.app.ui.adapter;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.logic.request.store.PayChannel;

/**
 * Payment channels to choose from, one radio row each; the first is chosen until the user taps
 * another.
 */
public class VideoCardPayChannelAdapter extends RecyclerView.Adapter<VideoCardPayChannelAdapter.ChannelHolder> {

    private PayChannel[] channels;
    private int selected = 0;

    public void setChannels(PayChannel[] channels) {
        this.channels = channels;
        if (channels == null || selected >= channels.length) {
            selected = 0;
        }
        notifyDataSetChanged();
    }

    /** Same as {@link #setChannels(PayChannel[])}. */
    public void setData(PayChannel[] channels) {
        setChannels(channels);
    }

    /** The chosen channel, or null when there are none. */
    public PayChannel getSelectedChannel() {
        if (channels == null || channels.length == 0) {
            return null;
        }
        return channels[Math.min(selected, channels.length - 1)];
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioButton rb = new RadioButton(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        rb.setPadding(pad, pad, pad, pad);
        rb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChannelHolder(rb);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelHolder holder, int position) {
        PayChannel channel = channels[position];
        holder.radio.setText(channel == null ? "" : channel.getName());
        holder.radio.setChecked(position == selected);
        holder.radio.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    selected = pos;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.length;
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;

        ChannelHolder(RadioButton radio) {
            super(radio);
            this.radio = radio;
        }
    }
}
