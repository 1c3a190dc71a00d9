package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.video.McAutoRemindTipView;
import com.brarano.app.ui.video.McNewPermissonView;
import com.skyfishjy.library.RippleBackground;

/**
 * The call screen (page id "call_chat"): the video game screen on the activity_slidmenu_main
 * layout, with the views that CallChatActivity_ViewBinding binds beyond VideoGameActivity's own
 * and the click handlers of those views. The "type" extra picks the state it opens in.
 */
public class CallChatActivity extends VideoGameActivity {

    ImageView btnAskGift;
    ImageView btn_buy_subscribe_vip;
    TextView btn_send;
    FrameLayout cardContent;
    FrameLayout fakeVideoView;
    ImageView ibBlur;
    ImageView ivBlurBg;
    ImageView ivMatchExit;
    ImageView ivMatchQuit;
    ImageView ivSwitchCamera;
    ImageView ivTextChat;
    RoundedImageView ivUserAvtar;
    ImageView ivUserFlag;
    ImageView iv_ask_gift_image;
    ImageView iv_price;
    RelativeLayout layoutDiamondAnimView;
    LinearLayout llSetting;
    LinearLayout llUserLayout;
    LinearLayout llUserLvs;
    RelativeLayout ll_ask_gift_send_layout;
    LinearLayout ll_price_type;
    McNewPermissonView mnpvView;
    RippleBackground rbMatch;
    LinearLayout recommend_host_layout;
    LinearLayout recommend_host_list;
    RecyclerView recyclerViewTextMsg;
    RelativeLayout rlChat;
    View rlLivemode;
    RelativeLayout rlMatch;
    TextView task_diamond;
    TextView task_diamond_anim_view;
    RecyclerView tastRecycler;
    McAutoRemindTipView tvAddTimeAutoTips;
    TextView tvChooseGiftTips;
    TextView tvDiamondAdd;
    TextView tvUserDiamondLv;
    TextView tvUserName;
    TextView tvUserRichLv;
    FrameLayout vip_content;

    /**
     * The scan screen's side menu and header, which this binding leaves out, are bound as on
     * VideoGameActivity (its views and clicks), after this screen's own binding.
     */
    @Override
    protected void getExtra() {
        super.getExtra();
        new VideoGameActivity_ViewBinding(this, getWindow().getDecorView());
    }

    private static void toggle(View view) {
        if (view != null) {
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows or hides the game choice panel of the chat. */
    public void onClickIvPlayGameChat() {
        toggle(layoutGameChoice);
    }

    /** Shows or hides the text messages of the chat. */
    public void onClickTextChat() {
        toggle(recyclerViewTextMsg);
    }

    public void onClickRlChat() {
        onClickTextChat();
    }

    /** Opens the gift panel, from which a gift is asked for. */
    public void onClickAskGift() {
        onClickIvRoomCardChat();
    }

    /** Sends the asked gift: opens the gift panel on it and closes the ask bar. */
    public void onClickAskGiftSend() {
        if (ll_ask_gift_send_layout != null) {
            ll_ask_gift_send_layout.setVisibility(View.GONE);
        }
        onClickIvRoomCardChat();
    }

    /** Opens the VIP purchase for the peer of the call. */
    public void onClickBuySubscribeVip() {
        UserProfile peer = LogicVideoGameMgr.getSingleton().getRemoteUser();
        PageNavigator.openVipBuy(peer != null ? peer.getUid() : null, "call");
    }

    /** Blurs or clears the video background. */
    public void onClickBlur() {
        toggle(ivBlurBg);
    }

    /** A tap outside the card panel closes it. */
    public void onClickCardOutSide() {
        if (cardContent != null) {
            cardContent.setVisibility(View.GONE);
        }
    }

    /** Leaving the match ends the call like the close button does. */
    public void onClickMatchExit() {
        if (rbMatch != null) {
            rbMatch.stopRippleAnimation();
        }
        onClickIbCloseChat();
    }

    public void onClickMatchQuit() {
        onClickMatchExit();
    }

    /** Shows or hides the kinds of calls with their prices. */
    public void onPirceImageClick() {
        toggle(ll_price_type);
    }
}
