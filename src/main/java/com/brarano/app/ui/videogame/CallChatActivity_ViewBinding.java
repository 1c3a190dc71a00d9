/*
 * Connects an already inflated view tree to a CallChatActivity, and later disconnects it. The
 * constructor walks the source tree once. It turns each resource ID into a typed reference stored
 * on the activity. For clickable views it also attaches a debounced listener that forwards the
 * click to a no-argument handler on the activity. Each view that got a listener is also kept in a
 * private field here, so unbind can detach it later. Between construction and unbind the binder
 * holds the activity in its target field, and unbind may run only once.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.ui.video.McAutoRemindTipView;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.McGameTipView;
import com.brarano.app.ui.video.McNewPermissonView;
import com.brarano.app.ui.video.McPermissionTipView;
import com.brarano.app.ui.video.McPermissionsView;
import com.brarano.app.ui.video.McRemindTipView;
import com.brarano.app.ui.video.view.GiftNewAnimButton;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.ui.widget.RingView;
import com.brarano.app.ui.widget.ScrollBottomScrollView;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.brarano.app.ui.widget.viewpager.CCViewPager;
import com.skyfishjy.library.RippleBackground;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so a caller holding only the interface can release the
 * bindings. An instance serves the single activity and source tree passed to its constructor.
 */
public class CallChatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind. Unbind treats a null value as the
   * sign that bindings were already cleared, so this field alone separates a live binder from a
   * spent one.
   */
  private CallChatActivity target;

  /**
   * Each of the fields from here down records a view that the constructor gave a click listener,
   * so unbind can call setOnClickListener(null) on it. Binder-side copies are needed for two
   * reasons: unbind nulls the activity's view fields before it detaches listeners, and one of
   * these views has no activity field at all.
   */
  private View localVideoContainerView;
  /**
   * Holds vGameChat. The activity field for that view is a plain View, but it is the same object
   * as this one.
   */
  private View gameChatView;
  private View cardLayoutView;
  private View timeChatView;
  private View rightChatView;
  private View touziOpenView;
  private View zhenxinhuaButtonView;
  private View damaoxianButtonView;
  /**
   * judgeGoodView and judgeBadView hold two Buttons with separate handlers. They sit side by side
   * here and in unbind, matching the order in which the constructor binds them.
   */
  private View judgeGoodView;
  private View judgeBadView;
  /**
   * The next three fields hold whole LinearLayouts rather than buttons. Each layout carries its
   * own listener and handler.
   */
  private View boastLayoutView;
  private View morraLayoutView;
  private View diceLayoutView;
  private View playGameChatView;
  private View textChatView;
  private View askGiftButtonView;
  private View buySubscribeVipView;
  private View beautifyButtonView;
  /**
   * Holds ibSwitchCameraChat. Its handler is also reached through switchCameraView below, so each
   * of the two fields detaches a different listener instance that calls the same method.
   */
  private View switchCameraChatView;
  private View blurButtonView;
  /**
   * Holds ibCloseChat. Its handler, onClickIbCloseChat, is shared with liveModeLayoutView.
   */
  private View closeChatView;
  private View reportChatView;
  private View settingChatView;
  private View gameStartImgView;
  private View cardContentView;
  private View giftLayoutView;
  private View sendGiftButtonView;
  private View followLayoutView;
  private View matchExitView;
  private View matchQuitView;
  /**
   * Holds ivSwitchCamera. Its listener calls the same onClickIbSwitchCameraChat as
   * switchCameraChatView, but it needs its own field because unbind clears listeners per view, not
   * per handler.
   */
  private View switchCameraView;
  private View priceImageView;
  /**
   * Holds rlLivemode. Its click is routed to onClickIbCloseChat, the handler closeChatView also
   * uses.
   */
  private View liveModeLayoutView;
  private View filterLayoutView;
  private View leftArrowView;
  private View rightArrowView;
  private View bottomRightView;
  private View nextXiaozhuView;
  private View callingView;
  private View bottomSwitchView;
  private View chatLayoutView;
  private View closeReceiveJudgeView;
  private View judgeFollowLayoutView;
  /**
   * The only reference to the ivSendGift view. The activity gets no field for it, just the
   * forwarded click to onClickIvRoomCardChat, so unbind depends on this field to detach that
   * listener.
   */
  private View sendGiftView;

  /**
   * Binds in the order the IDs appear below, and the source must contain every listed ID.
   * Utils.findRequiredView throws IllegalStateException, naming the field or method, when an ID is
   * absent. The cast helpers throw when a view has a different class. So removing or retyping any
   * of these views in the layout makes construction fail part-way. The activity fields and
   * listeners set before the failing line stay in place, and no binder is returned to call unbind
   * on.
   */
  public CallChatActivity_ViewBinding(CallChatActivity target, View source) {
    // Stored before any lookup. The click listeners below, however, capture the constructor
    // parameter target directly, not this field. Nulling this field in unbind therefore does not
    // stop them; only detaching the listeners does.
    this.target = target;

    // A scratch reference reused for each view that needs both a field and a listener. The raw
    // View is fetched once, cast for the activity field, saved in a binder field, given its
    // listener, and then overwritten by the next such lookup.
    View view;
    // Plain field bindings follow this pattern. findRequiredViewAsType does the lookup and the
    // class check together, and the quoted description is used only in the exception message when
    // the ID or type does not match.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    // Bindings made with findRequiredView and no class argument hand the activity a plain View. No
    // class is checked, so any view class carrying the ID is accepted.
    target.layoutVideoGameChat = Utils.findRequiredView(source, R.id.ui_videogame_chat, "field 'layoutVideoGameChat'");
    target.layoutVideoGameSelect = Utils.findRequiredView(source, R.id.ui_videogame_select, "field 'layoutVideoGameSelect'");
    target.layoutCalling = Utils.findRequiredView(source, R.id.layout_Calling, "field 'layoutCalling'");
    target.layoutReceiveJudgeMaster = Utils.findRequiredView(source, R.id.layoutReceiveJudgeMaster, "field 'layoutReceiveJudgeMaster'");
    target.layoutJudgeMaster = Utils.findRequiredView(source, R.id.layoutJudgeMaster, "field 'layoutJudgeMaster'");
    target.layoutUserComment = Utils.findRequiredView(source, R.id.layoutUserComment, "field 'layoutUserComment'");
    target.calledView = Utils.findRequiredViewAsType(source, R.id.calledView, "field 'calledView'", McCalledView.class);
    // tvHostLevel is cast to TextView. A Button or another TextView subclass under this ID would
    // also pass the check, since the cast accepts subclasses.
    target.tvHostLevel = Utils.findRequiredViewAsType(source, R.id.tvHostLevel, "field 'tvHostLevel'", TextView.class);
    target.remoteVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteVideoViewContainer'", FrameLayout.class);
    target.fakeVideoView = Utils.findRequiredViewAsType(source, R.id.fakeVideoView, "field 'fakeVideoView'", FrameLayout.class);
    // Lookup and cast are split for clickable views. The uncast View gets the listener and the
    // binder field, while castView checks the class only for the activity field and reuses the
    // same ID in its error text. For example, if local_video_view_container were a LinearLayout,
    // findRequiredView would succeed but castView would then throw.
    view = Utils.findRequiredView(source, R.id.local_video_view_container, "field 'localVideoViewContainer' and method 'onClickLocalVideoViewContainer'");
    target.localVideoViewContainer = Utils.castView(view, R.id.local_video_view_container, "field 'localVideoViewContainer'", FrameLayout.class);
    localVideoContainerView = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a runnable it posts to the main thread re-enables it. The flag is shared by all instances,
    // so taps on two different bound views that land before that runnable runs produce a single
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on. Each handler on the activity takes no parameters,
        // so it cannot tell which view fired, which matters for the handlers shared by several
        // views below.
        target.onClickLocalVideoViewContainer();
      }
    });
    target.voiceHeadBg = Utils.findRequiredViewAsType(source, R.id.voiceHeadBg, "field 'voiceHeadBg'", ImageView.class);
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.ivBlurBg, "field 'ivBlurBg'", ImageView.class);
    // vGameChat goes to the activity uncast, as a plain View, yet still gets a listener.
    // gameChatView and the activity field point at the same object.
    view = Utils.findRequiredView(source, R.id.vGameChat, "field 'vGameChat' and method 'onClickVGameChat'");
    target.vGameChat = view;
    gameChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVGameChat();
      }
    });
    // The whole RelativeLayout is registered as clickable, and its handler is named
    // ibCardViewOnClick. The child ibCardAdd, bound below, receives no listener in this binder.
    view = Utils.findRequiredView(source, R.id.layoutCardView, "field 'layoutCardView' and method 'ibCardViewOnClick'");
    target.layoutCardView = Utils.castView(view, R.id.layoutCardView, "field 'layoutCardView'", RelativeLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCardViewOnClick();
      }
    });
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    // tvCardNumChat is checked against the third-party RollingTextView class. The layout must
    // declare that class or a subclass under this ID, or binding throws.
    target.tvCardNumChat = Utils.findRequiredViewAsType(source, R.id.tvCardNumChat, "field 'tvCardNumChat'", RollingTextView.class);
    target.ibCardAdd = Utils.findRequiredViewAsType(source, R.id.ibCardAdd, "field 'ibCardAdd'", ImageButton.class);
    target.layoutDiamondAnimView = Utils.findRequiredViewAsType(source, R.id.layoutDiamondAnimView, "field 'layoutDiamondAnimView'", RelativeLayout.class);
    target.tvDiamondAdd = Utils.findRequiredViewAsType(source, R.id.tvDiamondAdd, "field 'tvDiamondAdd'", TextView.class);
    target.rlLayoutTime = Utils.findRequiredViewAsType(source, R.id.rlLayoutTime, "field 'rlLayoutTime'", RelativeLayout.class);
    // timeView2 is cast to ProgressBar. The binder only stores it; any progress values are set
    // elsewhere through the activity field.
    target.timeView2 = Utils.findRequiredViewAsType(source, R.id.timeView2, "field 'timeView2'", ProgressBar.class);
    target.rlLayoutTimeBg = Utils.findRequiredViewAsType(source, R.id.rlLayoutTimeBg, "field 'rlLayoutTimeBg'", RelativeLayout.class);
    target.ibTime = Utils.findRequiredViewAsType(source, R.id.ibTime, "field 'ibTime'", ImageButton.class);
    // The click target here is the text view tvTimeChat, even though the handler is named
    // onClickIbTimeAdd. ibTimeAdd itself, bound next, gets no listener here, so in this binder
    // that handler is reached only through tvTimeChat.
    view = Utils.findRequiredView(source, R.id.tvTimeChat, "field 'tvTimeChat' and method 'onClickIbTimeAdd'");
    target.tvTimeChat = Utils.castView(view, R.id.tvTimeChat, "field 'tvTimeChat'", TextView.class);
    timeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbTimeAdd();
      }
    });
    target.ibTimeAdd = Utils.findRequiredViewAsType(source, R.id.ibTimeAdd, "field 'ibTimeAdd'", ImageButton.class);
    // Two custom tip views with different classes, McRemindTipView and McAutoRemindTipView, are
    // bound back to back. Each is checked against its own exact class.
    target.tvAddTimeTips = Utils.findRequiredViewAsType(source, R.id.tvAddTimeTips, "field 'tvAddTimeTips'", McRemindTipView.class);
    target.tvAddTimeAutoTips = Utils.findRequiredViewAsType(source, R.id.tvAddTimeAutoTips, "field 'tvAddTimeAutoTips'", McAutoRemindTipView.class);
    view = Utils.findRequiredView(source, R.id.ivRightChat, "field 'ivRightChat' and method 'onClickIvRightChat'");
    target.ivRightChat = Utils.castView(view, R.id.ivRightChat, "field 'ivRightChat'", ImageButton.class);
    rightChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvRightChat();
      }
    });
    // Both RecyclerViews are only referenced here. The binder attaches neither an adapter nor a
    // layout manager.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    target.recyclerViewTextMsg = Utils.findRequiredViewAsType(source, R.id.recyclerViewTextMsg, "field 'recyclerViewTextMsg'", RecyclerView.class);
    target.layoutGaming = Utils.findRequiredViewAsType(source, R.id.layoutGaming, "field 'layoutGaming'", RelativeLayout.class);
    target.layoutTouzihe = Utils.findRequiredViewAsType(source, R.id.layoutTouzihe, "field 'layoutTouzihe'", RelativeLayout.class);
    target.touziResultView = Utils.findRequiredViewAsType(source, R.id.touziResultView, "field 'touziResultView'", TouziResultView.class);
    target.touzihe = Utils.findRequiredViewAsType(source, R.id.touzihe, "field 'touzihe'", ImageView.class);
    target.ivDust = Utils.findRequiredViewAsType(source, R.id.ivDust, "field 'ivDust'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivTouziOpen, "field 'ivTouziOpen' and method 'onClickIvTouziOpen'");
    target.ivTouziOpen = Utils.castView(view, R.id.ivTouziOpen, "field 'ivTouziOpen'", Button.class);
    touziOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvTouziOpen();
      }
    });
    target.ivLookAgain = Utils.findRequiredViewAsType(source, R.id.ivLookAgain, "field 'ivLookAgain'", ImageView.class);
    // touziOperateView and touziResultView use custom widget classes, so the layout must declare
    // those types under these IDs for the casts to pass.
    target.touziOperateView = Utils.findRequiredViewAsType(source, R.id.touziOperateView, "field 'touziOperateView'", TouziViewOperate.class);
    target.ivStone = Utils.findRequiredViewAsType(source, R.id.ivStone, "field 'ivStone'", ImageView.class);
    target.layoutGameResult = Utils.findRequiredViewAsType(source, R.id.layoutGameResult, "field 'layoutGameResult'", RelativeLayout.class);
    target.layoutBragResult = Utils.findRequiredViewAsType(source, R.id.layoutBragResult, "field 'layoutBragResult'", LinearLayout.class);
    // Two parallel groups, suffixed 0 and 1, each bind a TouziResultView, two ImageViews and a
    // CCCircleImageView in the same order. Unbind clears them in that same sequence.
    target.touziResultView0 = Utils.findRequiredViewAsType(source, R.id.touziResultView0, "field 'touziResultView0'", TouziResultView.class);
    target.touzihe0 = Utils.findRequiredViewAsType(source, R.id.touzihe0, "field 'touzihe0'", ImageView.class);
    target.bottomHeader0 = Utils.findRequiredViewAsType(source, R.id.bottomHeader0, "field 'bottomHeader0'", ImageView.class);
    target.civHeader0 = Utils.findRequiredViewAsType(source, R.id.civHeader0, "field 'civHeader0'", CCCircleImageView.class);
    target.touziResultView1 = Utils.findRequiredViewAsType(source, R.id.touziResultView1, "field 'touziResultView1'", TouziResultView.class);
    target.touzihe1 = Utils.findRequiredViewAsType(source, R.id.touzihe1, "field 'touzihe1'", ImageView.class);
    target.bottomHeader1 = Utils.findRequiredViewAsType(source, R.id.bottomHeader1, "field 'bottomHeader1'", ImageView.class);
    target.civHeader1 = Utils.findRequiredViewAsType(source, R.id.civHeader1, "field 'civHeader1'", CCCircleImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    // The question-related layouts are bound as fields only. Their visibility and contents are not
    // touched by the binder.
    target.layoutGameQuestion = Utils.findRequiredViewAsType(source, R.id.layoutGameQuestion, "field 'layoutGameQuestion'", RelativeLayout.class);
    target.layoutZD = Utils.findRequiredViewAsType(source, R.id.layoutZD, "field 'layoutZD'", RelativeLayout.class);
    target.tvZD = Utils.findRequiredViewAsType(source, R.id.tvZD, "field 'tvZD'", TextView.class);
    // btnZhenxinhua and btnDamaoxian each get a distinct handler. Because the debounce flag is
    // shared, tapping both almost at once delivers only the first tap.
    view = Utils.findRequiredView(source, R.id.btnZhenxinhua, "field 'btnZhenxinhua' and method 'onClickBtnZhenxinhua'");
    target.btnZhenxinhua = Utils.castView(view, R.id.btnZhenxinhua, "field 'btnZhenxinhua'", Button.class);
    zhenxinhuaButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnZhenxinhua();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDamaoxian, "field 'btnDamaoxian' and method 'onClickBtnDamaoxian'");
    target.btnDamaoxian = Utils.castView(view, R.id.btnDamaoxian, "field 'btnDamaoxian'", Button.class);
    damaoxianButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnDamaoxian();
      }
    });
    target.layoutQuestions = Utils.findRequiredViewAsType(source, R.id.layoutQuestions, "field 'layoutQuestions'", RelativeLayout.class);
    target.tvQuestionsTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionsTitle, "field 'tvQuestionsTitle'", TextView.class);
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rvQuestions, "field 'rvQuestions'", RecyclerView.class);
    target.layoutQuestionFrom = Utils.findRequiredViewAsType(source, R.id.layoutQuestionFrom, "field 'layoutQuestionFrom'", RelativeLayout.class);
    // The single-letter field iv and the field time are bound like any other, by their exact field
    // names, and unbind nulls them in the same order.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvQuestionFrom = Utils.findRequiredViewAsType(source, R.id.tvQuestionFrom, "field 'tvQuestionFrom'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.layoutJudge = Utils.findRequiredViewAsType(source, R.id.layoutJudge, "field 'layoutJudge'", RelativeLayout.class);
    target.tvJudge = Utils.findRequiredViewAsType(source, R.id.tvJudge, "field 'tvJudge'", TextView.class);
    // ivJudgeGood and ivJudgeBad are cast to Button, so the layout must declare a Button or
    // subclass for each ID.
    view = Utils.findRequiredView(source, R.id.ivJudgeGood, "field 'ivJudgeGood' and method 'onClickIvJudgeGood'");
    target.ivJudgeGood = Utils.castView(view, R.id.ivJudgeGood, "field 'ivJudgeGood'", Button.class);
    judgeGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvJudgeGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJudgeBad, "field 'ivJudgeBad' and method 'onClickIvJudgeBad'");
    target.ivJudgeBad = Utils.castView(view, R.id.ivJudgeBad, "field 'ivJudgeBad'", Button.class);
    judgeBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvJudgeBad();
      }
    });
    // The judge result picture and the description text are plain references with no listener.
    target.ivJudgeResultPic = Utils.findRequiredViewAsType(source, R.id.ivJudgeResultPic, "field 'ivJudgeResultPic'", ImageView.class);
    target.tvDescChat = Utils.findRequiredViewAsType(source, R.id.tvDescChat, "field 'tvDescChat'", TextView.class);
    target.layoutBottonsChat = Utils.findRequiredViewAsType(source, R.id.layoutBottonsChat, "field 'layoutBottonsChat'", LinearLayout.class);
    target.ivMuteVideo = Utils.findRequiredViewAsType(source, R.id.ivMuteVideo, "field 'ivMuteVideo'", ImageView.class);
    target.ivMuteVoice = Utils.findRequiredViewAsType(source, R.id.ivMuteVoice, "field 'ivMuteVoice'", ImageView.class);
    target.layoutGameChoice = Utils.findRequiredViewAsType(source, R.id.layoutGameChoice, "field 'layoutGameChoice'", LinearLayout.class);
    // The three game-choice rows, layoutBoast, layoutMorra and layoutDice, are clickable
    // LinearLayouts. Each forwards to its own handler, and unbind clears their fields and
    // listeners in the same order.
    view = Utils.findRequiredView(source, R.id.layoutBoast, "field 'layoutBoast' and method 'layoutBoastOnClick'");
    target.layoutBoast = Utils.castView(view, R.id.layoutBoast, "field 'layoutBoast'", LinearLayout.class);
    boastLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutBoastOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMorra, "field 'layoutMorra' and method 'layoutMorraOnClick'");
    target.layoutMorra = Utils.castView(view, R.id.layoutMorra, "field 'layoutMorra'", LinearLayout.class);
    morraLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutMorraOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDice, "field 'layoutDice' and method 'layoutDiceOnClick'");
    target.layoutDice = Utils.castView(view, R.id.layoutDice, "field 'layoutDice'", LinearLayout.class);
    diceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutDiceOnClick();
      }
    });
    // layoutBottomChat is bound without a listener, while the ivPlayGameChat and ivTextChat
    // controls that follow each get one.
    target.layoutBottomChat = Utils.findRequiredViewAsType(source, R.id.layoutBottomChat, "field 'layoutBottomChat'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPlayGameChat, "field 'ivPlayGameChat' and method 'onClickIvPlayGameChat'");
    target.ivPlayGameChat = Utils.castView(view, R.id.ivPlayGameChat, "field 'ivPlayGameChat'", ImageView.class);
    playGameChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvPlayGameChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTextChat, "field 'ivTextChat' and method 'onClickTextChat'");
    target.ivTextChat = Utils.castView(view, R.id.ivTextChat, "field 'ivTextChat'", ImageView.class);
    textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTextChat();
      }
    });
    // ivRoomCardChat is bound as a GiftNewAnimButton field without a listener. The handler named
    // after it, onClickIvRoomCardChat, is instead fired by ivSendGift at the end of the
    // constructor.
    target.ivRoomCardChat = Utils.findRequiredViewAsType(source, R.id.ivRoomCardChat, "field 'ivRoomCardChat'", GiftNewAnimButton.class);
    // The description uses the Java member names (btnAskGift, onClickAskGift) rather than the
    // resource ID btn_ask_gift. Exception text therefore points to the activity member, not the
    // layout entry.
    view = Utils.findRequiredView(source, R.id.btn_ask_gift, "field 'btnAskGift' and method 'onClickAskGift'");
    target.btnAskGift = Utils.castView(view, R.id.btn_ask_gift, "field 'btnAskGift'", ImageView.class);
    askGiftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAskGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_subscribe_vip, "field 'btn_buy_subscribe_vip' and method 'onClickBuySubscribeVip'");
    target.btn_buy_subscribe_vip = Utils.castView(view, R.id.btn_buy_subscribe_vip, "field 'btn_buy_subscribe_vip'", ImageView.class);
    buySubscribeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuySubscribeVip();
      }
    });
    // ibBeatutiy is spelled the same way in the ID, the activity field and the handler. The lookup
    // depends on R.id.ibBeatutiy existing under exactly that spelling.
    view = Utils.findRequiredView(source, R.id.ibBeatutiy, "field 'ibBeatutiy' and method 'onClickIbBeatutiy'");
    target.ibBeatutiy = Utils.castView(view, R.id.ibBeatutiy, "field 'ibBeatutiy'", ImageButton.class);
    beautifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbBeatutiy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat' and method 'onClickIbSwitchCameraChat'");
    target.ibSwitchCameraChat = Utils.castView(view, R.id.ibSwitchCameraChat, "field 'ibSwitchCameraChat'", ImageButton.class);
    switchCameraChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbSwitchCameraChat();
      }
    });
    // ibBlur is cast to ImageView, not ImageButton, even though its neighbours use ImageButton.
    // The check accepts an ImageButton anyway, because ImageButton extends ImageView.
    view = Utils.findRequiredView(source, R.id.ibBlur, "field 'ibBlur' and method 'onClickBlur'");
    target.ibBlur = Utils.castView(view, R.id.ibBlur, "field 'ibBlur'", ImageView.class);
    blurButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlur();
      }
    });
    // onClickIbCloseChat is reached from two views: ibCloseChat here and rlLivemode further down.
    view = Utils.findRequiredView(source, R.id.ibCloseChat, "field 'ibCloseChat' and method 'onClickIbCloseChat'");
    target.ibCloseChat = Utils.castView(view, R.id.ibCloseChat, "field 'ibCloseChat'", ImageButton.class);
    closeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbCloseChat();
      }
    });
    // The report and setting icons are ImageViews with their own handlers. Note the lowercase i in
    // onClickivReportChat, which matches the activity method exactly.
    view = Utils.findRequiredView(source, R.id.ivReportChat, "field 'ivReportChat' and method 'onClickivReportChat'");
    target.ivReportChat = Utils.castView(view, R.id.ivReportChat, "field 'ivReportChat'", ImageView.class);
    reportChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickivReportChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSettingChat, "field 'ivSettingChat' and method 'onClickIvSettingChat'");
    target.ivSettingChat = Utils.castView(view, R.id.ivSettingChat, "field 'ivSettingChat'", ImageView.class);
    settingChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvSettingChat();
      }
    });
    // The animation overlay's container, image and text are three plain fields, bound in sequence
    // with no listener.
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layoutAnim, "field 'layoutAnim'", RelativeLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.ivAnim, "field 'ivAnim'", ImageView.class);
    target.tvAnim = Utils.findRequiredViewAsType(source, R.id.tvAnim, "field 'tvAnim'", TextView.class);
    target.tvConnectTip = Utils.findRequiredViewAsType(source, R.id.tvConnectTip, "field 'tvConnectTip'", TextView.class);
    target.gameTipView = Utils.findRequiredViewAsType(source, R.id.gameTipView, "field 'gameTipView'", McGameTipView.class);
    target.rlGameStart = Utils.findRequiredViewAsType(source, R.id.rlGameStart, "field 'rlGameStart'", RelativeLayout.class);
    target.tvGameStartTitle = Utils.findRequiredViewAsType(source, R.id.tvGameStartTitle, "field 'tvGameStartTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGameStartImg, "field 'ivGameStartImg' and method 'onClickIvGameStartImg'");
    target.ivGameStartImg = Utils.castView(view, R.id.ivGameStartImg, "field 'ivGameStartImg'", ImageView.class);
    gameStartImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvGameStartImg();
      }
    });
    // giftContent gets no listener, while the card_content and gift_layout containers around it
    // do. Taps on those two containers go to onClickCardOutSide and onClickGiftOutSide.
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.card_content, "field 'cardContent' and method 'onClickCardOutSide'");
    target.cardContent = Utils.castView(view, R.id.card_content, "field 'cardContent'", FrameLayout.class);
    cardContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardOutSide();
      }
    });
    target.vip_content = Utils.findRequiredViewAsType(source, R.id.vip_content, "field 'vip_content'", FrameLayout.class);
    target.giftAnimView = Utils.findRequiredViewAsType(source, R.id.gift_anim_view, "field 'giftAnimView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.gift_layout, "field 'giftLayout' and method 'onClickGiftOutSide'");
    // gift_layout is cast to GiftAnimLayout, the same class as giftMessageAnimView below. The two
    // are looked up by separate IDs and checked independently.
    target.giftLayout = Utils.castView(view, R.id.gift_layout, "field 'giftLayout'", GiftAnimLayout.class);
    giftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGiftOutSide();
      }
    });
    target.tvChooseGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_choose_gift_tips, "field 'tvChooseGiftTips'", TextView.class);
    target.giftMessageAnimView = Utils.findRequiredViewAsType(source, R.id.gift_message_anim_view, "field 'giftMessageAnimView'", GiftAnimLayout.class);
    target.ll_ask_gift_send_layout = Utils.findRequiredViewAsType(source, R.id.ll_ask_gift_send_layout, "field 'll_ask_gift_send_layout'", RelativeLayout.class);
    target.iv_ask_gift_image = Utils.findRequiredViewAsType(source, R.id.iv_ask_gift_image, "field 'iv_ask_gift_image'", ImageView.class);
    // btn_send is cast to TextView and carries a listener to onClickAskGiftSend. The ask-gift
    // image and container bound just before it have none.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClickAskGiftSend'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    sendGiftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAskGiftSend();
      }
    });
    // mnpvView, mptBackgtound and mpvPerms are three differently typed custom views. Each must
    // match its own class at binding time.
    target.mnpvView = Utils.findRequiredViewAsType(source, R.id.mnpvView, "field 'mnpvView'", McNewPermissonView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlFollow, "field 'rlFollow' and method 'onClickRlFollow'");
    target.rlFollow = Utils.castView(view, R.id.rlFollow, "field 'rlFollow'", RelativeLayout.class);
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlFollow();
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    target.rlMatch = Utils.findRequiredViewAsType(source, R.id.rlMatch, "field 'rlMatch'", RelativeLayout.class);
    target.rbMatch = Utils.findRequiredViewAsType(source, R.id.rbMatch, "field 'rbMatch'", RippleBackground.class);
    // ivMatchExit and ivMatchQuit sit in the rlMatch area and call separate handlers,
    // onClickMatchExit and onClickMatchQuit.
    view = Utils.findRequiredView(source, R.id.ivMatchExit, "field 'ivMatchExit' and method 'onClickMatchExit'");
    target.ivMatchExit = Utils.castView(view, R.id.ivMatchExit, "field 'ivMatchExit'", ImageView.class);
    matchExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMatchExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMatchQuit, "field 'ivMatchQuit' and method 'onClickMatchQuit'");
    target.ivMatchQuit = Utils.castView(view, R.id.ivMatchQuit, "field 'ivMatchQuit'", ImageView.class);
    matchQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMatchQuit();
      }
    });
    // A second view wired to onClickIbSwitchCameraChat. The handler runs for either ivSwitchCamera
    // or ibSwitchCameraChat and has no parameter to tell them apart.
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'onClickIbSwitchCameraChat'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbSwitchCameraChat();
      }
    });
    // The handler name onPirceImageClick is spelled exactly as on the activity. ll_price_type,
    // bound next, gets no listener.
    view = Utils.findRequiredView(source, R.id.iv_price, "field 'iv_price' and method 'onPirceImageClick'");
    target.iv_price = Utils.castView(view, R.id.iv_price, "field 'iv_price'", ImageView.class);
    priceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPirceImageClick();
      }
    });
    target.ll_price_type = Utils.findRequiredViewAsType(source, R.id.ll_price_type, "field 'll_price_type'", LinearLayout.class);
    target.ivUserAvtar = Utils.findRequiredViewAsType(source, R.id.ivUserAvtar, "field 'ivUserAvtar'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserRichLv = Utils.findRequiredViewAsType(source, R.id.tvUserRichLv, "field 'tvUserRichLv'", TextView.class);
    target.tvUserDiamondLv = Utils.findRequiredViewAsType(source, R.id.tvUserDiamondLv, "field 'tvUserDiamondLv'", TextView.class);
    target.llUserLvs = Utils.findRequiredViewAsType(source, R.id.llUserLvs, "field 'llUserLvs'", LinearLayout.class);
    target.ivUserFlag = Utils.findRequiredViewAsType(source, R.id.ivUserFlag, "field 'ivUserFlag'", ImageView.class);
    target.llUserLayout = Utils.findRequiredViewAsType(source, R.id.llUserLayout, "field 'llUserLayout'", LinearLayout.class);
    // rlLivemode is handed over as an uncast View, like vGameChat and layoutFilter. Its listener
    // calls onClickIbCloseChat, so a tap here runs the same code as ibCloseChat.
    view = Utils.findRequiredView(source, R.id.rlLivemode, "field 'rlLivemode' and method 'onClickIbCloseChat'");
    target.rlLivemode = view;
    liveModeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIbCloseChat();
      }
    });
    // tastRecycler, task_diamond and task_diamond_anim_view are bound under the names they carry
    // on the activity. The binder does not rename fields to match IDs.
    target.tastRecycler = Utils.findRequiredViewAsType(source, R.id.tastRecycler, "field 'tastRecycler'", RecyclerView.class);
    target.task_diamond = Utils.findRequiredViewAsType(source, R.id.task_diamond, "field 'task_diamond'", TextView.class);
    target.task_diamond_anim_view = Utils.findRequiredViewAsType(source, R.id.task_diamond_anim_view, "field 'task_diamond_anim_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutFilter, "field 'layoutFilter' and method 'onClickLayoutFilter'");
    target.layoutFilter = view;
    filterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutFilter();
      }
    });
    // viewpager is checked against CCViewPager. The arrows that follow each get their own handler
    // and are cast to different classes: ivLeft to ImageView, ivRight to ImageButton.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CCViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickIvLeft'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClickIvRight'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageButton.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvRight();
      }
    });
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    // ivBottomLeft is bound without a listener, unlike ivBottomRight just below.
    target.ivBottomLeft = Utils.findRequiredViewAsType(source, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBottomRight, "field 'ivBottomRight' and method 'onClickIvBottomRight'");
    target.ivBottomRight = Utils.castView(view, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvBottomRight();
      }
    });
    target.tvBttomText = Utils.findRequiredViewAsType(source, R.id.tvBttomText, "field 'tvBttomText'", TextView.class);
    target.tvOnLineStatus = Utils.findRequiredViewAsType(source, R.id.tvOnLineStatus, "field 'tvOnLineStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rlGuide, "field 'rlGuide'", RelativeLayout.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tvGuide, "field 'tvGuide'", TextView.class);
    // ivNextXz forwards to nextXiaozhu, whose name does not follow the onClick prefix. The binder
    // calls it by that exact name.
    view = Utils.findRequiredView(source, R.id.ivNextXz, "field 'ivNextXz' and method 'nextXiaozhu'");
    target.ivNextXz = Utils.castView(view, R.id.ivNextXz, "field 'ivNextXz'", ImageView.class);
    nextXiaozhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextXiaozhu();
      }
    });
    // mptBackgtound is bound under that spelling in both the ID and the field.
    target.mptBackgtound = Utils.findRequiredViewAsType(source, R.id.mptBackgtound, "field 'mptBackgtound'", McPermissionTipView.class);
    target.mpvPerms = Utils.findRequiredViewAsType(source, R.id.mpvPerms, "field 'mpvPerms'", McPermissionsView.class);
    // itemCallingHeader is handed over as an uncast View with no listener.
    target.itemCallingHeader = Utils.findRequiredView(source, R.id.itemCallingHeader, "field 'itemCallingHeader'");
    view = Utils.findRequiredView(source, R.id.ivCalling, "field 'ivCalling' and method 'onClickIvCalling'");
    target.ivCalling = Utils.castView(view, R.id.ivCalling, "field 'ivCalling'", ImageView.class);
    callingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvCalling();
      }
    });
    target.tvButtonText = Utils.findRequiredViewAsType(source, R.id.tvButtonText, "field 'tvButtonText'", TextView.class);
    target.tvLevelCalling = Utils.findRequiredViewAsType(source, R.id.tvLevelCalling, "field 'tvLevelCalling'", TextView.class);
    target.ivDelayLoading = Utils.findRequiredViewAsType(source, R.id.ivDelayLoading, "field 'ivDelayLoading'", ImageView.class);
    target.tvDelayTip = Utils.findRequiredViewAsType(source, R.id.tvDelayTip, "field 'tvDelayTip'", TextView.class);
    // tvBottomSwitch is a TextView used as a click target, forwarding to onClickTvBottomSwitch.
    view = Utils.findRequiredView(source, R.id.tvBottomSwitch, "field 'tvBottomSwitch' and method 'onClickTvBottomSwitch'");
    target.tvBottomSwitch = Utils.castView(view, R.id.tvBottomSwitch, "field 'tvBottomSwitch'", TextView.class);
    bottomSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvBottomSwitch();
      }
    });
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.ivExpress, "field 'ivExpress'", ImageView.class);
    // rlChat is bound as a RelativeLayout with a listener to onClickRlChat. The recommend-host
    // layouts after it are plain fields.
    view = Utils.findRequiredView(source, R.id.rlChat, "field 'rlChat' and method 'onClickRlChat'");
    target.rlChat = Utils.castView(view, R.id.rlChat, "field 'rlChat'", RelativeLayout.class);
    chatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlChat();
      }
    });
    target.recommend_host_layout = Utils.findRequiredViewAsType(source, R.id.recommend_host_layout, "field 'recommend_host_layout'", LinearLayout.class);
    target.recommend_host_list = Utils.findRequiredViewAsType(source, R.id.recommend_host_list, "field 'recommend_host_list'", LinearLayout.class);
    target.ivReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ivReceiveJudge, "field 'ivReceiveJudge'", ImageView.class);
    // In this judge section, only this close button and rlJudgeFollow below get listeners.
    // ibCloseJudge, ibCloseUserJudge and btnJudgeMaster are bound as fields with no listener
    // attached here.
    view = Utils.findRequiredView(source, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge' and method 'ibCloseReceiveJudgeOnClick'");
    target.ibCloseReceiveJudge = Utils.castView(view, R.id.ibCloseReceiveJudge, "field 'ibCloseReceiveJudge'", ImageButton.class);
    closeReceiveJudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibCloseReceiveJudgeOnClick();
      }
    });
    target.tvTitleReceiveJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleReceiveJudge, "field 'tvTitleReceiveJudge'", TextView.class);
    // Three RatingBars are bound in this section. None has a rating-change listener set by the
    // binder.
    target.ratingbarReceiveJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarReceiveJudge, "field 'ratingbarReceiveJudge'", RatingBar.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userNick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'userNick'", TextView.class);
    target.tvCommnet = Utils.findRequiredViewAsType(source, R.id.tv_commnet, "field 'tvCommnet'", TextView.class);
    target.recvJudgeTime = Utils.findRequiredViewAsType(source, R.id.recv_judge_time, "field 'recvJudgeTime'", TextView.class);
    target.hostRecvTagLayout = Utils.findRequiredViewAsType(source, R.id.hostRecvTagLayout, "field 'hostRecvTagLayout'", TagFlowLayout.class);
    target.ivBgJudgeMasterHeader = Utils.findRequiredViewAsType(source, R.id.ivBgJudgeMasterHeader, "field 'ivBgJudgeMasterHeader'", ImageView.class);
    target.ibCloseJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseJudge, "field 'ibCloseJudge'", ImageButton.class);
    target.tvTitleJudge = Utils.findRequiredViewAsType(source, R.id.tvTitleJudge, "field 'tvTitleJudge'", TextView.class);
    target.ratingbarJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarJudge, "field 'ratingbarJudge'", RatingBar.class);
    target.tvHostTagTitle = Utils.findRequiredViewAsType(source, R.id.tvHostTagTitle, "field 'tvHostTagTitle'", TextView.class);
    target.vHostTagLine = Utils.findRequiredView(source, R.id.vHostTagLine, "field 'vHostTagLine'");
    target.hostTagLayout = Utils.findRequiredViewAsType(source, R.id.hostTagLayout, "field 'hostTagLayout'", TagFlowLayout.class);
    target.hostPraiseDissLayout = Utils.findRequiredViewAsType(source, R.id.hostPraiseDissLayout, "field 'hostPraiseDissLayout'", TagFlowLayout.class);
    // The radio group and its two buttons are plain fields. This binder does not listen for
    // checked-state changes.
    target.praiseDissGroup = Utils.findRequiredViewAsType(source, R.id.praise_diss_group, "field 'praiseDissGroup'", RadioGroup.class);
    target.radioPraise = Utils.findRequiredViewAsType(source, R.id.radio_praise, "field 'radioPraise'", RadioButton.class);
    target.radioDiss = Utils.findRequiredViewAsType(source, R.id.radio_diss, "field 'radioDiss'", RadioButton.class);
    target.btnJudgeMaster = Utils.findRequiredViewAsType(source, R.id.btnJudgeMaster, "field 'btnJudgeMaster'", Button.class);
    view = Utils.findRequiredView(source, R.id.rlJudgeFollow, "field 'rlJudgeFollow' and method 'onClickRlJudgeFollow'");
    target.rlJudgeFollow = Utils.castView(view, R.id.rlJudgeFollow, "field 'rlJudgeFollow'", RelativeLayout.class);
    judgeFollowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlJudgeFollow();
      }
    });
    target.tvJudgeFollow = Utils.findRequiredViewAsType(source, R.id.tvJudgeFollow, "field 'tvJudgeFollow'", TextView.class);
    target.ivJudgeUserHead = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserHead, "field 'ivJudgeUserHead'", CCCircleImageView.class);
    target.ivJudgeUserNick = Utils.findRequiredViewAsType(source, R.id.ivJudgeUserNick, "field 'ivJudgeUserNick'", TextView.class);
    target.ivUserJudge = Utils.findRequiredViewAsType(source, R.id.ivUserJudge, "field 'ivUserJudge'", ImageView.class);
    // markScrollview must be a ScrollBottomScrollView, and ivUserRingView a RingView. Both are
    // custom classes checked at binding time.
    target.markScrollview = Utils.findRequiredViewAsType(source, R.id.markScrollview, "field 'markScrollview'", ScrollBottomScrollView.class);
    target.rlRingView = Utils.findRequiredViewAsType(source, R.id.rlRingView, "field 'rlRingView'", RelativeLayout.class);
    target.ivUserHeadJudge = Utils.findRequiredViewAsType(source, R.id.ivUserHeadJudge, "field 'ivUserHeadJudge'", CCCircleImageView.class);
    target.ivUserRingView = Utils.findRequiredViewAsType(source, R.id.ivUserRingView, "field 'ivUserRingView'", RingView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.ratingbarUserJudge = Utils.findRequiredViewAsType(source, R.id.ratingbarUserJudge, "field 'ratingbarUserJudge'", RatingBar.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'commentContent'", LinearLayout.class);
    target.ibCloseUserJudge = Utils.findRequiredViewAsType(source, R.id.ibCloseUserJudge, "field 'ibCloseUserJudge'", ImageButton.class);
    // ivSendGift is looked up with only a method description and no cast, because nothing is
    // stored on the activity. sendGiftView is therefore the only handle unbind has for clearing
    // its listener. This lookup comes last, so if it throws, every earlier binding has already
    // been made.
    view = Utils.findRequiredView(source, R.id.ivSendGift, "method 'onClickIvRoomCardChat'");
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvRoomCardChat();
      }
    });
  }

  /**
   * Must run once, after the constructor has returned. A second call finds target null and throws
   * IllegalStateException with the message "Bindings already cleared."
   */
  @Override
  public void unbind() {
    // The activity is copied into a local before the field is nulled, so the rest of the method
    // can still clear the activity's fields.
    CallChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any view is touched. If anything after this line threw, the
    // binder would already count as cleared, and a retry would throw instead of repeating the
    // work.
    this.target = null;

    // Each activity field the constructor assigned is nulled, so the activity drops its references
    // to the view tree. Activity code that reads these fields after unbind will see null. Handlers
    // and non-view state on the activity are left alone.
    target.ivBg = null;
    target.layoutVideoGameChat = null;
    target.layoutVideoGameSelect = null;
    target.layoutCalling = null;
    target.layoutReceiveJudgeMaster = null;
    target.layoutJudgeMaster = null;
    target.layoutUserComment = null;
    target.calledView = null;
    target.tvHostLevel = null;
    target.remoteVideoViewContainer = null;
    target.fakeVideoView = null;
    target.localVideoViewContainer = null;
    target.voiceHeadBg = null;
    target.ivBlurBg = null;
    target.vGameChat = null;
    target.layoutCardView = null;
    target.ivCard = null;
    target.tvCardNumChat = null;
    target.ibCardAdd = null;
    target.layoutDiamondAnimView = null;
    target.tvDiamondAdd = null;
    target.rlLayoutTime = null;
    target.timeView2 = null;
    target.rlLayoutTimeBg = null;
    target.ibTime = null;
    target.tvTimeChat = null;
    target.ibTimeAdd = null;
    target.tvAddTimeTips = null;
    target.tvAddTimeAutoTips = null;
    target.ivRightChat = null;
    target.rvChat = null;
    target.recyclerViewTextMsg = null;
    target.layoutGaming = null;
    target.layoutTouzihe = null;
    target.touziResultView = null;
    target.touzihe = null;
    target.ivDust = null;
    target.ivTouziOpen = null;
    target.ivLookAgain = null;
    target.touziOperateView = null;
    target.ivStone = null;
    target.layoutGameResult = null;
    target.layoutBragResult = null;
    target.touziResultView0 = null;
    target.touzihe0 = null;
    target.bottomHeader0 = null;
    target.civHeader0 = null;
    target.touziResultView1 = null;
    target.touzihe1 = null;
    target.bottomHeader1 = null;
    target.civHeader1 = null;
    target.ivResult = null;
    target.layoutGameQuestion = null;
    target.layoutZD = null;
    target.tvZD = null;
    target.btnZhenxinhua = null;
    target.btnDamaoxian = null;
    target.layoutQuestions = null;
    target.tvQuestionsTitle = null;
    target.rvQuestions = null;
    target.layoutQuestionFrom = null;
    // The single-letter field iv is cleared like the rest; skipping any field here would leave
    // that view reachable from the activity.
    target.iv = null;
    target.tvQuestionFrom = null;
    target.time = null;
    target.layoutJudge = null;
    target.tvJudge = null;
    target.ivJudgeGood = null;
    target.ivJudgeBad = null;
    target.ivJudgeResultPic = null;
    target.tvDescChat = null;
    target.layoutBottonsChat = null;
    target.ivMuteVideo = null;
    target.ivMuteVoice = null;
    target.layoutGameChoice = null;
    target.layoutBoast = null;
    target.layoutMorra = null;
    target.layoutDice = null;
    target.layoutBottomChat = null;
    target.ivPlayGameChat = null;
    target.ivTextChat = null;
    target.ivRoomCardChat = null;
    target.btnAskGift = null;
    target.btn_buy_subscribe_vip = null;
    target.ibBeatutiy = null;
    target.ibSwitchCameraChat = null;
    target.ibBlur = null;
    target.ibCloseChat = null;
    target.ivReportChat = null;
    target.ivSettingChat = null;
    target.layoutAnim = null;
    target.ivAnim = null;
    target.tvAnim = null;
    target.tvConnectTip = null;
    target.gameTipView = null;
    target.rlGameStart = null;
    target.tvGameStartTitle = null;
    target.ivGameStartImg = null;
    target.giftContent = null;
    target.cardContent = null;
    target.vip_content = null;
    target.giftAnimView = null;
    target.giftLayout = null;
    target.tvChooseGiftTips = null;
    target.giftMessageAnimView = null;
    target.ll_ask_gift_send_layout = null;
    target.iv_ask_gift_image = null;
    target.btn_send = null;
    target.mnpvView = null;
    target.llSetting = null;
    target.rlFollow = null;
    target.tvFollow = null;
    target.rlMatch = null;
    target.rbMatch = null;
    target.ivMatchExit = null;
    target.ivMatchQuit = null;
    target.ivSwitchCamera = null;
    target.iv_price = null;
    target.ll_price_type = null;
    target.ivUserAvtar = null;
    target.tvUserName = null;
    target.tvUserRichLv = null;
    target.tvUserDiamondLv = null;
    target.llUserLvs = null;
    target.ivUserFlag = null;
    target.llUserLayout = null;
    // rlLivemode, vGameChat and layoutFilter are nulled like typed fields, even though they were
    // bound as plain Views.
    target.rlLivemode = null;
    target.tastRecycler = null;
    target.task_diamond = null;
    target.task_diamond_anim_view = null;
    target.layoutFilter = null;
    target.viewpager = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.layoutButtons = null;
    target.ivBottomLeft = null;
    target.ivBottomRight = null;
    target.tvBttomText = null;
    target.tvOnLineStatus = null;
    target.tvDesc = null;
    target.rlGuide = null;
    target.ivGuide = null;
    target.tvGuide = null;
    target.ivNextXz = null;
    target.mptBackgtound = null;
    target.mpvPerms = null;
    target.itemCallingHeader = null;
    target.ivCalling = null;
    target.tvButtonText = null;
    target.tvLevelCalling = null;
    target.ivDelayLoading = null;
    target.tvDelayTip = null;
    target.tvBottomSwitch = null;
    target.tvErrorInfo = null;
    target.ivExpress = null;
    target.rlChat = null;
    target.recommend_host_layout = null;
    target.recommend_host_list = null;
    target.ivReceiveJudge = null;
    target.ibCloseReceiveJudge = null;
    target.tvTitleReceiveJudge = null;
    target.ratingbarReceiveJudge = null;
    target.userHead = null;
    target.userNick = null;
    target.tvCommnet = null;
    target.recvJudgeTime = null;
    target.hostRecvTagLayout = null;
    target.ivBgJudgeMasterHeader = null;
    target.ibCloseJudge = null;
    target.tvTitleJudge = null;
    target.ratingbarJudge = null;
    target.tvHostTagTitle = null;
    target.vHostTagLine = null;
    target.hostTagLayout = null;
    target.hostPraiseDissLayout = null;
    target.praiseDissGroup = null;
    target.radioPraise = null;
    target.radioDiss = null;
    target.btnJudgeMaster = null;
    target.rlJudgeFollow = null;
    target.tvJudgeFollow = null;
    target.ivJudgeUserHead = null;
    target.ivJudgeUserNick = null;
    target.ivUserJudge = null;
    target.markScrollview = null;
    target.rlRingView = null;
    target.ivUserHeadJudge = null;
    target.ivUserRingView = null;
    target.tvCommentCount = null;
    target.ratingbarUserJudge = null;
    target.commentContent = null;
    target.ibCloseUserJudge = null;

    // Listeners are detached only after the activity fields are cleared, using the binder's own
    // copies, since the activity fields are already null by now. Each detach matters because every
    // listener holds the activity through the captured constructor parameter. A view that outlives
    // the activity would otherwise keep the activity reachable.
    localVideoContainerView.setOnClickListener(null);
    localVideoContainerView = null;
    gameChatView.setOnClickListener(null);
    gameChatView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    timeChatView.setOnClickListener(null);
    timeChatView = null;
    rightChatView.setOnClickListener(null);
    rightChatView = null;
    touziOpenView.setOnClickListener(null);
    touziOpenView = null;
    zhenxinhuaButtonView.setOnClickListener(null);
    zhenxinhuaButtonView = null;
    damaoxianButtonView.setOnClickListener(null);
    damaoxianButtonView = null;
    judgeGoodView.setOnClickListener(null);
    judgeGoodView = null;
    judgeBadView.setOnClickListener(null);
    judgeBadView = null;
    boastLayoutView.setOnClickListener(null);
    boastLayoutView = null;
    morraLayoutView.setOnClickListener(null);
    morraLayoutView = null;
    diceLayoutView.setOnClickListener(null);
    diceLayoutView = null;
    playGameChatView.setOnClickListener(null);
    playGameChatView = null;
    textChatView.setOnClickListener(null);
    textChatView = null;
    askGiftButtonView.setOnClickListener(null);
    askGiftButtonView = null;
    buySubscribeVipView.setOnClickListener(null);
    buySubscribeVipView = null;
    beautifyButtonView.setOnClickListener(null);
    beautifyButtonView = null;
    switchCameraChatView.setOnClickListener(null);
    switchCameraChatView = null;
    blurButtonView.setOnClickListener(null);
    blurButtonView = null;
    closeChatView.setOnClickListener(null);
    closeChatView = null;
    reportChatView.setOnClickListener(null);
    reportChatView = null;
    settingChatView.setOnClickListener(null);
    settingChatView = null;
    gameStartImgView.setOnClickListener(null);
    gameStartImgView = null;
    cardContentView.setOnClickListener(null);
    cardContentView = null;
    giftLayoutView.setOnClickListener(null);
    giftLayoutView = null;
    sendGiftButtonView.setOnClickListener(null);
    sendGiftButtonView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    matchExitView.setOnClickListener(null);
    matchExitView = null;
    matchQuitView.setOnClickListener(null);
    matchQuitView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
    priceImageView.setOnClickListener(null);
    priceImageView = null;
    // Detaching liveModeLayoutView and closeChatView separately is required: they share a handler
    // but hold distinct listener objects.
    liveModeLayoutView.setOnClickListener(null);
    liveModeLayoutView = null;
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    nextXiaozhuView.setOnClickListener(null);
    nextXiaozhuView = null;
    callingView.setOnClickListener(null);
    callingView = null;
    bottomSwitchView.setOnClickListener(null);
    bottomSwitchView = null;
    chatLayoutView.setOnClickListener(null);
    chatLayoutView = null;
    closeReceiveJudgeView.setOnClickListener(null);
    closeReceiveJudgeView = null;
    judgeFollowLayoutView.setOnClickListener(null);
    judgeFollowLayoutView = null;
    // sendGiftView is detached last, matching its place as the final binding. It has no activity
    // field to null above.
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
  }
}
