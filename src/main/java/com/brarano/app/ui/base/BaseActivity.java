/*
 * Base activity for the app's screens. onCreate sets up swipe-back, records the activity in
 * PageNavigator, picks a layout, binds views, registers on EventBus and for a language broadcast,
 * and goes full screen; onDestroy undoes this. Every live instance is an EventBus subscriber by
 * default, so the gift, task-tip and user-info handlers act only in PageNavigator's current
 * foreground activity, and game notices are deduplicated through static lastEvent. onResume may
 * reopen the call page or schedule a room check depending on call state, and a static counter
 * across onStart and onStop tracks whether any activity is started.
 */
package com.brarano.app.ui.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.chatparty.io.ui.SplashActivity;
import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.share.ShareEvent;
import com.brarano.app.logic.videogame.GiftMessages;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameActivityTracker;
import com.brarano.app.ui.ChatActivity;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.VideoCommentActivity;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.VideoGameReceviedJudgeDialog;
import com.brarano.app.ui.task.TaskPopDialog;
import com.brarano.app.ui.video.view.GiftAnimView;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.FastModeActivity;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.ForegroundHelper;
import com.brarano.app.util.LanguageUtil;
import com.brarano.app.util.StatusBarUtils;
import com.brarano.app.util.callback.DelayCallback;
import com.brarano.app.util.media.ActivityResultHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {


    //是否滚动到底部
    boolean isScrollToEnded;
    /**
     * Created in onCreate before super.onCreate and used afterwards without null checks by
     * onSwipeBackLayoutExecuted.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;
    private Dialog processDialog;
    private VideoGameReceviedJudgeDialog receviedJudgeDialog = null;
    private LanguageChangeReceiver receiver;

    /**
     * Shared by all subclasses: each onStart adds one and each onStop subtracts one.
     */
    private static int actForegroundNumber = 0;
    private LocalBroadcastManager localBroadcastManager;
    public final CompositeDisposable disposables = new CompositeDisposable();

    private TaskPopDialog taskPopDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before the activity uses it, so a recreate after a language
        // broadcast picks up the language again.
        super.attachBaseContext(LanguageUtil.wrapContext(newBase));
    }

    /**
     * Read in both onCreate and onDestroy, so an override must give the same answer both times or
     * registration and unregistration disagree.
     */
    protected boolean registerEventBus() {
        return true;
    }

    protected int getLayoutId() {
        return -1;
    }

    /**
     * Hook run in onCreate after views are bound and EventBus is registered, before the action bar
     * is hidden.
     */
    protected void getExtra() {

    }

    /**
     * Content of a screen that has no layout file; the default is an empty frame.
     */
    protected View createContentView() {
        return new android.widget.FrameLayout(this);
    }

    /**
     * When true, onCreate calls fullScreen after the language receiver is registered.
     */
    protected boolean isSetFullScreen() {
        return true;
    }


    /**
     * Swipe-back only tracks the left edge, draws a shadow whose alpha fades with the slide, uses
     * a threshold of 0.3f and keeps clear of the navigation bar.
     */
    private void initSwipeBackFinish() {
        // 配置滑动返回
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Swipe-back is set up before super.onCreate runs.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        PageNavigator.pushActivity(this);
        // Screens with a layout file return it from getLayoutId; screens without one (getLayoutId()
        // keeps its default of -1) build their views in createContentView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(createContentView());
        }
        // Bound after setContentView so the view lookups search the content just set.
        ButterKnife.bind(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }

        getExtra();
        // Any exception from hiding the action bar is ignored.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }
        // The receiver listens only on the app-local broadcast manager, and onDestroy unregisters
        // it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new LanguageChangeReceiver();
        IntentFilter i = new IntentFilter();
        i.addAction("event_refresh_language");
        localBroadcastManager.registerReceiver(receiver, i);
        if (isSetFullScreen()) {
            fullScreen();
        }


    }

    @Override
    protected void onDestroy() {
        //销毁EventBus
        if (registerEventBus()) {
            // isRegistered guards against unregistering an activity that was never registered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // Every PageNavigator entry of this activity's class is removed, not only this instance.
        PageNavigator.removeActivitiesOfClass(getClass());
        if (localBroadcastManager != null && receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
        // Gift animations, the progress dialog, the judge dialog and ActivityResultHelper's state
        // are cleared after super.onDestroy.
        GiftAnimView.clear();
        dismissProcessDialog();
        this.hideReceviedJudgeDialog();
        ActivityResultHelper.clear();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftMessages.GiftEvent event) {
        // Every registered activity gets the same event, so only the current activity animates it,
        // and only while the app is in the foreground.
        if (this == PageNavigator.getInstance().getCurrentActivity() && MeowApp.isForeground()) {
            if (event != null && event.getGift() != null) {
                GiftAnimView.show(this, event.getGift().getAvatarUrl(), event.getGift().getText(), event.getGift().getGiftUrl());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(LogicVideoGameMgr.GameNoticeEvent event) {
        Logger.debug("onGameNoticeEvent");
        // A negative command id is dropped without reaching gotoCallChat.
        if (event != null && event.getCommandId() >= 0) {
            gotoCallChat(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(ShareEvent.ShareFinishEvent event) {
        if (event != null) {
            this.dismissProcessDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStartEvent(ShareEvent.ShareStartEvent event) {
        if (event != null) {
            this.showProcessDialogNoMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskTipEvent(LogicVGTask.VGTaskTipEvent event) {
        // Skipped in FastModeActivity, outside the current foreground activity, during a call, or
        // while an earlier task dialog is still showing.
        if (this == PageNavigator.getInstance().getCurrentActivity() && !(this instanceof FastModeActivity) && MeowApp.isForeground()) {
            if (!LogicVideoGameMgr.getSingleton().isInCall()) {
                if (event != null) {
                    if (taskPopDialog != null && taskPopDialog.isShowing()) return;
                    taskPopDialog = TaskPopDialog.newInstance(event.text);
                    taskPopDialog.showDialog(getSupportFragmentManager());
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrefectVGUserInfoEvent(LogicVGUserInfoMgr.UserInfoChangedEvent event) {
        // Like the gift and task handlers, only the current activity acts on this event.
        if (this == PageNavigator.getInstance().getCurrentActivity() && MeowApp.isForeground()) {

            PageNavigator.openPerfectUserInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.debug("onRequestPermissionsResult requestCode=" + requestCode);
        ActivityResultHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share manager sees every result before super and ActivityResultHelper.
        LogicShareMgr.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this as the current activity, which the event handlers compare against.
        PageNavigator.getInstance().setCurrentActivity(this);
        Logger.debug("onResume: " + this.getClass().getName());
        PageNavigator.launchPageClass(this, getClass());
        VideoGameActivityTracker.getInstance().setActivity(this);
        // Call and splash screens skip the check. In a call whose state is 1, the call page is
        // shown again; out of a call with state 2, a room check is scheduled; any other
        // combination does nothing.
        if (!(this instanceof CallChatActivity) && !(this instanceof SplashActivity)) {
            CallProtocol.CallData call = LogicVideoGameMgr.getSingleton().getCurrentGame();
            if (LogicVideoGameMgr.getSingleton().isInCall()) {
                if (call != null && call.getVideoChatState() == 1) {
                    PageNavigator.showCallPage("call");
                }
            } else if (call != null && call.getVideoChatState() == 2) {
                LogicVGRoomMgr.getInstance().scheduleRoomCheck();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the class to PageNavigator as leaving the front, pairing with launchPageClass in
        // onResume.
        PageNavigator.presentPageClass(this, getClass());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Moving from screen A to B runs B's onStart before A's onStop, so the count goes 1, 2, 1
        // and never reaches 0, and onAppForeground fires only when the first screen starts after
        // all had stopped.
        actForegroundNumber++;
        if (actForegroundNumber == 1)//onStart数字等于1的时候是第一个界面打开
        {
            KeepAliveManager.getInstance().onAppForeground();
        }
        // Video comment and chat screens keep their own status bar icon style.
        if (!(this instanceof VideoCommentActivity) && !(this instanceof ChatActivity)) {
            setStatusBarIconStyle();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        actForegroundNumber--;
        // Foreground is cleared only when the last started activity stops.
        if (actForegroundNumber == 0) {
            KeepAliveManager.getInstance().setForeground(false);
        }
    }

    class LanguageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // changeAppLanguage runs before recreate, which rebuilds the activity through
            // attachBaseContext with the new language.
            if (intent.getAction().equals("event_refresh_language")) {
                changeAppLanguage();
                recreate();
            }
        }
    }

    /**
     * Empty hook run just before the activity is recreated for a language change.
     */
    public void changeAppLanguage() {

    }

    public void showProcessDialog() {
        // Stores the dialog DialogUtils builds so dismissProcessDialog can close it later.
        this.processDialog = DialogUtils.createProcessDialog(this);
    }

    public void showProcessDialogNoMsg() {
        this.processDialog = DialogUtils.createProcessDialogNoMsg(this);
    }

    public void dismissProcessDialog() {
        try {
            // The field is cleared only when the dialog was showing, and any exception while
            // dismissing is swallowed.
            if (processDialog != null && processDialog.isShowing()) {
                processDialog.dismiss();
                processDialog = null;
            }
        } catch (Exception e) {

        }

    }

    public void refreshListView() {

    }

    public void scrolling() {

    }

    /**
     * Static, so shared by every activity: lastEvent holds the last game notice handled, and
     * lastTime the last time gotoVideoGame acted.
     */
    private static Object lastEvent = null;
    private static long lastTime = 0;

    protected boolean checkSendReply() {
        // The || short-circuits: subscribeLiveEvents is called only when observeRoomChange returns
        // false.
        return LogicVGRoomMgr.getInstance().observeRoomChange() || LogicLiveMgr.getInstance().subscribeLiveEvents();
    }

    private void gotoCallChat(LogicVideoGameMgr.GameNoticeEvent event) {
        // Notices are ignored while the call chat screen is the current activity.
        if (PageNavigator.getInstance().getCurrentActivity() != null && (PageNavigator.getInstance().getCurrentActivity() instanceof CallChatActivity)) {
            return;
        }
        // EventBus hands the same event object to every registered activity, so the first one
        // records it and the others return here, which keeps one notice from being handled more
        // than once.
        if (lastEvent != null && lastEvent == event) {
            lastEvent = event;
            return;
        }
        lastEvent = event;
        // 3 and 19 open tab "chat" at index 1 after 1000 ms, 18 shows the send_call page after
        // 1000 ms, 1 goes to the video game, and 16 replaces any judge dialog; other ids are
        // recorded in lastEvent but do nothing.
        switch (event.getCommandId()) {
            case 3:
            case 19:
                DelayHelper.delay(1000L, new DelayCallback() {
                    @Override
                    public void onCallback(Object... values) {
                        PageNavigator.openTab("chat", 1);
                    }
                });
                break;
            case 18:
                DelayHelper.delay(1000L, new DelayCallback() {
                    @Override
                    public void onCallback(Object... values) {
                        PageNavigator.showCallPage("send_call");
                    }
                });

                break;
            case 1:
                this.gotoVideoGame();
                break;
            case 16:
                // A destroyed activity does not show the dialog, but any old one is still left in
                // place.
                if (!isDestroyed()) {
                    hideReceviedJudgeDialog();
                    receviedJudgeDialog = DialogUtil.showReceivedJudgeDialog(this,
                            LogicVideoGameMgr.getSingleton().getJudgeUser(),
                            LogicVideoGameMgr.getSingleton().getJudgeCall());
                }
                break;

        }
    }

    /**
     * Acts at most once per second across all activities: calls at 0 ms and 800 ms run only the
     * first, and one at 1200 ms runs again. The task is moved to the front, then after 1000 ms the
     * main tab screen is started and the call page shown.
     */
    protected void gotoVideoGame() {
        long timeNow = System.currentTimeMillis();
        if ((timeNow - lastTime) > 1000) {
            lastTime = timeNow;
            ForegroundHelper.wakeUp();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            DelayHelper.delay(1000L, new DelayCallback() {
                @Override
                public void onCallback(Object... values) {
                    mainActivityToFont();
                    PageNavigator.showCallPage("call");
                }
            });
        }

    }

    /**
     * The field is cleared even when the dialog was not showing.
     */
    private void hideReceviedJudgeDialog() {
        if (this.receviedJudgeDialog != null && this.receviedJudgeDialog.isShowing()) {
            this.receviedJudgeDialog.dismiss();
        }
        this.receviedJudgeDialog = null;
    }


    /**
     * 全屏显示
     */
    public void fullScreen() {
        // On API 21 and later, translucent flags are cleared, content is laid out behind the
        // status bar, and the system bar background flag and a transparent status bar color are
        // applied by reflection; API 19 and 20 fall back to a translucent status bar. Failures are
        // only printed.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Window window = this.getWindow();
                if (Build.VERSION.SDK_INT >= 21) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.class.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null));
                    Method method = Window.class.getDeclaredMethod("setStatusBarColor", new Class[]{int.class});
                    method.invoke(window, new Object[]{Color.TRANSPARENT});
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Throwable e2) {
                }
            }
        }
    }

    /**
     * NEW_TASK with RESET_TASK_IF_NEEDED brings the main tab screen forward even when called from
     * a delayed callback.
     */
    protected void mainActivityToFont() {
        Intent intent = new Intent(BaseActivity.this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void test() {
        final String url = "http://media.example/get/sample/avatar.jpeg";
        final String name = "送了一个礼物";
        String i = "http://media.example/gift/gift_666.png";
        GiftAnimView.show(this, url, name, i);
    }

    /**
     * The view is made focusable and focused first, since showSoftInput works on the view that has
     * focus.
     */
    public void showKeyboard(View edittext) {
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        InputMethodManager manager = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(edittext, 0);
    }

    public void hideKeyboard(View edittext) {
        InputMethodManager manager = ((InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Hiding is attempted only while the input method manager reports it is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(edittext.getApplicationWindowToken(), 0);
        }
    }

    protected void setStatusBarIconStyle() {
        StatusBarUtils.setDarkIcon(this, true);

    }

    @Override
    public void onBackPressed() {
        // While a swipe is under way, back is ignored; otherwise the swipe helper performs the
        // back step. The super branch runs only if back arrives before onCreate has created the
        // helper.
        if (mSwipeBackHelper != null) {
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe triggers the helper's swipeBackward.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

}
