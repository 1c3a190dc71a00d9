/*
 * Shows the comments on one video, with the profile of the user named in the launch extras, a
 * pull-to-refresh list and an input for new comments or replies. Loading and sending go through
 * LogicVideoCommentMgr, which answers with VideoCommentEvent. Command id 159 refreshes the count,
 * the list and the refresh state; command id 160 clears the input and reloads the list. A
 * VideoCommentItemClickEvent sets up a reply by storing the target comment id in the input's tag,
 * where it stays until a send result or a reset.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.adapter.VideoCommentAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.VideoCommentItemClickEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DividerItemDecoration;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/***
 * 评论界面
 */
public class VideoCommentActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @Override
    protected void getExtra() {
        // Missing extras leave videoId and userId null, and both are then passed as they are to
        // the comment manager.
        Bundle arg = getIntent().getExtras();
        if (arg != null){
            videoId = arg.getString("vid");
            userId = arg.getString("uid");
        }
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_comment_activity;
    }

    ImageView btnClose;
    CircleImageView userHead;
    TextView tvNickname;
    LinearLayout userInfoLayout;
    TextView tvCount;
    EditText input;
    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;
    TextView btnSend;
    KeyboardLayout keyboardLayout;

    private VideoCommentAdapter commentAdapter;
    /**
     * Key for every comment manager call and for the adapter.
     */
    private String videoId;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRefreshLayout();
        loadUserInfo();
        commentAdapter = new VideoCommentAdapter(videoId);
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(this,
                R.color.transparent), 1, DensityUtil.dpToPx(25.0F)));
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        // Initial load; its result comes back later as command id 159 in onRecvList.
        LogicVideoCommentMgr.getInstance().loadComments(videoId);
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onStatusChanged(int status) {

            }

            @Override
            public void onKeyboardStateChanged(int type, int height) {
                switch (type) {
                    // Case -3 does nothing. Case -2 calls resetInput, which drops any pending
                    // reply target along with its hint and text.
                    case -3:

                        break;
                    case -2:
                        resetInput();
                        break;

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userHead = null;
    }

    private void initRefreshLayout() {
        // With this activity as delegate, the begin-refreshing and begin-loading-more callbacks
        // below receive the layout's events.
        refreshLayout.setDelegate(this);
        RefreshAnimHolder refreshAnimHolder = new RefreshAnimHolder(this, true);
        refreshAnimHolder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        refreshAnimHolder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        refreshAnimHolder.setRefreshingAnimResId(R.drawable.refresh_anim);
        refreshAnimHolder.setLoadingMoreText(ResourceUtils.getString(R.string.com_facebook_loading));
        refreshAnimHolder.setSpringDistanceScale(0.0F);
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(refreshAnimHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads with the same call as onCreate; endRefreshing runs when command id 159
        // arrives.
        LogicVideoCommentMgr.getInstance().loadComments(videoId);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the layout a load-more has started, and it waits for endLoadingMore
        // in onRecvList. Returning false requests nothing.
        if (LogicVideoCommentMgr.getInstance().hasMore(videoId)){
            LogicVideoCommentMgr.getInstance().loadMore(videoId);
            return true;
        }
        return false;
    }

    private void loadUserInfo(){
        // The header is filled only when userId is set and the manager returns a profile;
        // otherwise the nickname and avatar keep their layout state.
        if (!StringUtils.isEmpty(userId)){
            UserProfile userProfile = LogicVGUserInfoMgr.getSingleton().getUserInfo(userId);
            if (userProfile != null){
                tvNickname.setText(userProfile.getNickName());
                ImageLoader.getInstance().displayImage(userHead, userProfile.getHeadImg());
            }
        }
    }

    @Subscribe public void onItemClick(VideoCommentItemClickEvent event){
        String name = event.text;
        String commentId = event.commentId;
        // Clears any draft, shows "@name" as the hint and keeps the comment id in the tag. The
        // send click reads that tag as the reply target.
        input.setText("");
        input.setHint("@"+name);
        input.setTag(commentId);
        showKeyboard(input);
    }

    @Subscribe public void onRecvList(LogicVideoCommentMgr.VideoCommentEvent event){
        if (event.getCommandId() == 159){
            showCommentCount();
            // Both are ended because the same event answers both a refresh and a load-more.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            commentAdapter.notifyDataSetChanged();
        } else if (event.getCommandId() == 160){
            // After a send, the reply target and the text are cleared and the whole list is
            // reloaded. The new comment and count then appear with the next 159 event.
            resetInput();
            LogicVideoCommentMgr.getInstance().loadComments(videoId);
        }
    }

    private void resetInput(){
        input.setTag(null);
        input.setHint(R.string.video_comment_input_hint);
        input.setText("");
    }

    private void showCommentCount(){
        // The count comes as a string from the manager and is put into the video_comment_count
        // format.
        String count = LogicVideoCommentMgr.getInstance().getCommentCount(videoId);
        String tag = StringUtils.format(getString(R.string.video_comment_count), new Object[]{count});
        tvCount.setText(tag);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                hideKeyboard2();
                this.finish();
                break;
            case R.id.btn_send:
                String content = input.getText().toString();
                // Empty input sends nothing and leaves any reply tag in place.
                if (StringUtils.isEmpty(content)){
                    return;
                }
                // The tag is null for a top-level comment and holds a comment id after an item
                // click. The input is not cleared here; it is cleared when command id 160 arrives.
                String commentId = (String)input.getTag();
                LogicVideoCommentMgr.getInstance().sendComment(videoId, userId, content, MeowApp.getInstance().getUid(), commentId);
                break;
        }
    }

    private void hideKeyboard2()
    {
        try
        {
            InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if(manager.isActive())
            {
                View view = getCurrentFocus();
                if(view != null && view.getWindowToken() != null)
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
        catch(Exception e)
        {
            // The failure is printed and swallowed, so the close click still finishes the
            // activity.
            e.printStackTrace();
        }
    }

}
