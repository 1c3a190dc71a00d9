package com.brarano.app.ui.adapter.find;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.util.ResourceUtils;
import com.halolo.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of host cards (avatar, name, price); a tap opens the host's page. While the server has more
 * hosts than are loaded (total count), a "loading" row across the whole grid ends the list.
 */
public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_HOST = 0;
    static final int TYPE_FOOTER = 1;

    private final Context context;
    private final int spanCount;
    private final List<UserProfile> hosts = new ArrayList<>();
    private int totalCount = 0;

    public FindAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = Math.max(1, spanCount);
    }

    public void setData(List<UserProfile> list) {
        hosts.clear();
        if (list != null) {
            hosts.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** How many hosts the server has in all. */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private boolean hasFooter() {
        return !hosts.isEmpty() && totalCount > hosts.size();
    }

    /** Columns the item at position takes: one per host, the whole row for the footer. */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_FOOTER ? spanCount : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= hosts.size() ? TYPE_FOOTER : TYPE_HOST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(ResourceUtils.getString(R.string.com_facebook_loading));
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(tv) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.main_rank_list_grid_item, parent, false);
        return new HostHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof HostHolder)) {
            return;
        }
        final UserProfile host = hosts.get(position);
        HostHolder h = (HostHolder) holder;
        ImageLoader.getInstance().loadImage(h.header, host.getAvatar());
        h.nickname.setText(host.getNickName() == null ? "" : host.getNickName());
        h.desc.setText(host.getPrice() == null ? "" : host.getPrice());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openUserPage(host.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return hosts.size() + (hasFooter() ? 1 : 0);
    }

    static class HostHolder extends RecyclerView.ViewHolder {
        final ImageView header;
        final TextView nickname;
        final TextView desc;

        HostHolder(View view) {
            super(view);
            header = view.findViewById(R.id.iv_header);
            nickname = view.findViewById(R.id.tv_nickname);
            desc = view.findViewById(R.id.tv_desc);
        }
    }
}
