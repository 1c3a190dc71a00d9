/*
 * Builds its whole view in code: a black FrameLayout holding a full-size VideoView, a crop-scaled
 * cover ImageView stacked above it, and a name label at the bottom start. newInstance stores the
 * user and the feed item as Serializable arguments, which onCreateView reads back. Playback starts
 * in onResume, pauses in onPause and is released in onDestroyView. onDestroyView also nulls
 * videoView, so later lifecycle calls skip it.
 */
package com.brarano.app.ui.video;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.logic.videogame.model.UserProfile;

/**
 * One page of a user's recorded videos: the video fills the page and plays in a loop while the
 * page is shown (paused otherwise); its thumbnail covers it until it starts. The owner's name is
 * shown at the bottom.
 */
public class ShotVideoFragment extends Fragment {

    private static final String ARG_USER = "user";
    private static final String ARG_ITEM = "item";

    private VideoView videoView;
    private ImageView cover;

    public static Fragment newInstance(UserProfile user, VideoFeedItem item) {
        ShotVideoFragment fragment = new ShotVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments both user and item are null; the page then shows an empty name and no
        // video.
        UserProfile user = args == null ? null : (UserProfile) args.getSerializable(ARG_USER);
        VideoFeedItem item = args == null ? null : (VideoFeedItem) args.getSerializable(ARG_ITEM);

        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(inflater.getContext());
        // Added first, so the cover added next draws above the video until it is hidden.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new ImageView(inflater.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(inflater.getContext());
        name.setTextColor(Color.WHITE);
        // 16 dp in pixels, e.g. 32 px at density 2.0; the same value pads all four sides.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, pad);
        name.setText(user == null || user.getNickName() == null ? "" : user.getNickName());
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        if (item != null) {
            ImageLoader.getInstance().loadImage(cover, item.getThumbUrl());
            // Without an origin URL no video source is set, so the video never prepares and the
            // cover stays.
            if (item.getOriginUrl() != null) {
                videoView.setVideoURI(Uri.parse(item.getOriginUrl()));
            }
        }
        // Once the player is prepared it loops and the cover is hidden, which reveals the video
        // beneath it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                cover.setVisibility(View.GONE);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; VideoView delays a start requested before preparation until the
        // media is ready.
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        // Only a playing video is paused; the next onResume starts it again.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            // Releases the player; nulling the field turns the null checks in onResume and onPause
            // into no-ops until a new view is created.
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroyView();
    }
}
