/*
 * Runs the random-match waiting screen. onCreate hides the partner panel, shows the card or
 * diamond balance, starts a looping frame animation and asks LogicVideoGameMgr for card info.
 * Later progress arrives as EventBus events in onRecvVideoGame: 186 with CallData enters the call
 * room, shows the partner and requests joining; 86 and 182 open a notice or reset after a partner
 * leaves; 101 refreshes the balance. Timer events of type 2 grey out the back control while no
 * time is left, and exitMatch refuses to leave in that state. Leaving runs leaveMatch, which exits
 * the room, clears local data for the partner and calls requestCallByGid.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.utils.anim.FrameAnimator;
import com.brarano.app.logic.LogicPaymentManager;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameAnalytics;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ConfirmDialog;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.event.GooglePayResultEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RandomMatchActivity extends BaseActivity {

  RelativeLayout layoutCardView;
  TextView tvCardNumChat;

  RelativeLayout layoutDiamondView;
  TextView tvDiamondNumChat;

  FrameLayout cardContent;

  RelativeLayout layoutMatchUser;
  CircleImageView ivHeader;
  TextView tvNickname;
  ImageView ivCountry;
  TextView tvAge;

  ImageView ivMatchAnim;

  ImageView btnBack;
  TextView tvBack;
  TextView tvTips;

  ImageView ivBgCall;

  /**
   * The confirm dialog currently tracked, if any; dismissDialog closes it and clears the field.
   */
  ConfirmDialog dialog;
  FrameAnimator.AnimController animation;

  /**
   * Both the on-screen back and the system back key go through exitMatch, so neither finishes the
   * page directly.
   */
  public void onBackClicked() {
    exitMatch();
  }

  @Override
  public void onBackPressed() {
    exitMatch();
  }

  /**
   * Opens the recharge page with source "Match".
   */
  public void onCardViewClicked() {
    trackMatchClick();
  }

  public void onCardContentClicked() {
    onCardContentAction();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.random_match_activity;
  }

  private void onCardContentAction() {
  }

  private void initMatchAnim() {
    FrameAnimator.AnimBuilder builder = FrameAnimator.with(MeowApp.getAppContext()).newBuilder();
    // At 40 ms per frame the animation runs at 25 frames per second. With loop set, it keeps
    // running until onDestroy stops it.
    builder.setFrameInterval(40);
    builder.setFrames(R.array.anim_random_match);
    builder.setTarget(ivMatchAnim);
    builder.setLoop(true);
    animation = builder.build();
    animation.start();
  }

  /**
   * Asks for card info again and hides the partner panel if the view is bound.
   */
  private void resetMatchState() {
    LogicVideoGameMgr.getSingleton().requestCardInfo();
    if (layoutMatchUser != null) {
      layoutMatchUser.setVisibility(View.GONE);
    }
  }

  private void hideMatchUser() {
    layoutMatchUser.setVisibility(View.GONE);
  }

  /**
   * Does nothing when getUserInfoOrRefresh returns null. Gender 1 sees the card counter, any
   * other value the diamond counter.
   */
  private void refreshMatchCount() {
    UserProfile userInfo = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
    if (userInfo != null) {
      if (1 == userInfo.getGender()) {
        layoutCardView.setVisibility(View.VISIBLE);
        layoutDiamondView.setVisibility(View.GONE);
        tvCardNumChat.setText("" + userInfo.getCardCount());
      } else {
        layoutDiamondView.setVisibility(View.VISIBLE);
        layoutCardView.setVisibility(View.GONE);
        tvDiamondNumChat.setText("" + userInfo.getDiamond());
      }
    }
  }

  private void trackMatchClick() {
    PageNavigator.openRecharge(null, "Match");
  }

  private void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = null;
  }

  /**
   * Returns doing nothing while hasTimeLeft is false, the same state in which onTimerEvent shows
   * the "please wait" back control. When an ad is due, the ad and the exit confirmation are shown,
   * and leaving waits for button 1 in that dialog. Otherwise the page leaves at once.
   */
  private void exitMatch() {
    if (!LogicVideoGameMgr.getSingleton().hasTimeLeft()) {
      return;
    }
    dismissDialog();
    if (MeowApp.getInstance().shouldShowAd()) {
      MeowApp.getInstance().showAd();
      showExitDialog();
    } else {
      leaveMatch();//调用退出接口
      finish();// 关闭页面
    }
  }

  /**
   * The room is exited first. With no current game, gid stays null and requestCallByGid is still
   * called with null. With a game but no partner profile, only the local action and chat cleanup
   * is skipped.
   */
  private void leaveMatch() {
    stopCallService();
    String gid = null;
    CallProtocol.CallData globalLocation = LogicVideoGameMgr.getSingleton().getCurrentGame();
    if (globalLocation != null) {
      UserProfile profile = LogicVideoGameMgr.getSingleton().getCurrentGame().getUserInfo();
      if (profile != null) {
        // 本地删除action
        LogicVideoGameMgr.getSingleton()
            .removeLocalAction(profile.getUid(), globalLocation.getGameId(),
                LogicVideoGameMgr.DEFAULT_STEP);
        // 删除私聊
        VideoGamePrivateChatMgr.getSingleton().removeChat(profile);
      }
      gid = globalLocation.getGameId();
    }
    LogicVideoGameMgr.getSingleton().requestCallByGid(gid);//调用退出接口
  }

  /**
   * An empty or null game id enters no room; loading is switched off before enter.
   */
  private void startCall(String gameId) {
    if (StringUtils.isEmpty(gameId)) {
      return;
    }

    RoomManager.getInstance().setLoading(false);
    RoomManager.getInstance().enter(this, gameId);
  }

  private void stopCallService() {
    RoomManager.getInstance().exitIfShowing();
  }

  private void showMatchUser(UserProfile profile, boolean playScaleAnim) {
    if (profile == null) {
      return;
    }

    layoutMatchUser.setVisibility(View.VISIBLE);

    ImageLoader.getInstance()
        .loadHeader(ivHeader, profile.getHeadImg());

    tvNickname.setText(profile.getNickName());

    int resId = profile.getCountryFlagResId();
    ImageLoader.getInstance().loadFlag(ivCountry, null, resId);

    tvAge.setText(profile.getAge() + "");

    // setCompoundDrawables draws with the drawable's own bounds, so each icon is first given a 40
    // by 40 pixel box. Gender 0 gets the woman icon and 1 the man icon; any other value keeps
    // whatever icon tvAge already had.
    if (profile.getGender() == 0) {
      Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.signin_woman_s);
      drawable.setBounds(0, 0, 40, 40);
      tvAge.setCompoundDrawables(drawable, null, null, null);
    } else if (profile.getGender() == 1) {
      Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.signin_man_s);
      drawable.setBounds(0, 0, 40, 40);
      tvAge.setCompoundDrawables(drawable, null, null, null);
    }
  }

  @Subscribe
  public void onRecvVideoGame(LogicVideoGameMgr.VideoGameMgrEvent event) {
    if (event == null) {
      return;
    }

    switch (event.getCommandId()) {
      case 185:
        event.getResult();
        break;
      case 86:
      case 182:
        // Acts only while this activity is on top. Errcode "110107" opens notice type 1; otherwise
        // a successful 182 opens notice type 2; otherwise, unless a join is pending, the partner
        // is treated as gone. Example: command 86 with no errcode and no pending join disconnects,
        // toasts the partner's nickname (empty when unknown) and restarts the match.
        if (PageNavigator.getInstance().isTopActivity(this)) {
          if (event.getErrcode() != null && "110107".equals(event.getErrcode())) {
            PageNavigator.openNotice("chat", 1);
          } else if (event.getCommandId() == 182
              && event.getResult() == 0) {
            PageNavigator.openNotice("chat", 2);
          } else if (!LogicVideoGameMgr.getSingleton().isJoinPending()) {//加入电话是否在准备阶段
            stopCallService();//断开电话
            String nickName = "";
            CallProtocol.CallData globalLocation =
                LogicVideoGameMgr.getSingleton().getCurrentGame();
            if (globalLocation != null && !StringUtils.isEmpty(globalLocation.getNickName())) {
              nickName = globalLocation.getNickName(); // 断开的用户昵称
            }
            dismissDialog();
            ToastUtils.show(
                StringUtils.format(getString(R.string.matched_user_leaved), new Object[]{nickName}));
            resetMatchState();
          }
        }
        break;
      case 186:
        // The room is entered before requestJoinGame is sent for the same gid. A failed result, or
        // data of another type, only puts the back control into its normal state.
        if (event.getResult() == 0 && event.getData() != null
            && event.getData() instanceof CallProtocol.CallData) {
          CallProtocol.CallData callData = (CallProtocol.CallData) event.getData();
          String gid = callData.getGameId();

          startCall(gid);
          UserProfile profile = callData.getUserInfo();
          if (profile != null) {
            showMatchUser(profile, true);
          }
          LogicVideoGameMgr.getSingleton().requestJoinGame(gid);
        } else {
          updateBackButton(false);
        }
        break;
      case 101:
        refreshMatchCount();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Request code 10001 goes first to GooglePayHelper, and super runs only when a helper exists
    // and reports the result handled. Any other request code goes straight to super.
    if (requestCode == 10001) {
      if (LogicPaymentManager.getSingleton().getGooglePayHelper() != null
          && LogicPaymentManager.getSingleton().getGooglePayHelper()
          .handleActivityResult(requestCode, resultCode, intent)) {
        super.onActivityResult(requestCode, resultCode, intent);
      }
    } else {
      super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Subscribe
  public void onRecvGooglePayResult(GooglePayResultEvent event) {
    // Only purchases whose orderId is "MATCH" are handled here. Name and amount are logged as null
    // when no package is selected, and the balance is refreshed whether the purchase succeeded or
    // not.
    if (!"MATCH".equals(event.orderId)) {
      return;
    }
    RechargeProduct selectedPackage =
        LogicPaymentManager.getSingleton().getSelectedPackage();

    if (event.success) {
      onCardContentAction();
      VideoGameAnalytics.getInstance()
          .trackBuyCardSuccess(MeowApp.getInstance().getUid(), VideoGameAnalytics.gameTypeName("5"),
              selectedPackage != null ? selectedPackage.getName() : null,
              selectedPackage != null ? selectedPackage.getAmount() : null);
    } else {
      VideoGameAnalytics.getInstance()
          .trackBuyCardFailed(MeowApp.getInstance().getUid(), VideoGameAnalytics.gameTypeName("5"),
              selectedPackage != null ? selectedPackage.getName() : null,
              selectedPackage != null ? selectedPackage.getAmount() : null);
    }
    refreshMatchCount();
  }

  @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
  public void onTimerEvent(LogicVideoGameMgr.VgTimeEvent event) {
    Log.e("TimerEvent", "onTimerEvent type=" + event.getType() + ",time=" + event.getTime());
    if (event == null) {
      return;
    }
    if (event.getType() == 2) {//监听本地计时器
      // Passes true, the wait look, exactly when hasTimeLeft is false.
      updateBackButton(!LogicVideoGameMgr.getSingleton().hasTimeLeft());
    }
  }

  /**
   * Changes only the look of the back control; exitMatch checks hasTimeLeft on its own.
   */
  private void updateBackButton(boolean isWaitState) {
    if (isWaitState) {
      // change button state
      btnBack.setImageResource(R.drawable.gray_back);
      tvBack.setText(R.string.please_wait);
      tvBack.setTextColor(getResources().getColor(R.color.font_color_0_50));
    } else {
      btnBack.setImageResource(R.drawable.back_white);
      tvBack.setText(R.string.back);
      tvBack.setTextColor(getResources().getColor(R.color.font_color_0));
    }
  }

  /**
   * The dialog is stored in the field so dismissDialog can close it. Button 1 leaves the match and
   * finishes; other buttons do nothing in this listener.
   */
  private void showExitDialog() {
    dialog = DialogUtils.showConfirmDialog(this,
        new OnDialogClickListener() {
          @Override
          public void onButtonClick(int buttonId, int dialogId) {
            if (buttonId == 1) {
              leaveMatch();
              finish();
            }
          }

          @Override
          public void onItemClick(int viewId, int buttonId, int dialogId) {
          }
        },
        getString(R.string.hint),
        getString(R.string.match_exit_tips),
        getString(R.string.keep_match),
        getString(R.string.no),
        0, false);
  }
  /**
   * hideMatchUser dereferences layoutMatchUser, so the views must be bound by the time
   * super.onCreate returns. The result of consumeAdState is ignored here; onResume resets the
   * match only when that call returns true.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hideMatchUser();
    refreshMatchCount();
    initMatchAnim();
    MeowApp.getInstance().consumeAdState();
    resetMatchState();
  }

  /**
   * Stops and drops the animation and exits the call room if it is showing; leaveMatch is not
   * called here.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (animation != null) {
      animation.stop();
    }
    animation = null;
    stopCallService();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (MeowApp.getInstance().consumeAdState()) {
      resetMatchState();
    }
  }
}
