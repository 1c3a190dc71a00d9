/*
 * Host screen for a live session that acts as the RoomOverlay, handing flVideo to RoomManager as
 * the bottom view and the match-user panel flMatchUser as the side view. onCreate keeps the window
 * awake and over the lock screen, disables swipe-back, and sets up the viewer and chat lists. It
 * then either asks LogicLiveMgr to create a room or attaches itself as the overlay straight away.
 * Main-thread LiveEvents drive the rest: viewer and chat refreshes, attaching or detaching the
 * overlay, and match-timer ticks that slide the matched-user panel out. Gift events play in
 * GiftAnimLayout with a combo counter, and lifecycle callbacks are forwarded to LogicLiveMgr.
 */
package com.brarano.app.ui.videogame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.logic.room2.RoomOverlay;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.ArrayList;
import com.brarano.app.ui.adapter.live.LiveModeItemDecoration;
import com.brarano.app.ui.adapter.live.LiveModeMsgAdapter;
import com.brarano.app.ui.adapter.live.LiveModeUserAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.EmojiBlockFilter;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.ScreenUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.anim.AnimUtils;
import com.brarano.app.util.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveModeActivity extends BaseActivity implements RoomOverlay {

    /**
     * These views are injected by ButterKnife from the layout ids in activity_live_mode.
     */
    @BindView(R.id.rvMsg)
    RecyclerView rvMsg;

    @BindView(R.id.ivHeader)
    CircleImageView ivHeader;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.rvUser)
    RecyclerView rvUser;

    @BindView(R.id.tvPeopleNum)
    TextView tvPeopleNum;

    @BindView(R.id.ivBg)
    ImageView ivBg;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.ivContinue)
    ImageView ivContinue;

    @BindView(R.id.ivExit)
    ImageView ivExit;

    @BindView(R.id.llMatchUserLayout)
    LinearLayout llMatchUserLayout;

    @BindView(R.id.rlButtons)
    RelativeLayout rlButtons;

    @BindView(R.id.ivMatchUserAvatar)
    ImageView ivMatchUserAvatar;

    @BindView(R.id.ivMatchUserFlag)
    ImageView ivMatchUserFlag;

    @BindView(R.id.tvMatchUserDiamondLv)
    TextView tvMatchUserDiamondLv;

    @BindView(R.id.tvMatchUserRichLv)
    TextView tvMatchUserRichLv;

    @BindView(R.id.tvMatchUser)
    TextView tvMatchUser;

    @BindView(R.id.pb_match_time)
    ProgressBar pbMatchTimeBar;

    @BindView(R.id.tvMatchUserName)
    TextView tvMatchUserName;

    @BindView(R.id.giftLayout)
    GiftAnimLayout giftLayout;

    @BindView(R.id.flVideo)
    FrameLayout flVideo;

    @BindView(R.id.flMatchUser)
    FrameLayout flMatchUser;

    private LiveModeUserAdapter userAdapter;
    private LiveModeMsgAdapter msgAdapter;

    private CustomLinearLayoutManager msgLayoutManager;

    /**
     * The popup and its inflated bar are created on the first showInputBar call and reused
     * afterwards.
     */
    private PopupWindow inputPopup;
    private View inputBarView;
    private EditText inputEdit;

    /**
     * lastGiftSender holds the gift id of the previous gift shown, and lastGiftRoom holds the room
     * argument of that gift; together they decide whether giftComboCount grows or restarts at 1.
     */
    private String lastGiftSender;
    private String lastGiftRoom;
    private int giftComboCount = 1;

    /**
     * No top view is supplied; the video container goes below, and the match-user panel is the
     * side view.
     */
    @Override
    public FrameLayout getTopView() {
        return null;
    }

    @Override
    public FrameLayout getBottomView() {
        return flVideo;
    }

    @Override
    public FrameLayout getSideView() {
        return flMatchUser;
    }

    /**
     * These overlay callbacks do nothing on this screen.
     */
    @Override
    public void showOverlay() {

    }

    @Override
    public void hideOverlay() {

    }

    @Override
    public void clear() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_mode;
    }

    /**
     * Forgets the previous gift so the next one starts a new combo at 1, and hides the gift layout
     * until a gift arrives.
     */
    private void resetGiftState() {
        lastGiftSender = null;
        giftComboCount = 1;
        giftLayout.setVisibility(View.GONE);
    }

    private void initMatchUserPosition() {
        // Placing the panel at x equal to the screen width parks it just past the right edge; on a
        // 1080 px wide screen, x becomes 1080.
        llMatchUserLayout.setX(ScreenUtils.getScreenWidth(this));
    }

    private void initMsgList() {
        msgAdapter = new LiveModeMsgAdapter();
        // Chat messages stack vertically, while the viewer avatars below scroll horizontally.
        msgLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMsg.setLayoutManager(msgLayoutManager);
        rvMsg.setAdapter(msgAdapter);
    }

    private void initUserList() {
        userAdapter = new LiveModeUserAdapter();
        CustomLinearLayoutManager userLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvUser.setLayoutManager(userLayoutManager);
        rvUser.addItemDecoration(new LiveModeItemDecoration());
        rvUser.setAdapter(userAdapter);
    }

    /**
     * 显示输入框
     */
    private void showInputBar() {
        // The bar view is inflated only once, but its views are looked up and the emoji-blocking
        // filter is set again on every call.
        if (inputBarView == null) {
            inputBarView = getLayoutInflater().inflate(R.layout.video_game_input_bar, null);
        }

        TextView sendButton = inputBarView.findViewById(R.id.sendmsg);
        inputEdit = inputBarView.findViewById(R.id.inputmsg);
        inputEdit.setFilters(new InputFilter[] { new EmojiBlockFilter() });
        // The popup and its send and dismiss listeners are built only on the first call, so the
        // send button gets a single listener; the popup is focusable so the EditText can take
        // input.
        if (inputPopup == null) {
            inputPopup = new PopupWindow(inputBarView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            inputPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            sendButton.setOnClickListener(view -> {
                String msg = inputEdit.getText().toString();
                // Empty text is ignored; otherwise the text goes to joinGame, the field is cleared
                // and the popup closes, and the dismiss listener then hides the keyboard.
                if (StringUtils.isEmpty(msg)) {
                    return;
                }

                LogicLiveMgr.getInstance().joinGame(msg);
                inputEdit.setText("");
                inputPopup.dismiss();
            });
            inputPopup.setOnDismissListener(() -> hideKeyboard(inputEdit));
        }

        View view = findViewById(R.id.root);
        inputPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 100 ms after the popup is shown, once the EditText is on
        // screen.
        DelayHelper.postDelayed(100L, new Callback() {
            @Override
            public void onCallback(Object... args) {
                showKeyboard(inputEdit);
            }
        });
    }

    private void showMatchUser() {
        if (null != llMatchUserLayout) {
            llMatchUserLayout.setVisibility(View.VISIBLE);
            ivMatchUserAvatar.setVisibility(View.VISIBLE);
            tvMatchUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts game listening in the manager and empties the match progress bar; it runs when the
     * panel finishes sliding in.
     */
    private void resetMatchTimer() {
        LogicLiveMgr.getInstance().startGameListening();
        if (pbMatchTimeBar != null) {
            pbMatchTimeBar.setProgress(0);
        }
    }

    /**
     * Tells the manager to exit the live session before closing; onDestroy then also calls
     * stopLive.
     */
    private void exitLive() {
        LogicLiveMgr.getInstance().exitLive();
        finish();
    }

    private void updatePeopleNum() {
        if (tvPeopleNum != null) {
            tvPeopleNum.setText(LogicLiveMgr.getInstance().getLiveUserCount() + "");
        }
    }

    /**
     * 延迟500ms后滚动到最后一条消息。
     */
    private void scrollMsgToBottom() {
        // Only scrolls when there are at least two items. The target is read when the delayed
        // callback runs, so messages that arrive during the 500 ms are included; with 10 items it
        // scrolls to position 9.
        if (msgLayoutManager != null && msgLayoutManager.getItemCount() > 1) {
            DelayHelper.postDelayed(500L, new Callback() {
                @Override
                public void onCallback(Object... args) {
                    msgLayoutManager.scrollToPositionWithOffset(msgLayoutManager.getItemCount() - 1, 0);
                }
            });
        }
    }

    private void refreshMsgs() {
        if (msgAdapter != null) {
            msgAdapter.setData(LogicLiveMgr.getInstance().getChatMessages());
        }
        scrollMsgToBottom();
    }

    /**
     * 显示主播信息
     */
    private void refreshHostInfo() {
        // With no current user, the name is cleared and a null URL goes to both loaders, with
        // host_c_bg passed as the background resource.
        UserProfile currentUserInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        String pfUrl = null;
        String name = "";

        if (currentUserInfo != null) {
            if (currentUserInfo.getNickname() != null) {
                name = currentUserInfo.getNickname();
            }

            pfUrl = currentUserInfo.getAvatar();
        }

        tvName.setText(name);
        ImageLoader.getInstance().loadAvatar(ivHeader, pfUrl);
        ImageLoader.getInstance().loadBackground(ivBg, pfUrl, R.drawable.host_c_bg);
    }

    /**
     * 刷新观众列表
     */
    private void refreshUserList() {
        if (userAdapter != null) {
            // The adapter gets its own copy of the viewer list, and the people count is refreshed
            // even when the adapter is absent.
            userAdapter.setData(new ArrayList<UserProfile>(LogicLiveMgr.getInstance().getViewers()));
            userAdapter.notifyItemChanged(0);
        }
        updatePeopleNum();
    }

    /**
     * Hides only the avatar and text; the layout itself becomes GONE when slideOutMatchUser's
     * animation ends.
     */
    private void hideMatchUser() {
        if (llMatchUserLayout != null) {
            ivMatchUserAvatar.setVisibility(View.GONE);
            tvMatchUser.setVisibility(View.GONE);
        }
    }

    private void slideOutMatchUser() {
        if (null != llMatchUserLayout) {
            // Animates the panel from 0 to its measured width, then sets it GONE in the end
            // listener so it no longer takes touches.
            float w = llMatchUserLayout.getMeasuredWidth();
            ObjectAnimator rightOutAnimator = AnimUtils.translateX(
                    llMatchUserLayout, 0, w, 500, 0);
            AnimatorSet set = new AnimatorSet();
            set.play(rightOutAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null != llMatchUserLayout) {
                        llMatchUserLayout.setVisibility(View.GONE);
                    }
                }
            });
            set.start();
        }
    }

    private void showButtons() {
        // Acts only while the buttons are hidden: it shows them and closes the keyboard and the
        // input popup if open.
        if (rlButtons.getVisibility() == View.GONE) {
            rlButtons.setVisibility(View.VISIBLE);
            if (inputEdit != null) {
                hideKeyboard(inputEdit);
            }
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen; it only brings the button panel back.
        showButtons();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on, shows over the lock screen, dismisses the keyguard and turns the
        // display on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Swipe-back is turned off so a gesture cannot close the live screen.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(false);
        }

        initUserList();
        initMsgList();
        initMatchUserPosition();
        resetGiftState();

        // With no room id yet, a room is requested and the overlay is attached later, when command
        // 214 reports that the session is live.
        if (TextUtils.isEmpty(LogicLiveMgr.getInstance().getRoomId2())) {
            LogicLiveMgr.getInstance().requestCreateRoom();
        } else {
            RoomManager.getInstance().setOverlay(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogicLiveMgr.getInstance().stopLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(LogicLiveMgr.LiveEvent liveEvent) {
        // Command 217 refreshes viewers; 88002 refreshes chat and, on success, viewers; 214
        // attaches the overlay while living and detaches it otherwise; 88003 carries the match
        // tick count in value.
        switch (liveEvent.getCommandId()) {
            case 217:
                refreshUserList();
                break;

            case 88002:
                refreshMsgs();
                if (liveEvent.success) {
                    refreshUserList();
                }
                break;

            case 214:
                if (LogicLiveMgr.getInstance().isLiving()) {
                    RoomManager.getInstance().setOverlay(this);
                } else {
                    RoomManager.getInstance().setOverlay(null);
                }
                break;

            case 88003:
                onMatchTimeTick(liveEvent.value);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMatchUserJoinEvent(LogicLiveMgr.LiveMatchUserJoinEvent e) {
        if (null == e || e.joinedUser == null) {
            return;
        }
        showMatchUserInfo(e.joinedUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveGiftEvent(LogicLiveMgr.LiveGiftEvent e) {
        if (e == null || TextUtils.isEmpty(e.giftId)) {
            return;
        }

        // A gift sent by this user also refreshes the viewer list.
        showGift(e.giftId, e.giftImage, e.senderAvatar, e.senderId);
        if (e.sentByMe) {
            refreshUserList();
        }
    }

    /**
     * Fills the match panel from the cached profile for the same user id when one exists, then
     * slides the panel in from the right.
     */
    private void showMatchUserInfo(UserProfile user) {
        if (null == llMatchUserLayout) {
            return;
        }

        UserProfile cachedUser =
                LogicVGUserInfoMgr.getSingleton().getCachedUserInfo(user.getUserId());
        if (null != cachedUser) {
            user = cachedUser;
        }

        if (null != user) {
            tvMatchUserRichLv.setText(user.getRichLevel());
            // Rich type "3" uses the light icon and background and "1" the dark ones; any other
            // non-"0" type shows the level without changing the icon or background, and an empty
            // or "0" type hides it.
            if (!StringUtils.isEmpty(user.getRichType()) &&
                    !"0".equals(user.getRichType())) {
                tvMatchUserRichLv.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if (user.getRichType().equals("3")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_light);
                    tvMatchUserRichLv.setBackgroundResource(R.drawable.bg_rich_level_light);
                } else if (user.getRichType().equals("1")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_dark);
                    tvMatchUserRichLv.setBackgroundResource(R.drawable.bg_rich_level_drak);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
                    tvMatchUserRichLv.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                tvMatchUserRichLv.setVisibility(View.GONE);
            }

            // A missing diamond level shows as "0", and a missing nickname shows as blank.
            tvMatchUserDiamondLv.setText(
                    null == user.getDiamondLevel() ? "0" : user.getDiamondLevel());
            ImageLoader.getInstance().loadImageOrDefault(ivMatchUserAvatar, user.getAvatar(), R.drawable.ic_default_avatar);
            tvMatchUserName.setText(
                    null == user.getNickname() ? "" : user.getNickname());

            // A flag resource of 0 means there is no flag, so the flag view is hidden.
            if (user.getFlagResId() == 0) {
                ivMatchUserFlag.setVisibility(View.GONE);
            } else {
                ivMatchUserFlag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadBackground(ivMatchUserFlag, null, user.getFlagResId());
            }

            tvMatchUser.setText("");
        }

        // Animates from the measured width back to 0. The start listener makes the panel visible,
        // and the end listener restarts the match timer, so the countdown begins only after the
        // panel is fully in.
        final int end = llMatchUserLayout.getMeasuredWidth();
        ObjectAnimator leftOutAnimator = AnimUtils.translateX(
                llMatchUserLayout, end, 0, 500, 0);
        AnimatorSet leftOutSet = new AnimatorSet();
        leftOutSet.play(leftOutAnimator);
        leftOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showMatchUser();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetMatchTimer();
            }
        });
        leftOutSet.start();
    }

    /**
     * Each tick moves the progress bar. Once ticks reach getMaxViewerCount, the avatar and text
     * are hidden and the panel slides out; with a limit of 30, tick 30 and every later tick
     * trigger both.
     */
    private void onMatchTimeTick(int ticks) {
        if (pbMatchTimeBar != null) {
            pbMatchTimeBar.setProgress(ticks);
        }
        if (ticks >= LogicLiveMgr.getInstance().getMaxViewerCount()) {
            hideMatchUser();
        }
        if (ticks >= LogicLiveMgr.getInstance().getMaxViewerCount()) {
            slideOutMatchUser();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing and resuming the activity pauses and resumes the live session in the manager.
        LogicLiveMgr.getInstance().pauseLive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHostInfo();
        refreshUserList();

        LogicLiveMgr.getInstance().resumeLive();
        // The button panel is visible only while the manager reports it is preparing.
        if (LogicLiveMgr.getInstance().isPreparing()) {
            rlButtons.setVisibility(View.VISIBLE);
        } else {
            rlButtons.setVisibility(View.GONE);
        }
    }

    /**
     * 显示礼物
     * @param giftId
     * @param giftImage
     * @param sendNickname
     */
    private void showGift(String giftId, String giftImage, String sendNickname, final String room) {

        // The combo grows only when the same gift id repeats, for example A, A, A shows 1, 2, 3
        // and then B shows 1. It also restarts at 1 when both the previous and the current room
        // are non-empty and differ. From onLiveGiftEvent, the third argument is the sender avatar
        // and room is the sender id.
        if (giftLayout == null) {
            return;
        }

        if (TextUtils.isEmpty(lastGiftSender)) {
            giftComboCount = 1;
        } else {
            if (lastGiftSender.equals(giftId)) {
                giftComboCount++;
            } else {
                giftComboCount = 1;
            }
        }

        if (!TextUtils.isEmpty(lastGiftRoom) && !TextUtils.isEmpty(room)) {
            if (!lastGiftRoom.equals(room)) {
                // 房间ID改变了，则礼物个数重新记录
                giftComboCount = 1;
            }
        }

        lastGiftRoom = room;
        lastGiftSender = giftId;

        giftLayout.setVisibility(View.VISIBLE);
        // The combo count is passed as text, for example "3" for the third repeat.
        giftLayout.showGift(sendNickname, giftImage, "" + (giftComboCount), 0);
    }

    @OnClick({ R.id.ivClose, R.id.ivContinue, R.id.tvMsg, R.id.ivExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Close ends the live session and finishes the activity; continue hides the
                // buttons, enters live and attaches the overlay; tvMsg opens the input bar; ivExit
                // brings the buttons back.
                exitLive();
                break;

            case R.id.ivContinue:
                rlButtons.setVisibility(View.GONE);
                LogicLiveMgr.getInstance().enterLive();
                RoomManager.getInstance().setOverlay(this);
                break;

            case R.id.tvMsg:
                showInputBar();
                break;

            case R.id.ivExit:
                showButtons();
                break;
        }
    }
}
