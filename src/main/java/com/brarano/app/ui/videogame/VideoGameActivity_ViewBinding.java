/*
 * Wires a VideoGameActivity to an inflated view tree. The constructor looks up each id through
 * ButterKnife's Utils and stores the view in the activity's matching field. For views that react
 * to taps, it goes through click(), which installs a DebouncingOnClickListener and records the
 * view. unbind() walks those recorded views to remove the listeners and may run only once per
 * binding. A few ids get a listener but no field, and several handlers are reached from two
 * different views.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.halolo.me.R;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.McGameTipView;
import com.brarano.app.ui.video.McPermissionTipView;
import com.brarano.app.ui.video.McPermissionsView;
import com.brarano.app.ui.video.McRemindTipView;
import com.brarano.app.ui.video.view.GiftNewAnimButton;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.ui.widget.RingView;
import com.brarano.app.ui.widget.ScrollBottomScrollView;
import com.brarano.app.ui.widget.SlidMenu;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.brarano.app.ui.widget.viewpager.CCViewPager;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds VideoGameActivity's view fields and click handlers on activity_slidmenu_main, as
 * CallChatActivity_ViewBinding does for the call screen (whose binding ButterKnife picks for that
 * subclass): the views both screens share, then the side menu and the top bar. Every id is
 * required; unbind() drops the click listeners again.
 */
public class VideoGameActivity_ViewBinding implements Unbinder {
  /**
   * Kept only to detect a second unbind; it is set to null by the first one.
   */
  private VideoGameActivity target;
  /**
   * Every view that click() wired, in binding order, including the ones stored in no field; unbind
   * clears listeners from exactly this list.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * Runs once with the inflated root. The statements assign fields one by one, so if a lookup
   * throws, the fields bound before it stay set and the ones after it stay untouched.
   */
  public VideoGameActivity_ViewBinding(final VideoGameActivity target, View source) {
    this.target = target;
// findRequiredViewAsType both finds the view and checks its class, throwing when the id is absent
// or the view has another type.
target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    // Plain findRequiredView does no type check, so any view class under this id is accepted for
    // the container fields bound this way.
    target.layoutVideoGameChat = Utils.findRequiredView(source, R.id.ui_videogame_chat, "field 'layoutVideoGameChat'");
    target.layoutVideoGameSelect = Utils.findRequiredView(source, R.id.ui_videogame_select, "field 'layoutVideoGameSelect'");
    target.layoutCalling = Utils.findRequiredView(source, R.id.layout_Calling, "field 'layoutCalling'");
    target.layoutReceiveJudgeMaster = Utils.findRequiredView(source, R.id.layoutReceiveJudgeMaster, "field 'layoutReceiveJudgeMaster'");
    target.layoutJudgeMaster = Utils.findRequiredView(source, R.id.layoutJudgeMaster, "field 'layoutJudgeMaster'");
    target.layoutUserComment = Utils.findRequiredView(source, R.id.layoutUserComment, "field 'layoutUserComment'");
    // Custom view classes are checked just like framework ones, so the layout must use exactly a
    // McCalledView, or a subclass, under this id.
    target.calledView = Utils.findRequiredViewAsType(source, R.id.calledView, "field 'calledView'", McCalledView.class);
    target.tvHostLevel = Utils.findRequiredViewAsType(source, R.id.tvHostLevel, "field 'tvHostLevel'", TextView.class);
    // The remote container is bound without a listener, while the local one on the next line
    // reacts to taps.
    target.remoteVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", FrameLayout.class);
    // Here click() finds and wires the view first, and Utils.castView checks the type afterwards.
    // If that cast fails, the view already has its listener and is already recorded in clickViews.
    target.localVideoViewContainer = Utils.castView(click(source, R.id.local_video_view_container, "field 'localVideoViewContainer' and method 'onClickLocalVideoViewContainer'", () -> target.onClickLocalVideoViewContainer()), R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
    target.voiceHeadBg = Utils.findRequiredViewAsType(source, R.id.voiceHeadBg, "field 'voiceHeadBg'", ImageView.class);
    // vGameChat keeps the untyped View returned by click(), with no cast.
    target.vGameChat = click(source, R.id.vGameChat, "field 'vGameChat' and method 'onClickVGameChat'", () -> target.onClickVGameChat());
    // A tap on the card layout runs ibCardViewOnClick. The ivCard and ibCardAdd views bound just
    // after it get no listener of their own here.
    target.layoutCardView = Utils.castView(click(source, R.id.layoutCardView, "field 'layoutCardView' and method 'ibCardViewOnClick'", () -> target.ibCardViewOnClick()), R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    // tvCardNumChat must be a RollingTextView from the rolling-text library, not a plain TextView.
    target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", RollingTextView.class);
    target.ibCardAdd = Utils.findRequiredViewAsType(source, R.id.ibCardAdd, "field 'ibCardAdd'", ImageButton.class);
    target.rlLayoutTime = Utils.findRequiredViewAsType(source, R.id.rlLayoutTime, "field 'rlLayoutTime'", RelativeLayout.class);
    target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", ProgressBar.class);
    target.rlLayoutTimeBg = Utils.findRequiredViewAsType(source, R.id.rlLayoutTimeBg, "field 'rlLayoutTimeBg'", RelativeLayout.class);
    target.ibTime = Utils.findRequiredViewAsType(source, R.id.ibTime, "field 'ibTime'", ImageButton.class);
    // A tap on tvTimeChat runs onClickIbTimeAdd, while ibTimeAdd itself (bound next) gets no
    // listener in this binding.
    target.tvTimeChat = Utils.castView(click(source, R.id.tvTimeChat, "field 'tvTimeChat' and method 'onClickIbTimeAdd'", () -> target.onClickIbTimeAdd()), R.id.tvTimeChat, "field 'tvTimeChat'", TextView.class);
    target.ibTimeAdd = Utils.findRequiredViewAsType(source, R.id.ibTimeAdd, "field 'ibTimeAdd'", ImageButton.class);
    target.tvAddTimeTips = Utils.findRequiredViewAsType(source, R.id.tvAddTimeTips, "field 'tvAddTimeTips'", McRemindTipView.class);
    // ivRightChat is bound as an ImageButton, whereas ivRight further down is cast to ImageButton
    // too and has its own handler.
    target.ivRightChat = Utils.castView(click(source, R.id.ivRightChat, "field 'ivRightChat' and method 'onClickIvRightChat'", () -> target.onClickIvRightChat()), R.id.ivRightChat, "field 'ivRightChat'", ImageButton.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    target.layoutGaming = Utils.findRequiredViewAsType(source, R.id.layoutGaming, "field 'layoutGaming'", RelativeLayout.class);
    target.layoutTouzihe = Utils.findRequiredViewAsType(source, R.id.layoutTouzihe, "field 'layoutTouzihe'", RelativeLayout.class);
    // Two TouziResultView instances are bound here, the operate view and the two result sets
    // below. The result sets are suffixed 0 and 1, and each holds its own result view, image,
    // bottom header and circle image.
    target.touziResultView = Utils.findRequiredViewAsType(source, R.id.touziResultView, "field 'touziResultView'", TouziResultView.class);
    target.touzihe = Utils.findRequiredViewAsType(source, R.id.touzihe, "field 'touzihe'", ImageView.class);
    target.ivDust = Utils.findRequiredViewAsType(source, R.id.ivDust, "field 'ivDust'", ImageView.class);
    // ivTouziOpen is cast to Button despite its name, so the layout must place a Button there.
    target.ivTouziOpen = Utils.castView(click(source, R.id.ivTouziOpen, "field 'ivTouziOpen' and method 'onClickIvTouziOpen'", () -> target.onClickIvTouziOpen()), R.id.ivTouziOpen, "field 'ivTouziOpen'", Button.class);
    target.ivLookAgain = Utils.findRequiredViewAsType(source, R.id.ivLookAgain, "field 'ivLookAgain'", ImageView.class);
    target.touziOperateView = Utils.findRequiredViewAsType(source, R.id.touziOperateView, "field 'touziOperateView'", TouziViewOperate.class);
    target.ivStone = Utils.findRequiredViewAsType(source, R.id.ivStone, "field 'ivStone'", ImageView.class);
    target.layoutGameResult = Utils.findRequiredViewAsType(source, R.id.layoutGameResult, "field 'layoutGameResult'", RelativeLayout.class);
    target.layoutBragResult = Utils.findRequiredViewAsType(source, R.id.layoutBragResult, "field 'layoutBragResult'", LinearLayout.class);
    // Set 0 of the two parallel result rows; set 1 follows with the same four view types.
    target.touziResultView0 = Utils.findRequiredViewAsType(source, R.id.touziResultView0, "field 'touziResultView0'", TouziResultView.class);
    target.touzihe0 = Utils.findRequiredViewAsType(source, R.id.touzihe0, "field 'touzihe0'", ImageView.class);
    target.bottomHeader0 = Utils.findRequiredViewAsType(source, R.id.bottomHeader0, "field 'bottomHeader0'", ImageView.class);
    target.civHeader0 = Utils.findRequiredViewAsType(source, R.id.civHeader0, "field 'civHeader0'", CCCircleImageView.class);
    target.touziResultView1 = Utils.findRequiredViewAsType(source, R.id.touziResultView1, "field 'touziResultView1'", TouziResultView.class);
    target.touzihe1 = Utils.findRequiredViewAsType(source, R.id.touzihe1, "field 'touzihe1'", ImageView.class);
    target.bottomHeader1 = Utils.findRequiredViewAsType(source, R.id.bottomHeader1, "field 'bottomHeader1'", ImageView.class);
    target.civHeader1 = Utils.findRequiredViewAsType(source, R.id.civHeader1, "field 'civHeader1'", CCCircleImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.layoutGameQuestion = Utils.findRequiredViewAsType(source, R.id.layoutGameQuestion, "field 'layoutGameQuestion'", RelativeLayout.class);
    target.layoutZD = Utils.findRequiredViewAsType(source, R.id.layoutZD, "field 'layoutZD'", RelativeLayout.class);
    target.tvZD = Utils.findRequiredViewAsType(source, R.id.tvZD, "field 'tvZD'", TextView.class);
    // The two choice buttons each run their own handler, onClickBtnZhenxinhua and
    // onClickBtnDamaoxian.
    target.btnZhenxinhua = Utils.castView(click(source, R.id.btnZhenxinhua, "field 'btnZhenxinhua' and method 'onClickBtnZhenxinhua'", () -> target.onClickBtnZhenxinhua()), R.id.btnZhenxinhua, "field 'btnZhenxinhua'", Button.class);
    target.btnDamaoxian = Utils.castView(click(source, R.id.btnDamaoxian, "field 'btnDamaoxian' and method 'onClickBtnDamaoxian'", () -> target.onClickBtnDamaoxian()), R.id.btnDamaoxian, "field 'btnDamaoxian'", Button.class);
    target.layoutQuestions = Utils.findRequiredViewAsType(source, R.id.layoutQuestions, "field 'layoutQuestions'", RelativeLayout.class);
    target.tvQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionsTitle, "field 'tvQuestionsTitle'", TextView.class);
    // Only the RecyclerView is bound; no adapter or layout manager is set here.
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    target.layoutQuestionFrom = Utils.findRequiredViewAsType(source, R.id.layoutQuestionFrom, "field 'layoutQuestionFrom'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvQuestionFrom = Utils.findRequiredViewAsType(source, R.id.tvQuestionFrom, "field 'tvQuestionFrom'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.layoutJudge = Utils.findRequiredViewAsType(source, R.id.layoutJudge, "field 'layoutJudge'", RelativeLayout.class);
    target.tvJudge = Utils.findRequiredViewAsType(source, R.id.tvJudge, "field 'tvJudge'", TextView.class);
    // Judge good and judge bad are separate Buttons with separate handlers; tvJudge and
    // ivJudgeResultPic around them get no listener.
    target.ivJudgeGood = Utils.castView(click(source, R.id.ivJudgeGood, "field 'ivJudgeGood' and method 'onClickIvJudgeGood'", () -> target.onClickIvJudgeGood()), R.id.ivJudgeGood, "field 'ivJudgeGood'", Button.class);
    target.ivJudgeBad = Utils.castView(click(source, R.id.ivJudgeBad, "field 'ivJudgeBad' and method 'onClickIvJudgeBad'", () -> target.onClickIvJudgeBad()), R.id.ivJudgeBad, "field 'ivJudgeBad'", Button.class);
    target.ivJudgeResultPic = Utils.findRequiredViewAsType(source, R.id.ivJudgeResultPic, "field 'ivJudgeResultPic'", ImageView.class);
    target.tvDescChat = Utils.findRequiredViewAsType(source, R.id.tvDescChat, "field 'tvDescChat'", TextView.class);
    target.layoutBottonsChat = Utils.findRequiredViewAsType(source, R.id.layoutBottonsChat, "field 'layoutBottonsChat'", LinearLayout.class);
    target.ivMuteVideo = Utils.findRequiredViewAsType(source, R.id.ivMuteVideo, "field 'ivMuteVideo'", ImageView.class);
    target.ivMuteVoice = Utils.findRequiredViewAsType(source, R.id.ivMuteVoice, "field 'ivMuteVoice'", ImageView.class);
    target.layoutGameChoice = Utils.findRequiredViewAsType(source, R.id.layoutGameChoice, "field 'layoutGameChoice'", LinearLayout.class);
    // Each of the three game-choice layouts runs its own handler; the enclosing layoutGameChoice
    // is not clickable here.
    target.layoutBoast = Utils.castView(click(source, R.id.layoutBoast, "field 'layoutBoast' and method 'layoutBoastOnClick'", () -> target.layoutBoastOnClick()), R.id.layoutBoast, "field 'layoutBoast'", LinearLayout.class);
    target.layoutMorra = Utils.castView(click(source, R.id.layoutMorra, "field 'layoutMorra' and method 'layoutMorraOnClick'", () -> target.layoutMorraOnClick()), R.id.layoutMorra, "field 'layoutMorra'", LinearLayout.class);
    target.layoutDice = Utils.castView(click(source, R.id.layoutDice, "field 'layoutDice' and method 'layoutDiceOnClick'", () -> target.layoutDiceOnClick()), R.id.layoutDice, "field 'layoutDice'", LinearLayout.class);
    target.layoutBottomChat = Utils.findRequiredViewAsType(source, R.id.layoutBottomChat, "field 'layoutBottomChat'", RelativeLayout.class);
    target.ivPlayGameChat = Utils.findRequiredViewAsType(source, R.id.ivPlayGameChat, "field 'ivPlayGameChat'", ImageView.class);
    // ivRoomCardChat is bound without a listener. Its handler, onClickIvRoomCardChat, is wired to
    // ivSendGift at the end of the shared part.
    target.ivRoomCardChat = Utils.findRequiredViewAsType(source, R.id.ivRoomCardChat, "field 'ivRoomCardChat'", GiftNewAnimButton.class);
    // This handler keeps its name as written, onClickIbBeatutiy, and must match the activity
    // method exactly.
    target.ibBeatutiy = Utils.castView(click(source, R.id.ibBeatutiy, "field 'ibBeatutiy' and method 'onClickIbBeatutiy'", () -> target.onClickIbBeatutiy()), R.id.ibBeatutiy, "field 'ibBeatutiy'", ImageButton.class);
    // onClickIbSwitchCameraChat is also wired to ivSwitchCamera further down, so two views trigger
    // the same method.
    target.ibSwitchCameraChat = Utils.castView(click(source, R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat' and method 'onClickIbSwitchCameraChat'", () -> target.onClickIbSwitchCameraChat()), R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat'", ImageButton.class);
    // onClickIbCloseChat is also wired to rlLivemode further down.
    target.ibCloseChat = Utils.castView(click(source, R.id.ibCloseChat, "field 'ibCloseChat' and method 'onClickIbCloseChat'", () -> target.onClickIbCloseChat()), R.id.ibCloseChat, "field 'ibCloseChat'", ImageButton.class);
    // The handler here is onClickivReportChat, with a lower-case i after Click.
    target.ivReportChat = Utils.castView(click(source, R.id.ivReportChat, "field 'ivReportChat' and method 'onClickivReportChat'", () -> target.onClickivReportChat()), R.id.ivReportChat, "field 'ivReportChat'", ImageView.class);
    target.ivSettingChat = Utils.castView(click(source, R.id.ivSettingChat, "field 'ivSettingChat' and method 'onClickIvSettingChat'", () -> target.onClickIvSettingChat()), R.id.ivSettingChat, "field 'ivSettingChat'", ImageView.class);
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layoutAnim, "field 'layoutAnim'", RelativeLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.ivAnim, "field 'ivAnim'", ImageView.class);
    target.tvAnim = Utils.findRequiredViewAsType(source, R.id.tvAnim, "field 'tvAnim'", TextView.class);
    target.tvConnectTip = Utils.findRequiredViewAsType(source, R.id.tvConnectTip, "field 'tvConnectTip'", TextView.class);
    target.gameTipView = Utils.findRequiredViewAsType(source, R.id.gameTipView, "field 'gameTipView'", McGameTipView.class);
    target.rlGameStart = Utils.findRequiredViewAsType(source, R.id.rlGameStart, "field 'rlGameStart'", RelativeLayout.class);
    target.tvGameStartTitle = Utils.findRequiredViewAsType(source, R.id.tvGameStartTitle, "field 'tvGameStartTitle'", TextView.class);
    // Only the image inside the game-start block reacts to taps; rlGameStart and its title do not.
    target.ivGameStartImg = Utils.castView(click(source, R.id.ivGameStartImg, "field 'ivGameStartImg' and method 'onClickIvGameStartImg'", () -> target.onClickIvGameStartImg()), R.id.ivGameStartImg, "field 'ivGameStartImg'", ImageView.class);
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    // giftAnimView must be a SimpleDraweeView from the Fresco library.
    target.giftAnimView = Utils.findRequiredViewAsType(source, R.id.gift_anim_view, "field 'giftAnimView'", SimpleDraweeView.class);
    // gift_layout and gift_message_anim_view are both GiftAnimLayout, but only gift_layout gets a
    // listener, which runs onClickGiftOutSide.
    target.giftLayout = Utils.castView(click(source, R.id.gift_layout, "field 'giftLayout' and method 'onClickGiftOutSide'", () -> target.onClickGiftOutSide()), R.id.gift_layout, "field 'giftLayout'", GiftAnimLayout.class);
    target.giftMessageAnimView = Utils.findRequiredViewAsType(source, R.id.gift_message_anim_view, "field 'giftMessageAnimView'", GiftAnimLayout.class);
    // The follow block reacts as a whole, and tvFollow inside it has no listener.
    target.rlFollow = Utils.castView(click(source, R.id.rlFollow, "field 'rlFollow' and method 'onClickRlFollow'", () -> target.onClickRlFollow()), R.id.rlFollow, "field 'rlFollow'", RelativeLayout.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    // No field is stored for ivSwitchCamera. Its listener exists only through clickViews, which is
    // why unbind can still remove it.
    click(source, R.id.ivSwitchCamera, "method 'onClickIbSwitchCameraChat'", () -> target.onClickIbSwitchCameraChat());
    // rlLivemode has no field either; a tap on it runs the same close handler as ibCloseChat.
    click(source, R.id.rlLivemode, "method 'onClickIbCloseChat'", () -> target.onClickIbCloseChat());
    // layoutFilter is stored as the untyped View that click() returns.
    target.layoutFilter = click(source, R.id.layoutFilter, "field 'layoutFilter' and method 'onClickLayoutFilter'", () -> target.onClickLayoutFilter());
    // The view pager is only found and typed here; pages and listeners are not set in this
    // binding.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    // ivLeft is cast to ImageView and ivRight to ImageButton, so the layout types must differ
    // accordingly.
    target.ivLeft = Utils.castView(click(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickIvLeft'", () -> target.onClickIvLeft()), R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.castView(click(source, R.id.ivRight, "field 'ivRight' and method 'onClickIvRight'", () -> target.onClickIvRight()), R.id.ivRight, "field 'ivRight'", ImageButton.class);
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.ivBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
    // Of the two bottom images only ivBottomRight is clickable; ivBottomLeft above has no
    // listener.
    target.ivBottomRight = Utils.castView(click(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onClickIvBottomRight'", () -> target.onClickIvBottomRight()), R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    target.tvBttomText = Utils.findRequiredViewAsType(source, R.id.tvBttomText, "field 'tvBttomText'", TextView.class);
    target.tvOnLineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnLineStatus, "field 'tvOnLineStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rlGuide, "field 'rlGuide'", RelativeLayout.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    // ivNextXz runs nextXiaozhu; the guide block's other views get no listener.
    target.ivNextXz = Utils.castView(click(source, R.id.ivNextXz, "field 'ivNextXz' and method 'nextXiaozhu'", () -> target.nextXiaozhu()), R.id.ivNextXz, "field 'ivNextXz'", ImageView.class);
    // The two permission views must be the custom McPermissionTipView and McPermissionsView
    // classes.
    target.mptBackgtound = Utils.findRequiredViewAsType(source, R.id.mptBackgtound, "field 'mptBackgtound'", McPermissionTipView.class);
    target.mpvPerms = Utils.findRequiredViewAsType(source, R.id.mpvPerms, "field 'mpvPerms'", McPermissionsView.class);
    // itemCallingHeader is taken as an untyped View.
    target.itemCallingHeader = Utils.findRequiredView(source, R.id.itemCallingHeader, "field 'itemCallingHeader'");
    // ivCalling is the calling block's only tap target apart from tvBottomSwitch below.
    target.ivCalling = Utils.castView(click(source, R.id.ivCalling, "field 'ivCalling' and method 'onClickIvCalling'", () -> target.onClickIvCalling()), R.id.ivCalling, "field 'ivCalling'", ImageView.class);
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tvButtonText, "field 'tvButtonText'", TextView.class);
    target.tvLevelCalling = Utils.findRequiredViewAsType(source, R.id.tvLevelCalling, "field 'tvLevelCalling'", TextView.class);
    target.ivDelayLoading = Utils.findRequiredViewAsType(source, R.id.ivDelayLoading, "field 'ivDelayLoading'", ImageView.class);
    target.tvDelayTip = Utils.findRequiredViewAsType(source, R.id.tvDelayTip, "field 'tvDelayTip'", TextView.class);
    // tvBottomSwitch reacts to taps, while the delay and error texts around it do not.
    target.tvBottomSwitch = Utils.castView(click(source, R.id.tvBottomSwitch, "field 'tvBottomSwitch' and method 'onClickTvBottomSwitch'", () -> target.onClickTvBottomSwitch()), R.id.tvBottomSwitch, "field 'tvBottomSwitch'", TextView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.ivExpress, "field 'ivExpress'", ImageView.class);
    target.ivReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ivReceiveJudge, "field 'ivReceiveJudge'", ImageView.class);
    // Of the three close buttons in the judge layouts, only ibCloseReceiveJudge gets a listener
    // here. ibCloseJudge and ibCloseUserJudge below are just found and typed.
    target.ibCloseReceiveJudge = Utils.castView(click(source, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge' and method 'ibCloseReceiveJudgeOnClick'", () -> target.ibCloseReceiveJudgeOnClick()), R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge'", ImageButton.class);
    target.tvTitleReceiveJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleReceiveJudge, "field 'tvTitleReceiveJudge'", TextView.class);
    // The rating bars are bound as plain RatingBar and get no change listener in this binding.
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    // user_head must be a CircleImageView from the hdodenhof library, unlike the CCCircleImageView
    // used elsewhere in this binding.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.recvJudgeTime = Utils.findRequiredViewAsType(source, R.id.recv_judge_time, "field 'recvJudgeTime'", TextView.class);
    // The tag layouts are TagFlowLayout from the flow-layout library; no adapters are attached
    // here.
    target.hostRecvTagLayout = Utils.findRequiredViewAsType(source, R.id.hostRecvTagLayout, "field 'hostRecvTagLayout'", TagFlowLayout.class);
    target.ivBgJudgeMasterHeader = Utils.findRequiredViewAsType(source, R.id.ivBgJudgeMasterHeader, "field 'ivBgJudgeMasterHeader'", ImageView.class);
    target.ibCloseJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseJudge, "field 'ibCloseJudge'", ImageButton.class);
    target.tvTitleJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleJudge, "field 'tvTitleJudge'", TextView.class);
    target.ratingbarJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarJudge, "field 'ratingbarJudge'", RatingBar.class);
    target.tvHostTagTitle = Utils.findRequiredViewAsType(source, R.id.tvHostTagTitle, "field 'tvHostTagTitle'", TextView.class);
    target.vHostTagLine = Utils.findRequiredView(source, R.id.vHostTagLine, "field 'vHostTagLine'");
    target.hostTagLayout = Utils.findRequiredViewAsType(source, R.id.hostTagLayout, "field 'hostTagLayout'", TagFlowLayout.class);
    target.hostPraiseDissLayout = Utils.findRequiredViewAsType(source, R.id.hostPraiseDissLayout, "field 'hostPraiseDissLayout'", TagFlowLayout.class);
    // The radio group and both of its buttons are bound separately, with no check-change listener
    // set.
    target.praiseDissGroup = Utils.findRequiredViewAsType(source, R.id.praise_diss_group, "field 'praiseDissGroup'", RadioGroup.class);
    target.radioPraise = Utils.findRequiredViewAsType(source, R.id.radio_praise, "field 'radioPraise'", RadioButton.class);
    target.radioDiss = Utils.findRequiredViewAsType(source, R.id.radio_diss, "field 'radioDiss'", RadioButton.class);
    // btnJudgeMaster is bound without a click listener.
    target.btnJudgeMaster = Utils.findRequiredViewAsType(source, R.id.btnJudgeMaster, "field 'btnJudgeMaster'", Button.class);
    // In the judge block, only the follow row reacts to taps here.
    target.rlJudgeFollow = Utils.castView(click(source, R.id.rlJudgeFollow, "field 'rlJudgeFollow' and method 'onClickRlJudgeFollow'", () -> target.onClickRlJudgeFollow()), R.id.rlJudgeFollow, "field 'rlJudgeFollow'", RelativeLayout.class);
    target.tvJudgeFollow = Utils.findRequiredViewAsType(source, R.id.tvJudgeFollow, "field 'tvJudgeFollow'", TextView.class);
    target.ivJudgeUserHead = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserHead, "field 'ivJudgeUserHead'", CCCircleImageView.class);
    target.ivJudgeUserNick = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserNick, "field 'ivJudgeUserNick'", TextView.class);
    target.ivUserJudge = Utils.findRequiredViewAsType(source, R.id.ivUserJudge, "field 'ivUserJudge'", ImageView.class);
    // markScrollview must be the custom ScrollBottomScrollView.
    target.markScrollview = Utils.findRequiredViewAsType(source, R.id.markScrollview, "field 'markScrollview'", ScrollBottomScrollView.class);
    target.rlRingView = Utils.findRequiredViewAsType(source, R.id.rlRingView, "field 'rlRingView'", RelativeLayout.class);
    target.ivUserHeadJudge = Utils.findRequiredViewAsType(source, R.id.ivUserHeadJudge, "field 'ivUserHeadJudge'", CCCircleImageView.class);
    // ivUserRingView must be a RingView, while the head image beside it is a CCCircleImageView.
    target.ivUserRingView = Utils.findRequiredViewAsType(source, R.id.ivUserRingView, "field 'ivUserRingView'", RingView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.ratingbarUserJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarUserJudge, "field 'ratingbarUserJudge'", RatingBar.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", LinearLayout.class);
    target.ibCloseUserJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseUserJudge, "field 'ibCloseUserJudge'", ImageButton.class);
    // ivSendGift has no field. It is wired to onClickIvRoomCardChat and recorded only in
    // clickViews.
    click(source, R.id.ivSendGift, "method 'onClickIvRoomCardChat'", () -> target.onClickIvRoomCardChat());
    // the side menu and the top bar, which only this screen has
    target.slidmenu = Utils.findRequiredViewAsType(source, R.id.slidmenu, "field 'slidmenu'", SlidMenu.class);
    // The whole header row opens goToMasterProfile, and the head, nickname, gender and id views
    // inside it have no listener.
    target.layoutHeader = Utils.castView(click(source, R.id.layoutHeader, "field 'layoutHeader' and method 'goToMasterProfile'", () -> target.goToMasterProfile()), R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", CCCircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvIdLabel = Utils.findRequiredViewAsType(source, R.id.tvIdLabel, "field 'tvIdLabel'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tvID, "field 'tvID'", TextView.class);
    // Each side-menu row from here down to layoutQuestion is clickable as a whole and runs its own
    // navigation method. The TextViews inside the rows are bound only for display.
    target.layoutMaster = Utils.castView(click(source, R.id.layoutMaster, "field 'layoutMaster' and method 'layoutMasterOnClick'", () -> target.layoutMasterOnClick()), R.id.layoutMaster, "field 'layoutMaster'", RelativeLayout.class);
    target.tvLiveMasterStatus = Utils.findRequiredViewAsType(source, R.id.tvLiveMasterStatus, "field 'tvLiveMasterStatus'", TextView.class);
    target.layoutMasterFind = Utils.castView(click(source, R.id.layoutMasterFind, "field 'layoutMasterFind' and method 'goToMasterFind'", () -> target.goToMasterFind()), R.id.layoutMasterFind, "field 'layoutMasterFind'", RelativeLayout.class);
    target.layoutMasterCard = Utils.castView(click(source, R.id.layoutMasterCard, "field 'layoutMasterCard' and method 'goToMasterCard'", () -> target.goToMasterCard()), R.id.layoutMasterCard, "field 'layoutMasterCard'", RelativeLayout.class);
    target.tvProfileCard = Utils.findRequiredViewAsType(source, R.id.tvProfileCard, "field 'tvProfileCard'", TextView.class);
    target.layoutMasterDiamond = Utils.castView(click(source, R.id.layoutMasterDiamond, "field 'layoutMasterDiamond' and method 'goToMasterDiamond'", () -> target.goToMasterDiamond()), R.id.layoutMasterDiamond, "field 'layoutMasterDiamond'", RelativeLayout.class);
    target.tvProfileDiamond = Utils.findRequiredViewAsType(source, R.id.tvProfileDiamond, "field 'tvProfileDiamond'", TextView.class);
    target.layoutMasterLevel = Utils.castView(click(source, R.id.layoutMasterLevel, "field 'layoutMasterLevel' and method 'goToMasterLevel'", () -> target.goToMasterLevel()), R.id.layoutMasterLevel, "field 'layoutMasterLevel'", RelativeLayout.class);
    target.tvMasterLevel = Utils.findRequiredViewAsType(source, R.id.tvMasterLevel, "field 'tvMasterLevel'", TextView.class);
    target.layoutMasterTask = Utils.findRequiredViewAsType(source, R.id.layoutMasterTask, "field 'layoutMasterTask'", RelativeLayout.class);
    // The handler name is gotoApplyCode with a lower-case t, unlike the goTo methods above.
    target.layoutApplyCode = Utils.castView(click(source, R.id.layoutApplyCode, "field 'layoutApplyCode' and method 'gotoApplyCode'", () -> target.gotoApplyCode()), R.id.layoutApplyCode, "field 'layoutApplyCode'", RelativeLayout.class);
    target.tvApplyCode = Utils.findRequiredViewAsType(source, R.id.tvApplyCode, "field 'tvApplyCode'", TextView.class);
    target.layoutFollow = Utils.castView(click(source, R.id.layoutFollow, "field 'layoutFollow' and method 'gotoMyFriend'", () -> target.gotoMyFriend()), R.id.layoutFollow, "field 'layoutFollow'", RelativeLayout.class);
    // btnMsg runs gotoVideoMessage, and msgRedDot next to it is bound as an untyped View.
    target.btnMsg = Utils.castView(click(source, R.id.btnMsg, "field 'btnMsg' and method 'gotoVideoMessage'", () -> target.gotoVideoMessage()), R.id.btnMsg, "field 'btnMsg'", ImageButton.class);
    target.msgRedDot = Utils.findRequiredView(source, R.id.msgRedDot, "field 'msgRedDot'");
    // layoutAgent runs gotoWebview, and tvAgent is its display text.
    target.layoutAgent = Utils.castView(click(source, R.id.layoutAgent, "field 'layoutAgent' and method 'gotoWebview'", () -> target.gotoWebview()), R.id.layoutAgent, "field 'layoutAgent'", RelativeLayout.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tvAgent, "field 'tvAgent'", TextView.class);
    // This handler is spelled goToOtherSeting, as in the field name.
    target.layoutOtherSeting = Utils.castView(click(source, R.id.layoutOtherSeting, "field 'layoutOtherSeting' and method 'goToOtherSeting'", () -> target.goToOtherSeting()), R.id.layoutOtherSeting, "field 'layoutOtherSeting'", RelativeLayout.class);
    target.layoutQuestion = Utils.castView(click(source, R.id.layoutQuestion, "field 'layoutQuestion' and method 'goToQuestion'", () -> target.goToQuestion()), R.id.layoutQuestion, "field 'layoutQuestion'", RelativeLayout.class);
    // layoutUserInfo is only found; its children ivNav and ivUserHeader carry the listeners.
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layoutUserInfo, "field 'layoutUserInfo'", LinearLayout.class);
    target.ivNav = Utils.castView(click(source, R.id.ivNav, "field 'ivNav' and method 'onClickIvNav'", () -> target.onClickIvNav()), R.id.ivNav, "field 'ivNav'", ImageView.class);
    // ivUserHeader is cast to CCCircleImageView after its listener is set.
    target.ivUserHeader = Utils.castView(click(source, R.id.ivUserHeader, "field 'ivUserHeader' and method 'onClickIvUserHeader'", () -> target.onClickIvUserHeader()), R.id.ivUserHeader, "field 'ivUserHeader'", CCCircleImageView.class);
    // vRedDot is taken as an untyped View.
    target.vRedDot = Utils.findRequiredView(source, R.id.vRedDot, "field 'vRedDot'");
    target.rlLayoutUserView = Utils.findRequiredViewAsType(source, R.id.rlLayoutUserView, "field 'rlLayoutUserView'", LinearLayout.class);
    target.tvSelectUserName = Utils.findRequiredViewAsType(source, R.id.tvSelectUserName, "field 'tvSelectUserName'", TextView.class);
    target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tvUserCard, "field 'tvUserCard'", TextView.class);
    target.tvDiamondNumChat = Utils.findRequiredViewAsType(source, R.id.tvDiamondNumChat, "field 'tvDiamondNumChat'", TextView.class);
    // The handler is onClikIbUserAdd, spelled without the c, and must match the activity method
    // exactly.
    target.ibUserAdd = Utils.castView(click(source, R.id.ibUserAdd, "field 'ibUserAdd' and method 'onClikIbUserAdd'", () -> target.onClikIbUserAdd()), R.id.ibUserAdd, "field 'ibUserAdd'", ImageButton.class);
    target.ivGameSeting = Utils.castView(click(source, R.id.ivGameSeting, "field 'ivGameSeting' and method 'ivGameSetingOnClick'", () -> target.ivGameSetingOnClick()), R.id.ivGameSeting, "field 'ivGameSeting'", ImageButton.class);
    // ivSearch is the last binding; all side-menu and top-bar views above must exist in the same
    // layout, or the constructor throws partway.
    target.ivSearch = Utils.castView(click(source, R.id.ivSearch, "field 'ivSearch' and method 'onClickIvSearch'", () -> target.onClickIvSearch()), R.id.ivSearch, "field 'ivSearch'", ImageButton.class);
  }

  /** Finds the required view and makes a tap on it run the handler. */
  private View click(View source, int id, String what, final Runnable handler) {
    // If the id is missing, Utils throws here, before anything is recorded, so clickViews holds
    // only views that were found.
    View view = Utils.findRequiredView(source, id, what);
    // The view is recorded before its listener is set, so unbind can reach it even if the caller's
    // later cast fails.
    clickViews.add(view);
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances. A
    // second tap on any debounced view is dropped until the re-enable posted to the main thread
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The lambdas capture the constructor's target parameter, not the field. After unbind they
        // would still reach the activity, which is why unbind removes the listeners as well.
        handler.run();
      }
    });
    // The found view is returned so that callers can cast it and store it in a field.
    return view;
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only this binding's reference is dropped. The activity's view fields keep pointing at their
    // views.
    target = null;
    // Covers every view wired by click(), including ivSwitchCamera, rlLivemode and ivSendGift,
    // which have no field.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Clearing the list releases this binding's references to the wired views.
    clickViews.clear();
  }
}
