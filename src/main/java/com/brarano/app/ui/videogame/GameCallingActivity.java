/*
 * Incoming game-invite screen. It turns the display on, shows the caller's avatar, nickname, level
 * and notice texts from LogicVideoGameMgr, and lets the user accept or decline. onCreate closes
 * the screen at once when the manager has no caller. Otherwise it renders right away if user info
 * is already present, or asks the manager to load it and renders when a command 81 event arrives.
 * Accepting sends a settle-call request, and the command 95 reply either opens chat or just closes
 * the screen. A GameNoticeEvent with command 2 also closes it.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.skyfishjy.library.RippleBackground;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCallingActivity extends BaseActivity implements View.OnClickListener {

    ImageView headerImage;

    TextView inviteText;

    TextView hostDescText;

    TextView hostSubText;

    TextView nameText;

    TextView levelText;

    ImageView acceptButton;

    RippleBackground rippleBackground;

    UserProfile callerInfo;

    private void refreshView() {
        // 设置必要的UI
        bindCallInfo();
    }

    /**
     * Re-reads the caller from the manager on every call, so a refresh triggered by a later event
     * shows the current caller; with no caller the views keep whatever they had.
     */
    private void bindCallInfo() {
        callerInfo = LogicVideoGameMgr.getSingleton().getCallerInfo();
        if (callerInfo == null) {
            return;
        }

        // 加载头像
        if (!StringUtils.isEmpty(callerInfo.getAvatar())) {
            // An empty avatar URL falls back to the bundled default avatar instead of going to the
            // image loader.
            ImageLoader.getInstance().loadImage(headerImage, callerInfo.getAvatar());
        } else {
            headerImage.setImageResource(R.drawable.ic_default_avatar);
        }
        // 启动水波效果
        rippleBackground.startRippleAnimation();
        // 主播的名字展示
        nameText.setText(callerInfo.getNickname());
        // The level is prefixed with "lv", so level 5 shows as "lv5".
        levelText.setText("lv" + callerInfo.getLevel());

        inviteText.setText(getString(R.string.who_invite_you_play_game, callerInfo.getNickname()));
        // Without a notice, both description texts keep their layout defaults.
        LogicVideoGameMgr.CallNotice callNotice = LogicVideoGameMgr.getSingleton().getGameNotice();
        if (callNotice != null) {
            this.hostDescText.setText(callNotice.getReceptNotice());
            this.hostSubText.setText(callNotice.getNotice());
        }
    }

    /**
     * Back is swallowed, so the screen closes only through the decline button or the events
     * handled below.
     */
    @Override
    public void onBackPressed() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 唤醒屏幕中
        //每次起来先点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // This is checked before setContentView, so a missing caller finishes the activity without
        // inflating the layout.
        callerInfo = LogicVideoGameMgr.getSingleton().getCallerInfo();
        if (callerInfo == null) {
            finish();
            return;
        }

        setContentView(getLayoutId());
        ImageView ivBg = findViewById(R.id.ivBgCalling);
        ImageView ivLeft = findViewById(R.id.ivLeftCalling);

        this.inviteText = findViewById(R.id.tvDescCalling);
        hostDescText = findViewById(R.id.tvDescCalling1);
        this.hostSubText = findViewById(R.id.tvDescCalling2);

        this.nameText = findViewById(R.id.tvNameCalling);
        this.levelText = findViewById(R.id.tvLevelCalling);
        this.headerImage = findViewById(R.id.ivHeaderCalling);

        View layoutBottonCalling = findViewById(R.id.layoutBottonsCalling);
        this.acceptButton = findViewById(R.id.ivBottomRightCalling);
        this.rippleBackground = (RippleBackground)findViewById(R.id.rippleBackground);
        this.acceptButton.setOnClickListener(this);
        ivLeft.setOnClickListener(this);

        // 载入在等待通知时载入用户信息
        if (LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh() == null) {
            LogicVideoGameMgr.getSingleton().loadUserInfoIfMissing();
        } else {
            LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
            refreshView();
        }
    }

    @Override
    protected boolean registerEventBus() { return true; }

    @Override
    public int getLayoutId() {
        return R.layout.ui_videogame_calling;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent videoGameMgrEvent) {
        Logger.debug("onVideoGameMgrEvent");
        // Negative command ids are ignored.
        if (videoGameMgrEvent == null || videoGameMgrEvent.getCommandId() < 0) return;

        int result = videoGameMgrEvent.getResult();
        int commandId = videoGameMgrEvent.getCommandId();
        switch (commandId) {
            case 81:
                LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                refreshView();
                break;

            // Both outcomes finish this screen; only result 0 opens the chat page first.
            case 95:
                Logger.debug("result:" + result);

                // 成功则跳转至聊天页面
                if (result == 0) {
                    PageNavigator.showPage("chat");
                    finish();
                } else {
                    // 失败则关闭本界面
                    finish();
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(LogicVideoGameMgr.GameNoticeEvent gameNoticeEvent) {
        if (gameNoticeEvent == null) return;

        // Command 2 closes the invite.
        if (2 == gameNoticeEvent.getCommandId()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(LogicVideoGameMgr.VgTimeEvent vgTimeEvent) {

        if (vgTimeEvent == null || vgTimeEvent.getGameId() < 0) return;

        long time = vgTimeEvent.getTime();
        int gameId = vgTimeEvent.getGameId();

        String timeStamp = DateUtils.formatTime(time);
    }

    @Override
    public void onClick(View v) {
        if (v == null || v.getId() == 0) {
            return;
        }

        // Both buttons return early when there is no current game, so in that state even decline
        // leaves the screen open.
        CallProtocol.CallData currentGame = LogicVideoGameMgr.getSingleton().getCurrentGame();
        if (currentGame == null) {
            return;
        }

        callerInfo = LogicVideoGameMgr.getSingleton().getCallerInfo();

        switch (v.getId()) {
            case R.id.ivBottomRightCalling: // answer
            {
                if (callerInfo == null) {
                    return;
                }
                // Accepting pushes the accepted page and sends the settle request with "0" as its
                // last argument; this screen stays until the command 95 reply arrives.
                PageNavigator.pushPageById(this, "Host_Accepted");

                LogicVideoGameMgr.getSingleton().requestSettleCall(callerInfo.getUserId(), currentGame.getGameId(), "0");
                break;
            }

            case R.id.ivLeftCalling: // decline
            {
                finish();
            }

            default:
                break;
        }
    }
}
