/*
 * Builds the current user's own profile page: header details, earnings totals, settings rows and
 * counts of uploaded normal and private videos. onCreateView fills everything from cached data and
 * requests the two video lists; becoming visible requests fresh profile, price and history data.
 * Results come back as event-bus events whose handlers re-run refreshUserProfile and
 * refreshUserStats, update the video-row badges, show the cover thumbnail and may raise an upload
 * reminder at most once a day per kind. Rows are generic layouts filled through the setRow
 * helpers, and clicks open other pages through PageNavigator.
 */
package com.brarano.app.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.store.TaskList;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.CallStatistics;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.event.PingEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.NumberFormatUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    TextView tvID;
    TextView tvVerify;
    TextView tvNickName;
    TextView tvLevel;
    CCCircleImageView ivHeader;
    TextView tvFollowingValue;
    TextView tvFollowValue;
    TextView tvGiftValue;
    TextView tvAge;
    TextView tvBonus;
    TextView tvProfitDaily;
    TextView tvProfitTotal;
    RelativeLayout rl_video_normal;
    RelativeLayout rl_video_private;
    RelativeLayout rl_work;
    RelativeLayout rl_cover;
    RelativeLayout rl_talk;
    RelativeLayout rl_my_rank;
    RelativeLayout rl_agent_code;
    RelativeLayout rl_guide;
    /**
     * Set when a list event reports too few videos; showPendingTips clears it only when the
     * reminder is actually shown, so a reminder held back by the time limit stays pending.
     */
    private boolean albumTipPending = false;
    private boolean privateTipPending = false;

    private void loadPhotoLists() {
        // Type "2" feeds the normal-video row and type "1" the private one, both page "1";
        // onRecvList matches responses on the same strings.
        LogicVGPhotoListMgr.getSingleton().requestPhotoList(MeowApp.getInstance().getMyUid(), "2", "1");
        LogicVGPhotoListMgr.getSingleton().requestPhotoList(MeowApp.getInstance().getMyUid(), "1", "1");
        // Source 1 is what onRecvList requires before it updates the badges or raises reminders.
        LogicVGPhotoListMgr.getSingleton().setRequestSource(1);
    }

    /**
     * Both rows start at 0 with no badge icon until the list events bring the real totals.
     */
    private void setupVideoRows() {
        // 我的视频
        setRowContentWithBadge(rl_video_normal, R.drawable.me_normal_video, R.string.video, 0, R.color.font_color_4, false);
        // 私密视频
        setRowContentWithBadge(rl_video_private, R.drawable.me_private_video, R.string.private_videos, 0, R.color.font_color_4, false);
    }

    private void showPendingTips() {
        // The album reminder takes precedence: while it is pending the private one is not
        // considered at all, even when the album one is held back by the time limit.
        if (albumTipPending) {
            long lastTipTime = AppPrefs.getLastAlbumTipTime();
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; a reminder shown less than a day ago
            // returns without showing and leaves the flag set.
            if (System.currentTimeMillis() - lastTipTime < 1000 * 60 * 60 * 24) {
                return;
            }
            DialogUtils.showConfirmDialog(getActivity(), new OnDialogClickListener() {
                @Override
                public void onClick(int type, int dialogId) {
                    // Only type 0 opens the type "2" album; other types do nothing.
                    if (type == 0) {
                        PageNavigator.openAlbum(MeowApp.getInstance().getMyUid(), "2", null);
                    }
                }

                @Override
                public void onOperate(int type, int operateType, int dialogId) {

                }
            }, getString(R.string.album_upload_tip), R.string.yes, R.string.no, 0);
            // The flag is cleared and the time stored right after showing, so the next reminder of
            // this kind waits a full day.
            albumTipPending = false;
            AppPrefs.setLastAlbumTipTime(System.currentTimeMillis());
        } else if (privateTipPending) {
            // Same one-day limit and flow as the album reminder, tracked under its own stored
            // time, and type 0 opens the type "1" album.
            long lastTipTime = AppPrefs.getLastPrivateTipTime();
            if (System.currentTimeMillis() - lastTipTime < 1000 * 60 * 60 * 24) {
                return;
            }
            DialogUtils.showConfirmDialog(getActivity(), new OnDialogClickListener() {
                @Override
                public void onClick(int type, int dialogId) {
                    if (type == 0) {
                        PageNavigator.openAlbum(MeowApp.getInstance().getMyUid(), "1", null);
                    }
                }

                @Override
                public void onOperate(int type, int operateType, int dialogId) {

                }
            }, getString(R.string.private_video_main_tip), R.string.yes, R.string.no, 0);
            privateTipPending = false;
            AppPrefs.setLastPrivateTipTime(System.currentTimeMillis());
        }
    }

    private void refreshUserStats() {
        UserProfile userProfile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        // Defaults to "no" in font_color_8, which is also what shows when no profile is cached.
        String switchValue = getString(R.string.no);;
        int color = R.color.font_color_8;
        if (userProfile != null && userProfile.isPriceSwitchOn()) {
            switchValue = getString(R.string.yes);
            color = R.color.font_color_7;
        }

        setRowContentWithColor(rl_work, R.drawable.me_work, R.string.video_call_online, switchValue, color);
        // 封面设置
        setRowContent(rl_cover, R.drawable.me_cover, R.string.cover, "");
        // 联系后台
        setRowContent(rl_talk, R.drawable.me_talkto_admin, R.string.host_cooperation, "");

        // 我的排行
        setRowContent(rl_my_rank, R.drawable.ic_my_rank, R.string.my_rank, "");

        setRowContent(rl_agent_code, R.drawable.ic_agent_code, R.string.agent_code, "");
        setRowContent(rl_guide, R.drawable.icon_me_guide, R.string.guide, "");

        // The rank row's red dot is made visible on every refresh, whatever the data.
        View reddot = rl_my_rank.findViewById(R.id.vRedDot);
        if (reddot != null) {
            reddot.setVisibility(View.VISIBLE);
        }


        // A missing profile counts as 0; the text puts the raw number beside its formatted form,
        // e.g. 12 becomes "12 = " followed by NumberFormatUtil.format(12).
        int total = (userProfile == null ? 0 : userProfile.getDiamond());
        String t = total + " = " + NumberFormatUtil.format(total);
        tvProfitTotal.setText(t);

        CallStatistics callStatistics = LogicVGHistoryMgr.getSingleton().getHistoryInfo();
        // Daily earnings come from the history manager's call statistics, not from the profile,
        // and fall back to 0 when none are cached.
        int daily = (callStatistics == null ? 0 : callStatistics.getDlTotalDiamond());
        String d = daily + " = " + NumberFormatUtil.format(daily);
        tvProfitDaily.setText(d);
    }

    @Override
    protected void onFragmentVisible() {
        // Three independent requests; their answers arrive through the event handlers below, which
        // redraw the page.
        LogicVGUserInfoMgr.getSingleton().fetchSelfInfo();
        LogicVideoGameMgr.getSingleton().requestPriceList();
        LogicVGHistoryMgr.getSingleton().requestHistoryInfo();
    }

    private void refreshUserProfile() {
        UserProfile userProfile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        // Without a cached profile the header keeps its current contents.
        if (userProfile == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(ivHeader, userProfile.getHeadImg());

        tvNickName.setText(userProfile.getNickName());
        tvVerify.setVisibility(userProfile.getHumanAuth() == 1 ? View.VISIBLE : View.GONE);
        tvID.setText("ID:" + userProfile.getUid());
        tvFollowingValue.setText("" + userProfile.getFollowCount());
        tvFollowValue.setText("" + userProfile.getFansCount());
        tvGiftValue.setText("" + userProfile.getGiftCnt());

        tvAge.setText("" + userProfile.getAge());
        // Gender 0 gets the female icon, 1 the male one, and any other value leaves the previous
        // drawable; setCompoundDrawables draws with each drawable's own bounds, hence the explicit
        // 40 by 40 pixel bounds.
        if (userProfile.getGender() == 0) {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.female_small);
            drawable.setBounds(0, 0, 40, 40);
            tvAge.setCompoundDrawables(drawable, null, null, null);
        } else if (userProfile.getGender() == 1) {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.male_small);
            drawable.setBounds(0, 0, 40, 40);
            tvAge.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Each row layout must contain tvTitle, ivIcon and tvValue children; they are looked up inside
     * the given row so rows built from the same layout do not clash.
     */
    private void setRowContent(RelativeLayout rl, int iconRes, int title, String value) {
        TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
        ImageView ivIcon = (ImageView) rl.findViewById(R.id.ivIcon);
        TextView tvValue = (TextView) rl.findViewById(R.id.tvValue);
        ivIcon.setImageResource(iconRes);
        tvTitle.setText(title);
        tvValue.setText(value);
    }

    private void setRowContentWithColor(RelativeLayout rl, int iconRes, int title, String value, int color) {
        setRowContent(rl, iconRes, title, value);
        TextView tvValue = (TextView) rl.findViewById(R.id.tvValue);
        tvValue.setTextColor(ResourceUtils.getColor(color));
        // Also makes the value visible, whatever visibility the layout gave it.
        tvValue.setVisibility(View.VISIBLE);
    }

    private void setRowContentWithBadge(RelativeLayout rl, int iconRes, int title, int value, int color,
                                        boolean showIcon) {
        // The count becomes the value text, e.g. 3 shows "3"; the row must also contain an ivEm
        // image, which is shown only when showIcon is true.
        setRowContentWithColor(rl, iconRes, title, value + "", color);
        ImageView ivEm = (ImageView) rl.findViewById(R.id.ivEm);
        ivEm.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);

        // Fills from cached data first so the page is not blank; the requests below and in
        // onFragmentVisible bring fresh data through events.
        refreshUserProfile();
        refreshUserStats();
        setupVideoRows();
        loadPhotoLists();
        return view;
    }

    public void onEditClick() {
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (userProfile != null) {
            // Editing opens only when a profile with a non-empty uid is available.
            if (!StringUtils.isEmpty(userProfile.getUid())) {
                PageNavigator.openProfileEdit();
            }
        }
    }

    public void onHeaderLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.followingLayout:
                // 我的关注
                PageNavigator.openFriendsList("1");
                break;
            case R.id.followLayout:
                // 我的粉丝
                PageNavigator.openFriendsList("0");
                break;
            case R.id.giftLayout:
                // 礼物
                PageNavigator.getInstance().openGiftReceived(MeowApp.getInstance().getMyUid());
                break;
        }
    }

    public void onItemClick(View view) {
        // Fetched once for all rows; the album and work rows do nothing while it is null.
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        switch (view.getId()) {
            case R.id.rl_agent_code:
                // 代理码
                PageNavigator.openWebPage(ApiUrls.AGENT_CODE_URL);
                break;
            case R.id.rl_daily:
                // 日贡献
                PageNavigator.openWebPage(ApiUrls.DAILY_URL);
                break;
            case R.id.rl_total:
                // 总贡献
                PageNavigator.openWebPage(ApiUrls.TOTAL_URL);
                break;
            case R.id.rl_video_normal:
                // 普通视频
                if (userProfile != null) {
                    PageNavigator.openAlbum(userProfile.getUid(), "2", null);
                }
                break;
            case R.id.rl_video_private:
                // 私密视频
                if (userProfile != null) {
                    PageNavigator.openAlbum(userProfile.getUid(), "1", null);
                }
                break;
            case R.id.rl_work:
                // 主播上班
                if (userProfile != null) {
                    // the profile the Me page fetches (cmd 81): its switch and per-scene prices
                    DialogUtil.showWorkDialog(getActivity(), LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo(), new ChoiceListener() {
                        @Override
                        public void onChoice(int choice, ChoiceResult tag) {
                        }
                    });
                }
                break;
            case R.id.rl_cover:
                // 封面
                PageNavigator.openVideoSetCover();
                break;
            case R.id.rl_talk:
                // 联系后台
                PageNavigator.openChatWithUser("53461699");
                break;
            case R.id.rl_my_rank:
                // 我的排行榜
                PageNavigator.openWebPage(ApiUrls.MY_RANK_URL);
                break;

            case R.id.rl_guide:
                PageNavigator.openWebPage(ApiUrls.GUIDE_URL);
                break;
        }
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event, while the other
     * handlers ask for the main thread.
     */
    @Subscribe
    public void onRecvList(LogicVGPhotoListMgr.VGPhotoListMgrEvent event) {
        // Runs for every list event, before the request-source and command checks.
        showCover();
        if (LogicVGPhotoListMgr.getSingleton().getRequestSource() != 1) {
            return;
        }
        // Only command 180 for page "1" updates the rows, and the total decides both the badge and
        // the reminder: a normal-video total of 1 shows the badge and marks the album reminder
        // pending.
        if (event.getCommandId() == 180) {
            if ("2".equals(event.type) && "1".equals(event.page)) {
                // 更新普通视频图标
                setRowContentWithBadge(rl_video_normal, R.drawable.me_normal_video, R.string.video, event.total,
                        R.color.font_color_4, event.total < 2);
                if (event.total < 2) {
                    albumTipPending = true;
                    showPendingTips();
                }
            } else if ("1".equals(event.type) && "1".equals(event.page)) {
                // 更新私密视频图标
                setRowContentWithBadge(rl_video_private, R.drawable.me_private_video, R.string.private_videos,
                        event.total,
                        R.color.font_color_4, event.total < 1);
                if (event.total < 2) {
                    privateTipPending = true;
                    showPendingTips();
                }
            }
        }
    }

    /** The cover (the marked one of my approved videos) beside the cover row. */
    private void showCover() {
        // Reads the cached type "2" page "1" list; every entry marked with isHead "1" loads its
        // thumbnail into the cover row's ivEm image, and with none marked the image is left as it
        // was.
        for (VideoFeedItem video : LogicVGPhotoListMgr.getSingleton().getPhotoList(MeowApp.getInstance().getMyUid(), "2", "1")) {
            if ("1".equals(video.getIsHead())) {
                ImageView ivCover = (ImageView) rl_cover.findViewById(R.id.ivEm);
                ivCover.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ivCover, video.thumbUrl);
            }
        }
    }

    public void onSettingClick() {
        PageNavigator.openPageById("other_setting");
    }

    @Subscribe
    public void onCheckNetWork(PingEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // Negative command ids are ignored, as are ids other than 81 and 165.
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        int commandId = event.getCommandId();
        switch (commandId) {
            case 81:
            case 165:
                // Refreshes only for the signed-in user's own profile and only while this
                // fragment's activity is the current one, so events about other users leave the
                // page alone.
                if (MeowApp.getInstance().getMyUid().equals(event.uid)
                        && PageNavigator.getInstance().isCurrentActivity(getActivity())) {
                    refreshUserProfile();
                    refreshUserStats();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryEnvet(LogicVGHistoryMgr.VideoGameHistoryMgrEvent event) {
        // Only command 172 triggers a redraw of the header and the stats rows.
        if (event == null || event.getCommandId() != 172) {
            return;
        }
        refreshUserProfile();
        refreshUserStats();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        if (event == null || event.getCommandId() < 0) {
            return;
        }
        int commandId = event.getCommandId();
        // 94 refreshes only the header; 116, 118/119 and 183 refresh only the stats rows and need
        // a result of 0, with 116 also needing a profile and 118/119 a non-empty task list; other
        // ids do nothing.
        switch (commandId) {
            case 94:
                refreshUserProfile();
                break;
            case 116:
                if (event.getResult() != 0) {
                    return;
                }
                if (LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh() == null) {
                    return;
                }
                refreshUserStats();
                break;
            case 118:
            case 119:
                if (event.getResult() != 0) {
                    break;
                }
                TaskList.TaskItem[] items = LogicVideoGameMgr.getSingleton().getTasks();
                if (items != null && items.length > 0) {
                    refreshUserStats();
                }
                break;
            case 183:
                if (event.getResult() != 0) {
                    break;
                }
                refreshUserStats();
                break;
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
