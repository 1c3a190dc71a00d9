/*
 * An incoming-call panel inflated from ui_videogame_calling that fills in the caller's name,
 * security and wealth levels, avatar and a ripple colour chosen by scene, then runs a ripple
 * animation while visible. showCall takes a VideoGameCallInfo and show takes a UserProfile; both
 * make the view visible, start the ripple and call onCallShown. The right button forwards a tap to
 * the OnCallActionListener. The left button asks LogicVideoGameMgr to reject the current match
 * call and hides the panel. hideCall stops the ripple and re-enables the accept button, undoing
 * setBottomRightEnabled(false).
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameStatistics;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;
import com.brarano.app.ui.widget.ripple.RippleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class McCalledView extends RelativeLayout {

    /**
     * Kept from initView so showCall can resolve ripple colours from resources.
     */
    Context context;
    private TextView tvNickname;

    private TextView levelView;

    private TextView richLevelView;

    private TextView diamondLevelView;

    private ImageView countryView;

    private ImageView priceTypeView;

    private ImageView vipView;

    private ImageView bottomRightView;

    private RippleView rippleView;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView callLevelView;
    private TextView descView1;
    private TextView descView2;
    private AnimationDrawable animation;

    public interface OnCallActionListener {
        void onAccept();
    }

    private OnCallActionListener listener;

    public McCalledView(final Context context) {
        super(context);
        initView(context);
    }

    public boolean isCallShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setListener(OnCallActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by all four constructors: it inflates the layout into this view, looks up the child
     * views and wires the two buttons.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ui_videogame_calling,this);
        tvNickname = view.findViewById(R.id.tv_nickname);
        ImageView mIvBgBlur = view.findViewById(R.id.ivBgCalling);
        vipView = view.findViewById(R.id.iv_vip);
        levelView = view.findViewById(R.id.tv_user_level);
        richLevelView = view.findViewById(R.id.rich_level);
        diamondLevelView = view.findViewById(R.id.diamond_level);
        countryView = view.findViewById(R.id.iv_country);

        rippleView = view.findViewById(R.id.rippleBackground);//获取控件
        avatarView = view.findViewById(R.id.ivHeaderCalling);
        callLevelView = view.findViewById(R.id.tvLevelCalling);
        nameView = view.findViewById(R.id.tvNameCalling);
        descView1 = view.findViewById(R.id.tvDescCalling1);
        bottomRightView = view.findViewById(R.id.ivBottomRightCalling);
        // This runs after bottomRightView is assigned; any earlier, the null check in
        // setBottomRightEnabled would skip it and leave the enabled state unset.
        setBottomRightEnabled(true);
        descView2 = view.findViewById(R.id.tvDescCalling2);

        priceTypeView = view.findViewById(R.id.iv_price_type);

        bottomRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing and the panel stays on screen.
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        // The left button declines the call (cmd 96).
        view.findViewById(R.id.ivLeftCalling).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reject request is sent only when both the remote user and the match call
                // info exist; the panel hides either way.
                UserProfile user = LogicVideoGameMgr.getSingleton().getRemoteUser();
                CallProtocol.MatchCallInfo callInfo = LogicVideoGameMgr.getSingleton().getMatchCallInfo();
                if (user != null && callInfo != null) {
                    LogicVideoGameMgr.getSingleton().rejectCall(user.getUid(), callInfo.getGameId());
                }
                hideCall();
            }
        });

        getVisibility();
        // This empty hook runs during construction, before the field initialisers of any subclass
        // that overrides it.
        this.onInCallChanged(false);
    }

    public McCalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public McCalledView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setStatusText(String text) {

    }

    /**
     * The null check covers calls made before initView has found the button.
     */
    public void setBottomRightEnabled(boolean enabled) {
        if (bottomRightView != null) {
            bottomRightView.setEnabled(enabled);
        }
    }

    public void showCall(VideoGameCallInfo callInfo, LogicVideoGameMgr.CallNotice callNotice) {
        showCall(callInfo, callNotice, false);
    }

    /**
     * A null callInfo leaves the panel unchanged. All later steps overwrite the fields from
     * callInfo, so showing a second call replaces the first one's details.
     */
    public void showCall(VideoGameCallInfo callInfo, LogicVideoGameMgr.CallNotice callNotice, boolean isInCalling) {

        if (callInfo == null) {
            return;
        }

        // The is_pop_call event is tracked only on a change from GONE to visible and only when a
        // current game with a non-empty id exists, so re-showing a visible panel records nothing.
        if (getVisibility() == View.GONE) {
            CallProtocol.CallData info = LogicVideoGameMgr.getSingleton().getCurrentGame();
            if (info != null && !TextUtils.isEmpty(info.getGameId())) {
                String userId = MeowApp.getAccount().getUserId();
                String gameId = info.getGameId();
                VideoGameStatistics.getInstance().trackEvent( userId, gameId, "is_pop_call");
            }
        }

        setVisibility(VISIBLE);
        // -1 stands for a level that is not a number, shown as "T.X". For example, "2" gives
        // "T.2", "abc" gives "T.X", and "5" gives "T.5".
        int characterIntKey = -1;
        try {
            characterIntKey = Integer.parseInt(callInfo.getLevelSecurity());
        } catch (NumberFormatException e) {
        }

        // Every parsed value reaches the same branch and prints the raw text; for example "7"
        // gives "T.7" and "-3" gives "T.-3", while "-1" itself gives "T.X".
        if (characterIntKey != -1) {
            switch (characterIntKey) {
                case 0:
                case 1:
                case 2:
                default:
                    levelView.setText("T." + callInfo.getLevelSecurity());
                    break;
            }

        } else {
            levelView.setText("T.X");
        }

        richLevelView.setText(callInfo.getLevelMoney());

        // An empty or "0" diamond status hides the wealth badge. A status of "3" picks the light
        // icon and background and "1" the dark ones. Any other value shows the text with no icon
        // and leaves the background as it was.
        if (StringUtils.isEmpty(callInfo.getDiamondStatus()) || "0".equals(callInfo.getDiamondStatus())) {
            richLevelView.setVisibility(View.GONE);
        } else {
            richLevelView.setVisibility(View.VISIBLE);

            Drawable drawable = null;
            if (callInfo.getDiamondStatus().equals("3")) {
                drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_light);
                richLevelView.setBackgroundResource(R.drawable.bg_rich_level_light);
            } else if (callInfo.getDiamondStatus().equals("1")) {
                drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.icon_rich_dark);
                richLevelView.setBackgroundResource(R.drawable.bg_rich_level_drak);
            }

            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is
                // applied first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            richLevelView.setCompoundDrawables(drawable, null, null, null);
        }

        diamondLevelView.setText(callInfo.getDiamondNumberForMe());

        if (!StringUtils.isEmpty(callInfo.getHeadImg())) {
            ImageLoader.getInstance().loadImage(avatarView, callInfo.getHeadImg());
        } else {
            avatarView.setImageResource(R.drawable.ic_default_avatar);
        }

        // Scenes 1 to 4 each pick their own ripple colour and price icon, and any other scene
        // falls back to scene 1's pair. With no current game, both keep whatever the previous call
        // set.
        CallProtocol.CallData matchCallInfo = LogicVideoGameMgr.getSingleton().getCurrentGame();
        if (matchCallInfo != null) {
            switch (matchCallInfo.getScene()) {
                case 1:
                    rippleView.setRippleColor(ContextCompat.getColor(context, R.color.bg_color_2));
                    priceTypeView.setImageResource(R.drawable.call1);

                    break;
                case 2:
                    rippleView.setRippleColor(ContextCompat.getColor(context, R.color.bg_color_1));
                    priceTypeView.setImageResource(R.drawable.call2);

                    break;
                case 3:
                    rippleView.setRippleColor(ContextCompat.getColor(context, R.color.bg_color_8));
                    priceTypeView.setImageResource(R.drawable.call3);
                    break;
                case 4:
                    rippleView.setRippleColor(ContextCompat.getColor(context, R.color.bg_color_11));
                    priceTypeView.setImageResource(R.drawable.call4);
                    break;
                default:
                    rippleView.setRippleColor(ContextCompat.getColor(context, R.color.bg_color_2));
                    priceTypeView.setImageResource(R.drawable.call1);
                    break;
            }
        }
        // The ripple starts whether or not a current game was found.
        rippleView.startRippleAnimation();

        tvNickname.setText(callInfo.getNickName());
        nameView.setText(callInfo.getNickName());
        callLevelView.setText("lv" + callInfo.getLvNum());
        // Without a notice, both description lines keep their earlier text.
        if (callNotice != null) {
            descView1.setText(callNotice.getPlayTime());
            descView2.setText(callNotice.getNotice());
        }

        // The value is passed straight to setImageResource as a drawable resource id.
        int countryFlag = callInfo.getCountryFlagResId();
        countryView.setImageResource(countryFlag);
        vipView.setVisibility(callInfo.isVip() ? View.VISIBLE : View.GONE);

        // An empty hook here; subclasses can override it to react after the panel is filled in.
        onCallShown();
    }

    /**
     * Only the view state is reset; neither the listener nor the manager is notified.
     */
    public void hideCall() {
        setVisibility(View.GONE);
        rippleView.stopRippleAnimation();//停止动画
        if (animation != null) {
            animation.stop();
        }
        setBottomRightEnabled(true);
    }

    public boolean isShowing() {
        return isCallShowing();
    }

    /**
     * An alias for hideCall, so the same reset applies.
     */
    public void hide() {
        hideCall();
    }

    /** Shows the waiting time of the call in the first description line. */
    public void updateTime(String timeText) {
        descView1.setText(timeText);
    }

    /**
     * Shows the calling user (name, levels, avatar) and, when given, the play time of the result;
     * the ripple restarts as in showCall.
     */
    public void show(UserProfile user, LogicVideoGameMgr.GameResultInfo resultInfo) {
        // A null user leaves the panel untouched. Unlike showCall, this path sets no security
        // level, wealth badge, scene colour, country or VIP mark, so those keep their values from
        // the last showCall.
        if (user == null) {
            return;
        }
        setVisibility(VISIBLE);
        tvNickname.setText(user.getNickName());
        nameView.setText(user.getNickName());
        callLevelView.setText("lv" + user.getLevel());
        richLevelView.setText(user.getLevelMoney());
        diamondLevelView.setText(user.getDiamondNumberForMe());
        if (!StringUtils.isEmpty(user.getAvatar())) {
            ImageLoader.getInstance().loadImage(avatarView, user.getAvatar());
        } else {
            avatarView.setImageResource(R.drawable.ic_default_avatar);
        }
        if (resultInfo != null) {
            // The play time is shown as its plain string form in the first description line.
            descView1.setText(String.valueOf(resultInfo.getPlayTime()));
        }
        rippleView.startRippleAnimation();
        onCallShown();
    }

    /**
     * An empty hook, called once from initView with false.
     */
    public void onInCallChanged(boolean b) {

    }

    public void onCallShown() {
    }
}
