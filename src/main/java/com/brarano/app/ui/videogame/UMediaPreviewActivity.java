package com.brarano.app.ui.videogame;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.MediaUtils;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.util.NetworkUtils;

/**
 * Image and video viewer of a chat (page id "media_preview"; extras "m_list" = the media items as
 * JSON, "m_index" = the one shown first). Pages are swiped; a video page plays its video.
 */
public class UMediaPreviewActivity extends BaseActivity {

    private MediaUtils.MediaItem[] items = new MediaUtils.MediaItem[0];
    private int startIndex = 0;
    private ViewPager pager;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startIndex = NetworkUtils.toInt(bundle.getString("m_index"));
            MediaUtils.MediaItem[] parsed = null;
            try {
                parsed = new Gson().fromJson(bundle.getString("m_list"), MediaUtils.MediaItem[].class);
            } catch (Exception ignored) {
            }
            if (parsed != null) {
                items = parsed;
            }
        }
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        pager = ScreenLayout.addFill(page, new ViewPager(this));
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MediaUtils.MediaItem item = items[position];
                View view;
                if (item.type == 4 && item.url != null) {
                    VideoView video = new VideoView(UMediaPreviewActivity.this);
                    video.setVideoURI(Uri.parse(item.url));
                    view = video;
                } else {
                    ImageView image = new ImageView(UMediaPreviewActivity.this);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoader.getInstance().loadImage(image, item.url != null ? item.url : item.thumbnailUrl);
                    view = image;
                }
                container.addView(view);
                return view;
            }

            private VideoView current;

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                if (object != current) {
                    if (current != null) {
                        current.pause();
                    }
                    current = object instanceof VideoView ? (VideoView) object : null;
                    if (current != null) {
                        current.start();
                    }
                }
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof VideoView) {
                    ((VideoView) object).stopPlayback();
                }
                container.removeView((View) object);
            }
        });
        if (startIndex >= 0 && startIndex < items.length) {
            pager.setCurrentItem(startIndex);
        }
    }
}
