/*
 * Builds a full-screen dialog that shows a review received after a game: the reviewer's avatar and
 * nickname, tags, comment text, a star rating and a date. The Builder inflates a fixed layout and
 * binds its views in its constructor. bindJudge fills those views from the comment data, and the
 * binding class wires onClose as the close button's handler. create attaches the content and
 * returns the dialog for the caller to show.
 */
package com.brarano.app.ui.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.TagTextAdapter;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 收到评价 游戏结束对话框
 * 大神端使用
 */

public class VideoGameReceviedJudgeDialog extends Dialog {

    public VideoGameReceviedJudgeDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * Removes the decor padding and makes the window match the parent in both directions.
     */
    private void initWindow() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public static class Builder {

        /**
         * Kept for the page-tracking call in bindJudge.
         */
        private Context context;
        private VideoGameReceviedJudgeDialog dialog;

        ImageView ivReceiveJudge;
        ImageButton ibCloseReceiveJudge;
        TextView tvTitleReceiveJudge;
        TagFlowLayout hostRecvTagLayout;
        CircleImageView userHead;
        TextView userNick;
        RatingBar ratingbarReceiveJudge;// 评价星级
        TextView tvCommnet;
        TextView recvJudgeTime;// 时间

        private View contentView;

        public Builder(Context context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            dialog = new VideoGameReceviedJudgeDialog(context, R.style.Dialog);
            contentView = inflater.inflate(R.layout.layout_receive_judge_gamemaster, null);
            ButterKnife.bind(this, contentView);
        }

        /**
         * 游戏评价内容
         *
         * @param info 评价信息
         */
        public void bindJudge(final LogicVideoGameMgr.CommentData info, final VideoGameCallInfo callInfo) {
            // With null info nothing is bound and no page is recorded. With info but a null
            // callInfo, the page is still recorded but no view is filled; callInfo is not read
            // beyond this null check.
            if (info == null) {
                return;
            }
            PageNavigator.pushPageById(context, "Open_Maser_Receive_Judge");

            if (callInfo == null) {
                return;
            }

            userNick.setText(info.getNickName());
            // The date shown is the moment of binding, formatted as year.month.day; it is not a
            // time carried by the comment data.
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = DateUtils.getDateFormat("yyyy.MM.dd");
            recvJudgeTime.setText(simpleDateFormat.format(date));
            // The same avatar URL is loaded into both the large image and the round head image;
            // with no URL, both keep their layout defaults.
            if (!StringUtils.isEmpty(info.getAvatarUrl())) {
                ImageLoader.getInstance().loadImage(ivReceiveJudge, info.getAvatarUrl());
                ImageLoader.getInstance().loadImage(userHead, info.getAvatarUrl());
            }

            // The tag array is copied into a list for the adapter; with no tags, the tag area is
            // hidden.
            if (!ArrayUtils.isEmpty(info.getTags())) {
                final ArrayList<String> values = new ArrayList<String>(Arrays.asList(info.getTags()));
                hostRecvTagLayout.setAdapter(new TagTextAdapter<String>(values, hostRecvTagLayout));
                hostRecvTagLayout.setVisibility(View.VISIBLE);
            } else {
                hostRecvTagLayout.setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(info.getKeys())){
                tvCommnet.setText(info.getKeys());
                tvCommnet.setVisibility(View.VISIBLE);
            }else{
                tvCommnet.setVisibility(View.GONE);
            }

            // The score is halved for the rating bar, so a score of 8 shows 4 stars.
            ratingbarReceiveJudge.setRating(info.getScore() / 2);
        }


        /**
         * Invoked from the binding class's debounced close-button handler.
         */
        public void onClose() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Does not show the dialog; the caller shows the returned instance.
         */
        public VideoGameReceviedJudgeDialog create() {
            dialog.setContentView(contentView);
            return dialog;
        }
    }

}
