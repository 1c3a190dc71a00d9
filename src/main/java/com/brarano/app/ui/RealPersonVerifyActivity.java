/*
 * Runs the real person verification flow inside one activity. onCreate requests the current auth
 * status, and the status reply decides which fragment goes into frame_content. Fragments report
 * progress back through VerifyPageChangeEvent on the event bus. A recorded video (url and
 * thumbnail) and a captured photo are collected in fields in either order, and the commit fragment
 * is shown once both exist. Its commit event sends all three values to LogicRealPersonAuth, and a
 * submission reply with result 0 closes the activity.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.logic.LogicRealPersonAuth;
import com.brarano.app.logic.request.AuthInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.VerifyPageChangeEvent;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

public class RealPersonVerifyActivity extends BaseActivity {
    ImageButton btn_back;
    TextView title_text;
    FrameLayout frame_content;

    /**
     * Each fragment is created the first time it is needed and reused afterwards.
     */
    private RealPersonVerifyFragment videoFragment;
    private RealPersonVerifyFragment imageFragment;
    private RealPersonVerifyCommitFragment commitFragment;

    private String faceVideoUrl;//提交的视频地址
    private String faceVideoThumb;//提交的视频首帧图
    private String faceImg;//提交的活体照片路径


    @Override
    protected int getLayoutId() {
        return R.layout.real_person_verify_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return super.registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_text.setText(R.string.verify);
        LogicRealPersonAuth.getInstance().requestAuthStatus();
        // The progress dialog stays up until the command 211 reply dismisses it in onSubmitResult.
        showProcessDialog();
    }

    @Subscribe
    public void onPageChange(VerifyPageChangeEvent event) {
        // The branches test type first and region last, so an event whose type is "video" or
        // "image" never reaches the commit branch.
        if ("video".equals(event.type)) {
            // 录制完视频
            faceVideoUrl = event.videoUrl;
            faceVideoThumb = event.thumbUrl;
            // Both the url and the thumbnail must be present to move on. The photo step is shown
            // next, or the commit step if a photo is already held.
            if (StringUtils.isEmpty(faceVideoUrl) || StringUtils.isEmpty(faceVideoThumb)) {
                return;
            }
            if (StringUtils.isEmpty(faceImg)) {
                showImageFragment();
            } else {
                showCommitFragment(faceVideoThumb, faceImg);
            }
        } else if ("image".equals(event.type)) {
            // 拍完照片
            faceImg = event.imageUrl;
            // The photo alone is not enough; without a video thumbnail the flow stays on the
            // current page.
            if (StringUtils.isEmpty(faceImg) || StringUtils.isEmpty(faceVideoThumb)) {
                return;
            }
            showCommitFragment(faceVideoThumb, faceImg);
        } else if ("commit".equals(event.region)) {
            // All three values are required before submitting, so any empty one makes the commit
            // tap do nothing.
            if (StringUtils.isEmpty(faceImg)) {
                return;
            }
            if (StringUtils.isEmpty(faceVideoUrl)) {
                return;
            }
            if (StringUtils.isEmpty(faceVideoThumb)) {
                return;
            }
            showProcessDialog();
            LogicRealPersonAuth.getInstance().submitFaceAuth(faceImg, faceVideoUrl, faceVideoThumb);
        }
    }

    @Subscribe
    public void onSubmitResult(LogicRealPersonAuth.RealPersonAuthEvent realPersonAuthEvent) {
        if (realPersonAuthEvent.getCommandId() == 212) {
            dismissProcessDialog();
            // For command 212, any nonzero result leaves the user on the current page with the
            // dialog dismissed.
            if (realPersonAuthEvent.getResult() == 0) {
                finish();
            }
        } else if (realPersonAuthEvent.getCommandId() == 211) {
            dismissProcessDialog();
            AuthInfo authInfo = LogicRealPersonAuth.getInstance().getAuthData();
            // A null authInfo or an authState of 1 falls through to finish().
            if (authInfo != null && authInfo.authState != 1) {
                // 认证中
                if (authInfo.authState == 2) {
                    faceVideoUrl = authInfo.faceVideoUrl;
                    faceVideoThumb = authInfo.faceVideoThumb;
                    faceImg = authInfo.faceImg;
                    showCommitFragment(faceVideoThumb, faceImg);
                    return;
                }
                // Unless authState is 3, items whose state is 1 are reused and the rest are
                // recaptured; authState 3, or both item states 0, restarts at the video step. For
                // example, a video state of 1 with an image state of 2 keeps the stored video and
                // shows only the image fragment.
                if (authInfo.authState != 3
                        && (authInfo.faceVideoUrlState != 0 || authInfo.faceImgState != 0)) {
                    if (authInfo.faceVideoUrlState == 1) {
                        faceVideoUrl = authInfo.faceVideoUrl;
                        faceVideoThumb = authInfo.faceVideoThumb;
                    } else {
                        showVideoFragment();
                    }
                    if (authInfo.faceImgState == 1) {
                        faceImg = authInfo.faceImg;
                    } else {
                        showImageFragment();
                    }
                    return;
                }
                showVideoFragment();
                return;
            }
            // 已认证或没有认证数据
            finish();
        }
    }

    private void showVideoFragment() {
        if (videoFragment == null) {
            videoFragment = RealPersonVerifyFragment.newInstance("video");
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.frame_content, videoFragment);
    }

    private void showImageFragment() {
        if (imageFragment == null) {
            imageFragment = RealPersonVerifyFragment.newInstance("image");
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.frame_content, imageFragment);
    }

    private void showCommitFragment(String faceVideoThumb, String faceImg) {
        // The thumbnails are fixed when the fragment is first created; later calls reuse that
        // instance with its original arguments.
        if (commitFragment == null) {
            commitFragment = RealPersonVerifyCommitFragment.newInstance(faceVideoThumb, faceImg);
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.frame_content, commitFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackClick() {
        finish();
    }
}
