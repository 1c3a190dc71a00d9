/*
 * Shows another user's profile, chosen by the "uid" intent extra. It has header details, follow
 * and chat buttons, and two video grids: type "2" under the rb_video tab and type "1" under the
 * rb_private_video tab. The data live in singleton managers. onCreate asks them to fetch, the
 * @Subscribe handlers redraw from their caches when replies arrive, and onResume redraws from the
 * caches again. The videoType field records the selected tab; refreshVideoList, the radio listener
 * and onRecvVideoList use it to decide which grid is drawn. Both grids share one emptyView and
 * tvEmpty, and the screen closes itself once the user is reported as forbidden.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.LogicUserContributionMgr;
import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StatusBarUtils;
import com.brarano.app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class UserProfileActivity extends BaseActivity {

    CircleImageView userHead;
    RelativeLayout btnFollow;
    RelativeLayout btnChat;
    TextView tvId;
    ImageView ivCountry;
    TextView tvNickname;
    TextView tvAge;
    ImageButton btnBack;
    ImageButton btnRight;
    ImageView bigUserHead;
    TextView tvDesc;
    TextView tvGiftNum;
    TextView tvSoco;
    TextView tvFollow;

    GridLayout gridVideo;
    GridLayout gridPrivateVideo;
    TextView tvEmpty;
    RadioButton rbVideo;
    RadioButton rbPrivateVideo;
    RadioGroup radioGroup;

    View emptyView;
    TextView tvChat;

    /**
     * Set only in getExtra. When the intent has no extras it stays null, and the manager calls and
     * comparisons below then receive null.
     */
    private String uid;


    /**
     * Type of the selected tab: "2" for the public grid, "1" for the private one. It starts at "2"
     * to match the list requested in onCreate.
     */
    private String videoType = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void getExtra() {
        // getExtras returns null when no extras were put on the intent, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // User info is fetched only when the cache has none, while contribution and the type "2"
        // list are requested on every creation. The type "1" list waits until its tab is picked.
        if (LogicVGUserInfoMgr.getSingleton().getUserInfo(uid) == null) {
            LogicVGUserInfoMgr.getSingleton().fetchUserInfo(uid);
        }

        LogicUserContributionMgr.getSingleton().fetchContribution(uid);
        LogicVGPhotoListMgr.getSingleton().requestVideoList(uid, "2", "1");
        // The follow button first shows the cached relation state; onRecvRelation updates it
        // later.
        updateFollowButton(LogicRelationMgr.getSingleton().isFollowed(uid));


        // radioGroup must already be bound when super.onCreate returns, or this line throws.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                // The public tab draws from the cache alone. The private tab sends a new type "1"
                // request on each selection and also draws the cached list at once; its reply then
                // redraws through onRecvVideoList. An unmatched id leaves videoType unchanged, so
                // refreshVideoList redraws the current tab.
                switch (radioButtonId) {
                    case R.id.rb_video:
                        videoType = "2";
                        gridPrivateVideo.setVisibility(View.GONE);
                        gridVideo.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_private_video:
                        LogicVGPhotoListMgr.getSingleton().requestVideoList(uid, "1", "1");

                        videoType = "1";
                        gridPrivateVideo.setVisibility(View.VISIBLE);
                        gridVideo.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                refreshVideoList();
            }
        });

    }

    /**
     * Runs for any ForbiddenUserMgrEvent but closes the screen only when the manager now lists
     * this uid as forbidden.
     */
    @Subscribe
    public void onForbiddenUser(LogicForbiddenUserMgr.ForbiddenUserMgrEvent event) {
        // 直接退出
        if (LogicForbiddenUserMgr.getSingleton().isForbidden(uid)) {
            finish();
        }
    }


    @Subscribe
    public void onRecvRelation(LogicRelationMgr.RelationMgrEvent event) {
        // Command 136 is applied only when its uid is this profile's, using event.following
        // directly. Command 135 is not filtered by uid; the state is read back from
        // LogicRelationMgr instead.
        if (event.getCommandId() == 136) {
            if (event.uid.equals(uid)) {
                updateFollowButton(event.following);
            }
        } else if (event.getCommandId() == 135) {
            updateFollowButton(LogicRelationMgr.getSingleton().isFollowed(uid));
        }
    }


    @Subscribe
    public void onRecvUserInfo(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        // The event is not checked against this uid. refreshUserInfo redraws from the cache for
        // this profile, so a reply about another user redraws the same cached data.
        if (event.getCommandId() == 81) {
            refreshUserInfo();
        }
    }


    @Subscribe
    public void onRecvVideoList(LogicVGPhotoListMgr.VGPhotoListMgrEvent event) {
        if (event.getCommandId() == 180) {
            // A reply redraws its grid (and the shared empty view) only when it matches the
            // selected tab, so a late reply for the other tab does not change the view; picking
            // that tab draws it from the cache.
            ArrayList<VideoFeedItem> videoList = LogicVGPhotoListMgr.getSingleton().getVideoList(uid, event.videoType, "1");

            if (event.videoType.equals("1")) {

                if (videoType.equals(event.videoType)) {
                    gridPrivateVideo.setVisibility(View.VISIBLE);
                    gridVideo.setVisibility(View.GONE);
                    populateVideoGrid(gridPrivateVideo, videoList, true);
                }
            } else if (event.videoType.equals("2")) {
                if (videoType.equals(event.videoType)) {
                    gridPrivateVideo.setVisibility(View.GONE);
                    gridVideo.setVisibility(View.VISIBLE);
                    populateVideoGrid(gridVideo, videoList, false);
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on each resume picks up cache changes made while another screen was in front,
        // on top of the redraws done by the event handlers.
        this.refreshUserInfo();

        refreshVideoList();
    }


    /**
     * Handles clicks on btn_back, btn_follow, btn_chat and tv_gift_num; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();

                break;

            case R.id.btn_follow:
                // The follow button is not redrawn here; onRecvRelation does that when a relation
                // event arrives.
                if (LogicRelationMgr.getSingleton().isFollowed(uid)) {
                    // 取消关注
                    LogicRelationMgr.getSingleton().unfollow(uid);
                } else {
                    // When the profile is cached, follow sends its nickname and head image along
                    // with the uid; otherwise it sends the uid alone.
                    UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(uid);
                    UserInfo userInfo = new UserInfo();
                    if (profile != null) {
                        userInfo.uid = profile.getUid();
                        userInfo.nickName = profile.getNickName();
                        userInfo.headerUrl = profile.getHeadImg();
                    } else {
                        userInfo.uid = uid;
                    }
                    LogicRelationMgr.getSingleton().follow(userInfo);
                }
                break;

            case R.id.btn_chat:
                UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(uid);
                // Chat opens only once the profile is cached. Before the user info reply arrives,
                // the tap does nothing.
                if (profile != null) {
                    PageNavigator.openChatWithProfile(ChatSession.fromUser(profile));
                }
                break;

            case R.id.tv_gift_num:
                PageNavigator.getInstance();
                PageNavigator.openGiftReceived(uid);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBarIconStyle() {
        StatusBarUtils.setDarkMode(this, false);
    }


    /**
     * Redraws the header from the cached profile. With no cached profile, the texts and images
     * keep their previous content and the follow and chat buttons are shown. A profile whose
     * isSavedUser() is true hides both buttons.
     */
    private void refreshUserInfo() {
        boolean shouldHideFollow = false;
        UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(uid);
        if (profile != null) {
            shouldHideFollow = profile.isSavedUser();
            ImageLoader.getInstance().loadImage(bigUserHead, profile.getHeadImg());
            Glide.with(this).load(profile.getHeadImg()).into(userHead);
            tvNickname.setText(profile.getNickName());
            tvId.setText("ID:" + profile.getUid());
            tvAge.setText(profile.getAge() + "");
            // The text for an empty signature depends on isIdentityChecked(): signature_empty when
            // true, unhost_signature_empty when false.
            if (StringUtils.isEmpty(profile.getSignature())) {
                if (profile.isIdentityChecked()) {
                    tvDesc.setText(getString(R.string.signature_empty));
                } else {
                    tvDesc.setText(R.string.unhost_signature_empty);
                }
            } else {
                tvDesc.setText(profile.getSignature());
            }

            tvGiftNum.setText(profile.getGiftCnt());
            tvSoco.setText(profile.getSocoNum());

            // Gender 0 sets the female icon and 1 the male icon; any other value keeps whatever
            // drawable tvAge already had.
            if (profile.getGender() == 0) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.female_small);
                // setCompoundDrawables draws a drawable within its bounds, so they are set to the
                // intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
            } else if (profile.getGender() == 1) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.male_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
            }
            int countresid = profile.getCountryFlagResId();
            ImageLoader.getInstance().loadImageOrResource(ivCountry, null, countresid);
        }

        tvSoco.setVisibility(AppContext.isSocoEnabled() ? View.VISIBLE : View.GONE);
        tvSoco.setVisibility(View.GONE);

        if (shouldHideFollow) {
            btnFollow.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.VISIBLE);
        }
    }

    private void refreshVideoList() {
        ArrayList<VideoFeedItem> videoList = LogicVGPhotoListMgr.getSingleton().getVideoList(uid, videoType, "1");
        if (videoType.equals("1")) {
            populateVideoGrid(gridPrivateVideo, videoList, true);
        } else if (videoType.equals("2")) {
            populateVideoGrid(gridVideo, videoList, false);
        }
    }

    /**
     * Both states use the same text colour and background; only the label and the icon differ.
     * setBounds starts the icon at x = 6, so an icon 40 px wide is drawn 34 px wide.
     */
    private void updateFollowButton(boolean followed) {
        if (followed) {
            tvFollow.setText(ResourceUtils.getString(R.string.followed));

            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_1));


            Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_s);
            drawable.setBounds(6, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawable, null, null, null);
            btnFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
        } else {
            tvFollow.setText(ResourceUtils.getString(R.string.follow));

            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_1));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_n);
            drawable.setBounds(6, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawable, null, null, null);
            btnFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
        }
    }


    /**
     * Fills gridLayout with one square cell per video. A null or empty list only shows emptyView
     * with the text for the given kind, then returns before the grid is touched. Otherwise
     * emptyView is hidden and the grid is rebuilt from scratch.
     */
    private void populateVideoGrid(GridLayout gridLayout, ArrayList<VideoFeedItem> videos, boolean privateVideo) {
        if (videos == null || videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (privateVideo) {
                tvEmpty.setText(R.string.no_private_video_yet);
            } else {
                tvEmpty.setText(R.string.no_video_clip_yet);
            }

            return;
        }
        int itemSize = 0;
        emptyView.setVisibility(View.GONE);
        gridLayout.removeAllViews();
        // two items per row
        itemSize = DensityUtil.getScreenWidth(this) / 2;
        for (int i = 0; i < videos.size(); i++) {
            // position is copied into a final local so each cell's click listener keeps its own
            // index.
            final int position = i;
            final VideoFeedItem item = videos.get(i);
            View view = getLayoutInflater().inflate(R.layout.private_video_item, null);
            LinearLayout friends_praise_layout = view.findViewById(R.id.praise_layout);
            TextView tv_parise = view.findViewById(R.id.tv_parise);
            ImageView iv_parise = view.findViewById(R.id.iv_parise);

            ImageView ibPlay = view.findViewById(R.id.ibPlay);
            ImageView ivVideoThumb = view.findViewById(R.id.ivVideoThumb);
            RealtimeBlurView ivMask = view.findViewById(R.id.ivMask);

            // All private items are unmasked when the profile from getUserInfoOrRefresh() is VIP.
            // Otherwise each private item's mask follows isUnlocked(), and public items never show
            // it.
            if (privateVideo) {
                UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                if (profile != null && profile.isVip()) {
                    ivMask.setVisibility(View.GONE);
                } else
                    ivMask.setVisibility(item.isUnlocked() ? View.GONE : View.VISIBLE);
            } else {
                ivMask.setVisibility(View.GONE);
            }

            friends_praise_layout.setVisibility(privateVideo ? View.GONE : View.VISIBLE);

            ImageLoader.getInstance().loadImage(ivVideoThumb, item.thumbUrl);

            // Praise text is set only for public items, the only ones whose praise layout is
            // shown.
            if (!privateVideo) {
                tv_parise.setText(LogicVideoCommentMgr.getInstance().getPraiseText(item));
            }

            friends_praise_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Both branches pass the cell index as a string together with this profile's
                    // uid, but open the private and public players through different PageNavigator
                    // methods.
                    if (privateVideo) {
                        PageNavigator.openShortVideoTypeOne(uid, position + "", "1", false);
                    } else {
                        PageNavigator.openShortVideoGroup(uid, position + "", true, "1");
                    }

                }
            });

            view.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            gridLayout.addView(view);
        }
    }

}
