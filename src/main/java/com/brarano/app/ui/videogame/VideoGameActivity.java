/*
 * Drives the video-call matching screen. A five-page pager browses profiles supplied by
 * LogicVGMainMgr, and a calling panel covers it while an outgoing call waits. A chat layer carries
 * the live call with its small games, gifts, countdown and ratings. The string chatType is the
 * screen state: changeState maps it to one of the show*State methods, and most transitions come
 * from EventBus subscribers reacting to LogicVideoGameMgr, LogicVGMainMgr and related manager
 * events rather than from taps. Call data such as the remote user and MatchCallInfo is read from
 * the LogicVideoGameMgr singleton at each use, not kept in fields, so each handler checks it for
 * null itself.
 */
package com.brarano.app.ui.videogame;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.LogicConfig;
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.logic.LogicPushManager;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.LogicVersionUpdate;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.request.store.LiveRoomPush;
import com.brarano.app.logic.request.store.QuestionInfo;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.videogame.LogicVGAppraiseMgr;
import com.brarano.app.logic.videogame.LogicVGGiftMgr;
import com.brarano.app.logic.videogame.LogicVGMainMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.ReportMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.logic.videogame.model.TypedTagGroup;
import com.brarano.app.logic.videogame.model.UserComment;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoTag;
import com.brarano.app.ui.KeepAlive.KeepAliveManager;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.video.McCalledView;
import com.brarano.app.ui.video.McGameTipView;
import com.brarano.app.ui.video.McPermissionTipView;
import com.brarano.app.ui.video.McPermissionsView;
import com.brarano.app.ui.video.McRemindTipView;
import com.brarano.app.ui.video.VideoGameFragment;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.DotAnimalTextView;
import com.brarano.app.ui.widget.FilterItem;
import com.brarano.app.ui.widget.FilterPopupWindow;
import com.brarano.app.ui.widget.GiftAnimLayout;
import com.brarano.app.ui.widget.RingView;
import com.brarano.app.ui.widget.ScrollBottomScrollView;
import com.brarano.app.ui.widget.SlidMenu;
import com.brarano.app.ui.widget.TouziResultView;
import com.brarano.app.ui.widget.TouziViewOperate;
import com.brarano.app.ui.widget.viewpager.CCViewPager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.utils.KeyboardUtils;
import com.brarano.app.utils.RandomUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.util.callback.DelayCallback;
import com.brarano.app.utils.picker.ImagePicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members used here but not declared in this class, such as startChat, cameraEnabled,
 * onSwitchCameraClicked, startPlayer2, dismissProcessDialog, mainActivityToFont and
 * checkSendReply, come from VideoChatViewActivity; onGameNoticeEvent overrides the superclass
 * version and calls it first.
 */
public class VideoGameActivity extends VideoChatViewActivity {
    /**
     * Opened by the help rows of both popup menus; bindVideoMenuListener reads ApiUrls.HELP_URL
     * directly, which is the same value.
     */
    public static final String HELP_URL = ApiUrls.HELP_URL;

    private static final String TAG = "VideoGameActivity";

    /**
     * The two values of viewMode. VIEW_MODE_USER is the start value, and handleNavClick returns to
     * it from VIEW_MODE_HOST; isHostViewMode combines the mode with chatType and the own profile.
     */
    private static final int VIEW_MODE_USER = 1;
    private static final int VIEW_MODE_HOST = 0;

    /**
     * Gift id of the previous gift push. Together with giftComboCount it counts repeats of the
     * same gift in a row; resetGiftState clears both when a call ends or the chat views reset.
     */
    String lastGiftId;
    private GiftFragment giftFragment;
    private ObjectAnimator guideAnimator;
    private ViewPagerAdapter pagerAdapter;
    TextView tvCallTime;
    TextView tvCallingUserName;
    DotAnimalTextView dotText;
    CCCircleImageView civWaitHeader;
    ImageView bottomHeader0;
    ImageView bottomHeader1;
    Button btnDamaoxian;
    Button btnJudgeMaster;
    ImageButton btnMsg;
    Button btnZhenxinhua;
    McCalledView calledView;
    CCCircleImageView civHeader0;
    CCCircleImageView civHeader1;
    LinearLayout commentContent;
    McGameTipView gameTipView;
    SimpleDraweeView giftAnimView;
    FrameLayout giftContent;
    GiftAnimLayout giftLayout;
    GiftAnimLayout giftMessageAnimView;
    TagFlowLayout hostPraiseDissLayout;
    TagFlowLayout hostRecvTagLayout;
    TagFlowLayout hostTagLayout;
    ImageButton ibBeatutiy;
    ImageButton ibCardAdd;
    ImageButton ibCloseChat;
    ImageButton ibCloseJudge;
    ImageButton ibCloseReceiveJudge;
    ImageButton ibCloseUserJudge;
    ImageButton ibSwitchCameraChat;
    ImageButton ibTime;
    ImageButton ibTimeAdd;
    ImageButton ibUserAdd;
    View itemCallingHeader;
    ImageView iv;
    ImageView ivAnim;
    ImageView ivBg;
    ImageView ivBgJudgeMasterHeader;
    ImageView ivBottomLeft;
    ImageView ivBottomRight;
    ImageView ivCalling;
    ImageView ivCard;
    ImageView ivDelayLoading;
    ImageView ivDust;
    ImageView ivExpress;
    ImageButton ivGameSeting;
    ImageView ivGameStartImg;
    ImageView ivGender;
    ImageView ivGuide;
    CCCircleImageView ivHeader;
    Button ivJudgeBad;
    Button ivJudgeGood;
    ImageView ivJudgeResultPic;
    CCCircleImageView ivJudgeUserHead;
    TextView ivJudgeUserNick;
    ImageView ivLeft;
    ImageView ivLookAgain;
    ImageView ivMuteVideo;
    ImageView ivMuteVoice;
    ImageView ivNav;
    ImageView ivNextXz;
    ImageView ivPlayGameChat;
    ImageView ivReceiveJudge;
    ImageView ivReportChat;
    ImageView ivResult;
    ImageButton ivRight;
    ImageButton ivRightChat;
    ImageView ivRoomCardChat;
    ImageButton ivSearch;
    ImageView ivSettingChat;
    ImageView ivStone;
    Button ivTouziOpen;
    CCCircleImageView ivUserHeadJudge;
    CCCircleImageView ivUserHeader;
    ImageView ivUserJudge;
    RingView ivUserRingView;
    RelativeLayout layoutAgent;
    RelativeLayout layoutAnim;
    RelativeLayout layoutApplyCode;
    LinearLayout layoutBoast;
    RelativeLayout layoutBottomChat;
    LinearLayout layoutBottonsChat;
    LinearLayout layoutBragResult;
    LinearLayout layoutButtons;
    View layoutCalling;
    RelativeLayout layoutCardView;
    LinearLayout layoutDice;
    View layoutFilter;
    RelativeLayout layoutFollow;
    LinearLayout layoutGameChoice;
    RelativeLayout layoutGameQuestion;
    RelativeLayout layoutGameResult;
    RelativeLayout layoutGaming;
    RelativeLayout layoutHeader;
    RelativeLayout layoutJudge;
    View layoutJudgeMaster;
    RelativeLayout layoutMaster;
    RelativeLayout layoutMasterCard;
    RelativeLayout layoutMasterDiamond;
    RelativeLayout layoutMasterFind;
    RelativeLayout layoutMasterLevel;
    RelativeLayout layoutMasterTask;
    LinearLayout layoutMorra;
    RelativeLayout layoutOtherSeting;
    RelativeLayout layoutQuestion;
    RelativeLayout layoutQuestionFrom;
    RelativeLayout layoutQuestions;
    View layoutReceiveJudgeMaster;
    RelativeLayout layoutTouzihe;
    View layoutUserComment;
    LinearLayout layoutUserInfo;
    View layoutVideoGameChat;
    View layoutVideoGameSelect;
    RelativeLayout layoutZD;
    FrameLayout localVideoViewContainer;
    ScrollBottomScrollView markScrollview;
    McPermissionTipView mptBackgtound;
    McPermissionsView mpvPerms;
    View msgRedDot;
    RadioGroup praiseDissGroup;
    /**
     * Set from the "user_id" intent extra in handleBundle. showScanState consumes it once, asking
     * the manager to select that host, and it is cleared when a call stops, when the call
     * countdown reaches zero, or on command 86.
     */
    String pendingUserId;
    RadioButton radioDiss;
    RadioButton radioPraise;
    RatingBar ratingbarJudge;
    RatingBar ratingbarReceiveJudge;
    RatingBar ratingbarUserJudge;
    TextView recvJudgeTime;
    FrameLayout remoteVideoViewContainer;
    RelativeLayout rlFollow;
    RelativeLayout rlGameStart;
    RelativeLayout rlGuide;
    RelativeLayout rlJudgeFollow;
    RelativeLayout rlLayoutTime;
    RelativeLayout rlLayoutTimeBg;
    LinearLayout rlLayoutUserView;
    RelativeLayout rlRingView;
    RecyclerView rvChat;
    RecyclerView rvQuestions;
    ChatAdapter chatAdapter;
    SlidMenu slidmenu;
    TextView time;
    ProgressBar timeView2;
    TouziViewOperate touziOperateView;
    TouziResultView touziResultView;
    TouziResultView touziResultView0;
    TouziResultView touziResultView1;
    ImageView touzihe;
    ImageView touzihe0;
    ImageView touzihe1;
    McRemindTipView tvAddTimeTips;
    TextView tvAgent;
    TextView tvAnim;
    TextView tvApplyCode;
    TextView tvBottomSwitch;
    TextView tvBttomText;
    TextView tvButtonText;
    TextView tvCardNumChat;
    TextView tvCommentCount;
    TextView tvCommnet;
    TextView tvConnectTip;
    TextView tvDelayTip;
    TextView tvDesc;
    TextView tvDescChat;
    TextView tvDiamondNumChat;
    TextView tvErrorInfo;
    TextView tvFollow;
    TextView tvGameStartTitle;
    TextView tvGuide;
    TextView tvHostLevel;
    TextView tvHostTagTitle;
    TextView tvID;
    TextView tvIdLabel;
    TextView tvJudge;
    TextView tvJudgeFollow;
    TextView tvLevelCalling;
    TextView tvLiveMasterStatus;
    TextView tvMasterLevel;
    TextView tvNickName;
    TextView tvOnLineStatus;
    TextView tvProfileCard;
    TextView tvProfileDiamond;
    TextView tvQuestionFrom;
    TextView tvQuestionsTitle;
    TextView tvSelectUserName;
    TextView tvTimeChat;
    TextView tvTitleJudge;
    TextView tvTitleReceiveJudge;
    TextView tvUserCard;
    TextView tvZD;
    /**
     * Path last handed to LogicFileUpload. onFileUploadEvent compares each event's info with it,
     * so only this upload's URL is stored as uploaded media.
     */
    private String uploadFilePath;
    CircleImageView userHead;
    TextView userNick;
    View vGameChat;
    View vHostTagLine;
    View vRedDot;
    CCViewPager viewpager;
    ImageView voiceHeadBg;
    // 当前状态: init call scan chat inOrder
    String chatType = "init";
    /**
     * While true, handleNavClick ignores taps on the nav button and the user header; it is set
     * back to false when command 84 or 107 reports a non-zero result.
     */
    private boolean isBusy = false;
    /**
     * Popup behind the in-call overflow button; built once in initVideoMenu and shown by
     * onClickIvRightChat.
     */
    private FilterPopupWindow videoMenu = null;
    /**
     * Set just before ImagePicker opens, so the onResume that follows the picker returns early
     * once instead of re-syncing state and reloading the pager.
     */
    boolean skipResume = false;
    /**
     * 1 while the praise radio button is checked, 0 for diss. It picks the tag group in
     * loadPraiseTags and is sent as the string "1" or "0" with the appraisal.
     */
    private int praiseType = 1;
    /**
     * praiseTags holds the selection from hostPraiseDissLayout, whichever of praise or diss is
     * shown. dissTags holds the selection from hostTagLayout, which lists the rated user's own
     * tags.
     */
    private ArrayList<VideoTag> praiseTags = new ArrayList<>();
    private ArrayList<VideoTag> dissTags = new ArrayList<>();
    // 礼物连击数量
    int giftComboCount = 1;
    /**
     * Rebuilt by initActionMenu on every refreshUserInfo, because its rows differ between the own
     * page and browsing; the rows must stay in step with bindActionMenuListener.
     */
    private FilterPopupWindow actionMenu = null;
    /**
     * Starts as VIEW_MODE_USER; only setViewMode and showInOrderState change it, and setViewMode
     * re-runs the current state when the value actually changes.
     */
    private int viewMode = VIEW_MODE_USER;
    /**
     * Cleared by hideGuide, for example after any page turn, and set again only by showGuide;
     * setGuideVisible can show the swipe guide only while this is true.
     */
    private boolean guideEnabled = true;
    /**
     * currentPageIndex follows onPageSelected; lastPageIndex is the position at the previous idle
     * state. Comparing the two when scrolling stops tells whether the finished swipe went forward
     * or back.
     */
    private int currentPageIndex = 0;
    private int lastPageIndex = 0;
    /**
     * -1 means not started. retryLoginRoom stores the first countdown second it sees after
     * startDelayAnim reset it, and the elapsed wait is this base minus the current second.
     */
    private int callWaitBase = -1;

    /**
     * Opens the rating panel for the call's remote user. It clears earlier tag picks, fills the
     * host-tag list and the praise/diss tags, wires the submit button, and sets the follow button
     * to the current follow state.
     */
    private void showJudgeMasterDialog() {
        praiseTags.clear();
        dissTags.clear();
        PageNavigator.trackEvent(this, "Open_Judge_Maser");
        layoutJudgeMaster.setVisibility(View.VISIBLE);

        // The call peer is rated; the pager's current profile only serves as a tag source when
        // both share the same uid.
        UserProfile masterLiveRoomInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        UserProfile hostInfo = getRemoteTextureView();

        VideoTag[] title;
        if (masterLiveRoomInfo != null) {
            title = masterLiveRoomInfo.getTags();
        } else {
            title = null;
        }
        // Falls back to the pager's tags only when the uids match and the peer's own tag array is
        // null or empty, for example when the peer object carries no tags but the browsed card of
        // the same user does.
        if (masterLiveRoomInfo != null && hostInfo != null && masterLiveRoomInfo.getUid() != null
                && hostInfo.getUid() != null && masterLiveRoomInfo.getUid().equals(hostInfo.getUid())
                && (title == null || title.length <= 0)) {
            title = hostInfo.getTags();
        }

        // Everything below needs the remote user; without one, only the visibility change at the
        // top takes effect.
        if (masterLiveRoomInfo == null) {
            return;
        }

        if (!StringUtils.isBlank(masterLiveRoomInfo.getAvatar())) {
            ImageLoader.getInstance().load(ivBgJudgeMasterHeader, masterLiveRoomInfo.getAvatar());
        }

        if (title != null && title.length > 0) {
            hostTagLayout.setVisibility(View.VISIBLE);
            tvHostTagTitle.setVisibility(View.VISIBLE);
            vHostTagLine.setVisibility(View.VISIBLE);
            // Copied into a list so onSelected can map the positions in selectPosSet back to tag
            // objects.
            final ArrayList<VideoTag> tagReceiveedList = new ArrayList<>(Arrays.asList(title));
            hostTagLayout.setAdapter(new JudgeTagAdapter<>(tagReceiveedList, hostTagLayout));
            hostTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // The selection set arrives complete on each change, so the list is rebuilt
                    // rather than appended to; deselecting a tag drops it.
                    dissTags.clear();
                    for (Integer integer : selectPosSet) {
                        dissTags.add(tagReceiveedList.get(integer.intValue()));
                    }
                }
            });
        } else {
            tvHostTagTitle.setVisibility(View.GONE);
            vHostTagLine.setVisibility(View.GONE);
            hostTagLayout.setVisibility(View.GONE);
        }

        // Each opening starts on praise: type 1 is set, radioPraise is checked and its tag group
        // loaded before the listener for later switches is attached.
        praiseType = 1;
        radioPraise.setChecked(true);
        loadPraiseTags(praiseType);
        praiseDissGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_praise:
                        praiseType = 1;
                        loadPraiseTags(praiseType);
                        break;
                    case R.id.radio_diss:
                        praiseType = 0;
                        loadPraiseTags(praiseType);
                        break;
                }
            }
        });

        // Five stars by default; the submit handler doubles the rating, so an untouched bar sends
        // 10.
        ratingbarJudge.setRating(5);

        btnJudgeMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Peer and call info are read again at tap time, since the call may have ended
                // after the panel opened; without either, the panel just closes without
                // submitting.
                UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
                CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
                PageNavigator.trackEvent(VideoGameActivity.this, "Close_Judge_Maser");
                if (remoteUser == null || callInfo == null) {
                    layoutJudgeMaster.setVisibility(View.GONE);
                    return;
                }

                // Stars to score: 3.5 stars times 2 gives 7, so half stars become whole numbers;
                // the cast drops any remaining fraction.
                int rating = (int) (ratingbarJudge.getRating() * 2);
                // Sends the peer uid, praiseType as "1" or "0", the tags picked from the host's
                // own list, the praise/diss tags, and the doubled rating as a string.
                LogicVGAppraiseMgr.getSingleton().submitAppraise(remoteUser.getUid()
                        , praiseType + ""
                        , dissTags
                        , praiseTags
                        , rating + "");
                PageNavigator.trackEvent(getBaseContext(), "Rate_host");

                layoutJudgeMaster.setVisibility(View.GONE);
            }
        });

        // Fills the follow button and header from the call peer. With no peer or uid, url stays
        // null and the name stays empty, so the default avatar and an empty nickname are shown.
        UserProfile remoteHost = LogicVideoGameMgr.getSingleton().getRemoteUser();
        String url = null;
        String name = "";
        if (remoteHost != null && remoteHost.getUid() != null) {
            boolean isFollow = LogicRelationMgr.getSingleton().isFollowing(remoteHost.getUid());
            name = remoteHost.getNickName();
            url = remoteHost.getAvatar();
            if (isFollow) {
                tvJudgeFollow.setText(ResourceUtils.getString(R.string.followed));
                tvJudgeFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_6));
                Drawable d = getResources().getDrawable(R.drawable.o_uc_icon_fr_s);
                // Bounds from 6 to the minimum width shift the icon right and narrow it; an icon
                // 40 px wide is drawn over 34 px.
                d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                tvJudgeFollow.setCompoundDrawables(d, null, null, null);
                rlJudgeFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg2);
            } else {
                tvJudgeFollow.setText(ResourceUtils.getString(R.string.follow));
                tvJudgeFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                Drawable d = getResources().getDrawable(R.drawable.o_uc_icon_fr_n);
                d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                tvJudgeFollow.setCompoundDrawables(d, null, null, null);
                rlJudgeFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
            }
        }

        name = name != null ? name : "";
        ivJudgeUserNick.setText(name);
        // loadWithDefault shows ic_default_avatar when url is null, which is the case whenever the
        // peer or its uid is missing.
        ImageLoader.getInstance().loadWithDefault((View) ivJudgeUserHead, url, R.drawable.ic_default_avatar);
    }

    /**
     * Opens the side menu together with the layoutFilter scrim that onClickLayoutFilter uses to
     * close it; setGuideVisible(true) hides the swipe guide while the menu is open.
     */
    private void openFilterMenu() {
        slidmenu.openMenu();
        layoutFilter.setVisibility(View.VISIBLE);
        setGuideVisible(true);
        updateMsgRedDot();
    }

    /**
     * Only switches the UI to the calling panel for the pager's current profile; callers send the
     * callHost request first.
     */
    private void callCurrentHost() {
        showCallingState(getRemoteTextureView());
    }

    /**
     * Ends the call as a caller, used when the countdown reaches zero; the bottom button is
     * refreshed even when there is no call info to stop.
     */
    private void stopGame() {
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (callInfo != null && remoteUser != null) {
            LogicVideoGameMgr.getSingleton().stopCall(remoteUser.getUid(), callInfo.getGameId());
            PageNavigator.trackEvent(this, "wanjia_Stoped");
        }
        updateBottomButtons();
    }

    /**
     * Fills the side-menu profile block from the own profile; updateMenuItems runs first so
     * host-only rows match the role before the values are set. Nothing changes while the profile
     * is not loaded.
     */
    private void refreshMasterInfo() {
        UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (masterInfo == null) {
            return;
        }
        updateMenuItems(masterInfo.isHost());
        tvProfileCard.setText(KeyboardUtils.formatCount(masterInfo.getCardCount()));
        tvProfileDiamond.setText(KeyboardUtils.formatCount(masterInfo.getDiamondCount()));
        // Shown as "LV." followed by the raw level, for example "LV.3".
        tvMasterLevel.setText("LV." + masterInfo.getLevel());
        ImageLoader.getInstance().loadCircle(ivHeader, masterInfo.getAvatar());
        tvID.setText(masterInfo.getUid());
        tvNickName.setText(masterInfo.getNickName());
        // Gender 1 gets uc_icon_m; any other value, including 0, gets uc_icon_wm.
        if (masterInfo.getGender() == 1) {
            ivGender.setImageResource(R.drawable.uc_icon_m);
        } else {
            ivGender.setImageResource(R.drawable.uc_icon_wm);
        }
        tvLiveMasterStatus.setText(masterInfo.getLiveStatusText());
        tvLiveMasterStatus.setBackgroundResource(masterInfo.getLiveStatusBg());
        tvApplyCode.setText(masterInfo.getApplyCodeText());
        tvApplyCode.setBackgroundResource(masterInfo.getApplyCodeBg());
        updateMsgRedDot();
    }

    /**
     * Updates the top bar for three cases: a host on the own page (VIEW_MODE_USER), a host
     * browsing (VIEW_MODE_HOST), and a non-host. Without a profile it takes the non-host branch
     * with empty counts.
     */
    private void refreshUserInfo() {
        boolean hostState = false;
        UserProfile userProfuleInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        String card = "";
        String diamond = "";
        String nickName = null;
        String headUrl = null;
        if (userProfuleInfo != null) {
            hostState = userProfuleInfo.isHost();
            // card holds the diamond count and diamond the card count; the host own-page branch
            // shows the first beside the diamond icon, the other branches show the second beside
            // the card icon.
            card = "" + userProfuleInfo.getDiamondCount();
            diamond = "" + userProfuleInfo.getCardCount();
            nickName = userProfuleInfo.getNickName();
            headUrl = userProfuleInfo.getAvatar();
        }
        if (hostState) {
            // Host on the own page: menu icon, own avatar with the unread dot, no add, search or
            // game-setting buttons, and tapping the user block opens master page 2.
            if (viewMode == VIEW_MODE_USER) {
                ivNav.setImageResource(R.drawable.icon_nav_menu);
                ivUserHeader.setVisibility(View.VISIBLE);
                vRedDot.setVisibility(VideoGameNoticeMgr.getSingleton().hasUnreadMessage() ? View.VISIBLE : View.GONE);
                tvSelectUserName.setVisibility(View.GONE);
                Drawable d = getResources().getDrawable(R.drawable.host_in_icon_dia);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                tvUserCard.setCompoundDrawables(d, null, null, null);
                tvUserCard.setText(card);
                ibUserAdd.setVisibility(View.GONE);
                ivGameSeting.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                updateGameSettingIcon();
                layoutUserInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageNavigator.openMasterPage(2);
                    }
                });
            } else {
                // Host browsing: the nav button shows a back arrow, which handleNavClick answers
                // by returning to VIEW_MODE_USER, and the user block gets no tap action.
                ivNav.setImageResource(R.drawable.icon_nav_back);
                ivUserHeader.setVisibility(View.GONE);
                vRedDot.setVisibility(View.GONE);
                tvSelectUserName.setVisibility(View.VISIBLE);
                Drawable d = getResources().getDrawable(R.drawable.gif_icon_card);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                tvUserCard.setCompoundDrawables(d, null, null, null);
                tvUserCard.setText(diamond);
                ibUserAdd.setVisibility(View.VISIBLE);
                ivGameSeting.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                updateGameSettingIcon();
                layoutUserInfo.setOnClickListener(null);
            }
        } else {
            ivNav.setImageResource(R.drawable.icon_nav_menu);
            ivUserHeader.setVisibility(View.VISIBLE);
            vRedDot.setVisibility(VideoGameNoticeMgr.getSingleton().hasUnreadMessage() ? View.VISIBLE : View.GONE);
            tvSelectUserName.setVisibility(View.VISIBLE);
            Drawable d = getResources().getDrawable(R.drawable.gif_icon_card);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
            tvUserCard.setCompoundDrawables(d, null, null, null);
            tvUserCard.setText(diamond);
            ibUserAdd.setVisibility(View.VISIBLE);
            ivGameSeting.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.VISIBLE);
            updateGameSettingIcon();
            layoutUserInfo.setOnClickListener(null);
        }
        ImageLoader.getInstance().loadWithDefault((View) ivUserHeader, headUrl, R.drawable.ic_default_avatar);
        nickName = nickName != null ? nickName : "";
        tvSelectUserName.setText(nickName);
        // Rebuilt here because its rows depend on isHostViewMode, which depends on the viewMode
        // and profile used above.
        initActionMenu();
    }

    /**
     * Only on the own page, where isHostViewMode is false: status 1 shows online with a stop
     * button, any other value shows offline with a start button.
     */
    private void updateOnlineStatus() {
        if (!isHostViewMode()) {
            UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
            if (masterInfo != null) {
                if (masterInfo.getOnlineStatus() == 1) {
                    tvOnLineStatus.setText(ResourceUtils.getString(R.string.host_online));
                    ivBottomRight.setImageResource(R.drawable.host_in_icon_stop);
                    tvBttomText.setText(ResourceUtils.getString(R.string.btn_offline));
                } else {
                    tvOnLineStatus.setText(ResourceUtils.getString(R.string.host_not_online));
                    ivBottomRight.setImageResource(R.drawable.host_in_icon_start);
                    tvBttomText.setText(ResourceUtils.getString(R.string.btn_online));
                }
            }
        }
    }

    private void updateMsgRedDot() {
        msgRedDot.setVisibility(VideoGameNoticeMgr.getSingleton().hasUnreadMessage() ? View.VISIBLE : View.GONE);
    }

    /**
     * Choice 0 confirms and asks for one more unit, "1", for the current game; any other choice
     * only hides the add-time reminder. Nothing opens while there is no call peer.
     */
    private void showAddTimeDialog() {
        final UserProfile userInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (userInfo != null) {
            DialogUtil.showAddTime(this, "1", userInfo.getPrice(), new ChoiceListener() {
                @Override
                public void onChoice(int choice, ChoiceListener.CallResult ignore) {
                    if (choice == 0) {
                        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
                        if (callInfo != null) {
                            LogicVideoGameMgr.getSingleton().addTime(callInfo.getGameId(), userInfo.getUid(), "1");
                        }
                    } else {
                        tvAddTimeTips.hide();
                    }
                }
            });
        }
    }

    /**
     * Same request as the dialog's confirm, but without asking; the add-time reminder's onAddTime
     * calls it.
     */
    private void requestAddTime() {
        UserProfile userprofile = LogicVideoGameMgr.getSingleton().getRemoteUser();
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (userprofile != null && callInfo != null) {
            LogicVideoGameMgr.getSingleton().addTime(callInfo.getGameId(), userprofile.getUid(), "1");
        }
    }

    /**
     * Clears gift and chat views first, then ends the call in the current role: hangUpAsHost for
     * hosts, stopCall for callers. Both paths end in changeState("scan"), so hanging up with no
     * call data still returns to browsing.
     */
    private void hangUp() {
        resetGiftState();
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getRemoteUser();
        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        resetChatViews();
        if (userProfile != null && hostInfo != null && callInfo != null) {
            if (LogicVideoGameMgr.getSingleton().isHost()) {
                LogicVideoGameMgr.getSingleton().hangUpAsHost(userProfile.getUid(), callInfo.getGameId());
                PageNavigator.trackEvent(this, "Host_Exit");
            } else {
                LogicVideoGameMgr.getSingleton().stopCall(userProfile.getUid(), callInfo.getGameId());
                PageNavigator.trackEvent(this, "wanjia_Stoped");
            }
            changeState("scan");
            return;
        }
        changeState("scan");
    }

    /**
     * True only in the "scan" state, and then for non-hosts, for a missing profile, or for hosts
     * in VIEW_MODE_HOST. A host in VIEW_MODE_USER gets false and sees the own page; during "call"
     * or "chat" the result is always false.
     */
    private boolean isHostViewMode() {
        boolean isScanState = chatType.equals("scan");
        boolean result = false;
        if (isScanState) {
            UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
            // A missing profile counts as a non-host, so the screen browses until the own info
            // arrives.
            boolean notHost = masterInfo != null ? !masterInfo.isHost() : true;
            if (notHost || viewMode == VIEW_MODE_HOST) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Resets the combo so the next gift push counts from 1, and closes the gift panel and the gift
     * message banner.
     */
    private void resetGiftState() {
        giftComboCount = 1;
        lastGiftId = null;
        hideGiftPanel();
        giftMessageAnimView.setVisibility(View.GONE);
    }

    /**
     * In VIEW_MODE_USER the button toggles the side menu; in VIEW_MODE_HOST it acts as back and
     * switches to VIEW_MODE_USER, which re-runs the current state.
     */
    private void handleNavClick() {
        if (isBusy) {
            return;
        }
        if (viewMode == VIEW_MODE_USER) {
            if (slidmenu.isMenuOpen()) {
                closeFilterMenu();
            } else {
                openFilterMenu();
            }
        } else {
            setViewMode(VIEW_MODE_USER);
        }
    }

    /**
     * State "call": hides the browse layer, closes the side menu, posts a type 1 VideoGameEvent
     * and shows the incoming-call view through bindCalledView.
     */
    private void showCallSelectState() {
        layoutVideoGameSelect.setVisibility(View.GONE);
        if (slidmenu.isMenuOpen()) {
            slidmenu.closeMenu();
        }
        postGameEvent();
        bindCalledView();
    }

    /**
     * State "chat": switches to the chat layer and sets the top bar by role, then joins the
     * channel named after the game id with the call's channel key.
     */
    private void showChatState() {
        layoutVideoGameSelect.setVisibility(View.GONE);
        layoutVideoGameChat.setVisibility(View.VISIBLE);
        postGameEvent();

        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        // Hosts see their diamond count and cannot add time or cards; callers see their card
        // balance with both add buttons.
        if (LogicVideoGameMgr.getSingleton().isHost()) {
            ivRoomCardChat.setVisibility(View.GONE);
            tvTimeChat.setVisibility(View.VISIBLE);
            ibTimeAdd.setVisibility(View.GONE);
            ivCard.setImageResource(R.drawable.ic_icon_nav_dia);
            if (hostInfo != null) {
                tvCardNumChat.setText(KeyboardUtils.formatCount(hostInfo.getDiamondCount()));
            }
            ibCardAdd.setVisibility(View.GONE);
        } else {
            ivRoomCardChat.setVisibility(View.VISIBLE);
            tvTimeChat.setVisibility(View.VISIBLE);
            ibTimeAdd.setVisibility(View.VISIBLE);
            ivCard.setImageResource(R.drawable.ic_icon_balance);
            if (hostInfo != null) {
                tvCardNumChat.setText(KeyboardUtils.formatCount(hostInfo.getCardCount()));
            }
            ibCardAdd.setVisibility(View.VISIBLE);

            // Callers fetch the peer's tag groups now, so loadPraiseTags finds them when the
            // rating panel opens after the call.
            UserProfile livemaster = LogicVideoGameMgr.getSingleton().getRemoteUser();
            if (livemaster != null) {
                LogicVGAppraiseMgr.getSingleton().requestTags(livemaster.getUid());
            }
        }
        // Without MatchCallInfo the chat layer stays visible but startChat is never called.
        gameTipView.hide();
        setCallingVisible(false);
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (callInfo == null) {
            return;
        }
        String channelName = callInfo.getGameId();
        String token = callInfo.getChannelKey();
        // Re-enables the camera and shows the local preview in place of the voice background each
        // time the chat starts.
        cameraEnabled = true;
        voiceHeadBg.setVisibility(View.GONE);
        localVideoViewContainer.setVisibility(View.VISIBLE);
        startChat(channelName, token);
    }

    /**
     * "inOrder" is never kept: it puts the user online with status 1 if needed, forces
     * VIEW_MODE_USER and switches straight to "scan".
     */
    private void showInOrderState() {
        UserProfile myProfile = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (myProfile == null || myProfile.getOnlineStatus() != 1) {
            LogicVideoGameMgr.getSingleton().setOnlineStatus(1);
        }
        viewMode = VIEW_MODE_USER;
        changeState("scan");
    }

    /**
     * Requests own info and config. chatType moves on to "scan" without showing the scan views,
     * which appear on the next changeState, for example the one in onResume.
     */
    private void showInitState() {
        LogicVideoGameMgr.getSingleton().requestMyInfo();
        LogicVideoGameMgr.getSingleton().requestConfig();
        if (chatType == null || chatType.equals("init")) {
            chatType = "scan";
        }
    }

    /**
     * State "scan": shows the browse layer and sends any pending host selection once. If the
     * calling panel is still up it is left as is and only the guide is hidden; otherwise the pager
     * and top bar are reloaded.
     */
    private void showScanState() {
        layoutVideoGameChat.setVisibility(View.GONE);
        layoutVideoGameSelect.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(pendingUserId)) {
            PageNavigator.trackEvent(this, "Choose_host");
            LogicVideoGameMgr.getSingleton().selectHost(pendingUserId);
            pendingUserId = null;
        }
        if (layoutCalling.getVisibility() != View.VISIBLE) {
            loadNextOrPrev();
            refreshUserInfo();
        } else {
            setGuideVisible(true);
        }
    }

    private void hideCalledView() {
        calledView.hide();
    }

    /**
     * Hides the incoming-call view when the chat views are reset; the calling panel keeps its
     * state, so a call error can stay shown there.
     */
    private void hideCalledView2() {
        hideCalledView();
    }

    /**
     * A tap on the own video closes whatever lies over the videos: the game choice, the
     * camera/close buttons and the gift panel.
     */
    private void hideVideoOverlay() {
        onClickVGameChat();
        hideGiftPanel();
    }

    /** Short notice to the user, e.g. that a small game is already running. */
    private void showTip(String tip) {
        ToastUtils.show(tip);
    }

    private void hideGameStart() {
        rlGameStart.setVisibility(View.GONE);
    }

    /**
     * Hides every in-call game overlay, both tips and the start banner. The null checks let it run
     * whether or not those views are bound.
     */
    private void hideAllGameViews() {
        if (layoutJudge != null) {
            layoutJudge.setVisibility(View.GONE);
        }
        if (layoutZD != null) {
            layoutZD.setVisibility(View.GONE);
        }
        if (layoutQuestions != null) {
            layoutQuestions.setVisibility(View.GONE);
        }
        if (layoutQuestionFrom != null) {
            layoutQuestionFrom.setVisibility(View.GONE);
        }
        if (layoutGameQuestion != null) {
            layoutGameQuestion.setVisibility(View.GONE);
        }
        if (layoutGameQuestion != null) {
            layoutGameQuestion.setVisibility(View.GONE);
        }
        if (layoutGameResult != null) {
            layoutGameResult.setVisibility(View.GONE);
        }
        if (layoutBragResult != null) {
            layoutBragResult.setVisibility(View.GONE);
        }
        if (ivTouziOpen != null) {
            ivTouziOpen.setVisibility(View.GONE);
        }
        if (touziOperateView != null) {
            touziOperateView.setVisibility(View.GONE);
        }
        if (rvChat != null) {
            rvChat.setVisibility(View.GONE);
        }
        if (layoutGaming != null) {
            layoutGaming.setVisibility(View.GONE);
        }
        if (layoutTouzihe != null) {
            layoutTouzihe.setVisibility(View.GONE);
        }
        if (tvAddTimeTips != null) {
            tvAddTimeTips.hide();
        }
        if (gameTipView != null) {
            gameTipView.hide();
        }
        hideGameStart();
        if (ivStone != null) {
            ivStone.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the guide until showGuide runs again; end() finishes the infinitely repeating
     * bounce animator.
     */
    private void hideGuide() {
        guideEnabled = false;
        rlGuide.setVisibility(View.GONE);
        if (guideAnimator != null) {
            guideAnimator.end();
        }
    }

    /**
     * setGuideVisible(false) may show the guide again, but only with the guide enabled and while
     * browsing.
     */
    private void closeFilterMenu() {
        slidmenu.closeMenu();
        layoutFilter.setVisibility(View.GONE);
        setGuideVisible(false);
    }

    /**
     * Binds the views inside the calling header; updateCallingInfo, showCallingState,
     * showCallErrorState and updateTimer use them, so this must run before any calling panel
     * appears.
     */
    private void bindCallingHeader() {
        civWaitHeader = (CCCircleImageView) itemCallingHeader.findViewById(R.id.ivHeaderWait);
        tvCallingUserName = (TextView) itemCallingHeader.findViewById(R.id.tvUserName);
        dotText = (DotAnimalTextView) itemCallingHeader.findViewById(R.id.tvWaitDest);
        tvCallTime = (TextView) itemCallingHeader.findViewById(R.id.tvTimeCount);
    }

    /**
     * Order matters: the pager exists before any refresh, the chat list gets its adapter before
     * game notices scroll it, and the calling header views are bound before the menus and tips
     * that may touch them.
     */
    private void initViews() {
        layoutVideoGameSelect.setVisibility(View.VISIBLE);
        initPager();
        tvDesc.setCompoundDrawablePadding(DensityUtil.dp2px(2.0F));
        layoutVideoGameChat.setVisibility(View.GONE);
        rvChat.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        chatAdapter = new ChatAdapter(this);
        rvChat.setAdapter(chatAdapter);
        bindCallingHeader();
        initVideoMenu();
        bindAddTimeTips();
        // The listener answers false for every event.
        slidmenu.setSlidMenuOnInterceptTouchEvent(new SlidMenu.OnInterceptTouchEventListener() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Passes the countdown text of the incoming call to the incoming-call view.
     */
    private void changeStateCalled(String timeText) {
        calledView.updateTime(timeText);
    }

    /**
     * Own page: share and help as rows 0 and 1. Browsing: share, report, chat record and help as
     * rows 0 to 3. bindActionMenuListener decodes the rows with the same isHostViewMode check at
     * click time.
     */
    private void initActionMenu() {
        actionMenu = null;
        actionMenu = new FilterPopupWindow(this, 1);
        actionMenu.setAnimated(true);
        FilterItem filter;
        if (!isHostViewMode()) {
            filter = createActionItem(0, R.string.share, R.drawable.host_more_icon_share);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
            filter = createActionItem(1, R.string.help, R.drawable.host_more_icon_help);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
        } else {
            filter = createActionItem(0, R.string.share, R.drawable.host_more_icon_share);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
            filter = createActionItem(1, R.string.report, R.drawable.host_more_icon_jb);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
            filter = createActionItem(2, R.string.chat_record, R.drawable.host_more_icon_jl);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
            filter = createActionItem(3, R.string.help, R.drawable.host_more_icon_help);
            actionMenu.addItem(filter, R.layout.action_video_game_item_vertical);
        }
        actionMenu.setAnimated(false);
        actionMenu.setTouchDismiss(false);
        actionMenu.setWidth(DensityUtil.dp2px(120.0F));
        actionMenu.setBackgroundRes(R.drawable.host_choose_pop_bg);
        bindActionMenuListener();
    }

    /**
     * A null or blank type keeps chatType and re-runs its state; the other values map call to 2,
     * chat to 3, init to 0, scan to 1, inOrder to 4, and anything else to -1, which shows nothing.
     * changeState("chat") while already chatting re-runs showChatState with sameChatType true.
     */
    private void changeState(String type) {
        Log.e(TAG, "updateChangeState newType=" + type + ", type=" + chatType);
        int newState = 0;
        boolean sameChatType = false;
        if (!StringUtils.isBlank(type)) {
            sameChatType = type.equals(chatType);
            chatType = type;
        }
        switch (chatType) {
            case "call":
                newState = 2;
                break;
            case "chat":
                newState = 3;
                break;
            case "init":
                break;
            case "scan":
                newState = 1;
                break;
            case "inOrder":
                newState = 4;
                break;
            default:
                newState = -1;
                break;
        }

        switch (newState) {
            case 0:
                showInitState();
                break;
            case 1:
                showScanState();
                break;
            case 2:
                showCallSelectState();
                break;
            case 3:
                // Only on entry into chat are the blinking time tip and the add-time reminder
                // reset, so a repeated "chat" keeps a countdown warning that is already running.
                if (!sameChatType) {
                    stopTimeTip();
                    tvAddTimeTips.hide();
                }
                showChatState();
                break;
            case 4:
                showInOrderState();
                break;
            default:
                break;
        }
    }

    /**
     * In-call menu with share, report and help as rows 0 to 2, matching the cases in
     * bindVideoMenuListener.
     */
    private void initVideoMenu() {
        videoMenu = null;
        videoMenu = new FilterPopupWindow(this, 1);
        FilterItem filter = createActionItem(0, R.string.share, R.drawable.host_more_icon_share);
        videoMenu.addItem(filter, R.layout.action_video_game_item_vertical);
        filter = createActionItem(1, R.string.report, R.drawable.host_more_icon_jb);
        videoMenu.addItem(filter, R.layout.action_video_game_item_vertical);
        filter = createActionItem(2, R.string.help, R.drawable.host_more_icon_help);
        videoMenu.addItem(filter, R.layout.action_video_game_item_vertical);
        videoMenu.setAnimated(false);
        videoMenu.setTouchDismiss(false);
        videoMenu.setWidth(DensityUtil.dp2px(120.0F));
        videoMenu.setBackgroundRes(R.drawable.host_choose_pop_bg);
        bindVideoMenuListener();
    }

    /**
     * Ignores null or empty paths. It keeps the path for matching the upload result, starts the
     * upload with type byte 3, and half a second later posts a type 2 VideoGameEvent carrying the
     * path.
     */
    private void uploadFile(String path) {
        if (path != null && path.length() != 0) {
            uploadFilePath = path;
            LogicFileUpload.getInstance().upload((byte) 3, uploadFilePath, false);
            DelayHelper.postDelayed(500L, new DelayCallback() {
                @Override
                public void onDelayed(Object... objects) {
                    postUploadEvent(uploadFilePath);
                }
            });
        }
    }

    /**
     * Five pages with pages 1 to 3 in use and pages 0 and 4 as wrap slots; the listener is added
     * after the jump to page 1, so that jump fires no callback and currentPageIndex starts at 0.
     */
    private void initPager() {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setCurrentItem(1, false);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                // 首尾页回绕到中间页
                if (currentPageIndex == 0) {
                    previousPage();
                    viewpager.setCurrentItem(pagerAdapter.getCount() - 2, false);
                } else if (currentPageIndex == pagerAdapter.getCount() - 1) {
                    nextPage();
                    viewpager.setCurrentItem(1, false);
                } else if (currentPageIndex != lastPageIndex) {
                    if (currentPageIndex > lastPageIndex) {
                        nextPage();
                    } else {
                        previousPage();
                    }
                    // onPageSelected came before this move and showed the host the slot had left
                    refreshCurrentPage();
                }
                // Recorded only when scrolling stops, so a drag that returns to its start is not
                // counted as a move.
                lastPageIndex = currentPageIndex;
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes only on a real change of position, then records it for the idle
                // handler.
                if (currentPageIndex != position) {
                    refreshCurrentPage();
                }
                currentPageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Stops the countdown blink and restores the normal time colour and a hidden progress bar.
     */
    private void stopTimeTip() {
        GameAnimator.getInstance().stopTimeTip();
        tvTimeChat.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
        timeView2.setVisibility(View.GONE);
    }

    /**
     * Tears down in-call overlays and gift state and shows the browse layer.
     * setCallingVisible(false) hides the calling panel too, so command 86 calls hideCalledView2
     * and hideAllGameViews directly when an error must stay shown there.
     */
    private void resetChatViews() {
        hideCalledView2();
        hideAllGameViews();
        resetGiftState();
        ibCloseChat.setVisibility(View.GONE);
        ibSwitchCameraChat.setVisibility(View.GONE);
        ibBeatutiy.setVisibility(View.GONE);
        setCallingVisible(false);
        layoutVideoGameSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 events mark a change to the calling, call or chat states; type 2 events from
     * postUploadEvent carry an upload path.
     */
    private void postGameEvent() {
        VideoGameEvent event = new VideoGameEvent();
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    /**
     * Runs only once the own profile is loaded. A busy page gets the online button and an always
     * hidden guide; any other page gets the video-call button, and the price comes from the
     * manager's current host rather than the page.
     */
    private void updateBottomButtons() {
        if (LogicVideoGameMgr.getSingleton().getMyProfile() != null) {
            UserProfile pageInfo = pagerAdapter.getUser(viewpager.getCurrentItem());
            if (pageInfo != null && pageInfo.isBusy()) {
                ivBottomRight.setVisibility(View.VISIBLE);
                ivBottomRight.setImageResource(R.drawable.host_in_icon_start);
                tvBttomText.setText(ResourceUtils.getString(R.string.btn_online));
                ivBottomRight.setTag("normal");
                setCallingVisible(false);
                ivGameSeting.setVisibility(View.INVISIBLE);
                ivSearch.setVisibility(View.INVISIBLE);
                setGuideVisible(true);
            } else {
                ivBottomRight.setVisibility(View.VISIBLE);
                ivBottomRight.setImageResource(R.drawable.host_choose_icon_video);
                tvBttomText.setText(ResourceUtils.getString(R.string.btn_video_call));
                ivBottomRight.setTag("normal");
                setCallingVisible(false);
                setGuideVisible(false);
                tvDesc.setCompoundDrawables(null, null, null, null);
                UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getCurrentHost();
                if (hostInfo != null) {
                    tvDesc.setText(hostInfo.getPrice() + hostInfo.getPriceUnit());
                }
                tvDesc.setCompoundDrawablePadding(DensityUtil.dp2px(3.0F));
            }
        }
    }

    /**
     * Prefers the pager's profile and falls back to the call peer. The waiting header gets the own
     * avatar here, and showCallingState then loads the host's avatar into the same view.
     */
    private void updateCallingInfo() {
        UserProfile hostInfo = getRemoteTextureView();
        if (hostInfo == null) {
            hostInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        }
        UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (hostInfo != null) {
            tvCallingUserName.setText(hostInfo.getNickName());
            ImageLoader.getInstance().load(civWaitHeader, masterInfo.getAvatar());
            dotText.setTextValue(ResourceUtils.getString(R.string.wait_accept));
            // Hides the error widgets that showCallErrorState may have left from an earlier failed
            // call.
            tvBottomSwitch.setVisibility(View.GONE);
            tvErrorInfo.setVisibility(View.GONE);
            ivExpress.setVisibility(View.GONE);
            rlFollow.setVisibility(View.GONE);
            tvLevelCalling.setText(StringUtils.format(getResources().getString(R.string.will_cost_after_accept),
                    new Object[]{hostInfo != null ? hostInfo.getPrice() : "10"}));
        }
    }

    /**
     * The branch is chosen again at click time with isHostViewMode, so it matches the rows
     * initActionMenu built. On the own page, row 0 shares the own profile and row 1 opens help;
     * while browsing, row 0 shares the shown profile, row 2 opens relation page 0 and row 3 opens
     * help.
     */
    private void bindActionMenuListener() {
        if (actionMenu != null) {
            actionMenu.setOnItemClickListener(new FilterPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(FilterPopupWindow filterPopupWindow, int action, int row) {
                    UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
                    if (!isHostViewMode()) {
                        if (row == 0) {
                            // The own profile is not null-checked here; a share needs its share
                            // info to be present.
                            if (masterInfo.getShareInfo() != null) {
                                LogicShareMgr.getInstance().share(VideoGameActivity.this, masterInfo, null);
                            }
                        } else if (row == 1) {
                            PageNavigator.openHelp(HELP_URL);
                        }
                    } else if (row == 0) {
                        UserProfile hostInfo = getRemoteTextureView();
                        if (hostInfo != null && hostInfo.getShareInfo() != null) {
                            LogicShareMgr.getInstance().share(VideoGameActivity.this, hostInfo, null);
                        }
                    } else if (row == 1) {
                        Logger.d("record");
                        getRemoteTextureView();
                    } else if (row == 2) {
                        PageNavigator.openRelationPage(0);
                    } else if (row == 3) {
                        PageNavigator.openHelp(HELP_URL);
                    }
                }
            });
        }
    }

    /**
     * Row 0 shares the own profile for hosts and the call peer for callers, in both cases only
     * when share info exists; row 2 opens help.
     */
    private void bindVideoMenuListener() {
        if (videoMenu != null) {
            videoMenu.setOnItemClickListener(new FilterPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(FilterPopupWindow filterPopupWindow, int action, int row) {
                    switch (row) {
                        case 0:
                            UserProfile hostInfo;
                            boolean isHostMode = LogicVideoGameMgr.getSingleton().isHost();
                            if (isHostMode) {
                                hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
                            } else {
                                hostInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
                            }
                            if (hostInfo != null && hostInfo.getShareInfo() != null) {
                                LogicShareMgr.getInstance().share(VideoGameActivity.this, hostInfo, null);
                            }
                            break;
                        case 1:
                            LogicVideoGameMgr.getSingleton().getRemoteUser();
                            break;
                        case 2:
                            PageNavigator.openHelp(ApiUrls.HELP_URL);
                            break;
                    }
                }
            });
        }
    }

    /**
     * The reminder's add-time action sends the request directly, without the confirm dialog that
     * showAddTimeDialog uses.
     */
    private void bindAddTimeTips() {
        tvAddTimeTips.setListener(new McRemindTipView.OnRemindListener() {
            @Override
            public void onAddTime() {
                requestAddTime();
            }
        });
    }

    /**
     * Settings 0, 1 and 2 each have an icon; any other value leaves the current icon in place.
     * Nothing changes while the own profile is not loaded.
     */
    private void updateGameSettingIcon() {
        UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (masterInfo != null) {
            int type = masterInfo.getGameSetting();
            switch (type) {
                case 0:
                    ivGameSeting.setImageResource(R.drawable.host_choose_icon_scr_wm);
                    break;
                case 1:
                    ivGameSeting.setImageResource(R.drawable.host_choose_icon_scr_ma);
                    break;
                case 2:
                    ivGameSeting.setImageResource(R.drawable.host_choose_icon_scr_all);
                    break;
            }
        }
    }

    /**
     * Replaces the call button with the loading animation, whose drawable must implement
     * Animatable, and resets callWaitBase so retryLoginRoom measures the wait from the next
     * countdown tick.
     */
    private void startDelayAnim() {
        ivCalling.setVisibility(View.INVISIBLE);
        tvButtonText.setVisibility(View.INVISIBLE);
        ivDelayLoading.setVisibility(View.VISIBLE);
        tvDelayTip.setVisibility(View.VISIBLE);
        Animatable ani = (Animatable) ivDelayLoading.getDrawable();
        ani.start();
        callWaitBase = -1;
    }

    /**
     * Shows the incoming call with the last game result. Accept reads peer and call info again at
     * tap time, clears the call notification and answers with "0".
     */
    private void bindCalledView() {
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        LogicVideoGameMgr.GameResultInfo resultInfo = LogicVideoGameMgr.getSingleton().getGameResultInfo();
        calledView.show(userInfo, resultInfo);
        calledView.setListener(new McCalledView.OnCallActionListener() {
            @Override
            public void onAccept() {
                CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
                UserProfile userInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
                if (userInfo == null || callInfo == null) {
                    return;
                }
                PageNavigator.trackEvent(VideoGameActivity.this, "Host_Accepted");
                LogicPushManager.getSingleton().clearCallNotification();
                LogicVideoGameMgr.getSingleton().acceptCall(userInfo.getUid(), callInfo.getGameId(), "0");
            }
        });
    }

    /**
     * The fragment is created once and retargeted to the current peer on every opening, since the
     * same instance is reused across calls.
     */
    private void showGiftPanel() {
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance(userInfo == null ? null : userInfo.getUid());
        }
        giftFragment.setTargetUid(userInfo != null ? userInfo.getUid() : null);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);
        giftLayout.setVisibility(View.VISIBLE);
        giftContent.setVisibility(View.VISIBLE);
    }

    /**
     * The animator is created once. It bounces from 5 dp above the current translation to 5 dp
     * below it, for example from -15 px to 15 px at 3 px per dp, one second each way, reversing
     * forever.
     */
    private void showGuide() {
        guideEnabled = true;
        rlGuide.setVisibility(View.VISIBLE);
        if (guideAnimator == null) {
            float y = rlGuide.getTranslationY() - DensityUtil.dp2px(5.0F);
            float x = DensityUtil.dp2px(10.0F) + y;
            guideAnimator = ObjectAnimator.ofFloat(rlGuide, "TranslationY", y, x);
            guideAnimator.setDuration(1000);
            guideAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            guideAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            guideAnimator.start();
        } else {
            guideAnimator.start();
        }
    }

    /**
     * Returns the profile currently selected in LogicVGMainMgr, the one the pager shows; despite
     * its name it returns a UserProfile.
     */
    public UserProfile getRemoteTextureView() {
        return LogicVGMainMgr.getInstance().getCurrentUser();
    }

    /**
     * True while the calling panel is visible.
     */
    public boolean getPreviewTextureView2() {
        return layoutCalling.getVisibility() == View.VISIBLE;
    }

    /**
     * True only while idle browsing: no incoming-call view, not in "chat", no calling panel.
     * onResume and onRecvHttp use it to decide whether the profile list may reload.
     */
    public boolean getPlayTextureView2() {
        return !calledView.isShowing() && !chatType.equals("chat") && !getPreviewTextureView2();
    }

    /**
     * While browsing it opens the comments of the shown profile, and nothing opens if there is
     * none; on the own page it opens the own comments.
     */
    public void onVideoGameFragmentOpen() {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getMyProfile();
        UserProfile remoteUser = getRemoteTextureView();

        UserProfile lastUser = null;
        if (isHostViewMode()) {
            if (remoteUser != null) {
                lastUser = remoteUser;
            }
        } else {
            lastUser = profile;
        }
        if (lastUser != null) {
            showHostComments(lastUser);
        }
    }

    /**
     * Offers two entries. The first calls ImagePicker with the second flag true, the other with it
     * false. skipResume is set first so returning from the picker does not reload the screen.
     */
    public void onVideoGameFragmentChoose() {
        int[] itemRes = new int[]{R.string.create_video, R.string.video_upload};
        final VideoGameActivity activity = this;
        DialogUtils.showList(this, new OnDialogClickListener() {
            @Override
            public void onItemClick(int id, int item, int position) {
                if (id == 0) {
                    skipResume = true;
                    switch (item) {
                        case 0:
                            ImagePicker.pick(activity, true, true, false);
                            break;
                        case 1:
                            ImagePicker.pick(activity, true, false, false);
                            break;
                    }
                }
            }

            @Override
            public void onButtonClick(int button, int position) {
            }
        }, itemRes, 0);
    }

    /**
     * The visibility guard keeps removeFragment from being called for a panel that was never
     * added.
     */
    public void hideGiftPanel() {
        if (giftLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
        giftLayout.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
    }

    /**
     * While browsing the pager scrolls and the adapter runs with hostMode false; on the own page
     * it is locked and hostMode true. setHostMode rebuilds all pages, and refreshCurrentPage then
     * fills the header.
     */
    public void loadNextOrPrev() {
        if (pagerAdapter != null) {
            // 设置可滑动
            if (isHostViewMode()) {
                viewpager.setNoScroll(false);
                pagerAdapter.setHostMode(false);
                setGuideVisible(false);
            } else {
                viewpager.setNoScroll(true);
                pagerAdapter.setHostMode(true);
                setGuideVisible(true);
            }
            refreshCurrentPage();
        }
    }

    /**
     * Moves the list selection forward and turns the guide off for good until showGuide runs
     * again.
     */
    public void nextPage() {
        LogicVGMainMgr.getInstance().next();
        hideGuide();
    }

    public void previousPage() {
        LogicVGMainMgr.getInstance().previous();
        hideGuide();
    }

    /**
     * Looks up the profile for the pager's current slot and redraws the header and bottom button
     * from it.
     */
    public void refreshCurrentPage() {
        updateHostView(pagerAdapter.getUser(viewpager.getCurrentItem()));
    }

    /**
     * Callers only; hosts show diamonds in the same view.
     */
    public void updateCardNum() {
        if (!LogicVideoGameMgr.getSingleton().isHost()) {
            UserProfile userInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
            if (userInfo != null) {
                tvCardNumChat.setText("" + userInfo.getCardCount());
            }
        }
    }

    public void goToMasterCard() {
        closeFilterMenu();
    }

    public void goToMasterDiamond() {
        closeFilterMenu();
        PageNavigator.openMasterPage(2);
    }

    /**
     * Shows the guide, closes the menu, asks for a fresh profile list and switches to
     * VIEW_MODE_HOST, which re-runs the state as browsing.
     */
    public void goToMasterFind() {
        showGuide();
        closeFilterMenu();
        showJudgeMasterDialog2(false);
        setViewMode(VIEW_MODE_HOST);
    }

    public void goToMasterLevel() {
        closeFilterMenu();
        PageNavigator.openMasterPage(1);
    }

    public void goToMasterProfile() {
        closeFilterMenu();
        PageNavigator.openMasterPage(0);
    }

    public void goToOtherSeting() {
        closeFilterMenu();
        PageNavigator.openPage("other_setting");
    }

    public void goToQuestion() {
        closeFilterMenu();
    }

    public void gotoApplyCode() {
        closeFilterMenu();
        PageNavigator.openPage("video_ex_code");
    }

    public void gotoMyFriend() {
        closeFilterMenu();
        PageNavigator.openRelationPage(2);
    }

    /**
     * Opens the profile only when the own uid is known; without it the menu stays open.
     */
    public void gotoMyProfile() {
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (userProfile != null && !StringUtils.isEmpty(userProfile.getUid())) {
            closeFilterMenu();
            PageNavigator.openMyProfile();
            PageNavigator.openProfileTab("0");
        }
    }

    public void gotoVideoMessage() {
        closeFilterMenu();
        PageNavigator.openPage("video_message");
    }

    /**
     * User type 0 opens WEB_URL_DEFAULT and any other type WEB_URL_ALTERNATE.
     */
    public void gotoWebview() {
        closeFilterMenu();
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (userInfo != null) {
            PageNavigator.openWeb(userInfo.getUserType() == 0 ? ApiUrls.WEB_URL_DEFAULT : ApiUrls.WEB_URL_ALTERNATE, false);
        }
    }

    public void ibCardViewOnClick() {
        if (LogicVideoGameMgr.getSingleton().isHost()) {
            PageNavigator.openMasterPage(2);
        }
    }

    public void ibCloseReceiveJudgeOnClick() {
        PageNavigator.trackEvent(this, "Close_Maser_Receive_Judge");
        layoutReceiveJudgeMaster.setVisibility(View.GONE);
    }

    /**
     * Opens the game-setting dialog with the profile's current setting preselected.
     */
    public void ivGameSetingOnClick() {
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (userProfile != null) {
            DialogUtil.showGameSetting(this, userProfile.getGameSetting(), new ChoiceListener() {
                @Override
                public void onChoice(int choice, ChoiceListener.CallResult ignore) {
                }
            });
        }
    }

    /**
     * Each small-game button sends its game id as the action. Id 4 matches game type 4 in
     * handleGameNotice and getgT() 4 in onClickIvGameStartImg; id 5 matches type 5 there.
     */
    public void layoutBoastOnClick() {
        startSmallGame(0);
    }

    public void layoutDiceOnClick() {
        startSmallGame(4);
    }

    /**
     * An unapproved user goes to the application page; others return to the own page in
     * VIEW_MODE_USER with the guide hidden.
     */
    public void layoutMasterOnClick() {
        closeFilterMenu();
        UserProfile userInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (userInfo != null && !userInfo.isMasterApproved()) {
            PageNavigator.openMasterApply();
        } else {
            setGuideVisible(true);
            setViewMode(VIEW_MODE_USER);
        }
    }

    public void layoutMorraOnClick() {
        startSmallGame(5);
    }

    /**
     * Drops the pending host selection so showScanState does not select it.
     */
    void nextXiaozhu() {
        pendingUserId = null;
    }

    /**
     * Request 233 with RESULT_OK (-1) takes the first entry of SELECTED_PHOTOS; request 10002 with
     * RESULT_OK takes "recPath". Other codes, cancels and empty results only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 233) {
            if (requestCode == 10002 && resultCode == -1 && intent != null) {
                uploadFile(intent.getStringExtra("recPath"));
            }
        } else if (resultCode == -1 && intent != null) {
            ArrayList<String> selectedPhotos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            if (!CollectionUtils.isEmpty(selectedPhotos) && !StringUtils.isEmpty(selectedPhotos.get(0))) {
                uploadFile(selectedPhotos.get(0));
            }
        }
    }

    /**
     * During a chat back is ignored; otherwise the app goes to the background instead of finishing
     * this activity.
     */
    @Override
    public void onBackPressed() {
        if (LogicVideoGameMgr.getSingleton().isInChat()) {
            return;
        }
        MeowApp.moveToBack();
    }

    /**
     * Sends action 2, the value handleGameNotice pairs with getDareQuestions; does nothing without
     * a peer or call info.
     */
    public void onClickBtnDamaoxian() {
        UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (callInfo == null || remoteUser == null) {
            return;
        }
        LogicVideoGameMgr.getSingleton().sendGameAction(callInfo.getGameId()
                , remoteUser.getUid()
                , 2);
        layoutZD.setVisibility(View.GONE);
    }

    /**
     * Sends action 1, the value handleGameNotice pairs with getTruthQuestions.
     */
    public void onClickBtnZhenxinhua() {
        UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (callInfo == null || remoteUser == null) {
            return;
        }
        LogicVideoGameMgr.getSingleton().sendGameAction(callInfo.getGameId()
                , remoteUser.getUid()
                , 1);
        layoutZD.setVisibility(View.GONE);
    }

    public void onClickGiftOutSide() {
        hideGiftPanel();
    }

    /**
     * During a chat, hanging up needs confirmation with a role-specific text, and button 0
     * confirms; outside a chat it hangs up at once.
     */
    public void onClickIbCloseChat() {
        if (LogicVideoGameMgr.getSingleton().isInChat()) {
            if (LogicVideoGameMgr.getSingleton().isHost()) {
                DialogUtils.showConfirm(this, new OnDialogClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex, int requestCode) {
                        if (0 == buttonIndex) {
                            hangUp();
                        }
                    }

                    @Override
                    public void onItemClick(int type, int position, int rqCode) {
                    }
                }, R.string.hint, getResources().getString(R.string.hangup_master), R.string.confirm, R.string.cancel, 0);
            } else {
                DialogUtils.showConfirm(this, new OnDialogClickListener() {
                    @Override
                    public void onButtonClick(int buttonIndex, int requestCode) {
                        if (0 == buttonIndex) {
                            hangUp();
                        }
                    }

                    @Override
                    public void onItemClick(int type, int position, int rqCode) {
                    }
                }, R.string.hint, getResources().getString(R.string.hangup_user), R.string.confirm, R.string.cancel, 0);
            }
        } else {
            hangUp();
        }
    }

    public void onClickIbSwitchCameraChat() {
        onSwitchCameraClicked(ibSwitchCameraChat);
    }

    public void onClickIbTimeAdd() {
        showAddTimeDialog();
    }

    /**
     * While browsing it calls the shown profile, or asks for a fresh list when none is shown. On
     * the own page it toggles the online status: 0 becomes 1, any other value becomes 0.
     */
    void onClickIvBottomRight() {
        UserProfile live = LogicVideoGameMgr.getSingleton().getMyProfile();
        UserProfile remoteUser = getRemoteTextureView();
        if (isHostViewMode()) {
            if (remoteUser != null) {
                LogicVideoGameMgr.getSingleton().callHost(remoteUser.getUid());
                PageNavigator.trackEvent(this, "Call_host");
                callCurrentHost();
            } else {
                showJudgeMasterDialog2(false);
            }
        } else {
            LogicVideoGameMgr.getSingleton().setOnlineStatus(live.getOnlineStatus() == 0 ? 1 : 0);
        }
    }

    /**
     * Cancels the outgoing call when there is one, then closes the calling panel and restores the
     * bottom button in every case.
     */
    public void onClickIvCalling() {
        UserProfile userProfile = getRemoteTextureView();
        CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (userProfile != null && callInfo != null) {
            LogicVideoGameMgr.getSingleton().stopCall(userProfile.getUid(), callInfo.getGameId());
            PageNavigator.trackEvent(this, "wanjia_Stoped");
        }
        setCallingVisible(false);
        updateBottomButtons();
    }

    /**
     * Game type 4 plays the dice result and type 5 the stone animation; other types only close the
     * banner.
     */
    public void onClickIvGameStartImg() {
        hideGameStart();
        LiveRoomPush liveRoomPush = LogicVideoGameMgr.getSingleton().getLiveRoomPush();
        if (liveRoomPush != null) {
            if (liveRoomPush.getgT() == 4) {
                showTouziResult(liveRoomPush);
            } else if (liveRoomPush.getgT() == 5) {
                showStoneAnimation(liveRoomPush);
            }
        }
    }

    /**
     * Sends the verdict and closes the judge panel at once, without waiting for a reply.
     */
    public void onClickIvJudgeBad() {
        LogicVideoGameMgr.getSingleton().sendJudge(false);
        layoutJudge.setVisibility(View.GONE);
    }

    public void onClickIvJudgeGood() {
        LogicVideoGameMgr.getSingleton().sendJudge(true);
        layoutJudge.setVisibility(View.GONE);
    }

    public void onClickIvLeft() {
        hangUp();
    }

    public void onClickIvNav() {
        handleNavClick();
    }

    public void onClickIvRight() {
        actionMenu.show(ivRight);
    }

    public void onClickIvRightChat() {
        if (this.videoMenu != null) {
            this.videoMenu.show(ivRightChat);
        }
    }

    /**
     * Clears the game choice and camera buttons first so the gift panel is the only overlay.
     */
    public void onClickIvRoomCardChat() {
        layoutGameChoice.setVisibility(View.GONE);
        ibCloseChat.setVisibility(View.GONE);
        ibSwitchCameraChat.setVisibility(View.GONE);
        showGiftPanel();
    }

    public void onClickIvSearch() {
        PageNavigator.openPage("video_search");
    }

    /**
     * Toggles the close and switch-camera buttons as a pair and always closes the game choice.
     */
    public void onClickIvSettingChat() {
        if (ibSwitchCameraChat.getVisibility() != View.VISIBLE) {
            ibCloseChat.setVisibility(View.VISIBLE);
            ibSwitchCameraChat.setVisibility(View.VISIBLE);
        } else {
            ibCloseChat.setVisibility(View.GONE);
            ibSwitchCameraChat.setVisibility(View.GONE);
        }
        if (layoutGameChoice.getVisibility() != View.GONE) {
            layoutGameChoice.setVisibility(View.GONE);
        }
    }

    public void onClickIvTouziOpen() {
        LogicVideoGameMgr.getSingleton().openDice();
    }

    public void onClickIvUserHeader() {
        handleNavClick();
    }

    void onClickLayoutFilter() {
        if (slidmenu.isMenuOpen()) {
            closeFilterMenu();
        }
    }

    public void onClickLocalVideoViewContainer() {
        hideVideoOverlay();
    }

    /**
     * Toggles follow for the pager's profile, which the error panel shows; the button is redrawn
     * when onRelationMgrEvent receives command 135.
     */
    public void onClickRlFollow() {
        UserProfile hostInfo = getRemoteTextureView();
        if (hostInfo != null && hostInfo.getUid() != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.uid = hostInfo.getUid();
            userInfo.headerUrl = hostInfo.getAvatar();
            userInfo.nickName = hostInfo.getNickName();
            if (LogicRelationMgr.getSingleton().isFollowing(hostInfo.getUid())) {
                LogicRelationMgr.getSingleton().unfollow(hostInfo.getUid());
            } else {
                LogicRelationMgr.getSingleton().follow(userInfo);
            }
        }
    }

    /**
     * Same toggle for the call peer shown in the rating panel.
     */
    public void onClickRlJudgeFollow() {
        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (hostInfo != null && hostInfo.getUid() != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.uid = hostInfo.getUid();
            userInfo.headerUrl = hostInfo.getAvatar();
            userInfo.nickName = hostInfo.getNickName();
            if (LogicRelationMgr.getSingleton().isFollowing(hostInfo.getUid())) {
                LogicRelationMgr.getSingleton().unfollow(hostInfo.getUid());
            } else {
                LogicRelationMgr.getSingleton().follow(userInfo);
            }
        }
    }

    /**
     * From the error panel: moves to the next profile, closes the calling panel and returns to
     * "scan".
     */
    public void onClickTvBottomSwitch() {
        nextPage();
        setCallingVisible(false);
        changeState("scan");
        ivBottomRight.setTag("scan");
    }

    /**
     * Closes the game choice, and closes the camera and close buttons together when they are
     * showing.
     */
    public void onClickVGameChat() {
        if (layoutGameChoice.getVisibility() != View.GONE) {
            layoutGameChoice.setVisibility(View.GONE);
        }
        if (ibSwitchCameraChat.getVisibility() != View.GONE) {
            ibSwitchCameraChat.setVisibility(View.GONE);
            ibCloseChat.setVisibility(View.GONE);
        }
    }

    public void onClickivReportChat() {
        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getRemoteUser(); // the call's peer, not the carousel's card
        ReportMgr.getSingleton().report(hostInfo.getUid());
    }

    public void onClikIbUserAdd() {
        LogicVideoGameMgr.getSingleton().getMyProfile();
    }

    /**
     * Keeps the screen on and shows over the lock screen. It sets up state and managers before
     * applying intent extras, so a state requested by the intent wins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("VideoGameActivity onCreate start.");
        releaseResources(false);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 显示在锁屏之上
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 唤醒屏幕

        // With chatType still "init" this only sends requests and sets chatType to "scan", so it
        // runs before initViews without touching views.
        changeState(null);
        initViews();
        LogicVideoGameMgr.getSingleton().initialize();
        KeepAliveManager.getInstance().start();
        LogicVideoGameMgr.getSingleton().fetchInfo();
        if (getIntent().getExtras() != null) {
            handleBundle(getIntent().getExtras());
        }
        Logger.d("VideoGameActivity onCreate end.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources(true);
    }

    /**
     * Needs both the source path and the URL. Any such event dismisses the progress dialog, but
     * only the upload started by uploadFile stores its URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(LogicFileUpload.FileUploadEvent event) {
        if (event != null && !StringUtils.isEmpty(event.getInfo()) && !StringUtils.isEmpty(event.getUrl())) {
            Logger.d("onFileUploadEvent getProgress:" + event.getProgress());
            dismissProcessDialog();
            if (event.getInfo().equals(uploadFilePath)) {
                LogicVideoGameMgr.getSingleton().setUploadedMedia(event.getUrl());
            }
        }
    }

    /**
     * Runs the superclass handler first, then branches on the command id. Commands 2 and 10014
     * fall through to the diamond refresh at the end; every other handled command returns early,
     * and unknown ids go to handleGameNotice.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameNoticeEvent(LogicVideoGameMgr.GameNoticeEvent event) {
        Logger.d("onGameNoticeEvent");
        super.onGameNoticeEvent(event);
        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
        int type = event.getCommandId();
        switch (type) {
            case 1:
                if (event.getData() != null && event.getResultInfo() != null) {
                    // Command 1 enters the "call" state only when the event carries data, result
                    // info and a target with a uid.
                    UserProfile remoteHostInfo = (UserProfile) event.getTarget();
                    if (remoteHostInfo != null && !StringUtils.isEmpty(remoteHostInfo.getUid())) {
                        changeState("call");
                    }
                }
                return;
            case 2:
                if (event.getData() == null || event.getResultInfo() == null) {
                    return;
                }
                // Command 2 closes the incoming-call view before onCallStopped resets the screen.
                hideCalledView();
                onCallStopped((UserProfile) event.getTarget(), event.getResultInfo());
                if (hostInfo != null) {
                    hostInfo.isHost();
                }
                break;
            case 3:
                if (event.getData() != null && event.getResultInfo() != null) {
                    onCallAccepted((UserProfile) event.getTarget(), event.getResultInfo());
                }
                return;
            case 11:
                if (event.getData() == null) {
                    return;
                }
                LiveRoomPush liveRoomPush = (LiveRoomPush) event.getData();
                // Combo count: gifts A, A, B give 1, 2, 1; the first gift after a reset gives 1.
                if (liveRoomPush != null && !StringUtils.isEmpty(liveRoomPush.giftId)) {
                    if (StringUtils.isEmpty(lastGiftId)) {
                        giftComboCount = 1;
                    } else if (lastGiftId.equals(liveRoomPush.giftId)) {
                        giftComboCount++;
                    } else {
                        giftComboCount = 1;
                    }
                    lastGiftId = liveRoomPush.giftId;
                    // The banner shows the sender's avatar: the own one when fid equals the own
                    // uid, otherwise the call peer's.
                    String headerUrl = liveRoomPush.fid.equals(MeowApp.getInstance().getUid())
                            ? LogicVideoGameMgr.getSingleton().getMyProfile().getAvatar()
                            : LogicVideoGameMgr.getSingleton().getRemoteUser().getAvatar();
                    giftMessageAnimView.setVisibility(View.VISIBLE);
                    giftMessageAnimView.showGift(headerUrl,
                            liveRoomPush.imageUrl,
                            "" + giftComboCount, 0);
                    playGiftById(liveRoomPush.giftId);
                }
                return;
            case 16:
                if (event.getData() != null && event.getData() instanceof LogicVideoGameMgr.JudgeInfo) {
                    showReceiveJudge((LogicVideoGameMgr.JudgeInfo) event.getData());
                }
                return;
            case 18:
                // Command 18 only acts while browsing: it shows the call peer on the header and
                // opens the calling panel for it.
                if (chatType != null && chatType.equals("scan")) {
                    UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
                    updateHostView(remoteUser);
                    showCallingState(remoteUser);
                }
                return;
            case 19:
                changeState("chat");
                return;
            case 10014:
                break;
            default:
                handleGameNotice(event);
                return;
        }
        // Hosts see diamonds in tvCardNumChat, refreshed here after commands 2 and 10014.
        if (LogicVideoGameMgr.getSingleton().isHost() && hostInfo != null) {
            tvCardNumChat.setText("" + hostInfo.getDiamondCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftMgrEvent(LogicVGGiftMgr.GiftMgrEvent event) {
        // Command 147 refreshes the caller's card count.
        if (event != null && event.getCommandId() == 147) {
            updateCardNum();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras of a new intent go through handleBundle, which re-runs the state and may select a
        // host.
        handleBundle(intent.getExtras());
    }

    /**
     * Subscribed with EventBus's default thread mode, so it runs on the posting thread. The
     * response is handled first, and the pager reloads only while browsing idle.
     */
    @Subscribe
    public void onRecvHttp(LogicVGMainMgr.MainMgrEvent event) {
        LogicVGMainMgr.getInstance().handleResponse();
        if (isHostViewMode() && getPlayTextureView2()) {
            loadNextOrPrev();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelationMgrEvent(LogicRelationMgr.RelationMgrEvent event) {
        // Only command 135 is handled; the event is compared with the call peer, or with the
        // pager's profile when no call peer exists.
        if (event.getCommandId() != 135) {
            return;
        }
        UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (null == hostInfo) {
            hostInfo = getRemoteTextureView();
        }
        if (hostInfo != null && hostInfo.getUid() != null && event != null) {
            String uid = event.uid;
            if (uid != null && uid.equals(hostInfo.getUid())) {
                boolean isFollow = event.followed;
                // Updates whichever follow button is visible: the one in the call error panel and
                // the one in the rating panel.
                if (rlFollow.getVisibility() == View.VISIBLE) {
                    if (isFollow) {
                        tvFollow.setText(ResourceUtils.getString(R.string.followed));
                        tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_6));
                        Drawable d = getResources().getDrawable(R.drawable.icon_follow_s);
                        d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                        tvFollow.setCompoundDrawables(d, null, null, null);
                        rlFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg2);
                    } else {
                        tvFollow.setText(ResourceUtils.getString(R.string.follow));
                        tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                        Drawable d = getResources().getDrawable(R.drawable.icon_follow_n);
                        d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                        tvFollow.setCompoundDrawables(d, null, null, null);
                        rlFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
                    }
                }
                if (layoutJudgeMaster.getVisibility() == View.VISIBLE) {
                    if (isFollow) {
                        tvJudgeFollow.setText(ResourceUtils.getString(R.string.followed));
                        tvJudgeFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_6));
                        Drawable d = getResources().getDrawable(R.drawable.o_uc_icon_fr_s);
                        d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                        tvJudgeFollow.setCompoundDrawables(d, null, null, null);
                        rlJudgeFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg2);
                    } else {
                        tvJudgeFollow.setText(ResourceUtils.getString(R.string.follow));
                        tvJudgeFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                        Drawable d = getResources().getDrawable(R.drawable.o_uc_icon_fr_n);
                        d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                        tvJudgeFollow.setCompoundDrawables(d, null, null, null);
                        rlJudgeFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
                    }
                }
            }
        }
    }

    /**
     * Skips once after the picker; otherwise it checks for updates, syncs own info and call state,
     * reloads the list only while browsing idle, re-runs the current state, sets the guide and
     * fetches the gift list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("VideoGameActivity onResume start.");
        // 相册选择结束时需要skip
        if (skipResume) {
            skipResume = false;
            return;
        }

        Logger.d("VideoGameActivity onResume 1.");
        LogicVersionUpdate.getSingleton().checkUpdate();
        LogicVGUserInfoMgr.getSingleton().requestMyInfo();
        LogicVideoGameMgr.getSingleton().syncState();

        if (getPlayTextureView2()) {
            LogicVideoGameMgr.getSingleton().refreshHostList();
        }
        // Re-running the state after the sync is what shows the scan views after the initial
        // "init" pass.
        changeState(chatType);

        if (!isHostViewMode()) {
            hideGuide();
        } else {
            showGuide();
        }
        LogicVGGiftMgr.getInstance().requestGiftList();
        Logger.d("VideoGameActivity onResume end.");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOperateEvent(LogicAuth.AuthMgrEvent event) {
        // Command 31 with result 0 opens login and closes this screen.
        if (event.getCommandId() == 31 && event.getResult() == 0) {
            PageNavigator.openLogin();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // Command 20 redraws the top bar and the side-menu profile block.
        if (event != null && event.getCommandId() >= 0 && event.getCommandId() == 20) {
            refreshUserInfo();
            refreshMasterInfo();
        }
    }

    @Subscribe
    public void onVGAppraiseMgrEvent(LogicVGAppraiseMgr.VGAppraiseMgrEvent event) {
        // Command 152 with result 0 redraws the comment list for the event's uid; default thread
        // mode, as in onRecvHttp.
        if (event.getCommandId() == 152 && event.getResult() == 0) {
            loadComments(event.uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateChecked(final LogicVersionUpdate.VersionUpdaterEvent event) {
        // Any choice in the dialog starts the update from the event's URL.
        DialogUtil.showVersionUpdate(this, event, new ChoiceListener() {
            @Override
            public void onChoice(int choice, ChoiceListener.CallResult ignore) {
                LogicVersionUpdate.getSingleton().startUpdate(VideoGameActivity.this, event.url);
            }
        });
    }

    @Subscribe
    public void onVideoGameFragmentEvent(VideoGameFragment.FragmentEvent event) {
        if (event != null) {
            int action = event.getAction();
            // Action 1 opens comments and action 2 the media chooser; other actions are ignored.
            if (action != 1) {
                if (action == 2) {
                    onVideoGameFragmentChoose();
                }
            } else {
                onVideoGameFragmentOpen();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        Logger.d(new StringBuilder().append("onVideoGameMgrEvent event.getCommandId()=")
                .append(event != null ? (Object) Integer.valueOf(event.getCommandId()) : "unknown").toString());
        if (event != null && event.getCommandId() >= 0) {
            UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
            switch (event.getCommandId()) {
                // Command 81 reloads the profile list and re-runs the state.
                case 81:
                    LogicVGMainMgr.getInstance().reload();
                    changeState(chatType);
                    break;
                case 83:
                    updateGameSettingIcon();
                    showJudgeMasterDialog2(false);
                    break;
                // A failed command 84 frees the nav button; either way the header shows the
                // manager's current host.
                case 84:
                    if (event.getResult() != 0) {
                        isBusy = false;
                    }
                    updateHostView(LogicVideoGameMgr.getSingleton().getCurrentHost());
                    break;
                // A failed command 85 restores the bottom button with tag "scan"; a successful one
                // shows the call's notice text. Error data is shown as a toast in both cases.
                case 85:
                    if (event.getResult() != 0) {
                        ivBottomRight.setTag("scan");
                        updateBottomButtons();
                    } else if (event.getData() != null) {
                        CallProtocol.MatchCallInfo callInfo = (CallProtocol.MatchCallInfo) event.getData();
                        tvDesc.setText(callInfo.getNotice());
                    }
                    if (event.getErrorData() != null) {
                        ToastUtils.show(event.getErrorData().getSubTitle());
                    }
                    break;
                // Command 86 only acts with the own profile loaded. With error data while the
                // calling panel is up, the panel stays and shows the error; otherwise the chat
                // views reset, the rating panel opens if needed, and the state returns to "scan".
                case 86:
                    pendingUserId = null;
                    if (hostInfo != null) {
                        if (event.getErrorData() != null && layoutCalling.getVisibility() == View.VISIBLE) {
                            hideCalledView2();
                            hideAllGameViews();
                            showCallErrorState(event.getErrorData());
                            break;
                        }
                        resetChatViews();
                        if (LogicVideoGameMgr.getSingleton().needJudgeMaster()) {
                            showJudgeMasterDialog();
                        }
                        changeState("scan");
                    }
                    break;
                case 89:
                    if (hostInfo != null) {
                        tvCardNumChat.setText("" + hostInfo.getCardCount());
                    }
                    break;
                case 94:
                    if (event.getResult() == 0 && hostInfo != null) {
                        updateOnlineStatus();
                    }
                    break;
                // Command 95 closes the incoming-call view; result 0 enters "chat", any other
                // result returns to "scan".
                case 95:
                    hideCalledView();
                    if (event.getResult() == 0) {
                        changeState("chat");
                    } else {
                        changeState("scan");
                    }
                    break;
                // Callers see their card count in the chat bar, and non-host profiles also in the
                // top bar.
                case 101:
                    if (!LogicVideoGameMgr.getSingleton().isHost() && hostInfo != null) {
                        tvCardNumChat.setText("" + hostInfo.getCardCount());
                        if (!hostInfo.isHost()) {
                            tvUserCard.setText("" + hostInfo.getCardCount());
                        }
                    }
                    break;
                case 105:
                    refreshMasterInfo();
                    break;
                case 106:
                    if (event.getResult() == 0) {
                        LogicVideoGameMgr.getSingleton().getMyProfile();
                    }
                    break;
                // A failed command 107 frees the nav button. With a current host, it selects that
                // host in the list, re-runs the state, calls it and opens the calling panel.
                case 107: {
                    if (event.getResult() != 0) {
                        isBusy = false;
                    }
                    UserProfile currentHost = LogicVideoGameMgr.getSingleton().getCurrentHost();
                    if (currentHost != null) {
                        LogicVGMainMgr.getInstance().setCurrentUser(currentHost);
                        changeState(chatType);
                        LogicVideoGameMgr.getSingleton().callHost(currentHost.getUid());
                        PageNavigator.trackEvent(this, "Call_host");
                        callCurrentHost();
                    }
                    break;
                }
                // Successful command 110 shows the own price with its unit.
                case 110:
                    if (event.getResult() == 0) {
                        UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
                        if (masterInfo != null) {
                            tvDesc.setText(masterInfo.getPrice() + masterInfo.getPriceUnit());
                        }
                    }
                    break;
                case 129:
                    if (event.getResult() == 0) {
                        if (layoutReceiveJudgeMaster.getVisibility() == View.VISIBLE) {
                            event.getData();
                        }
                        if (layoutUserComment.getVisibility() == View.VISIBLE) {
                            event.getData();
                        }
                    }
                    break;
                // Successful command 130 switches to VIEW_MODE_HOST, which re-runs the state as
                // browsing.
                case 130:
                    if (event.getResult() == 0) {
                        setViewMode(VIEW_MODE_HOST);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Timer type 2 is the calling countdown, which feeds the calling header, the incoming-call
     * view and retryLoginRoom. Other non-negative types are the call countdown, and negative types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(LogicVideoGameMgr.VgTimeEvent timeEvent) {
        if (timeEvent != null && timeEvent.getTimerType() >= 0) {
            UserProfile hostInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
            int second = timeEvent.getSeconds();
            String txt = DateUtils.formatCountdown(second);
            if (timeEvent.getTimerType() != 2) {
                // Callers: the reminder appears at second 29 and hides from 30 up. From 11 the
                // progress bar counts down with the time colour alternating, for example 7 odd
                // gives font_color_2 and 6 even font_color_0; at 0 or above 11 the blink stops.
                if (!LogicVideoGameMgr.getSingleton().isHost()) {
                    tvCardNumChat.setText("" + hostInfo.getCardCount());
                    if (second < 30) {
                        if (second == 29) {
                            tvAddTimeTips.showUserTip();
                        }
                    } else {
                        tvAddTimeTips.hide();
                    }
                    if (second == 11) {
                        GameAnimator.getInstance().startTimeTip(timeView2, tvTimeChat);
                        timeView2.setVisibility(View.VISIBLE);
                        timeView2.setProgress(10);
                    } else if (second > 0 && second <= 10) {
                        timeView2.setProgress(second);
                        if (second % 2 == 0) {
                            tvTimeChat.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                        } else {
                            tvTimeChat.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                        }
                    } else if (second == 0) {
                        GameAnimator.getInstance().stopTimeTip();
                        tvTimeChat.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                        timeView2.setVisibility(View.GONE);
                    } else {
                        GameAnimator.getInstance().stopTimeTip();
                        tvTimeChat.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
                        timeView2.setVisibility(View.GONE);
                    }
                } else if (second < 30) {
                    if (second == 29) {
                        tvAddTimeTips.showHostTip();
                    }
                } else {
                    tvAddTimeTips.hide();
                }
                tvTimeChat.setText(txt);
                // At zero the pending selection is dropped, and callers end the call themselves.
                if (second == 0) {
                    pendingUserId = null;
                    if (!LogicVideoGameMgr.getSingleton().isHost()) {
                        stopGame();
                    }
                }
            } else {
                tvCallTime.setText(txt);
                dotText.startDotAnim();
                changeStateCalled(txt);
                retryLoginRoom(second);
            }
        }
    }

    @Override
    protected void onConnectionRecovered() {
        super.onConnectionRecovered();
        tvConnectTip.setVisibility(View.GONE);
    }

    /**
     * Each call, show or hide, resets the delay animation and callWaitBase. Showing also fills the
     * calling info, and setPanelVisible hides the browse controls while the panel is up.
     */
    private void setCallingVisible(boolean show) {
        if (layoutCalling != null) {
            layoutCalling.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                updateCallingInfo();
            }
            tvButtonText.setVisibility(View.VISIBLE);
            tvLevelCalling.setVisibility(View.VISIBLE);
            startDelayAnim();
            ivGameSeting.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
            ivSearch.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            setPanelVisible(show);
        }
    }

    /**
     * Clears the earlier pick, then loads the peer's group matching gender and type. Without a
     * matching group the layout and its listener keep their previous content.
     */
    private void loadPraiseTags(int type) {
        praiseTags.clear();
        UserProfile remoteUser = LogicVideoGameMgr.getSingleton().getRemoteUser();
        if (remoteUser == null) {
            return;
        }
        TypedTagGroup[] tags = LogicVGAppraiseMgr.getSingleton().getTagGroups(remoteUser.getUid());
        int gender = remoteUser.getGender();
        final TypedTagGroup tag = getSelectedGroup(tags, gender, type);
        if (tag != null) {
            VideoTag[] tagArray = tag.tags;
            if (tagArray != null && tagArray.length > 0) {
                hostPraiseDissLayout.setVisibility(View.VISIBLE);
                hostPraiseDissLayout.setAdapter(new PraiseTagAdapter<>(new ArrayList<>(Arrays.asList(tag.tags))));
            } else {
                hostPraiseDissLayout.setVisibility(View.GONE);
            }
            hostPraiseDissLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    praiseTags.clear();
                    for (Integer integer : selectPosSet) {
                        praiseTags.add(tag.tags[integer.intValue()]);
                    }
                }
            });
        }
    }

    /**
     * Returns the first group matching both gender and type, or null for a null array or no match.
     */
    private TypedTagGroup getSelectedGroup(TypedTagGroup[] tags, int gender, int type) {
        if (tags == null) {
            return null;
        }
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].gender == gender && tags[i].type == type) {
                return tags[i];
            }
        }
        return null;
    }

    /**
     * Rebuilds the list from the manager's cached comments. Each score is halved for the stars, so
     * "8" shows 4; a score must parse as a float.
     */
    private void loadComments(String remoteUid) {
        commentContent.removeAllViews();
        if (StringUtils.isEmpty(remoteUid)) {
            return;
        }
        ArrayList<UserComment> lists = LogicVGAppraiseMgr.getSingleton().getComments(remoteUid);
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                UserComment userComment = lists.get(i);
                View convertView = getLayoutInflater().inflate(R.layout.user_comment_list_item, null);
                CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.user_head);
                TextView name = (TextView) convertView.findViewById(R.id.user_nick);
                TextView comment = (TextView) convertView.findViewById(R.id.tv_commnet);
                TextView time = (TextView) convertView.findViewById(R.id.recv_judge_time);
                RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbarReceiveJudge);

                ImageLoader.getInstance().load(imageView, userComment.headImg);
                name.setText(userComment.nickName);
                comment.setText(userComment.keys);
                time.setText(userComment.createTime);
                if (!StringUtils.isEmpty(userComment.score)) {
                    float t = Float.parseFloat(userComment.score);
                    ratingBar.setRating(t / 2);
                }
                commentContent.addView(convertView);
            }
        }
    }

    /**
     * Called for the tie action in handleGameNotice: game types 4 and 5 are sent again as a new
     * round, other types are not.
     */
    private void handleGiftAnim(int gameTypeId) {
        if (gameTypeId == 4 || gameTypeId == 5) {
            sendGameAction(gameTypeId);
        }
    }

    private void postUploadEvent(String path) {
        VideoGameEvent event = new VideoGameEvent();
        event.setData(path);
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    // 播放礼物音效
    private void playGiftAnimation(String path) {
        startPlayer2(path);
    }

    /**
     * Hosts get all master rows; others keep master, card, apply-code, agent and other settings.
     * The question row is always hidden, and the agent row is hidden whenever LogicConfig says so.
     */
    private void updateMenuItems(boolean isHost) {
        if (isHost) {
            layoutMasterFind.setVisibility(View.VISIBLE);
            layoutMaster.setVisibility(View.VISIBLE);
            layoutMasterLevel.setVisibility(View.VISIBLE);
            layoutMasterCard.setVisibility(View.VISIBLE);
            layoutMasterDiamond.setVisibility(View.VISIBLE);
            layoutMasterTask.setVisibility(View.VISIBLE);
            layoutApplyCode.setVisibility(View.VISIBLE);
            layoutAgent.setVisibility(View.VISIBLE);
            layoutQuestion.setVisibility(View.GONE);
            layoutOtherSeting.setVisibility(View.VISIBLE);
        } else {
            layoutMasterFind.setVisibility(View.GONE);
            layoutMaster.setVisibility(View.VISIBLE);
            layoutMasterLevel.setVisibility(View.GONE);
            layoutMasterCard.setVisibility(View.VISIBLE);
            layoutMasterDiamond.setVisibility(View.GONE);
            layoutMasterTask.setVisibility(View.GONE);
            layoutApplyCode.setVisibility(View.VISIBLE);
            layoutAgent.setVisibility(View.VISIBLE);
            layoutQuestion.setVisibility(View.GONE);
            layoutOtherSeting.setVisibility(View.VISIBLE);
        }
        if (LogicConfig.isAgentHidden()) {
            layoutAgent.setVisibility(View.GONE);
        }
    }

    /**
     * show == true hides the browse controls with INVISIBLE, which keeps their space; the unread
     * dot follows the message state only.
     */
    private void setPanelVisible(boolean show) {
        tvDesc.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        tvOnLineStatus.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        rlLayoutUserView.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        ivUserHeader.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        vRedDot.setVisibility(VideoGameNoticeMgr.getSingleton().hasUnreadMessage() ? View.VISIBLE : View.GONE);
        rlLayoutUserView.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        ivRight.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        if (tvDesc != null) {
            tvDesc.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        }
        ivBottomRight.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        tvBttomText.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
        viewpager.setVisibility(!show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Finds the gift in the cached list. An unknown id plays nothing. A known gift whose animation
     * is not downloaded starts the download and plays nothing this time; a downloaded one is
     * played full screen from its local file.
     */
    private void playGiftById(String giftId) {
        if (StringUtils.isEmpty(giftId)) {
            return;
        }
        GiftInfo giftInfo = null;
        List<GiftInfo> list = LogicVGGiftMgr.getInstance().getGiftList();
        if (list != null) {
            Iterator<GiftInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                GiftInfo info = iterator.next();
                if (info.giftId.equals(giftId)) {
                    giftInfo = info;
                    break;
                }
            }
        }
        if (giftInfo != null) {
            if (LogicVGGiftMgr.getInstance().isAnimationDownloaded(giftInfo.animationUrl)) {
                String path = LogicVGGiftMgr.getInstance().getAnimationPath(giftInfo.animationUrl);
                if (new File(path).exists()) {
                    giftAnimView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(this),
                            DensityUtil.getScreenHeight(this)));
                    giftAnimView.setVisibility(View.VISIBLE);
                    final GiftInfo gift = giftInfo;
                    BaseControllerListener controllerListener = new BaseControllerListener() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            // Autoplay is off, so the listener is attached before start();
                            // otherwise its first frames and the start sound could be missed.
                            if (animatable != null && animatable instanceof AnimatedDrawable2) {
                                final AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                                drawable.setAnimationListener(new AnimationListener() {
                                    @Override
                                    public void onAnimationFrame(AnimatedDrawable2 animatedDrawable, int frameNumber) {
                                        // Frame numbers start at 0, so with 30 frames the last is
                                        // frame 29.
                                        int frameCount = drawable.getFrameCount();
                                        drawable.getDroppedFrames();
                                        // 最后一帧时停止并隐藏
                                        if (frameNumber == frameCount - 1) {
                                            drawable.stop();
                                            giftAnimView.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 animatedDrawable) {
                                        // The sound plays only when its file exists next to the
                                        // downloaded animation.
                                        String soundPath = LogicVGGiftMgr.getInstance().getSoundPath(gift.animationUrl);
                                        if (new File(soundPath).exists()) {
                                            playGiftAnimation(soundPath);
                                        }
                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                                        giftAnimView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable) {
                                    }

                                    @Override
                                    public void onAnimationReset(AnimatedDrawable2 animatedDrawable) {
                                    }
                                });
                                drawable.start();
                            }
                        }
                    };
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.fromFile(new File(path)))
                            .setControllerListener(controllerListener)
                            .setAutoPlayAnimations(false)
                            .build();
                    giftAnimView.setController(controller);
                }
            } else {
                LogicVGGiftMgr.getInstance().downloadGift(giftId);
            }
        }
    }

    /**
     * Closes the game choice and sends the action for the current game when peer and call info are
     * available.
     */
    private void sendGameAction(int action) {
        layoutGameChoice.setVisibility(View.GONE);
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getRemoteUser();
        CallProtocol.MatchCallInfo matchCallInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (userProfile != null && matchCallInfo != null) {
            LogicVideoGameMgr.getSingleton().sendGameAction(matchCallInfo.getGameId(), userProfile.getUid(), action);
        }
    }

    /**
     * Icons are set only for resource ids above 0, so 0 gives a text-only item.
     */
    private FilterItem createActionItem(int id, int resId, int iconResId) {
        FilterItem item = new FilterItem(id, getString(resId), null);
        if (iconResId > 0) {
            item.setIcon(getResources().getDrawable(iconResId));
        }
        return item;
    }

    /**
     * Posts the type 1 event, opens the calling panel, hides the guide and clears the price text.
     * The waiting avatar shows the called host, or the default when it has no avatar.
     */
    private void showCallingState(UserProfile hostInfo) {
        postGameEvent();
        setCallingVisible(true);
        setGuideVisible(true);
        tvDesc.setText("");
        if (hostInfo != null && !StringUtils.isEmpty(hostInfo.getAvatar())) {
            ImageLoader.getInstance().load(civWaitHeader, hostInfo.getAvatar());
        } else {
            civWaitHeader.setImageResource(R.drawable.ic_default_avatar);
        }
    }

    /**
     * "type" sets the state. "user_id" takes precedence over "uid": the first only queues a
     * selection, while the second sets the target and switches to VIEW_MODE_HOST when the list can
     * select that user. The state is re-run either way.
     */
    private void handleBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("type")) {
            chatType = bundle.getString("type");
        }
        if (bundle != null && bundle.containsKey("user_id")) {
            pendingUserId = bundle.getString("user_id");
        } else if (bundle != null && bundle.containsKey("uid")) {
            String uid = bundle.getString("uid");
            LogicVideoGameMgr.getSingleton().setTargetUid(uid);
            if (LogicVGMainMgr.getInstance().selectUser(uid)) {
                setViewMode(VIEW_MODE_HOST);
            }
        }
        changeState(chatType);
        // a call of the room the host waits in (fast mode, live) is answered without a tap
        checkSendReply();
    }

    /**
     * Refuses with a toast while a small game is running; otherwise sends the game id as the
     * action.
     */
    private void startSmallGame(int gameId) {
        layoutGameChoice.setVisibility(View.GONE);
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getRemoteUser();
        CallProtocol.MatchCallInfo matchCallInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
        if (userProfile != null && matchCallInfo != null) {
            LiveRoomPush liveRoomPush = LogicVideoGameMgr.getSingleton().getLiveRoomPush();
            if (liveRoomPush != null && liveRoomPush.isbSmallGamePlaying()) {
                showTip(ResourceUtils.getString(R.string.in_the_game));
                return;
            }
            PageNavigator.trackEvent(this, "Start_Small Game");
            LogicVideoGameMgr.getSingleton().sendGameAction(matchCallInfo.getGameId(), userProfile.getUid(), gameId);
        }
    }

    /**
     * The countdown falls, so the elapsed wait is base minus tick: with base 60 and delay 5, tick
     * 54 gives 6, which stops the loading and shows the call button. The visibility check makes
     * this happen once per wait.
     */
    private void retryLoginRoom(int tick) {
        if (callWaitBase == -1) {
            callWaitBase = tick;
        }
        int delay = LogicVideoGameMgr.getSingleton().getCallDelay();
        // 等待超过延时后结束加载动画
        if (callWaitBase - tick > delay && ivDelayLoading.getVisibility() != View.GONE) {
            ivCalling.setVisibility(View.VISIBLE);
            tvButtonText.setVisibility(View.VISIBLE);
            ivDelayLoading.setVisibility(View.GONE);
            tvDelayTip.setVisibility(View.GONE);
            Animatable ani = (Animatable) ivDelayLoading.getDrawable();
            ani.stop();
        }
    }

    /**
     * Hosts close the chat layers, return to "scan" and see the call result. Callers reset the
     * chat views, return to "scan" and get the rating panel; both then request fresh own info.
     */
    public void onCallStopped(UserProfile userInfo, LogicVideoGameMgr.GameResultInfo gameResultInfo) {
        pendingUserId = null;
        resetGiftState();
        if (LogicVideoGameMgr.getSingleton().isHost()) {
            layoutVideoGameChat.setVisibility(View.GONE);
            layoutQuestions.setVisibility(View.GONE);
            layoutQuestionFrom.setVisibility(View.GONE);
            layoutZD.setVisibility(View.GONE);
            layoutJudge.setVisibility(View.GONE);
            resetChatViews();
            changeState("scan");
            DialogUtil.showCallResult(this, gameResultInfo, null);
        } else {
            layoutVideoGameChat.setVisibility(View.GONE);
            ivBottomRight.setTag("scan");
            resetChatViews();
            changeState("scan");
            showJudgeMasterDialog();
        }
        LogicVGUserInfoMgr.getSingleton().requestMyInfo();
    }

    /**
     * The guide shows only for show == false with the guide enabled, the menu closed and
     * isHostViewMode true; any true argument hides it.
     */
    private void setGuideVisible(boolean show) {
        if (guideEnabled && !show && !slidmenu.isMenuOpen() && isHostViewMode()) {
            rlGuide.setVisibility(View.VISIBLE);
        } else {
            rlGuide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConnectionInterrupted(int code) {
        super.onConnectionInterrupted(code);
        tvConnectTip.setVisibility(View.VISIBLE);
    }

    /**
     * Asks LogicVGMainMgr to refresh its profile list.
     */
    private void showJudgeMasterDialog2(Boolean changeBgView) {
        LogicVGMainMgr.getInstance().refresh();
    }

    /**
     * Shows the rating received from a call peer. The date shown is today's date; tags are shown
     * through toString, and the score is halved, so 7 gives 3.5 stars.
     */
    private void showReceiveJudge(LogicVideoGameMgr.JudgeInfo judgeInfo) {
        if (judgeInfo == null) {
            return;
        }
        LogicVideoGameMgr.getSingleton().getMyProfile();
        PageNavigator.trackEvent(this, "Open_Maser_Receive_Judge");
        layoutReceiveJudgeMaster.setVisibility(View.VISIBLE);

        if (LogicVideoGameMgr.getSingleton().getMyProfile() == null) {
            return;
        }

        userNick.setText(judgeInfo.getNickName());

        Date date = new Date();
        SimpleDateFormat dateFormat = DateUtils.createFormat("yyyy.MM.dd");
        recvJudgeTime.setText(dateFormat.format(date));
        if (!StringUtils.isEmpty(judgeInfo.getAvatar())) {
            ImageLoader.getInstance().load(ivReceiveJudge, judgeInfo.getAvatar());
            ImageLoader.getInstance().load(userHead, judgeInfo.getAvatar());
        }
        if (!ArrayUtils.isEmpty(judgeInfo.getTags())) {
            List<Object> tagReceiveedList = new ArrayList<>(Arrays.asList(judgeInfo.getTags()));
            hostRecvTagLayout.setAdapter(new ReceiveTagAdapter<>(tagReceiveedList, hostRecvTagLayout));
            hostRecvTagLayout.setVisibility(View.VISIBLE);
        } else {
            hostRecvTagLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(judgeInfo.getComment())) {
            tvCommnet.setText(judgeInfo.getComment());
            tvCommnet.setVisibility(View.VISIBLE);
        } else {
            tvCommnet.setVisibility(View.GONE);
        }

        ratingbarReceiveJudge.setRating(judgeInfo.getScore() / 2.0F);
    }

    /**
     * Re-runs the current state only on an actual change.
     */
    private void setViewMode(int mode) {
        if (viewMode != mode) {
            viewMode = mode;
            changeState(chatType);
        }
    }

    // 更新主播主页UI
    private void updateHostView(UserProfile hostInfo) {
        String shIcon = null;
        UserProfile livemaster = LogicVideoGameMgr.getSingleton().getMyProfile();
        if (livemaster != null) {
            shIcon = livemaster.getAvatar();
        }
        // With no profile, the header shows the refresh button and an empty-list text;
        // onClickIvBottomRight then asks for a fresh list.
        if (hostInfo == null) {
            ImageLoader.getInstance().loadWithDefault((View) ivBg, shIcon, R.drawable.host_c_bg);
            ivBottomRight.setImageResource(R.drawable.host_icon_refresh);
            tvBttomText.setText(ResourceUtils.getString(R.string.btn_refresh));
            tvDesc.setVisibility(View.INVISIBLE);
            mptBackgtound.hide();
            mpvPerms.hide();
            tvOnLineStatus.setVisibility(View.VISIBLE);
            tvOnLineStatus.setText(ResourceUtils.getString(R.string.match_host_empty));
            return;
        }

        boolean hostChannelLineBusy = hostInfo.isBusy();
        String p = hostInfo.getPrice();
        String p2 = hostInfo.getPriceUnit();

        ImageLoader.getInstance().loadWithDefault((View) ivBg, shIcon, R.drawable.host_c_bg);
        tvOnLineStatus.setVisibility(View.INVISIBLE);
        mptBackgtound.hide();
        mpvPerms.hide();
        // A busy profile shows the permission tip and the online toggle that matches its status;
        // any other profile shows the video-call button.
        if (hostChannelLineBusy) {
            tvOnLineStatus.setVisibility(View.VISIBLE);
            mptBackgtound.setTip(ResourceUtils.getString(R.string.tips_lock_background_permission),
                    ResourceUtils.getString(R.string.btn_view_tutorial), 2);
            mptBackgtound.show();
            mpvPerms.show();
            if (hostInfo.getOnlineStatus() == 1) {
                tvOnLineStatus.setText(ResourceUtils.getString(R.string.host_online));
                ivBottomRight.setImageResource(R.drawable.host_in_icon_stop);
                tvBttomText.setText(ResourceUtils.getString(R.string.btn_offline));
            } else {
                tvOnLineStatus.setText(ResourceUtils.getString(R.string.host_not_online));
                ivBottomRight.setImageResource(R.drawable.host_in_icon_start);
                tvBttomText.setText(ResourceUtils.getString(R.string.btn_online));
            }
        } else {
            ivBottomRight.setImageResource(R.drawable.host_choose_icon_video);
            tvBttomText.setText(ResourceUtils.getString(R.string.btn_video_call));
        }

        ivBottomRight.setVisibility(View.VISIBLE);
        tvBttomText.setVisibility(View.VISIBLE);

        // Blank price or unit becomes empty, so "10" with no unit shows "10".
        p = StringUtils.isBlank(p) ? "" : p;
        p2 = !StringUtils.isBlank(p2) ? p2 : "";
        tvDesc.setText(p + p2);
        // Only busy profiles get the icon and the tap that opens the own description dialog;
        // others lose both.
        if (hostChannelLineBusy) {
            Drawable d = getResources().getDrawable(R.drawable.host_in_icon_re);
            d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
            tvDesc.setCompoundDrawables(null, null, d, null);
            tvDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfile masterInfo = LogicVideoGameMgr.getSingleton().getMyProfile();
                    DialogUtil.showHostDesc(VideoGameActivity.this, masterInfo, new ChoiceListener() {
                        @Override
                        public void onChoice(int choice, ChoiceListener.CallResult ignore) {
                        }
                    });
                }
            });
        } else {
            tvDesc.setCompoundDrawables(null, null, null, null);
            tvDesc.setOnClickListener(null);
        }
        tvDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Centres the dice box and plays the result. When done it notifies the manager and shows the
     * chat list scrolled to its end; any exception while counting messages leaves the target
     * position at 0.
     */
    private void showTouziResult(LiveRoomPush liveRoomPush) {
        if (liveRoomPush != null) {
            touziOperateView.setVisibility(View.GONE);
            layoutTouzihe.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) layoutTouzihe.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) layoutTouzihe.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutGaming.setVisibility(View.VISIBLE);
            ivTouziOpen.setVisibility(View.GONE);
            touziResultView.setResult(liveRoomPush.getMyGameData(), null, false);
            GameAnimator.getInstance().playTouzi(this, touzihe, ivDust, touziResultView, new GameAnimator.OnAnimationComplete() {
                @Override
                public void onComplete() {
                    LogicVideoGameMgr.getSingleton().notifyDiceRolled();
                    rvChat.setVisibility(View.VISIBLE);
                    if (chatAdapter != null) {
                        chatAdapter.setGameType(4);
                        chatAdapter.notifyDataSetChanged();
                        int itemCount = 0;
                        try {
                            itemCount = LogicVideoGameMgr.getSingleton().getChatMessages().size();
                        } catch (Exception e) {
                        }
                        rvChat.smoothScrollToPosition(itemCount);
                    }
                }
            });
        }
    }

    /**
     * Opens the comments panel for the given profile. Cached comments are drawn at once; otherwise
     * they are requested and appear on command 152. Scrolling to the bottom loads more while more
     * exist.
     */
    private void showHostComments(final UserProfile hostInfo) {
        commentContent.removeAllViews();
        PageNavigator.trackEvent(this, "Open_Judge_Maser_List");
        layoutUserComment.setVisibility(View.VISIBLE);

        if (hostInfo == null) {
            return;
        }

        tvHostLevel.setText(getString(R.string.levle_label) + hostInfo.getLevel());
        tvCommentCount.setText(StringUtils.format(getResources().getString(R.string.comment_num),
                new Object[]{StringUtils.isEmpty(hostInfo.getCommentCount()) ? "0" : hostInfo.getCommentCount()}));

        if (!StringUtils.isEmpty(hostInfo.getAvatar())) {
            ImageLoader.getInstance().load(ivUserJudge, hostInfo.getAvatar());
            ImageLoader.getInstance().load(ivUserHeadJudge, hostInfo.getAvatar());
        }
        ratingbarUserJudge.setRating(hostInfo.getRating());
        ivUserRingView.setDatas(hostInfo.getRingData());

        ibCloseUserJudge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.trackEvent(VideoGameActivity.this, "Close_Judge_Maser_List");
                layoutUserComment.setVisibility(View.GONE);
            }
        });

        ArrayList<UserComment> userComments = LogicVGAppraiseMgr.getSingleton().getComments(hostInfo.getUid());
        if (userComments != null && userComments.size() != 0) {
            loadComments(hostInfo.getUid());
        } else {
            LogicVGAppraiseMgr.getSingleton().requestComments(hostInfo.getUid());
        }

        markScrollview.setOnScrollToBottomListener(new ScrollBottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                if (LogicVGAppraiseMgr.getSingleton().hasMoreComments(hostInfo.getUid())) {
                    LogicVGAppraiseMgr.getSingleton().loadMoreComments(hostInfo.getUid());
                }
            }
        });
    }

    /**
     * Brings the main screen to the front. A call that did not connect returns to browsing; a
     * connected one enters "chat", or first requests own info when it is missing.
     */
    public void onCallAccepted(UserProfile userInfo, LogicVideoGameMgr.GameResultInfo gameResultInfo) {
        mainActivityToFont();
        if (!gameResultInfo.isConnected()) {
            layoutVideoGameChat.setVisibility(View.GONE);
            layoutVideoGameSelect.setVisibility(View.VISIBLE);
            updateBottomButtons();
        } else {
            LogicVideoGameMgr.getSingleton().getRemoteUser();
            if (LogicVideoGameMgr.getSingleton().getMyProfile() == null) {
                LogicVideoGameMgr.getSingleton().requestMyInfo();
            } else {
                changeState("chat");
            }
        }
    }

    /**
     * action is the game type and type the action type. The first switch handles action types
     * shared by all games, and the chain after it handles each game's start and turn steps;
     * negative game types are ignored.
     */
    public void handleGameNotice(LogicVideoGameMgr.GameNoticeEvent event) {
        int action = event.getGameType();
        int type = event.getActionType();
        LiveRoomPush gamePushModel = (LiveRoomPush) event.getTarget();
        if (action < 0) {
            return;
        }
        LogicVideoGameMgr.getSingleton().getMyProfile();
        switch (type) {
            // Action type 3: shows the question layer, and only the loser gets the truth-or-dare
            // buttons.
            case 3:
                Logger.d("E_TruthGameActionType_ChooseGame");
                layoutGameQuestion.setVisibility(View.VISIBLE);
                ivResult.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.GONE);
                layoutGaming.setVisibility(View.GONE);
                rvChat.setVisibility(View.GONE);
                if (!gamePushModel.isWin()) {
                    layoutZD.setVisibility(View.VISIBLE);
                    gameTipView.hide();
                }
                break;
            // Action type 5: shows the result and hides the chat list after 3 s. A 3 s fade-in
            // shows win or lose, then reports the game end; the winner also gets the punishment
            // tip.
            case 5:
                Logger.d("E_TruthGameActionType_Result");
                layoutGaming.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.VISIBLE);
                DelayHelper.postDelayed(3000L, new DelayCallback() {
                    @Override
                    public void onDelayed(Object... objects) {
                        rvChat.setVisibility(View.GONE);
                    }
                });

                if (gamePushModel.isWin) {
                    ivResult.setVisibility(View.VISIBLE);
                    ivResult.setImageResource(R.drawable.ic_videogame_win);
                    YoYo.with(Techniques.FadeIn)
                            .duration(3000)
                            .interpolate(new AccelerateInterpolator())
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    ivResult.setVisibility(View.GONE);
                                    gameTipView.show(ResourceUtils.getString(R.string.game_tip_select_punish));
                                    LogicVideoGameMgr.getSingleton().reportGameEnd();
                                }
                            })
                            .playOn(ivResult);
                } else {
                    ivResult.setVisibility(View.VISIBLE);
                    ivResult.setImageResource(R.drawable.ic_videogame_lose);
                    YoYo.with(Techniques.FadeIn)
                            .duration(3000)
                            .interpolate(new AccelerateInterpolator())
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    ivResult.setVisibility(View.GONE);
                                    LogicVideoGameMgr.getSingleton().reportGameEnd();
                                }
                            })
                            .playOn(ivResult);
                }
                break;
            case 6:
                GameAnimator.getInstance().playAnim(ivAnim, tvAnim, layoutAnim);
                break;
            // Action type 8: closes the question views and shows the judge panel to the winner
            // only.
            case 8:
                Logger.d("E_TruthGameActionType_ShowRank");
                layoutQuestions.setVisibility(View.GONE);
                layoutQuestionFrom.setVisibility(View.GONE);
                layoutZD.setVisibility(View.GONE);
                if (gamePushModel.isWin()) {
                    layoutJudge.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                layoutQuestions.setVisibility(View.GONE);
                layoutQuestionFrom.setVisibility(View.GONE);
                layoutZD.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.GONE);
                layoutJudge.setVisibility(View.GONE);
                // Rank 1 shows the good picture, any other rank the bad one.
                ivJudgeResultPic.setImageResource(gamePushModel.rank == 1 ? R.drawable.ic_videogame_judge_pic_good
                        : R.drawable.ic_videogame_judge_pic_bad);
                GameAnimator.getInstance().playJudgeResult(ivJudgeResultPic, layoutGameQuestion);
                break;
            // Action type 10 shows the tie toast and, for game types 4 and 5, starts the same game
            // again.
            case 10:
                ToastUtils.showRes(R.string.game_equal);
                handleGiftAnim(action);
                break;
            default:
                break;
        }

        if (action == 0) {
            // Dice start: the box moves to the left and the own dice shake. On the player's turn
            // the bid view appears and sends its two values unchecked; otherwise the player waits
            // with a tip.
            if (type == 0) {
                Logger.d("E_TruthGameActionType_Start");
                layoutJudgeMaster.setVisibility(View.GONE);
                ivResult.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.GONE);
                layoutVideoGameSelect.setVisibility(View.GONE);
                layoutGaming.setVisibility(View.VISIBLE);
                layoutTouzihe.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) layoutTouzihe.getLayoutParams()).removeRule(RelativeLayout.CENTER_HORIZONTAL);
                ((RelativeLayout.LayoutParams) layoutTouzihe.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                rvChat.setVisibility(View.VISIBLE);
                GameAnimator.getInstance().playDiceShake(this, touzihe, ivDust, touziResultView);
                touziResultView.setResult(gamePushModel.getMyGameData(), null, false);
                touziOperateView.setVisibility(View.GONE);
                ivTouziOpen.setVisibility(View.GONE);
                if (LogicVideoGameMgr.getSingleton().isMyTurn()) {
                    touziOperateView.setSource(LogicVideoGameMgr.getSingleton().getDiceSource());
                    touziOperateView.setVisibility(View.VISIBLE);
                    touziOperateView.setJiaoDianOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivTouziOpen.setVisibility(View.GONE);
                            touziOperateView.setVisibility(View.GONE);
                            gameTipView.show(ResourceUtils.getString(R.string.game_tip_select_dianshu));
                            int[] nums = touziOperateView.getNumValue();
                            LogicVideoGameMgr.getSingleton().sendBid(nums[0], nums[1]);
                        }
                    });
                    gameTipView.hide();
                } else {
                    gameTipView.show(ResourceUtils.getString(R.string.game_tip_select_dianshu));
                }
            } else if (type == 1) {
                Logger.d("E_TruthGameActionType_Guess");
                layoutJudgeMaster.setVisibility(View.GONE);
                if (LogicVideoGameMgr.getSingleton().shouldOpenDice()) {
                    LogicVideoGameMgr.getSingleton().openDice();
                    return;
                }
                if (!StringUtils.isEmpty(gamePushModel.getSenderId())
                        && !gamePushModel.getSenderId().equals(MeowApp.getInstance().getUid())) {
                    touziOperateView.setVisibility(View.VISIBLE);
                    gameTipView.hide();
                    ivTouziOpen.setVisibility(View.VISIBLE);
                    touziOperateView.setSource(LogicVideoGameMgr.getSingleton().getDiceSource());
                    touziOperateView.setJiaoDianOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] nums = touziOperateView.getNumValue();
                            if (!LogicVideoGameMgr.getSingleton().isValidBid(nums[0], nums[1])) {
                                ToastUtils.showRes(R.string.no_match_rule);
                                return;
                            }
                            ivTouziOpen.setVisibility(View.GONE);
                            touziOperateView.setVisibility(View.GONE);
                            gameTipView.show(ResourceUtils.getString(R.string.game_tip_select_dianshu));
                            LogicVideoGameMgr.getSingleton().sendBid(nums[0], nums[1]);
                        }
                    });
                }
                if (chatAdapter != null) {
                    chatAdapter.setGameType(0);
                    chatAdapter.notifyDataSetChanged();
                    int itemCount = 0;
                    try {
                        itemCount = LogicVideoGameMgr.getSingleton().getChatMessages().size();
                    } catch (Exception e) {
                    }
                    rvChat.smoothScrollToPosition(itemCount);
                }
            } else if (type == 2) {
                Logger.d("E_TruthGameActionType_Open");
                gameTipView.hide();
                layoutJudgeMaster.setVisibility(View.GONE);
                layoutGaming.setVisibility(View.GONE);
                layoutGameResult.setVisibility(View.VISIBLE);
                layoutBragResult.setVisibility(View.VISIBLE);

                UserProfile masterProfile = LogicVideoGameMgr.getSingleton().getMyProfile();
                UserProfile remoteProfile = LogicVideoGameMgr.getSingleton().getRemoteUser();
                ImageLoader.getInstance().load(civHeader0, masterProfile.getAvatar());
                ImageLoader.getInstance().load(civHeader1, remoteProfile.getAvatar());

                int[] valueTag = new int[]{gamePushModel.getgCount(), gamePushModel.getcPoint()};
                touziResultView0.setResult(gamePushModel.getMyGameData(), valueTag, LogicVideoGameMgr.getSingleton().isDiceSpecialRule());
                touziResultView1.setResult(gamePushModel.getOtherGameData(), valueTag, LogicVideoGameMgr.getSingleton().isDiceSpecialRule());
                GameAnimator.getInstance().playTouziOpen(this, touzihe0, touzihe1);
            }
        } else if (action == 1 || action == 2) {
            layoutJudgeMaster.setVisibility(View.GONE);
            layoutGameResult.setVisibility(View.GONE);
            layoutBragResult.setVisibility(View.GONE);
            if (type == 0) {
                Logger.d("E_TruthGameActionType_Start");
                layoutJudgeMaster.setVisibility(View.GONE);
                layoutZD.setVisibility(View.GONE);
                layoutGameQuestion.setVisibility(View.VISIBLE);
                if (gamePushModel.isWin()) {
                    layoutQuestions.setVisibility(View.VISIBLE);
                    gameTipView.hide();
                    rvQuestions.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    if (action == 1) {
                        QuestionInfo[] questionInfos = LogicVideoGameMgr.getSingleton().getTruthQuestions();
                        rvQuestions.setAdapter(new QuestionAdapter(this, questionInfos, layoutQuestions));
                        tvQuestionsTitle.setText(R.string.game_truth);
                    } else if (action == 2) {
                        QuestionInfo[] questionInfos = LogicVideoGameMgr.getSingleton().getDareQuestions();
                        rvQuestions.setAdapter(new QuestionAdapter(this, questionInfos, layoutQuestions));
                        tvQuestionsTitle.setText(R.string.game_adv);
                    }
                } else {
                    gameTipView.show(ResourceUtils.getString(R.string.game_tip_select_punish));
                }
            } else if (type == 4) {
                Logger.d("E_TruthGameActionType_ChooseQuestion");
                layoutQuestions.setVisibility(View.GONE);
                layoutZD.setVisibility(View.GONE);
                layoutQuestionFrom.setVisibility(View.VISIBLE);
                QuestionInfo questionInfo = LogicVideoGameMgr.getSingleton().getSelectedQuestion();
                tvQuestionFrom.setText(questionInfo.getTitle());
                gameTipView.hide();
            }
        } else if (action == 4) {
            layoutJudgeMaster.setVisibility(View.GONE);
            gameTipView.hide();
            if (type == 0) {
                Logger.d("比大小");
                if (gamePushModel != null && !gamePushModel.isSelfStart()) {
                    showGameStartBanner(R.string.point_other_start_title, R.drawable.game_tz_start);
                } else {
                    showGameStartBanner(R.string.point_start_title, R.drawable.game_tz_start);
                }
                rvChat.setVisibility(View.VISIBLE);
                if (chatAdapter != null) {
                    chatAdapter.setGameType(4);
                    chatAdapter.notifyDataSetChanged();
                    int itemCount = 0;
                    try {
                        itemCount = LogicVideoGameMgr.getSingleton().getChatMessages().size();
                    } catch (Exception e) {
                    }
                    rvChat.smoothScrollToPosition(itemCount);
                }
            }
        } else if (action == 5) {
            layoutJudgeMaster.setVisibility(View.GONE);
            gameTipView.hide();
            if (type != 0) {
                if (type == 5) {
                    Logger.d("猜拳结果显示");
                }
            } else {
                if (gamePushModel != null && !gamePushModel.isSelfStart()) {
                    showGameStartBanner(R.string.morra_other_start_title, R.drawable.game_cq_start);
                } else {
                    showGameStartBanner(R.string.morra_start_title, R.drawable.game_cq_start);
                }
                Logger.d("猜拳开始 开始随机");
                rvChat.setVisibility(View.VISIBLE);
                if (chatAdapter != null) {
                    chatAdapter.setGameType(5);
                    chatAdapter.notifyDataSetChanged();
                    int itemCount = 0;
                    try {
                        itemCount = LogicVideoGameMgr.getSingleton().getChatMessages().size();
                    } catch (Exception e) {
                    }
                    rvChat.smoothScrollToPosition(itemCount);
                }
            }
        }
    }

    /**
     * Turns the calling panel into an error view: title, details and image, the switch button, and
     * the follow button for the pager's profile.
     */
    private void showCallErrorState(CallProtocol.CallErrorData errorData) {
        if (errorData != null) {
            dotText.setText(errorData.getTitle());
            tvLevelCalling.setVisibility(View.INVISIBLE);
            tvBottomSwitch.setVisibility(View.VISIBLE);
            tvErrorInfo.setVisibility(View.VISIBLE);
            tvErrorInfo.setText(errorData.getSubTitle());
            ivExpress.setVisibility(View.VISIBLE);
            ivExpress.setImageResource(errorData.getExpressResId());
            tvButtonText.setVisibility(View.INVISIBLE);
            ivCalling.setVisibility(View.INVISIBLE);

            UserProfile hostInfo = getRemoteTextureView();
            if (hostInfo != null && hostInfo.getUid() != null) {
                rlFollow.setVisibility(View.VISIBLE);
                if (LogicRelationMgr.getSingleton().isFollowing(hostInfo.getUid())) {
                    tvFollow.setText(ResourceUtils.getString(R.string.followed));
                    tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_6));
                    Drawable d = getResources().getDrawable(R.drawable.icon_follow_s);
                    d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                    tvFollow.setCompoundDrawables(d, null, null, null);
                    rlFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg2);
                } else {
                    tvFollow.setText(ResourceUtils.getString(R.string.follow));
                    tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
                    Drawable d = getResources().getDrawable(R.drawable.icon_follow_n);
                    d.setBounds(6, 0, d.getMinimumWidth(), d.getMinimumHeight());  //设置显示drawable大小
                    tvFollow.setCompoundDrawables(d, null, null, null);
                    rlFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
                }
            }
        }
    }

    /**
     * Picks a random choice: 0 becomes 1 with game_cq_03, 1 becomes 2 with game_cq_02, 2 becomes 3
     * with game_cq_01; any other value falls back to 1. The choice is sent once the animation
     * completes.
     */
    private void showStoneAnimation(LiveRoomPush liveRoomPush) {
        layoutGaming.setVisibility(View.VISIBLE);
        touziOperateView.setVisibility(View.GONE);
        layoutTouzihe.setVisibility(View.GONE);
        int choice = RandomUtil.randomInt(0, 2);
        int lsImg;
        switch (choice) {
            case 0:
                choice = 1;
                lsImg = R.drawable.game_cq_03;
                break;
            case 1:
                choice = 2;
                lsImg = R.drawable.game_cq_02;
                break;
            case 2:
                choice = 3;
                lsImg = R.drawable.game_cq_01;
                break;
            default:
                choice = 1;
                lsImg = R.drawable.game_cq_03;
                break;
        }
        final int morraChoice = choice;
        GameAnimator.getInstance().playStone(this, ivStone, lsImg, new GameAnimator.OnStoneComplete() {
            @Override
            public void onComplete() {
                LogicVideoGameMgr.getSingleton().sendMorraChoice(morraChoice);
                rvChat.setVisibility(View.VISIBLE);
                if (chatAdapter != null) {
                    chatAdapter.setGameType(5);
                    chatAdapter.notifyDataSetChanged();
                    int itemCount = 0;
                    try {
                        itemCount = LogicVideoGameMgr.getSingleton().getChatMessages().size();
                    } catch (Exception e) {
                    }
                    rvChat.smoothScrollToPosition(itemCount);
                }
            }
        });
    }

    /**
     * Shows the start banner; a tap on it runs onClickIvGameStartImg.
     */
    private void showGameStartBanner(int resTitle, int resImg) {
        rlGameStart.setVisibility(View.VISIBLE);
        ivGameStartImg.setImageResource(resImg);
        tvGameStartTitle.setText(ResourceUtils.getString(resTitle));
    }

    private static void releaseResources(boolean end) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_slidmenu_main;
    }

    public void onClickIbBeatutiy() {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Pages hold no users of their own: every lookup asks LogicVGMainMgr for the profile at a slot
     * relative to the current item, so changing the selection changes what every page shows.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private boolean hostMode = false;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Notifying rebuilds every page, because getItemPosition returns POSITION_NONE.
         */
        public void setHostMode(boolean hostMode) {
            this.hostMode = hostMode;
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof VideoGameFragment) {
                ((VideoGameFragment) object).setUser(getUserAt(position));
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return VideoGameFragment.newInstance(getUserAt(position));
        }

        /**
         * Passes both the slot and the current item so the manager can map slots 0 to 4 around the
         * selected profile.
         */
        public UserProfile getUserAt(int position) {
            int currentItem = viewpager.getCurrentItem();
            return LogicVGMainMgr.getInstance().getUser(position, currentItem, hostMode);
        }

        public UserProfile getUser(int position) {
            return getUserAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Fixed at five: slots 1 to 3 are used and 0 and 4 are wrap slots that initPager jumps
            // away from.
            return 5;
        }

        // 每次刷新都重建页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    class PraiseTagAdapter<VgTag> extends TagAdapter<VideoTag> {
        public PraiseTagAdapter(List<VideoTag> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, VideoTag t) {
            // The inflated view gets its layout params from hostTagLayout but is not attached to
            // it.
            TextView tv = (TextView) VideoGameActivity.this.getLayoutInflater()
                    .inflate(R.layout.praise_diss_item_text, VideoGameActivity.this.hostTagLayout, false);
            tv.setText(t.title);
            return tv;
        }
    }

    class ReceiveTagAdapter<T> extends TagAdapter<T> {
        public ReceiveTagAdapter(List<T> datas, TagFlowLayout flowLayout) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, T t) {
            TextView tv = (TextView) VideoGameActivity.this.getLayoutInflater()
                    .inflate(R.layout.label_redv_item_text, parent, false);
            // Each received tag is shown through toString().
            tv.setText(t.toString());
            return tv;
        }
    }

    class JudgeTagAdapter<VgTag> extends TagAdapter<VideoTag> {
        public JudgeTagAdapter(List<VideoTag> datas, TagFlowLayout flowLayout) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, VideoTag t) {
            TextView tv = (TextView) VideoGameActivity.this.getLayoutInflater()
                    .inflate(R.layout.label_item_text, parent, false);
            tv.setText(t.title);
            return tv;
        }
    }

    /**
     * Posted on the default bus. Type 1 comes from postGameEvent; type 2 comes from
     * postUploadEvent and carries the file path in data.
     */
    public static class VideoGameEvent {
        private int type;
        private String data;

        public int getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
