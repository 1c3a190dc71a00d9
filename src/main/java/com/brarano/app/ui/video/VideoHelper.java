package com.brarano.app.ui.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Information about one video: its path (local file or URL), its cover and, for a local file,
 * its length and first frame, read when the path is set.
 */
public class VideoHelper {

    private String videoPath;
    private String thumbUrl;
    private long durationMs = 0;
    private Bitmap firstFrame;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        durationMs = 0;
        firstFrame = null;
        if (videoPath == null || !new File(videoPath).isFile()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = d == null ? 0 : Long.parseLong(d);
            firstFrame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            // Not a readable video: no length or frame.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Cover image of the video (used instead of the first frame when set). */
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
