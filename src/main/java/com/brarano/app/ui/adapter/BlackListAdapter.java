/*
 * Shows the blocked users held by LogicBlackMgr, one row each with avatar, nickname and a remove
 * button. The adapter keeps no copy of the list: the count and each bind read getBlackList again,
 * so rows follow whatever that manager holds when the list is laid out. Tapping remove passes the
 * row's uid to LogicBlackMgr.unblockUser.
 */
package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import com.brarano.app.logic.videogame.model.UserProfile;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.logic.LogicBlackMgr;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.ArrayList;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view fields are filled by ButterKnife.bind in the constructor, through the
     * matching ViewHolder binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CCCircleImageView ivHeader;
        TextView tvName;
        TextView btnRemove;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<UserProfile> list = LogicBlackMgr.getInstance().getBlackList();
        // A null blacklist counts as zero rows, so the list shows empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the application context and no parent, so the layout's root
        // params are not applied; the next line sets full width and a 60 dp height, converted to
        // pixels.
        View itemLayout = LayoutInflater.from(MeowApp.getAppContext()).inflate(R.layout.black_list_item, null);
        itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(60.0F)));
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArrayList<UserProfile> list = LogicBlackMgr.getInstance().getBlackList();
        // Guards against the list having gone null or empty between counting and binding; the row
        // then keeps whatever it showed before.
        if (list == null || list.size() == 0) {
            return;
        }
        final UserProfile info = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.getInstance().displayImage(viewHolder.ivHeader, info.getHeadImg());
        viewHolder.tvName.setText(info.getNickName());
        // A new listener replaces the old one on every bind, so a recycled row always unblocks the
        // user it currently shows, captured in info.
        viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogicBlackMgr.getInstance().unblockUser(info.getUid());
            }
        });
    }
}
