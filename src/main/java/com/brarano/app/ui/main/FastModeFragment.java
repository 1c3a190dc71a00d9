/*
 * Shows a fast-mode panel with these parts: a button reflecting whether LogicVGRoomMgr reports
 * being in a room, priority and normal queue cards styled from cached UserStats, a stats row, a
 * task time window and the current user's avatar. Views are bound in onCreateView, and
 * onViewCreated loads the avatar and the button state. Each onVisible redraws the button, stats
 * and time from the managers' cached values and asks LogicHostRankInfoMgr to load the privilege
 * rank. EventBus handlers redraw the stats on HostRankInfoEvent id 229 and the time on
 * VGTaskMgrEvent id 222. The update methods skip their work when a checked view field is null.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.LogicHostRankInfoMgr;
import com.brarano.app.logic.country.UserStats;
import com.brarano.app.logic.request.TaskInfo;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;
import com.brarano.app.logic.videogame.LogicVGTask;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.widget.rclayout.RCRelativeLayout;

import org.greenrobot.eventbus.Subscribe;

public class FastModeFragment extends BaseFragment {

    /**
     * All view fields are package-visible so FastModeFragment_ViewBinding can assign them, and
     * they are nulled by its unbind. tv_turnon_tips is a LinearLayout that is shown or hidden
     * together with the button state.
     */
    RCRelativeLayout layout_priority;

    RCRelativeLayout layout_normal;

    TextView tv_priority_title;

    TextView tv_normal_title;

    TextView tv_priority_desc;

    TextView tv_normal_desc;

    ImageView iv_priority_select;

    ImageView iv_normal_select;

    TextView tv_call_count;

    TextView tv_answer_count;

    TextView tv_rate_count;

    TextView tv_renew_count;

    TextView tv_gift_count;

    TextView tv_diamond;

    ImageView iv_header;

    TextView btn_fastmode;

    LinearLayout tv_turnon_tips;

    TextView tv_time;

    /**
     * Redraws from cached values first and then requests a fresh privilege rank. The stats are
     * redrawn again when event 229 arrives.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        updateFastModeButton();
        refreshMatchRank();
        updateTaskTime();
        LogicHostRankInfoMgr.getSingleton().loadPrivilegeRank();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fastmode_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Reads the cached UserStats, does nothing when no views are bound or no stats are cached, and
     * styles the two queue cards by listType.
     */
    private void refreshMatchRank() {
        if (tv_priority_title != null) {
            UserStats userStats = LogicHostRankInfoMgr.getSingleton().getPrivilegeRank();
            if (userStats != null) {
                // listType "1" greys out the priority card, gives it the not-priority text and
                // hides its check mark. The normal card gets normal_bg, the check mark and a
                // description formatted with the gift and renew counts.
                if ("1".equals(userStats.listType)) {
                    tv_priority_title.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_3));
                    tv_priority_desc.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_4));
                    layout_priority.setBackgroundColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.bg_color_5));
                    tv_priority_desc.setText(R.string.not_priority_match_queue);
                    iv_priority_select.setVisibility(View.GONE);

                    tv_normal_title.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_1));
                    tv_normal_desc.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_1));
                    layout_normal.setBackgroundResource(R.drawable.normal_bg);
                    tv_normal_desc.setText(String.format(MeowApp.getContext()
                                    .getString(R.string.match_rank_list_desc),
                            userStats.giftCnt, userStats.renewCnt));
                    iv_normal_select.setVisibility(View.VISIBLE);
                    tv_renew_count.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_8));
                    tv_gift_count.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_8));
                } else if ("2".equals(userStats.listType)) {
                    // listType "2" mirrors the case above: the priority card is highlighted with
                    // the formatted counts and the normal card is greyed out.
                    tv_priority_title.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_0));
                    tv_priority_desc.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_0));
                    layout_priority.setBackgroundResource(R.drawable.priority_bg);
                    tv_priority_desc.setText(String.format(MeowApp.getContext()
                                    .getString(R.string.match_rank_list_desc),
                            userStats.giftCnt, userStats.renewCnt));
                    iv_priority_select.setVisibility(View.VISIBLE);

                    tv_normal_title.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_3));
                    tv_normal_desc.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_4));
                    layout_normal.setBackgroundColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.bg_color_5));
                    tv_normal_desc.setText(R.string.not_normal_match_queue);
                    iv_normal_select.setVisibility(View.GONE);

                    tv_renew_count.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_2));
                    tv_gift_count.setTextColor(ContextCompat.getColor(
                            MeowApp.getContext(), R.color.font_color_2));
                }

                // The stats texts are set for every listType. A value other than "1" or "2" leaves
                // the card styling as it was before. The rate gets a percent sign, so a rate of 85
                // reads "85%".
                tv_diamond.setText(userStats.avg3Score);
                tv_answer_count.setText(userStats.answerCnt);
                tv_rate_count.setText(userStats.rate + "%");
                tv_renew_count.setText(userStats.renewCnt);
                tv_gift_count.setText(userStats.giftCnt);
            }
        }
    }

    /**
     * In a room, the tips are hidden and the button shows its "on" text and background; otherwise
     * the tips are visible and the button shows the "off" state. btn_fastmode stands in as the
     * check for bound views.
     */
    private void updateFastModeButton() {
        if (btn_fastmode != null) {
            if (LogicVGRoomMgr.getInstance().isInRoom()) {
                tv_turnon_tips.setVisibility(View.GONE);
                btn_fastmode.setText(R.string.fast_mode_on);
                btn_fastmode.setBackgroundResource(R.drawable.bg_btn_fastmode_on);
            } else {
                tv_turnon_tips.setVisibility(View.VISIBLE);
                btn_fastmode.setText(R.string.fast_mode_off);
                btn_fastmode.setBackgroundResource(R.drawable.bg_btn_fastmode_off);
            }
        }
    }

    /**
     * Joins the task's start and end with a dash, so "20:00" and "22:00" display as "20:00-22:00".
     * The text is left unchanged when no TaskInfo is cached.
     */
    private void updateTaskTime() {
        if (tv_time != null) {
            TaskInfo taskInfo = LogicVGTask.getInstance().getTaskInfo();
            if (taskInfo != null) {
                tv_time.setText(taskInfo.starttime + "-" + taskInfo.endtime);
            }
        }
    }

    /**
     * Called only from onViewCreated, after binding, so iv_header is set. Nothing loads when there
     * is no current user info.
     */
    private void loadHeaderImage() {
        UserProfile userInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (userInfo != null) {
            ImageLoader.getInstance().loadImage(iv_header, userInfo.getHeadImg());
        }
    }

    /**
     * Opens the fast mode page directly when in a room. Out of a room, it opens the page when user
     * info is missing or the price switch is on. When user info exists and the switch is off, it
     * shows a confirm dialog instead.
     */
    public void onFastModeClick() {
        if (LogicVGRoomMgr.getInstance().isInRoom()) {
            PageNavigator.openFastMode();
        } else {
            final UserProfile myUserInfo =
                    LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
            if (myUserInfo != null && !myUserInfo.isPriceSwitchOn()) {
                DialogUtils.showConfirmDialog(getActivity(),
                        new OnDialogClickListener() {
                            @Override
                            public void onButtonClick(int buttonId, int requestId) {
                                // Only button id 0 requests auto-accept. The page is not opened
                                // from this dialog in either case.
                                if (buttonId == 0) {
                                    LogicVideoGameMgr.getSingleton().requestSetAutoAccept(true);
                                }
                            }

                            @Override
                            public void onExtendedClick(int buttonId, int requestId, int dialogId) {

                            }
                        },
                        getString(R.string.answer_switch_tip),
                        R.string.yes, R.string.no, 0);
            } else {
                PageNavigator.openFastMode();
            }
        }
    }

    @Subscribe
    public void onRecvRankInfo(LogicHostRankInfoMgr.HostRankInfoEvent event) {
        if (event.getCommandId() == 229) {
            refreshMatchRank();
        }
    }

    /**
     * Returns at once on a null event, and only command id 222 updates the time.
     */
    @Subscribe
    public void onRecvTaskTime(LogicVGTask.VGTaskMgrEvent event) {
	    if (event == null) {
	        return;
        }

	    if (event.getCommandId() == 222) {
            updateTaskTime();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadHeaderImage();
        updateFastModeButton();
    }

    @Override
    protected boolean isEventEnabled() {
        return true;
    }
}
