/*
 * Drives an application flow in which the user picks or records a video, the file is uploaded, and
 * the returned URL is submitted as AuthData through LogicVideoGameMgr. Control goes from
 * ibBottomOnClick to a picker, then back through onActivityResult, which starts LogicFileUpload
 * and shows a progress dialog. onFileUploadEvent then records the uploaded URL in videoGame.
 * buttonFirstOnClick sends videoGame once it holds a video URL, and onVideoGameMgrEvent reacts to
 * manager replies, either replacing videoGame with stored data or closing the screen after
 * submission. Both event handlers run on the main thread, so they share fields with the click
 * handlers.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.log.Logger;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.LoadingStateHelper;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.utils.picker.ImagePicker;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.logic.request.store.AuthData;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.video.VideoHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMasterActivity extends BaseActivity {

    //<editor-fold desc="views">

    RoundedImageView ibBottom;
    Button buttonFirst;
    LinearLayout llGooglePoxy;
    //</editor-fold>

    private boolean isLogin = false;

    /**
     * Local path of the chosen video. Upload events are matched against it to tell which result is
     * the video URL.
     */
    String videoPath;
    /*** 图片地址 **/
    String[] imageUrls = new String[2];
    /**
     * Upload keys for the two image slots. Each key is cleared once an upload event fills its
     * slot.
     */
    String firstImageKey, secondImageKey;

    UserProfile masterInfo;
    /**
     * The application data being built. It is created lazily by the first matching upload result,
     * or replaced wholesale by an event with command id 92.
     */
    AuthData videoGame;
    LoadingStateHelper processDialog;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videogame_apply_master;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the presence of the key matters: any value, even false, makes isLogin true.
            // That later sends the user to the matches page after submission.
            isLogin = extras.containsKey("isLogin");
        }

        LogicVideoGameMgr.getSingleton().requestPriceList();

        // With cached user info the view is refreshed now. Otherwise a load is requested, and
        // masterInfo stays null until onVideoGameMgrEvent re-reads it.
        masterInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (masterInfo != null) {
            refreshView();
        } else {
            LogicVideoGameMgr.getSingleton().loadUserInfoIfMissing();
        }

        LogicVideoGameMgr.getSingleton().checkUserStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open progress dialog from outliving the activity when it is
        // destroyed mid-upload.
        if (processDialog != null) processDialog.dismiss();
    }

    public void ibBottomOnClick() {
        // Recorded before the sheet opens so onActivityResult knows which request a picker result
        // belongs to. A result that arrives with no pending action is ignored.
        pendingAction = "ibBottomOnClick";
        ApplyMasterActivity activity = this;
        DialogUtils.showActionSheet(this, new OnDialogClickListener() {
            @Override
            public void onItemClick(int actionSheetIndex, int position, int sheetType) {
                // Only sheet 0 is shown here. Positions 0 and 1 match the create_video and
                // video_upload labels and differ only in the second flag passed to startPicker.
                // Cancelling starts nothing but leaves pendingAction set.
                if (actionSheetIndex == 0) {
                    if (position == 0) {
                        ImagePicker.startPicker(activity, true, true, false);
                    } else if (position == 1) {
                        ImagePicker.startPicker(activity, true, false, false);
                    }
                }
            }

            @Override
            public void onCancel(int actionSheetIndex, int sheetType) {
            }
        }, new int[]{R.string.create_video, R.string.video_upload}, 0);
    }

    public void buttonFirstOnClick() {
        // Submission needs an uploaded video URL, not just a local path. Until onFileUploadEvent
        // or a command 92 event sets one, the tap does nothing.
        if (videoGame != null && videoGame.getVideoUrl() != null) {
            if (!AppContext.isAvailable()) {
                return;
            }
            // The next page is pushed right after submitting, without waiting for the manager's
            // reply, which is handled in onVideoGameMgrEvent.
            LogicVideoGameMgr.getSingleton().submitCardData(videoGame);
            PageNavigator.pushPageById(this, "Apply_host");
        }
    }

    private void checkVideoGame() {
        if (videoGame == null) return;
    }

    private void refreshView() {
    }

    public void tvGoogleRuleOnClick() {
        PageNavigator.openWebPage(ApiUrls.GOOGLE_RULE_URL);
    }

    private void openHostCenter() {
        PageNavigator.openMainMatches();
    }

    public void layoutHelpOnClick() {
        PageNavigator.openWebPage(ApiUrls.HELP_URL);
    }

    private String pendingAction;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results: only the first selected path is used, and the switch on pendingAction
        // decides where it goes.
        if (requestCode == 233) {
            if (resultCode == RESULT_OK && data != null && pendingAction != null) {
                ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (CollectionUtils.isEmpty(list) || StringUtils.isEmpty(list.get(0))) {
                    return;
                }
                switch (pendingAction) {
                    case "ibBottomOnClick":
                        videoPath = list.get(0);
                        if (!StringUtils.isEmpty(videoPath)) {
                            VideoHelper videoHelper = new VideoHelper();
                            videoHelper.setVideoPath(videoPath);
                            Glide.with(this).load(videoPath).into(ibBottom);
                        }
                        // The result arrives later as a FileUploadEvent, and that event is what
                        // dismisses the progress dialog shown next.
                        LogicFileUpload.getInstance().upload((byte) 3, videoPath,
                                false);
                        showProcessDialog();
                        break;
                }
            }
        } else if (requestCode == 10002) {
            // Recording results: the video path comes from recPath, while the preview uses
            // picPath, the captured image, rather than the video file. An empty recPath aborts
            // before anything is stored or uploaded.
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("recPath");
                String imagePath = data.getStringExtra("picPath");
                if (videoPath == null || videoPath.length() == 0) return;
                this.videoPath = videoPath;
                Glide.with(this).load(imagePath).into(ibBottom);
                if (!StringUtils.isEmpty(this.videoPath)) {
                    VideoHelper videoHelper = new VideoHelper();
                    videoHelper.setVideoPath(this.videoPath);
                }
                LogicFileUpload.getInstance().upload((byte) 3, this.videoPath, false);
                showProcessDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(LogicFileUpload.FileUploadEvent event) {
        // Events without an info value or a URL are ignored, so they neither dismiss the dialog
        // nor change videoGame.
        if (event == null || StringUtils.isEmpty(event.getInfo()) || StringUtils.isEmpty(event.getUrl())) {
            return;
        }
        Logger.debug("onFileUploadEvent getProgress:" + event.getProgress());
        // Any complete event dismisses the dialog, even one whose info matches none of the fields
        // below.
        dismissProcessDialog();
        // Results are routed by comparing their info with the stored local path or key. For
        // example, after /x/v.mp4 is picked, an event whose info is /x/v.mp4 has its URL stored as
        // the video URL.
        if (event.getInfo().equals(videoPath)) {
            if (videoGame == null) {
                videoGame = new AuthData();
            }
            videoGame.setVideoUrl(event.getUrl());
            Glide.with(this).load(videoPath).into(ibBottom);
        } else if (event.getInfo().equals(firstImageKey)) {
            // Both image branches write into the same imageUrls array and pass it again, so
            // videoGame sees both slots. Clearing the key stops a repeated event from overwriting
            // the slot.
            imageUrls[0] = event.getUrl();
            if (videoGame == null) {
                videoGame = new AuthData();
            }
            videoGame.setImgArray(imageUrls);
            firstImageKey = null;
        } else if (event.getInfo().equals(secondImageKey)) {
            imageUrls[1] = event.getUrl();
            if (videoGame == null) {
                videoGame = new AuthData();
            }
            videoGame.setImgArray(imageUrls);
            secondImageKey = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        Logger.debug("onVideoGameMgrEvent");
        if (event == null) return;
        // Negative command ids are dropped before the switch.
        if (event.getCommandId() < 0) return;
        switch (event.getCommandId()) {
            case 81: {
                masterInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                refreshView();
            }
            break;
            case 105: {
                refreshView();
            }
            break;
            case 92: {
                // A null new message ends handling here and leaves videoGame unchanged.
                if (event.getNewMsg() == null) {
                    return;
                }
                // The event data replaces any locally built videoGame, including a URL that was
                // just uploaded. The data must be an AuthData, or the cast throws.
                videoGame = (AuthData) event.getData();
                checkVideoGame();
                refreshView();
                boolean uploadAllFile = true;
                // An empty video URL skips the preview, so the image in ibBottom stays as it was.
                if (StringUtils.isEmpty(videoGame.getVideoUrl())) {
                    uploadAllFile = false;
                }
                if (uploadAllFile) {
                    VideoHelper videoHelper = new VideoHelper();
                    videoHelper.setVideoPath(videoGame.getVideoUrl());
                    videoHelper.setThumbUrl(videoGame.getVideoThumb());
                    Glide.with(this).load(videoGame.getVideoUrl()).into(ibBottom);
                }
            }
            break;
            case 93: {
                // The success toast shows only for result 0, but the personal tag page opens and
                // the activity finishes for any result.
                if (isLogin) {
                    openHostCenter();
                }
                if (event.getResult() == 0) {
                    ToastUtils.show(R.string.apply_master_success);
                }
                PageNavigator.openPersonalTag();
                finish();
            }
            break;
            default:
                break;
        }
    }
}
