/*
 * Runs a one-to-one chat screen. It resolves the chat partner from intent extras into a
 * ChatSession, hands that session to VideoGamePrivateChatMgr, and redraws the RecyclerView
 * whenever the manager calls back through the ChatMessageListener methods. User actions are routed
 * from onViewClicked and from dialog callbacks to the logic-layer singletons; these actions are
 * sending text, photos or video, gifts, emoji input, follow, report and block. EventBus
 * subscribers redraw the header views when profile, online-state, contribution or translation
 * events arrive. Most methods read chatUser through getChatUid, and waitingVideoResult carries the
 * private-video choice from the request dialog to the picker result in onActivityResult.
 */
package com.brarano.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.FileSizeUtil;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.utils.picker.ImagePicker;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.LogicBlackMgr;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.LogicUserContributionMgr;
import com.brarano.app.logic.LogicUserStateMgr;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.chat.ForbiddenWordMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.translate.LogicTranslateMgr;
import com.brarano.app.logic.videogame.AudioCallbacks;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.LogicVGLanguageMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameChatBase;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.grid.EmojiMgr;
import com.brarano.app.logic.grid.GridBinder;
import com.brarano.app.logic.grid.GridListener;
import com.brarano.app.ui.adapter.ChatMessageAdapter;
import com.brarano.app.ui.adapter.EmojiGridAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.event.ChatLongClickEvent;
import com.brarano.app.ui.event.NameEvent;
import com.brarano.app.ui.fragment.EmojiPagerAdapter;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.widget.CircleFlowIndicator;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.EmojiBlockFilter;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.NpaLinearLayoutManager;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.ui.widget.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three listener interfaces: the chat manager's message callbacks, the pull-to-refresh
 * delegate, and the audio status listener registered in initListeners.
 */
public class ChatActivity extends BaseActivity implements VideoGameChatBase.ChatMessageListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, AudioCallbacks.AudioStatusListener {

    TextView tv_top_bar;
    RelativeLayout top_tip_bar;
    ImageButton btnBack;
    TextView titleText;
    ImageView btnVip;
    ImageView btnCall;
    ImageView btnVideo;
    ImageButton btnRight;
    RecyclerView recyclerView;
    BGARefreshLayout refreshLayout;
    TextView btn_top_bar;
    RoundedImageView iv_header;
    TextView tvUserLevel;
    TextView richLevel;
    TextView diamondLevel;
    TextView tv_call;
    TextView tv_accept;
    TextView tv_gift;
    ImageView ivCountryFlag;
    ImageView iv_online_status;
    RelativeLayout giftLayout;
    FrameLayout giftContent;
    EditText inputmsg;
    ImageView btnTakePhoto;
    KeyboardLayout chatmenubar;
    ImageView sendmsg;
    ImageView dialogCloseImg;
    ImageView dialogImg;
    ImageView dialogImgCancel;
    TextView dialogRecText;
    View recordView;
    /**
     * Number of emoji grid columns that fit the screen, computed in onCreate as (screen width −
     * 18dp) / 54dp with integer division.
     */
    private int emojiColumns;
    /**
     * Emoji cells per page: three rows of emojiColumns minus one. showEmojiPanel gives each page
     * adapter perPage + 1 cells.
     */
    private int emojiPerPage;

    /**
     * Current chat partner, set by getExtra or onNewIntent. getChatUid returns null while it is
     * null.
     */
    private ChatSession chatUser;
    private ChatMessageAdapter messageAdapter;

    protected RelativeLayout menuBarLayout;
    private GridView emojiGridView = null;
    private BaseAdapter emojiBaseAdapter = null;

    private GiftFragment giftFragment;
    /**
     * Set to true when showVideoRequestDialog opens its dialog, and cleared on a dismissal or
     * after a request-233 result. For videos picked under code 233, onActivityResult passes it as
     * the private flag to sendVideo. startVideoCall and showVideoChoiceDialog clear it, so a pick
     * started from them is sent as non-private.
     */
    private boolean waitingVideoResult = false;
    /**
     * Opens the album for the uid from getCurrentUserInfo with the arguments "2" and "200";
     * nothing happens if that profile isn't loaded. onActivityResult sends a result under request
     * code 200 with the private flag false, while code 100 is sent with the flag true.
     */
    private void startVideoCall() {
        waitingVideoResult = false;
        UserProfile profile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (profile != null) {
            PageNavigator.openAlbum(profile.getUid(), "2", "200");
        }
    }

    /**
     * Levels -1, 0 and 1 from getVideoLevel get a tip instead of the picker. A missing cached
     * profile counts as 0, so it is refused too. Example: levelSecurity "2" parses to 2 and opens
     * the picker.
     */
    private void takePhoto() {
        int userLevel = getVideoLevel();
        if (userLevel == -1 || userLevel == 0 || userLevel == 1) {
            ToastUtils.showToast(R.string.send_pic_tips);
        } else {
            ImagePicker.pickMedia(ChatActivity.this, false, false, false);
        }
    }

    /**
     * Offers two items, labelled create_video and video_upload. Only the three-int callback acts:
     * its first argument must be 0, and the second, the item index, selects between the two
     * pickMedia calls, which differ only in their third flag.
     */
    private void showVideoChoiceDialog() {
        waitingVideoResult = false;
        DialogUtils.showItemDialog(ChatActivity.this, new OnDialogClickListener() {
            @Override
            public void onDialogClick(final int which, int dialog, int buttonPosition) {
                // A first argument of 0 is the same gate that every item dialog in this class
                // checks before reading the item index.
                if (which == 0) {
                    if (dialog == 0) {
                        ImagePicker.pickMedia(ChatActivity.this, true, true, false);
                    } else if (dialog == 1) {
                        ImagePicker.pickMedia(ChatActivity.this, true, false, false);
                    }
                }
            }

            @Override
            public void onDialogClick(int dialog, int buttonPosition) {

            }

        }, new int[]{R.string.create_video, R.string.video_upload},0);
    }

    /**
     * 验证聊天对象视频等级
     *
     * @return int
     */
    private int getVideoLevel() {
        // Reads only the cached profile and triggers no fetch; when there is no cache entry the
        // result is 0.
        UserProfile userInfo = LogicVGUserInfoMgr.getSingleton().getCachedUserInfo(getChatUid());
        if (userInfo == null) {
            return 0;
        }
        String level = userInfo.getLevelSecurity();
        // A null or non-numeric levelSecurity makes parseInt throw NumberFormatException, so -1
        // remains. Every caller in this class rejects -1.
        int userLevel = -1;
        try {
            userLevel = Integer.parseInt(level);
        } catch (NumberFormatException e) {
        }
        return userLevel;
    }

    /**
     * Does nothing until ensureMenuBar has inflated menuBarLayout.
     */
    private void hideMenuBar() {
        if (menuBarLayout != null) {
            menuBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences chatmenubar, inputmsg and recyclerView, so those views must already be bound.
     * onCreate calls this right after super.onCreate and initRefreshLayout.
     */
    private void initListeners() {
        // Registers for audio status callbacks; onDestroy removes the listener again.
        AudioCallbacks.addListener(this);

        chatmenubar.setOnkbdStateListener(
                new KeyboardLayout.KeyboardStateListener() {
                    @Override
                    public void onKeyboardStateChanged(int state, int keyboardHeight) {
                        // Only state -3 reported by KeyboardLayout closes the menu bar. Other
                        // states and height changes are ignored.
                        if (state == -3) {
                            hideMenuBar();
                        }
                    }

                    @Override
                    public void onKeyboardHeightChanged(int heightDifference) {
                    }
                }
        );

        // setFilters replaces the whole filter array, so EmojiBlockFilter becomes the only input
        // filter on the field.
        inputmsg.setFilters(new InputFilter[]{new EmojiBlockFilter()});

        inputmsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the emoji menu when the finger lifts. Returning false lets the EditText
                // still take focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideMenuBar();
                }
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the soft keyboard. Returning false keeps the
                // RecyclerView's own scrolling and item clicks working.
                hideKeyboard(inputmsg);
                return false;
            }
        });

    }

    /**
     * Makes this activity the pull-to-refresh delegate, so a pull-down reaches
     * onBGARefreshLayoutBeginRefreshing. The RefreshAnimHolder gets its drawables and refreshing
     * text before it is installed.
     */
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(this, false);

        refreshViewHolder.setPullDownDrawable(R.drawable.refresh_anim_image_01);
        refreshViewHolder.setRefreshingDrawable(R.drawable.refresh_anim);
        refreshViewHolder.setLoadingMoreDrawable(R.drawable.refresh_anim);

        refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        refreshViewHolder.setRefreshingTextSpacing(0.0F);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Scrolls to the newest message first, whichever way the bar toggles. When opening, the
     * keyboard is hidden before ensureMenuBar inflates the bar on first use.
     */
    private void toggleMenuBar() {
        scrollToLatestMessage();
        if (menuBarLayout == null || menuBarLayout.getVisibility() == View.GONE) {
            hideKeyboard(inputmsg);
            ensureMenuBar();
            showMenuBar();
        } else {
            hideMenuBar();
        }
    }

    /**
     * Jumps without animation to the last adapter position, itemCount − 1.
     */
    private void scrollToLatestMessage() {
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Only an unparseable level (-1) is refused here; level 0 and a missing cached profile go on.
     * The item list depends on the profile from LogicVideoGameMgr: an identity-checked profile
     * gets the private album as its second choice, any other case gets the upload item.
     */
    private void showVideoRequestDialog() {
        int userLevel = getVideoLevel();
        if (userLevel == -1) {
            ToastUtils.showToast(R.string.chat_video_send_tips);
            return;
        }
        // Set before the dialog shows, so a video picked from it is sent as private. A dialog
        // result with a non-zero first argument resets the flag.
        waitingVideoResult = true;
        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        int[] choices;
        if (profile != null && profile.isIdentityChecked()) {
            choices = new int[]{R.string.create_video, R.string.choose_from_private_album};
        } else {
            choices = new int[]{R.string.create_video, R.string.video_upload};
        }

        // The title is formatted with the profile's chat video total text, or with an empty string
        // when no profile is loaded.
        String msg = String.format(getString(R.string.private_video_send_title), profile != null ? profile.getChatVideoTotalText() : "");
        String tagDiamond = "[diamond]";
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        ImageSpan span = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
        // tagDiamond is 9 characters long, so the diamond ImageSpan covers index to index + 9.
        // Example: with "[diamond]" at index 5 the span covers 5 to 14. When the token is absent
        // the span starts at 0.
        int index = msg.indexOf(tagDiamond);
        if (index < 0) {
            index = 0;
        }

        str.setSpan(span, index, index + tagDiamond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showTitledItemDialog(ChatActivity.this, str, new OnDialogClickListener() {
            @Override
            public void onDialogClick(final int dialog, int position, int buttonPosition) {
                if (dialog == 0) {
                    if (position == 0) {
                        // Item 0, labelled create_video, opens the picker with all three flags
                        // true.
                        ImagePicker.pickMedia(ChatActivity.this, true, true, true);
                    } else if (position == 1) {
                        // The identity check is repeated at click time, because the profile may
                        // have changed since the list was built. A checked profile opens the album
                        // with "1" and "100", and onActivityResult sends a request-100 result as
                        // private. Otherwise the picker opens with the second flag false.
                        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                        if (profile != null && profile.isIdentityChecked()) {
                            PageNavigator.openAlbum(profile.getUid(), "1", "100");
                        } else {
                            ImagePicker.pickMedia(ChatActivity.this, true, false, true);
                        }
                    }
                } else {
                    // Any first argument other than 0 clears the pending private flag.
                    waitingVideoResult = false;
                }
            }

            @Override
            public void onDialogClick(int dialog, int buttonPosition) {

            }
        }, choices,0);
    }

    private void showMenuBar() {
        if (menuBarLayout != null) {
            menuBarLayout.setVisibility(View.VISIBLE);
        }
    }
    private void showGiftPanelForChat() {
        showGiftPanel(getChatUid());
    }

    /**
     * The order of choices fixes the listPosition values handled below: 0 profile, 1 follow
     * toggle, 2 clear messages, 3 report, 4 block. The follow label is chosen when the menu opens,
     * and the click checks isFollowed again so the action matches the state at that moment.
     */
    private void showMoreMenu() {
        int followText = R.string.follow;
        if (LogicRelationMgr.getSingleton().isFollowed(getChatUid())) {
            followText = R.string.cancel_follow;
        } else {
            followText = R.string.follow;
        }

        int[] choices = new int[]{R.string.show_profile, followText, R.string.clean_msg,R.string.report, R.string.block};
        DialogUtils.showItemDialog(ChatActivity.this, new OnDialogClickListener() {
            @Override
            public void onDialogClick(int dialog, int listPosition, int buttonPosition) {
                if (dialog == 0) {
                    if (listPosition == 0) {
                        PageNavigator.openProfileUnlessBlocked(getChatUid());
                    } else if (listPosition == 1) {
                        if (LogicRelationMgr.getSingleton().isFollowed(getChatUid())) {
                            LogicRelationMgr.getSingleton().unfollow(getChatUid());
                        } else {
                            // Following needs only a UserInfo carrying the uid; no other fields
                            // are filled.
                            UserInfo userInfo = new UserInfo();
                            userInfo.uid = getChatUid();
                            LogicRelationMgr.getSingleton().follow(userInfo);
                        }
                    } else if (listPosition == 2) {
                        DialogUtils.showConfirmDialog(ChatActivity.this, new OnDialogClickListener() {
                            @Override
                            public void onDialogClick(int dialog, int buttonPosition) {
                                if (dialog == 0) {
                                    // Runs only when the confirm dialog returns 0, and passes the
                                    // same value 3 used by the other manager calls in this class.
                                    VideoGamePrivateChatMgr.getSingleton().clear(3);
                                }
                            }

                            @Override
                            public void onDialogClick(int dialog, int position, int buttonPosition) {

                            }
                        }, R.string.tips, getString(R.string.delete_all_msg), R.string.confirm, R.string.cancel, 0, false);
                    } else if ( listPosition == 3 ){
                        // The report page opens only for a non-blank partner uid, and receives no
                        // message type or id.
                        if (!StringUtils.isBlank(getChatUid())) {
                            PageNavigator.openReport(getChatUid(), LogicVideoGameMgr.MODE_4, null, null);
                        }
                    } else if ( listPosition == 4 ){
                        blockUser(getChatUid());
                    }
                }
            }
            @Override
            public void onDialogClick(int dialog, int buttonPosition) {

            }
        }, choices,0);
    }
    /**
     * Reads the three per-partner counters from LogicUserContributionMgr. The "" + int
     * concatenation turns each count into text. Called from refreshUserInfo and on every
     * UserContributionUpdateEvent.
     */
    private void refreshContribution() {
        int giftCount = LogicUserContributionMgr.getSingleton().getGiftCount(getChatUid());
        int callCount = LogicUserContributionMgr.getSingleton().getCallCount(getChatUid());
        int answerCount = LogicUserContributionMgr.getSingleton().getAnswerCount(getChatUid());
        tv_call.setText("" + callCount);
        tv_accept.setText("" + answerCount);
        tv_gift.setText("" + giftCount);
    }
    private void refreshUserInfo() {
        // Uses getUserInfo and draws nothing when no profile is available. onUserUpdate calls this
        // again when a command-81 event arrives with a profile present.
        final UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(getChatUid());
        if (profile != null) {
             int userLevel = -1;
             try {
                 userLevel = Integer.parseInt(profile.getLevelSecurity());
             }catch (NumberFormatException ex) {}
            // Levels -1 to 2 each get their own color. -1 shows "T.X"; the others show "T." plus
            // the raw string, e.g. "T.2". A parsed level above 2 leaves the previous text and
            // color unchanged.
            if (userLevel == -1) {
                tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_8));
                tvUserLevel.setText("T.X");
            } else if (userLevel == 0) {
                tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_3));
                tvUserLevel.setText("T." + profile.getLevelSecurity());
            } else if (userLevel == 1) {
                tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_6));
                tvUserLevel.setText("T." + profile.getLevelSecurity());
            }  else if (userLevel == 2) {
                tvUserLevel.setTextColor(ContextCompat.getColor(MeowApp.getContext(), R.color.font_color_7));
                tvUserLevel.setText("T." + profile.getLevelSecurity());
            }


            richLevel.setText(profile.getLevelMoney());
            // An empty or "0" diamond status hides the rich-level badge. "3" and "1" pick the
            // light and dark icon and background. Any other value shows the badge with a null left
            // drawable, which removes the icon and keeps the earlier background.
            if(StringUtils.isEmpty(profile.getDiamondStatus())||"0".equals(profile.getDiamondStatus())){
                richLevel.setVisibility(View.GONE);
            }else{
                richLevel.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                if(profile.getDiamondStatus().equals("3")){
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(),R.drawable.icon_rich_light);
                    richLevel.setBackgroundResource(R.drawable.bg_rich_level_light);
                }else if(profile.getDiamondStatus().equals("1")) {
                    drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_dark);
                    richLevel.setBackgroundResource(R.drawable.bg_rich_level_drak);
                }
                if (drawable != null) {
                    drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
                }
                richLevel.setCompoundDrawables(drawable, null, null, null);//设置到控件中
            }


            diamondLevel.setText(profile.getDiamondNumberForMe());

            // The country flag comes from a resource id held by the profile. The contribution
            // counters are refreshed last, together with the rest of the header.
            ivCountryFlag.setImageResource(profile.getCountryFlagResId());
            refreshContribution();
        }
    }

    /**
     * Removes the message from the manager's cache only, so callers notify the adapter themselves,
     * as showReportDialog does.
     */
    private void deleteMessage(ChatMessage message) {
        VideoGamePrivateChatMgr.getSingleton().deleteCache(3, message);
    }

    /**
     * Reporting proceeds in order: read the message id and type, remove the message locally,
     * redraw the list, then open the report page. A null message skips the removal, and the report
     * goes out with a null type and id.
     */
    private void showReportDialog(final ChatMessage message) {
        int[] choices = new int[]{R.string.report};
        DialogUtils.showItemDialog(ChatActivity.this, new OnDialogClickListener() {
            @Override
            public void onDialogClick(int dialog, int listPosition, int buttonPosition) {
                if (dialog == 0) {
                    if (listPosition == 0) {
                        String msgId = null;
                        String type = null;
                        if(message!=null){
                            msgId = message.getMsgId();
                            // getType() + "" turns the type into a string for the report call.
                            type = message.getType()+"";
                            deleteMessage(message);
                            messageAdapter.notifyDataSetChanged();
                        }
                        if (!StringUtils.isBlank(getChatUid())) {
                            PageNavigator.openReport(getChatUid(), LogicVideoGameMgr.MODE_4, type, msgId);
                        }
                    }
                }
            }

            @Override
            public void onDialogClick(int dialog, int buttonPosition) {

            }
        }, choices,0);
    }




    /**
     * Returns null when there is no session. Most callers pass the result straight to the
     * managers; only the report paths check for a blank uid.
     */
    public String getChatUid() {
        if (chatUser != null) {
            return chatUser.getUserId();
        }
        return null;
    }


    /**
     * Returns early unless the gift layout is visible. Setting giftFragment to null after removal
     * makes the next showGiftPanel create a new fragment instead of reusing the removed one.
     */
    public void hideGiftPanel() {
        if (giftLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
        giftFragment = null;
        giftLayout.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
    }


    /**
     * Maps the partner's state: 1 shows the online icon, 3 busy, 4 unavailable, and 2 hides the
     * indicator. Any other value keeps whatever was shown before.
     */
    protected void refreshOnlineStatus(){
        int status = LogicUserStateMgr.getSingleton().getState(getChatUid());
        if (status == 1) {
            iv_online_status.setVisibility(View.VISIBLE);
            iv_online_status.setImageResource(R.drawable.status_online_small);
        } else if(status == 2){
            iv_online_status.setVisibility(View.GONE);
        } else if(status == 3){
            iv_online_status.setVisibility(View.VISIBLE);
            iv_online_status.setImageResource(R.drawable.status_busy_small);
        } else if(status == 4){
            iv_online_status.setVisibility(View.VISIBLE);
            iv_online_status.setImageResource(R.drawable.status_unavailable_small);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    /**
     * Builds chatUser in priority order: the "user" extra parsed as JSON with Gson, then the
     * cached session for "uid", then a new session holding only that uid. If neither extra yields
     * a session the activity finishes. The result is written back to ChatUserCache, so later
     * lookups by uid find it.
     */
    @Override
    protected void getExtra() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String uid = data.getString("uid");

            try {
                String userStr = data.getString("user");
                if (!StringUtils.isEmpty(userStr)){
                    chatUser = new Gson().fromJson(userStr, ChatSession.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (chatUser == null && !StringUtils.isEmpty(uid)){
                ChatSession chatFriendItem = ChatUserCache.getInstance().getSession(uid);
                if (chatFriendItem == null) {
                    chatFriendItem = new ChatSession();
                    chatFriendItem.setUserId(uid);
                }
                chatUser = chatFriendItem;
            }
            if (chatUser == null) {
                finish();
                return ;
            }
            ChatUserCache.getInstance().putSession(chatUser);
            //进入场景
            String scene = data.getString("enter_scene");
            // enter_scene is parsed as an int. A value of 1 or a non-numeric string is ignored and
            // leaves the session's scene as it was; e.g. "4" sets scene 4.
            if(!TextUtils.isEmpty(scene)){
                try {
                    int s = Integer.parseInt(scene);
                    if(s != 1)
                        chatUser.setEnterSence(s);
                }catch (Exception ex){}
            }
        }
    }

    /**
     * Branches by request code. 100 and 200 carry ready image and video URLs and are sent with the
     * private flag true and false respectively; they need data and both URLs non-empty. 233 is a
     * local pick from ImagePicker, and 10002 returns a recorded file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && data != null) {
                String imgUrl = data.getStringExtra("imageUrl");
                String videoUrl = data.getStringExtra("videoUrl");
                if (!StringUtils.isEmpty(imgUrl) && !StringUtils.isEmpty(videoUrl)) {
                    VideoGamePrivateChatMgr.getSingleton().sendVideo(imgUrl, videoUrl, 3, true, "1");
                }

        } else if (requestCode == 200 && data != null) {
            String imgUrl = data.getStringExtra("imageUrl");
            String videoUrl = data.getStringExtra("videoUrl");
            if (!StringUtils.isEmpty(imgUrl) && !StringUtils.isEmpty(videoUrl)) {
                VideoGamePrivateChatMgr.getSingleton().sendVideo(imgUrl, videoUrl, 3, false, "1");
            }
        } else if (requestCode == 233) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used. An empty list or an empty first path ends
                // handling here, before waitingVideoResult is reset at the end of this branch.
                if (CollectionUtils.isEmpty(photos) || StringUtils.isEmpty(photos.get(0))) {
                    return;
                }
                // The picker manager's showVideo mode decides whether the pick is handled as a
                // video or as a photo.
                if (droidninja.filepicker.PickerManager.getInstance().showVideo()) {
                    String recPath = photos.get(0);
                    long length = FileSizeUtil.getFileSize(recPath);
                    // A video must be non-empty and at most 20 × 1024 × 1024 = 20,971,520 bytes. A
                    // larger file gets a long toast and nothing is sent.
                    if (length > 0 && length <= 20* 1024* 1024) {
                        Bitmap b = ThumbnailUtils.createVideoThumbnail(recPath, 2);
                        // The thumbnail name carries the current time in milliseconds, so repeated
                        // picks get different files unless two land in the same millisecond.
                        String fileName = "thumb_" + System.currentTimeMillis() + ".jpg";
                        String picPath = AudioPathResolver.getFilePath(0, fileName);
                        if (b != null) {
                            try {
                                File file = new File(picPath);
                                // An existing file of that name is deleted first. The frame is
                                // written as JPEG at quality 90, and the stream is closed in
                                // finally even if compress throws.
                                if (file.exists())
                                    file.delete();
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                    out.flush();
                                } finally {
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // When writing fails, or no frame could be taken, the video is
                                // still sent, with a null thumbnail path.
                                picPath = null;
                            }
                        } else {
                            picPath = null;
                        }
                        // waitingVideoResult supplies the private flag here, so it is true only
                        // when the pick started from showVideoRequestDialog.
                        VideoGamePrivateChatMgr.getSingleton().sendVideo(picPath, recPath, 3, waitingVideoResult, "0");
                    } else {
                        Toast.makeText(ChatActivity.this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The photo must still exist on disk. AppContext.compressImage writes a copy
                    // at a path named by a generated id, with 640 and 640 as its size arguments.
                    // Both the copy and the original path go to sendImage.
                    String file = photos.get(0);
                    File checkFile = new File(file);
                    if (!checkFile.exists()) {
                        return;
                    }
                    String rsPath = AudioPathResolver.getFilePath(0, "" + AppContext.generateId());
                    AppContext.compressImage(file, rsPath, 640, 640);
                    VideoGamePrivateChatMgr.getSingleton().sendImage(rsPath, file, 3);
                }
            }
            // Reset after every 233 result, including one that isn't RESULT_OK, so a later pick
            // isn't sent as private.
            waitingVideoResult = false;
        } else if(requestCode == 10002 && resultCode == RESULT_OK) {
                String recPath = data.getStringExtra("recPath");
                data.getStringExtra("picPath");
                boolean isPrivateVideo = data.getBooleanExtra("isPrivateVideo", false);
                if (recPath == null || recPath.length() == 0) {
                    return ;
                }

                final boolean isPrivate = isPrivateVideo;
                // Same thumbnail step as in the 233 branch: on any failure the video is sent
                // without a thumbnail.
                Bitmap b = ThumbnailUtils.createVideoThumbnail(recPath, 2);
                String fileName = "thumb_" + System.currentTimeMillis() + ".jpg";
                String thumbPicPath = AudioPathResolver.getFilePath(0, fileName);
                if (b != null) {
                    try {
                        File file = new File(thumbPicPath);
                        if (file.exists())
                            file.delete();
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        thumbPicPath = null;
                    }
                } else {
                    thumbPicPath = null;
                }
                VideoGamePrivateChatMgr.getSingleton().sendVideo(thumbPicPath, recPath, 3, isPrivate, "0");
            }
        }



    /**
     * The view fields must be bound by the time super.onCreate returns, because the init methods
     * below dereference them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRefreshLayout();
        initListeners();

        btnRight.setImageResource(R.drawable.home_icon_more);
        btnRight.setVisibility(View.VISIBLE);

        // Example: a 1080 px wide screen at density 3, where 18dp is 54 px and 54dp is 162 px,
        // gives (1080 − 54) / 162 = 6 columns and 6 × 3 − 1 = 17 emojis per page.
        emojiColumns = (AppContext.getScreenWidth() - DensityUtil.dp2px(18.0F)) / DensityUtil.dp2px(54.0F);
        emojiPerPage = emojiColumns * 3 - 1;

        if (chatUser != null) {
            titleText.setText(chatUser.getName());
            // Starts the manager's conversation with this activity as its message listener.
            // onDestroy and onNewIntent end it with stopSession.
            VideoGamePrivateChatMgr.getSingleton().initConversation(chatUser, this);
            if (MeowApp.isSelf(chatUser.getUserId())) {
                // The more-menu button is hidden when the partner is the user themself.
                btnRight.setVisibility(View.GONE);
            }
        }

        // Requests fresh partner info. When a VGUserInfoMgrEvent with command id 81 arrives,
        // onUserUpdate redraws the title, avatar and header.
        LogicVGUserInfoMgr.getSingleton().fetchUserInfo(getChatUid());

        LogicRelationMgr.getSingleton().isFollowed(getChatUid());

        LogicVGLanguageMgr.getInstance().requestLanguage(getChatUid());

        messageAdapter = new ChatMessageAdapter();
        // The first list uses NpaLinearLayoutManager; onNewIntent installs
        // CustomLinearLayoutManager instead.
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);

        refreshMessageList();

        LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        btnCall.setImageResource(R.drawable.host_choose_icon_video);

        // The header and online state are drawn from whatever profile data is already at hand.
        // onUserUpdate repeats this when newer data arrives.
        refreshUserInfo();
        refreshOnlineStatus();
    }


    /**
     * Drops the audio listener and stops the chat session started in onCreate or onNewIntent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioCallbacks.removeListener();
        VideoGamePrivateChatMgr.getSingleton().stopSession();
    }

    /**
     * Closes the screen once the partner counts as forbidden after any forbidden-user change.
     * Without a threadMode, EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onForbiddenUser(LogicForbiddenUserMgr.ForbiddenUserMgrEvent evt) {
        if (LogicForbiddenUserMgr.getSingleton().isForbidden(getChatUid())) {
            finish();
        }
    }

    /**
     * Each ChatLongClickEvent opens the report dialog for the message it carries.
     */
    @Subscribe
    public void onItemLongClick(ChatLongClickEvent event) {
        showReportDialog(event.getMessage());
    }

    /**
     * Switches this activity to another partner only when a session exists and the extras carry a
     * different, non-empty uid. The same uid or missing extras keep the current chat. The old
     * session is stopped before chatUser is rebuilt in the same order as getExtra, and a new
     * adapter and layout manager replace the old list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle data = intent.getExtras();
        if (data != null) {
            String uid = data.getString("uid");
            System.out.println("onNewIntent uid=" + uid + " old uid=" + getChatUid());
            if(chatUser!=null && !StringUtils.isEmpty(uid) && !uid.equals(chatUser.getUserId()) ){
                chatUser = null;
                VideoGamePrivateChatMgr.getSingleton().stopSession();
                System.out.println("onNewIntent stopSession");
                try {
                    String userStr = data.getString("user");
                    if (!StringUtils.isEmpty(userStr)){
                        chatUser = new Gson().fromJson(userStr, ChatSession.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chatUser == null && !StringUtils.isEmpty(uid)){
                    ChatSession chatFriendItem = ChatUserCache.getInstance().getSession(uid);
                    if (chatFriendItem == null) {
                        chatFriendItem = new ChatSession();
                        chatFriendItem.setUserId(uid);

                        // Only a newly created session triggers fetchUserInfo here, whereas
                        // onCreate always fetches.
                        LogicVGUserInfoMgr.getSingleton().fetchUserInfo(uid);
                    }
                    chatUser = chatFriendItem;
                }
                if (chatUser == null) {
                    finish();
                    return ;
                }
                ChatUserCache.getInstance().putSession(chatUser);
                // Recomputes the more-button visibility for the new partner, hiding it for the
                // user themself.
                btnRight.setVisibility( MeowApp.isSelf(getChatUid()) ? View.GONE : View.VISIBLE);

                titleText.setText(chatUser.getName());
                //进入场景
                String scene = data.getString("enter_scene");
                if(!android.text.TextUtils.isEmpty(scene)){
                    try {
                        int s = Integer.parseInt(scene);
                        if(s != 1)
                            chatUser.setEnterSence(s);
                    }catch (Exception ex){}
                }

                VideoGamePrivateChatMgr.getSingleton().initConversation(chatUser, this);
                System.out.println("onNewIntent startSession uid = "+uid+" olchatFriendItem uid="+chatUser.getUserId());
                LogicRelationMgr.getSingleton().isFollowed(getChatUid());

                LogicVGLanguageMgr.getInstance().requestLanguage(getChatUid());

                messageAdapter = new ChatMessageAdapter();
                recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
                recyclerView.setAdapter(messageAdapter);
            }

        }
    }

    /**
     * Sends the result of a translation. Both the source and the translated text are checked
     * against forbidden words at the partner's security level, and a match shows a tip instead of
     * sending. Without a partner profile the text is sent unchecked. Example: a clean source with
     * a flagged translation is still blocked.
     */
    @Subscribe
    public void onRecvTranslate(LogicTranslateMgr.TranslateEvent event) {
        UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(getChatUid());
        if (profile != null) {
            boolean issensitive = false;
            if (ForbiddenWordMgr.getSingleton().isMatched(event.sourceText, profile.getLevelSecurity())
                    || ForbiddenWordMgr.getSingleton().isMatched(event.translatedText, profile.getLevelSecurity())) {
                issensitive = true;
            }
            if (issensitive) {
                ToastUtils.showToast(R.string.tips_forbidden_words);
            } else {
                VideoGamePrivateChatMgr.getSingleton().sendText(event.sourceText, event.translatedText, null);
            }

        } else {
            VideoGamePrivateChatMgr.getSingleton().sendText(event.sourceText, event.translatedText, null);
        }
    }



    /**
     * Any contribution update redraws the three counters for the current partner.
     */
    @Subscribe
    public void onRecvUserContribution(LogicUserContributionMgr.UserContributionUpdateEvent event) {
        refreshContribution();
    }


    /**
     * Redraws the whole list and requests the chat flag again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        LogicVGUserInfoMgr.getSingleton().requestChatFlag();
    }

    /**
     * A state update for any user redraws the partner's indicator from LogicUserStateMgr.
     */
    @Subscribe
    public void onStatusUpdate(LogicUserStateMgr.UserStateUpdateEvent event) {
        refreshOnlineStatus();
    }

    /**
     * The event name selects the action: the video-message name opens the video request dialog,
     * and the gift name opens the gift panel. Any other name is ignored. ev.name must be non-null.
     */
    @Subscribe
    public void onTipsMessageClick(NameEvent ev) {
        if (ev.name.equals("EVENT_TYPE_VIDEO_MESSAGE")) {
            showVideoRequestDialog();
        } else if (ev.name.equals("EVENT_TYPE_SHOW_GIFT_MESSAGE")) {
            showGiftPanelForChat();
        }
    }

    /**
     * Forced to the main thread because it updates views. Only command id 81 is handled, and only
     * while both the partner profile and chatUser exist. The new nickname is also copied into
     * chatUser, so the session stays in step with the title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        if (event.getCommandId() == 81) {
            UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(getChatUid());
            if (profile != null && chatUser != null) {
                chatUser.setName(profile.getNickName());
                titleText.setText(profile.getNickName());
                ImageLoader.getInstance().displayImage(iv_header, profile.getHeadImg());
                refreshUserInfo();
                refreshOnlineStatus();
            }
        }
    }

    /**
     * Dispatches clicks for the screen's buttons by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_takePhoto:
                takePhoto();
                break;
            case R.id.btn_call:
                showVideoRequestDialog();
                break;
            case R.id.btn_exp:
                toggleMenuBar();
                break;
            // Video button: level -1 shows a tip. Levels 0 and 1, which include a missing cached
            // profile, go straight to the album through startVideoCall. Any other level offers the
            // choice dialog; e.g. level "3" opens showVideoChoiceDialog.
            case R.id.btn_video: {
                    int userLevel = getVideoLevel();
                    if (userLevel == -1) {
                        ToastUtils.showToast(R.string.chat_video_send_tips);
                        return;
                    }
                    if (userLevel == 0 || userLevel == 1) {
                        startVideoCall();
                    } else {
                        showVideoChoiceDialog();
                    }
                }

                break;
            case R.id.gift_layout:
                hideGiftPanel();
                break;
            case R.id.ll_userinfo:
            case R.id.iv_header:
                 PageNavigator.openProfileUnlessBlocked(getChatUid());
                break;
            case R.id.btn_vip:
                showGiftPanelForChat();
                break;
            case R.id.btnRight:
                showMoreMenu();
                break;
            case R.id.sendmsg:
                // Empty input is ignored. With a partner profile, the text is first checked at the
                // partner's level, and a match leaves the text in the box. If translation is
                // needed the text goes to LogicTranslateMgr and onRecvTranslate sends it later;
                // otherwise it is sent directly. In both cases the box is cleared and the list
                // scrolled to the end.
                String msg = inputmsg.getText().toString();
                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                UserProfile profile = LogicVGUserInfoMgr.getSingleton().getUserInfo(getChatUid());
                if (profile != null && ForbiddenWordMgr.getSingleton().isMatched(msg, profile.getLevelSecurity())) {
                    ToastUtils.showToast(R.string.tips_forbidden_words);
                } else {
                    if (LogicTranslateMgr.getSingleton().isNeedTranslate(profile)) {
                        final String toLang = LogicVGLanguageMgr.getInstance().getLanguage(getChatUid());
                        LogicTranslateMgr.getSingleton().translate(toLang, msg, true, "1");
                    } else {
                        VideoGamePrivateChatMgr.getSingleton().sendText(msg, null, null);
                    }
                    messageAdapter.notifyDataSetChanged();
                    scrollToLatestMessage();
                    inputmsg.setText("");
                    refreshMessageList();
                }
                break;
        }
    }
    /**
     * Manager callback: any change to the message list redraws the whole adapter.
     */
    @Override
    public void onMessagesChanged() {
        messageAdapter.notifyDataSetChanged();
    }



    /**
     * Builds the emoji pages from EmojiMgr's list, using the sizes computed in onCreate.
     * EmojiItemClickListener handles taps on every page.
     */
    protected void initEmojiPanel() {
        List<String> emojiList = EmojiMgr.getSingleton().getEmojiList();
        showEmojiPanel(emojiList, emojiPerPage, emojiColumns, new EmojiItemClickListener(), new GridBinder
                (this, emojiPerPage, emojiGridView, emojiBaseAdapter));
    }

    /**
     * Inflates the menu bar only while menuBarLayout is null. A ViewStub is replaced when it
     * inflates, so if the stub is no longer in the hierarchy the layout is found by its own id.
     * The emoji panel is built right after, only on this first pass.
     */
    protected void ensureMenuBar() {
        if (menuBarLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.chatmenubar_tabhost_viewstub);
            if (stub == null) {
                menuBarLayout = (RelativeLayout) findViewById(R.id.chatmenubar_tabhost);
            } else {
                menuBarLayout = (RelativeLayout) stub.inflate();
            }
            initEmojiPanel();
        }
    }
    /**
     * Asks for confirmation first; only a confirm result of 0 blocks the user.
     */
    private void blockUser(final String userId) {

        DialogUtils.showTextConfirmDialog(this, new OnDialogClickListener() {
            @Override
            public void onDialogClick(int dialog, int buttonPosition) {
                if (dialog == 0) {
                    LogicBlackMgr.getInstance().blockUser(userId);
                }
            }

            @Override
            public void onDialogClick(int dialog, int buttonPosition, int itemPosition) {

            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);
    }
    /**
     * Reuses an existing fragment by switching its uid, or creates one for the uid. It then adds
     * the fragment to gift_content, shows both containers and hides the keyboard. hideGiftPanel
     * reverses this and drops the fragment.
     */
    private void showGiftPanel(String uid) {
        if (this.giftFragment == null) {
            this.giftFragment = GiftFragment.newInstance(uid);
        } else {
            this.giftFragment.setUid(uid);
        }
        this.giftFragment.setCancelable(true);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, this.giftFragment);

        giftLayout.setVisibility(View.VISIBLE);
        giftContent.setVisibility(View.VISIBLE);
        hideKeyboard(inputmsg);
    }
    /**
     * A null list only empties the content area. Otherwise the page count is a ceiling division;
     * e.g. 40 emojis at 17 per page give (40 + 16) / 17 = 3 pages. Each page gets its own
     * GridView, and its EmojiGridAdapter receives the page index, perPage + 1 cells and the page
     * total.
     */
    protected void showEmojiPanel(List<String> emojiList, int perPage, int columns,
                                  AdapterView.OnItemClickListener itemClickListener, GridListener gridListener) {
        if (emojiList == null) {
            LinearLayout content = (LinearLayout) menuBarLayout.findViewById(R.id.content);
            content.removeAllViews();
            return;
        }
        int pages = (emojiList.size() + perPage - 1) / perPage;

        LinearLayout content = (LinearLayout) menuBarLayout.findViewById(R.id.content);
        content.removeAllViews();

        // Inflating with content as the root attaches the viewflow layout and returns content
        // itself, so the lookups below search within it.
        View emojiPanelView = LayoutInflater.from(this).inflate(R.layout.viewflow, content);
        com.brarano.app.ui.widget.ViewFlow emojiViewflow = (com.brarano.app.ui.widget.ViewFlow) emojiPanelView.findViewById(R.id.uviewflow);

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter();
        CircleFlowIndicator mCircleViewFlowIndic = (CircleFlowIndicator) emojiPanelView.findViewById(R.id.ucircle_viewflowindic);
        // The page indicator dots get radius 2.5 and separation 2, and are attached to the
        // ViewFlow before any pages are added.
        mCircleViewFlowIndic.setRadius(2.5f);
        mCircleViewFlowIndic.setSelfSeparation(2);
        emojiViewflow.setFlowIndicator(mCircleViewFlowIndic);
        for (int j = 0; j < pages; j++) {
            View view = getLayoutInflater().inflate(R.layout.chat_gridview0, null);
            GridView gridView = (GridView) view.findViewById(R.id.chat_gridView0);
            gridView.setNumColumns(columns);
            gridView.setLongClickable(true);
            gridView.setAdapter(new EmojiGridAdapter(this, emojiList, j, perPage + 1, pages));
            emojiPagerAdapter.add(view);
            if (itemClickListener != null) {
                gridView.setOnItemClickListener(itemClickListener);
            }
        }
        // The adapter is set only after all pages exist, and then the first page is selected.
        emojiViewflow.setAdapter(emojiPagerAdapter);
        emojiViewflow.setSelection(0);
    }
    /**
     * Turns grid taps into edits of the input field. A null emoji from the adapter acts as a
     * backspace, an empty string is ignored, and any other string is inserted at the cursor.
     */
    class EmojiItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            EmojiGridAdapter emojiGridAdapter = (EmojiGridAdapter) parent.getAdapter();
            String emojiStr = emojiGridAdapter.getEmoji(position);
            if (emojiStr == null) {
                String oriContent = inputmsg.getText().toString();
                if (oriContent != null && !oriContent.equals("")) {
                    String matchEmojiStr = null;
                    // A backspace removes a whole trailing emoji token when the text ends in "]"
                    // or ")" and the part from the last matching opener is a known emoji. Example:
                    // "hi[smile]" loses "[smile]" if EmojiMgr recognises it. Otherwise only the
                    // last character is removed, e.g. "hi]" becomes "hi".
                    if (oriContent.lastIndexOf("]") == oriContent.length() - 1
                            || oriContent.lastIndexOf(")") == oriContent.length() - 1) {
                        String tmp = "(";
                        if (oriContent.lastIndexOf("]") == oriContent.length() - 1) {
                            tmp = "[";
                        }
                        int start = oriContent.lastIndexOf(tmp);
                        if (start >= 0) {
                            matchEmojiStr = oriContent.substring(start, oriContent.length());
                        }
                        if (EmojiMgr.getSingleton().isEmoji(matchEmojiStr)) {
                            oriContent = oriContent.substring(0, start);
                        } else {
                            matchEmojiStr = null;
                        }
                    }
                    if (matchEmojiStr == null) {
                        oriContent = oriContent.substring(0, oriContent.length() - 1);
                    }
                    // After the text is replaced, the cursor is placed explicitly at the end.
                    inputmsg.setText(oriContent);
                    Editable edit = inputmsg.getText();
                    Selection.setSelection(edit, edit.length());
                }
                return;
            }
            if ("".equals(emojiStr)) {
                return;
            }
            int startIdex = inputmsg.getSelectionStart();
            Editable s = inputmsg.getText();
            // A cursor inside the text inserts at that spot. A cursor at the end, or no selection
            // (-1), appends instead.
            if (startIdex >= 0 && startIdex < s.length()) {
                s.insert(startIdex, emojiStr);
            } else {
                s.append(emojiStr);
            }
        }
    }

    /**
     * After a pull-down load, the spinner is stopped and the list redrawn without scrolling. For
     * any other refresh the list jumps to the newest message.
     */
    @Override
    public void onMessageRefresh(ChatMessage msg) {
        UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (profile != null) {
            profile.isFemale();
        }

        if (isRefreshing) {
            refreshLayout.endRefreshing();
            messageAdapter.notifyDataSetChanged();
            isRefreshing = false;
        } else {
            messageAdapter.notifyDataSetChanged();
            scrollToLatestMessage();
        }
        refreshMessageList();
    }

    @Override
    public void onMessageStatusChanged(int i, ChatMessage msg, String duration) {
        // do nothing

    }

    /**
     * Returning false reports that nothing loads at the bottom; only pull-down refresh is used.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Set when a pull-down starts and cleared in onMessageRefresh, which uses it to skip the
     * scroll to the bottom.
     */
    boolean isRefreshing = false;

    /**
     * Marks the refresh, asks the manager for local messages with the same value 3 used elsewhere,
     * and ends the spinner at once.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefreshing = true;
        VideoGamePrivateChatMgr.getSingleton().loadLocalMessages(3, true);
        refreshLayout.endRefreshing();
    }

    @Override
    public void onTextResult(String result) {

    }

    /**
     * A text message callback only redraws the whole list.
     */
    @Override
    public void onTextMessage(String txt) {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * A failed receive redraws the list; the code and message aren't shown to the user.
     */
    @Override
    public void onRecvMessageFailed(int code, String msg) {
        messageAdapter.notifyDataSetChanged();
    }

    private void refreshMessageList() {
    }

}
