/*
 * Shows the signed-in user's videos from one manager list (album "2", list "1") in a square-cell
 * grid and lets the user pick one non-cover video to make the cover. Pull-to-refresh calls
 * requestPhotoList and load-more calls loadMorePhotoList on LogicVGPhotoListMgr. Results come back
 * as VGPhotoListMgrEvent on the event bus, and the grid is then rebuilt from the manager's cached
 * list. A cell click marks one video in that cached list and remembers it in selectedVideo. The
 * upload button sends that video to setCover, and a command-157 event with result 0 closes the
 * screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class VideoCoverActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    View notificationBar;
    ImageButton btnBack;
    TextView titleText;
    TextView rightTextButton;
    ImageButton btnRight;
    View titleLine;
    TextView tvTips;
    GridLayout approvedVideoGrid;
    BGARefreshLayout refreshLayout;
    TextView tvUpload;
    LinearLayout btnUpload;

    /**
     * Read once when the activity object is built, so every request here uses the uid current at
     * that moment.
     */
    private String userId = MeowApp.getInstance().getUid();
    /**
     * 相册类型 1: 私密相册 2：普通相册
     */
    private String albumType = "2";                   // 相册类型1、私密 2、普通

    private String listType = "1";                   // 相册列表类型 1、审核通过 2、审核中

    /**
     * Set only by a cell click and never cleared; while it is null the upload button does nothing.
     */
    private VideoFeedItem selectedVideo;

    private void requestVideoList() {
        LogicVGPhotoListMgr.getSingleton().loadMorePhotoList(userId, albumType, listType);
    }

    /**
     * Discards all cells and inflates one per cached item on each call, so a selection change
     * redraws the whole grid. A null or empty list returns early and leaves the existing cells in
     * place. Cell side = (screen width - dp2px(6)) / 3. For example, on a 1080 px screen where
     * dp2px(6.0F) is 18, that is (1080 - 18) / 3 = 354 px.
     */
    private void showVideoList() {
        ArrayList<VideoFeedItem> videoList = LogicVGPhotoListMgr.getSingleton().getPhotoList(userId, albumType, listType);
        if (videoList != null && videoList.size() > 0) {
            approvedVideoGrid.removeAllViews();
            GridLayout grid = approvedVideoGrid;
            int itemwidth = (DensityUtil.getScreenWidth(VideoCoverActivity.this) - DensityUtil.dp2px(6.0F)) / 3;
            for (int i = 0; i < videoList.size(); i++) {
                final VideoFeedItem video = videoList.get(i);

                View item = getLayoutInflater().inflate(R.layout.video_list_item, null);

                TextView tv_time = item.findViewById(R.id.tv_time);
                ImageView image = item.findViewById(R.id.image);
                ImageView iv_delete = item.findViewById(R.id.iv_delete);

                ImageLoader.getInstance().displayImage(image, video.thumbUrl);
                if (StringUtils.isEmpty(video.getDiamond())) {
                    tv_time.setVisibility(View.GONE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(video.getDiamond());
                }
                // The current cover gets its own badge. Every other item shows the selected or
                // unselected icon from its checked flag, and that flag is set by the click handler
                // below.
                if ("1".equals(video.getIsHead())) {
                    iv_delete.setImageResource(R.drawable.icon_video_is_cover);
                } else {
                    iv_delete.setImageResource(video.isChecked() ? R.drawable.video_icon_delete_s : R.drawable.video_icon_delete_n);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The current cover cannot be chosen again, so clicks on it are ignored.
                        if ("1".equals(video.getIsHead())) {
                            return;
                        }
                        // Matches by id against the manager's live list, so exactly the clicked id
                        // ends up checked and all others are cleared before redrawing.
                        ArrayList<VideoFeedItem> videoList = LogicVGPhotoListMgr.getSingleton().getPhotoList(userId, albumType, listType);
                        for (VideoFeedItem item : videoList) {
                            if (item.id.equals(video.id)) {
                                item.checked = true;
                                selectedVideo = item;
                            } else {
                                item.checked = false;
                            }
                        }
                        showVideoList();
                    }
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = itemwidth;
                params.height = itemwidth;
                params.bottomMargin = DensityUtil.dp2px(3.0F);
                params.rightMargin = DensityUtil.dp2px(3.0F);

                grid.addView(item, params);
            }
        }
    }

    private void loadVideoList() {
        LogicVGPhotoListMgr.getSingleton().requestPhotoList(userId, albumType, listType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_cover_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText.setText(R.string.personal_cover);

        initRefreshLayout();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe
    public void onRecvList(LogicVGPhotoListMgr.VGPhotoListMgrEvent event) {
        // Both spinners are stopped for every 180 event, but the grid is redrawn only when the
        // event's list type matches this screen's.
        if (event.getCommandId() == 180) {
            //show list
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();

            if (event.listType.equals(listType)) {
                showVideoList();
            }
        } else if (event.getCommandId() == 157) {
            // Only a zero result closes the screen. Otherwise the user stays here and can try
            // again.
            if (event.getResult() == 0) {
                finish();
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_upload:
                // Nothing happens until a cell has been tapped at least once.
                if (selectedVideo == null) {
                    return;
                }
                LogicVGPhotoListMgr.getSingleton().setCover(selectedVideo);
                break;
        }
    }

    protected void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(this, true);
        refreshViewHolder.setPullDownImage(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setReleaseAnim(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingAnim(R.drawable.refresh_anim);
        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setDistanceScale(0f);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // beginRefreshing makes the layout call onBGARefreshLayoutBeginRefreshing, which is what
        // issues the first list request when the screen opens.
        refreshLayout.beginRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator running until onRecvList calls
        // endLoadingMore. Returning false tells the layout there is nothing more to load.
        if (LogicVGPhotoListMgr.getSingleton().hasMorePhotoList(userId, albumType, listType)) {
            requestVideoList();
            return true;
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadVideoList();
    }
}
