package com.brarano.app.ui.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view: a StandardGSYVideoPlayer whose cover (shown until playback starts)
 * is an ImageView the screen loads the video's thumbnail into.
 */
public class VGBaseGsyVideoView extends StandardGSYVideoPlayer {

    private final ImageView coverImage;

    public VGBaseGsyVideoView(Context context) {
        this(context, null);
    }

    public VGBaseGsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(coverImage);
    }

    /** The cover image view. */
    public View getCoverImage() {
        return coverImage;
    }
}
