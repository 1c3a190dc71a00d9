/*
 * Plays one private video from a chat and shows its diamond price, purchase text, save button and
 * apply or withdraw button. getExtra fills the fields from intent extras; numbers arrive as
 * strings, and a message arrives as JSON for ChatMessage. loadVideo prefers the message's media
 * URLs over the thumbUrl and videoUrl extras, registers this activity as VideoGamePrivateChatMgr's
 * message callback, builds a looping player and calls refreshView. A save goes to
 * LogicVGPhotoListMgr behind a progress dialog that onVGPhotoEvent closes.
 * onPrivateVideoStateChanged updates the save button and description on reported changes, and
 * onDestroy releases the player and clears the callback.
 */
package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameChatBase;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.view.VGBaseGsyVideoView;
import com.brarano.app.util.NumberFormatUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPrivateVideoActivity extends BaseActivity implements VideoGameChatBase.MessageCallback {

    TextView tvTitle;

    VGBaseGsyVideoView videoView;

    TextView tvDiamondDesc;

    TextView tvDimond;

    TextView tvWithDraw;

    RelativeLayout rlSave;

    TextView tvSave;

    TextView tvApplyDesc;


    /**
     * Fallback URLs from the extras, used only when chatMessage is null or has no media.
     */
    private String thumbUrl = null;

    private String videoUrl = null;

    /**
     * Null when no "msg" extra was given or its JSON failed to parse; most of the view logic
     * branches on this.
     */
    private ChatMessage chatMessage;

    com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder builder;

    /**
     * Starts from the "diamond" extra, but refreshView overwrites it with the profile's chat video
     * total when both a profile and a message are present.
     */
    int diamondCount = 0;

    /**
     * A value of 1 counts as bought, and the message's own flag cannot undo it; any other value
     * defers to the message.
     */
    int hasBought = 0;
    /**
     * Taken from the "sourceType" extra and overridden in refreshView by the message's extra
     * parameters. The value 1 hides the save row for identity-checked users.
     */
    int sourceType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_private_video;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        if (this.getIntent() != null) {
            // Each number is read with getString and then parsed, so it must be put as a string. A
            // non-string value makes getString return null, parseInt throws, and the field keeps
            // 0. Likewise, "diamond" given as "abc" leaves diamondCount at 0.
            Bundle arg = getIntent().getExtras();


            if (arg.containsKey("msg")) {
                try {
                    String msg = arg.getString("msg");
                    Gson syncGson = new Gson();
                    // A parse failure is swallowed and leaves chatMessage null, so the page
                    // behaves as if no message was passed.
                    chatMessage = syncGson.fromJson(msg, ChatMessage.class);
                } catch (Exception e) {

                }
            }

            if (arg.containsKey("diamond")) {
                try {
                    String _diamondCount = arg.getString("diamond");
                    diamondCount = Integer.parseInt(_diamondCount);
                } catch (Exception ex) {

                }
            }

            if (arg.containsKey("buyed")) {
                try {
                    String _buyed = arg.getString("buyed");
                    hasBought = Integer.parseInt(_buyed);
                } catch (Exception ex) {

                }
            }

            if (arg.containsKey("sourceType")) {
                try {
                    String _sourceType = arg.getString("sourceType");
                    sourceType = Integer.parseInt(_sourceType);
                } catch (Exception ex) {

                }
            }

            if (arg.containsKey("thumbUrl")) {
                thumbUrl = arg.getString("thumbUrl");
            }

            if (arg.containsKey("videoUrl")) {
                videoUrl = arg.getString("videoUrl");
            }
        }

    }

    /**
     * Formats the bought or not-bought text with diamondCount, then lays a diamond icon over the
     * "[diamond]" placeholder. Example: for "Pay [diamond] 50" the span covers indices 4 to 13.
     */
    private void showDiamondDesc(boolean hasBuyed) {
        String desc = "";
        if (hasBuyed) {
            desc = StringUtils.format(getResources().getString(R.string.private_video_viewed_desc), new Object[]{"" + diamondCount});
        } else {
            desc = StringUtils.format(getResources().getString(R.string.private_video_unviewed_desc), new Object[]{"" + diamondCount});
        }
        try {
            SpannableStringBuilder spannable = new SpannableStringBuilder(desc);
            ImageSpan imgSpan = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);

            // Without a placeholder, indexOf gives -1 and setSpan throws. The catch logs the
            // error, and tvDiamondDesc keeps its previous text.
            int indexStart = desc.indexOf("[diamond]");
            spannable.setSpan(imgSpan, indexStart, indexStart + "[diamond]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDiamondDesc.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The saved state disables the button, so the same video cannot be submitted again; the
     * unsaved state enables it.
     */
    private void updateSaveButton(boolean isSaved) {
        if(isSaved){
            tvSave.setText(R.string.saved_uper);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_4);
            tvSave.setEnabled(false);
        }else{
            tvSave.setText(R.string.save_uper);
            tvSave.setEnabled(true);
            tvSave.setBackgroundResource(R.drawable.bg_corner_6_font_color_7);
        }
    }

    public void onClickBack() {
        finish();
    }


    public void onClickApplyOrWithdraw() {
        // Identity-checked users go to the community guidelines page with argument 2 and all
        // others to the privacy policy, matching the withdraw and apply labels that refreshView
        // sets.
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (userInfo != null && userInfo.isIdentityChecked()) {
            PageNavigator.openCommunityGuidelines(2);
        } else {
            PageNavigator.openPrivacyPolicy();
        }
    }

    /**
     * Uses the same URL precedence as loadVideo. If either URL is empty, nothing happens and no
     * dialog opens. Otherwise the request is sent, and the progress dialog stays up until
     * onVGPhotoEvent closes it.
     */
    public void onClickSave() {
        String thumbUrl = this.thumbUrl;
        String videoUrl = this.videoUrl;
        if (chatMessage != null) {
            ChatMessage.VideoMedia media = chatMessage.getMedia();
            if (media != null) {
                thumbUrl = media.thumbnailUrl;
                videoUrl = media.videoUrl;
            }
        }
        //验证 videoUrl thumbUrl
        if (StringUtils.isEmpty(thumbUrl) || StringUtils.isEmpty(videoUrl)) {
        } else {
            LogicVGPhotoListMgr.getSingleton().saveVideo(videoUrl, thumbUrl, "1");
            showProcessDialogNoMsg();
        }


    }

    private void loadVideo() {

        String thumbUrl = this.thumbUrl;
        String videoUrl = this.videoUrl;

        if (chatMessage != null) {
            ChatMessage.VideoMedia media = chatMessage.getMedia();
            if (media != null) {
                thumbUrl = media.thumbnailUrl;
                videoUrl = media.videoUrl;
            }
        }

        // The callback is set before the lookup so a reply through onPrivateVideoStateChanged can
        // reach this activity; onDestroy clears it again.
        VideoGamePrivateChatMgr.getSingleton().setMessageCallback(this);
        VideoGamePrivateChatMgr.getSingleton().getMessageByVideoUrl(videoUrl);

        Uri i = null;
        if (videoUrl != null && !videoUrl.contains("http")) {
            try {
                i = Uri.fromFile(new File(videoUrl));// file:///sdcard/test.mp4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageLoader.getInstance().loadImage(videoView.getCoverImage(), thumbUrl, 0);
        builder = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();
        // Playback loops and caches while playing, with auto-rotation, the Wi-Fi tip, the
        // full-screen animation and the pause cover turned off.
        builder.setIsTouchWiget(false).setVideoTitle("").setCacheWithPlay(true).setRotateViewAuto(false).setHideKey(true).setLooping(true).setNeedShowWifiTip(false).setShowFullAnimation(false).setShowPauseCover(false).setSoundTouch(false).setIsTouchWiget(true).setIsTouchWigetFull(false).setNeedLockFull(true).setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }
        });
        if (i != null) {
            builder.setUrl(i.toString());
        } else {
            builder.setUrl(videoUrl);
        }

        builder.build(videoView);

        // Runs only after the player is built, and reads the fields that getExtra filled.
        refreshView();
    }


    /**
     * Recomputes every state-dependent view from the extras, the current user profile and the
     * message. Without a profile, isIdentityCheck stays false and the apply branch is used, and
     * the extra values for diamonds and sourceType are kept.
     */
    private void refreshView() {

        boolean isIdentityCheck = false;


        boolean hasBuyed = false;


        boolean hasSaved = false;


        if (hasBought == 1) {
            hasBuyed = true;
        }

        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (userProfile != null) {
            isIdentityCheck = userProfile.isIdentityChecked();
            if (chatMessage != null) {

                // Replaces the diamond value from the extras for everything below.
                diamondCount = userProfile.getChatVideoTotal();
                if (!hasBuyed) {
                    hasBuyed = chatMessage.isHasBuyPrivateVideo();
                }
                hasSaved = chatMessage.isHasSavedPrivateVideo();

                // A numeric sourceType in the message's extra parameters overrides the extra; a
                // non-numeric one is ignored.
                if (chatMessage.getExtra_params_video_game() != null) {
                    String _sourceType = chatMessage.getExtra_params_video_game().get("sourceType");
                    if (_sourceType != null) {
                        try {
                            sourceType = Integer.parseInt(_sourceType);
                        } catch (Exception e) {

                        }
                    }
                }

            }

        }


        int diamondCount = this.diamondCount;
        // Identity-checked users get the withdraw label, no apply text, and a save row that is
        // hidden only for sourceType 1. Everyone else gets the apply label and no save row, and
        // sees the apply text only when no message was passed.
        if (isIdentityCheck) {
            tvApplyDesc.setVisibility(View.GONE);
            tvWithDraw.setText(R.string.dialog_withdraw);
            boolean isOfficial = sourceType == 1;
            if (isOfficial) {
                rlSave.setVisibility(View.GONE);
            } else {
                rlSave.setVisibility(View.VISIBLE);
                updateSaveButton(hasSaved);
            }
        } else {
            tvWithDraw.setText(R.string.apply);
            rlSave.setVisibility(View.GONE);
            if (chatMessage != null) {
                tvApplyDesc.setVisibility(View.GONE);
            } else {
                //显示申请文字
                tvApplyDesc.setVisibility(View.VISIBLE);
            }
        }


        //确定申请或提现按钮是否可见
        if (chatMessage != null) {
            // Whatever label was set above, the button only appears when the page was opened
            // without a message.
            tvWithDraw.setVisibility(View.GONE);
        } else {
            tvWithDraw.setVisibility(View.VISIBLE);
        }


        // Builds "count = formatted"; for a count of 1200 the text is "1200 = " followed by
        // NumberFormatUtil's output. The color span covers the last occurrence of that output.
        String strDiamond = NumberFormatUtil.format(diamondCount);
        String diamondall = diamondCount + " = " + strDiamond;
        // lastIndexOf picks the right-hand copy even when the formatted text equals the raw
        // number. For a count of 5 that formats as "5", the text is "5 = 5" and the span starts at
        // index 4.
        int indexStart = diamondall.lastIndexOf(strDiamond);
        SpannableStringBuilder spannable = new SpannableStringBuilder(diamondall);
        spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_2)), indexStart, indexStart + strDiamond.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDimond.setText(spannable);


        showDiamondDesc(hasBuyed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("");
        loadVideo();
    }

    @Override
    protected boolean registerEventBus() {

        return super.registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onPause below, this forwards the activity lifecycle to the shared player
        // manager, so playback pauses while the page is not in front.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog left by an unfinished save, and clears the callback so the
        // chat manager no longer calls into this destroyed activity.
        GSYVideoManager.releaseAllVideos();
        dismissProcessDialog();
        VideoGamePrivateChatMgr.getSingleton().setMessageCallback((VideoGameChatBase.MessageCallback) null);
    }


    /**
     * Null messages are ignored. A "buyed" extra of 1 keeps the bought text whatever the message
     * says. Only the save button and the description change here, not the diamond line or the
     * other buttons.
     */
    @Override
    public void onPrivateVideoStateChanged(ChatMessage message){
        if (message!=null){
            boolean hasSaved = message.isHasSavedPrivateVideo();
            boolean hasBuyed = hasBought == 1;
            if (!hasBuyed) {
                hasBuyed = message.isHasBuyPrivateVideo();
            }
            updateSaveButton(hasSaved);
            showDiamondDesc(hasBuyed);
        }
    }

    /**
     * Runs on the main thread because it touches views. Any event closes the progress dialog. Only
     * command 156 with result 0 counts as saved; a failed command 156 resets the button to unsaved,
     * and null or other commands leave it as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGPhotoEvent(LogicVGPhotoListMgr.VGPhotoListMgrEvent event) {
        dismissProcessDialog();
        if (event == null || event.getCommandId() != 156) {
            return;
        }
        boolean isSaved = false;
        // After the early return the event is non-null and carries command 156, so only its result
        // decides whether the video counts as saved.
        if (event == null || event.getCommandId() != 156 || event.getResult() != 0) {

        } else {
            isSaved = true;
            // When the photo has an origin URL, the chat manager marks the matching message as
            // saved.
            if (event.photo != null && event.photo.originUrl != null) {
                VideoGamePrivateChatMgr.getSingleton().updateMessageSave(event.photo.originUrl);
            }
        }
        updateSaveButton(isSaved);
    }
}
