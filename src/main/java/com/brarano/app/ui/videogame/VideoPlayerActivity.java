/*
 * Plays one video from the list LogicVGPhotoListMgr holds for the given uid, album type and list
 * type; the previous and next buttons move the position. The list is fetched again on each play,
 * so the position always refers to whatever the manager holds at that moment. Each play also
 * decides whether the item is locked; if it is, the card-buy button shows and playback stops.
 * Playback pauses in onPause and stops in onDestroy.
 */
package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.util.NetworkUtils;

import java.util.List;

import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;

/**
 * A user's videos (page id "short_video"; extras "uid", "index", "type" = album "1" private / "2"
 * public, "group_type" = list type). The video at "index" plays first; previous/next step through
 * the list. A private video not yet bought is not played when "showBuyWithCard" is "1": cards buy it.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;
    private String uid;
    private String albumType = "2";
    private String listType = "1";
    private int index = 0;
    private boolean showBuyWithCard;
    private View buyButton;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
            // The position arrives as a string extra; play's bounds check decides whether it is
            // used.
            index = NetworkUtils.toInt(bundle.getString("index"));
            // A missing extra keeps the field's default rather than overwriting it with null.
            if (bundle.getString("type") != null) {
                albumType = bundle.getString("type");
            }
            if (bundle.getString("group_type") != null) {
                listType = bundle.getString("group_type");
            }
            showBuyWithCard = "1".equals(bundle.getString("showBuyWithCard"));
        }
    }

    /**
     * Nothing is cached: every call fetches the list again, so play checks bounds against the
     * current size.
     */
    protected List<VideoFeedItem> items() {
        return LogicVGPhotoListMgr.getSingleton().getPhotoList(uid, albumType, listType);
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        FrameLayout frame = ScreenLayout.addFill(page, new FrameLayout(this));
        videoView = new VideoView(this);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setMediaController(new MediaController(this));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        page.addView(buttons);
        ScreenLayout.addButton(buttons, "<", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(index - 1);
            }
        });
        ScreenLayout.addButton(buttons, ">", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(index + 1);
            }
        });
        // a locked private video is not played: cards buy it
        buyButton = ScreenLayout.addButton(page, getString(R.string.pay_game_card), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openCardBuy(uid, "1");
            }
        });
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // play needs videoView and buyButton, so it is called only after super.onCreate has
        // returned.
        play(index);
    }

    /** Plays the item at position when the list has one there. */
    private void play(int position) {
        List<VideoFeedItem> list = items();
        // Out-of-range positions are ignored and index keeps its value. For example, with 3 items
        // and index 2, pressing ">" calls play(3), which returns here, so nothing changes.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        // index changes only after the bounds check, so the buttons always step from the last item
        // actually shown.
        index = position;
        VideoFeedItem item = list.get(position);
        UserProfile me = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        // All four conditions must hold: card buying is enabled, the album is "1", the item is not
        // unlocked, and the user is not a VIP; a null profile counts as not VIP. For example, a
        // locked item in album "1" with me null is locked, while the same item for a VIP plays.
        boolean locked = showBuyWithCard && "1".equals(albumType) && !item.isUnlocked() && (me == null || !me.isVip());
        buyButton.setVisibility(locked ? View.VISIBLE : View.GONE);
        String url = item.getOriginUrl();
        if (locked) {
            // Stops the video from the previous position so it does not keep playing behind a
            // locked item.
            videoView.stopPlayback();
        } else if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
