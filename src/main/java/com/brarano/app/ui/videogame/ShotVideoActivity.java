/*
 * Shows one user's video feed items as ShotVideoFragment pages in a pager that, for two or more
 * items, scrolls vertically and wraps from the last item to the first and back. The intent extras
 * give the user ID and the starting index. onCreate fetches the list for that user from
 * LogicVGPhotoListMgr and hands it to LoopPagerAdapter, whose constructor attaches itself to the
 * pager and jumps to the start page. Each page fragment is built with the user's profile from
 * LogicVGUserInfoMgr.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.video.ShotVideoFragment;
import com.brarano.app.ui.widget.viewpager.CCViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShotVideoActivity extends BaseActivity {

    CCViewPager viewpager;
    private String userId;
    private int startIndex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shot_video;
    }

    /**
     * 获取intent携带的信息
     */
    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = getIntent().getExtras();
        // The index arrives as a string; a value that does not parse as an integer is swallowed,
        // and startIndex stays 0.
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                userId = bundle.getString("uid");
            }
            if (bundle.containsKey("index")) {
                try {
                    startIndex = Integer.parseInt(bundle.getString("index", "0"));
                } catch (Exception e) {

                }
            }

            if (bundle.containsKey("hide_head")) {
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadPhotoList();

    }

    void onIvRightClick() {

    }

    void onIvLeftClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadPhotoList() {

        ArrayList<VideoFeedItem> list = LogicVGPhotoListMgr.getSingleton().getPhotoList(userId, "2", "1");
        // The adapter is not stored here; its constructor registers it as the pager's adapter and
        // page listener, and the pager keeps it alive from then on.
        new LoopPagerAdapter(getSupportFragmentManager(), viewpager, list, startIndex);
    }

    /**
     * Called once for each page the adapter creates, so every fragment gets the profile as it is
     * at creation time.
     */
    private UserProfile getUserInfo() {
        return LogicVGUserInfoMgr.getSingleton().getUserInfo(userId);
    }

    /**
     * Wraps the list with copies of the last and first items at both ends so paging loops around.
     */
    public class LoopPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        List<VideoFeedItem> pageList = new ArrayList<>();
        CCViewPager viewPager = null;
        private int currentPosition = 0;

        public LoopPagerAdapter(FragmentManager fm, CCViewPager viewPager, List<VideoFeedItem> items, int index) {
            super(fm);
            this.viewPager = viewPager;
            pageList.clear();
            pageList.addAll(items);

            // For items [A, B, C] the list becomes [C, A, B, C, A]. A start index of 0 therefore
            // maps to position 1, the real A, which is why currentPosition is index + 1.
            if (pageList.size() > 1) {
                pageList.add(0, pageList.get(pageList.size() - 1));
                // After the insert at 0, index 1 holds the original first item, so this appends a
                // copy of it.
                pageList.add(pageList.get(1));

                viewPager.setNoScroll(false);
                viewPager.setVertical(true);
                currentPosition = index + 1;
            } else {
                viewPager.setNoScroll(true);
                currentPosition = index;
            }


            viewPager.setAdapter(this);
            viewPager.addOnPageChangeListener(this);

            viewPager.setCurrentItem(currentPosition, false);
        }

        @Override
        public int getCount() {
            if (pageList != null) {
                return pageList.size();
            } else {
                return 0;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Tracks the selected page so the idle check below knows whether the pager has come to
            // rest on a copy.
            currentPosition = position;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position gives the fragment a null item instead of throwing.
            VideoFeedItem videoFeedItem = null;
            if (pageList != null && position >= 0 && pageList.size() > position) {
                videoFeedItem = pageList.get(position);
            }
            return (ShotVideoFragment.newInstance(getUserInfo(), videoFeedItem));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager's idle state: once scrolling settles on a copy, the pager jumps
            // without animation to the matching real page. In [C, A, B, C, A], resting at 0 jumps
            // to 3 (size 5 minus 2), and resting at 4 jumps to 1.
            switch (state) {
                case 0:
                    if (currentPosition == 0) {
                        viewPager.setCurrentItem(pageList.size() - 2, false);
                    } else if (currentPosition == pageList.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    break;
            }
        }
    }

}
