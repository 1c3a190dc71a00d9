/*
 * Shows the recorded video thumbnail and the captured photo for a final check and lets the user
 * submit. newInstance stores both urls as arguments, onViewCreated loads them, and tapping submit
 * posts a VerifyPageChangeEvent with region "commit" for the host activity to act on. If the
 * cached auth state is 1 or 2, the submit button is disabled and relabelled.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.LogicRealPersonAuth;
import com.brarano.app.logic.request.AuthInfo;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.event.VerifyPageChangeEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class RealPersonVerifyCommitFragment extends BaseFragment {
    RoundedImageView iv_video;
    CircleImageView iv_avatar;
    Button btn_submit;

    /**
     * videoUrl is stored under "video_thumb_url", so callers pass the video thumbnail here, not
     * the video itself.
     */
    public static RealPersonVerifyCommitFragment newInstance(String videoUrl, String imageUrl) {

        RealPersonVerifyCommitFragment fragment = new RealPersonVerifyCommitFragment();
        Bundle args = new Bundle();
        args.putString("video_thumb_url", videoUrl);
        args.putString("avatar_thumb_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.real_person_verify_commit_fragment, container, false);
        // Binding here fills iv_video, iv_avatar and btn_submit before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String videoUrl = getArguments().getString("video_thumb_url");
        String imageUrl = getArguments().getString("avatar_thumb_url");
        ImageLoader.getInstance().loadThumbnail(iv_avatar, imageUrl);
        ImageLoader.getInstance().loadThumbnail(iv_video, videoUrl);
        // Reads the cached auth data without requesting it; if that data is null, the button keeps
        // the state it has in the layout.
        AuthInfo authInfo = LogicRealPersonAuth.getInstance().getAuthData();
        if (authInfo != null) {
            if (authInfo.authState == 2 || authInfo.authState == 1) {
                btn_submit.setEnabled(false);
                btn_submit.setText(authInfo.authState == 2 ? R.string.verifying : R.string.verified);
            }
        }
    }

    @Override
    protected boolean isTitleBarShown() {
        return false;
    }

    /**
     * The event carries no urls; the activity submits the values it has stored itself.
     */
    public void onSubmitClick() {
        VerifyPageChangeEvent event = new VerifyPageChangeEvent();
        event.region = "commit";
        EventBus.getDefault().post(event);

    }

}
