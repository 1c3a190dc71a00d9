/*
 * Builds a host page in code: a full-size, crop-scaled picture with a bottom row holding the name,
 * which takes the remaining width, and two buttons. The user comes either from the Serializable
 * argument set by newInstance or from setUser. bindUser copies the user into the views and does
 * nothing until onCreateView has created them, so setUser works both before and after the view
 * exists. The buttons only post FragmentEvent objects on the default EventBus; the page does not
 * act on them itself.
 */
package com.brarano.app.ui.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.halolo.me.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One host page of the call screen's host carousel: the host's picture and name, with a button to
 * see the host's comments (FragmentEvent action 1) and one to choose a video to upload
 * (action 2); the actions are posted on the EventBus for the screen.
 */
public class VideoGameFragment extends Fragment {

    private static final String ARG_USER = "user";

    /** What the user asked for on a host page: 1 = open the comments, 2 = choose a video. */
    public static class FragmentEvent {
        /**
         * Action code read by the subscriber; this page posts only 1 and 2.
         */
        private final int action;

        public FragmentEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    private UserProfile user;
    private ImageView picture;
    private TextView name;

    public static Fragment newInstance(UserProfile user) {
        VideoGameFragment fragment = new VideoGameFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows user on this page (the page may be reused for another host). */
    public void setUser(UserProfile user) {
        // Stored first, so that if onCreateView has yet to run it keeps this user instead of
        // reading the argument.
        this.user = user;
        bindUser();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A user set through setUser before the view was created takes precedence over the
        // argument.
        if (user == null && getArguments() != null) {
            user = (UserProfile) getArguments().getSerializable(ARG_USER);
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        picture = new ImageView(inflater.getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(inflater.getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, e.g. 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bottom.setPadding(pad, pad, pad, pad);
        name = new TextView(inflater.getContext());
        name.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the name whatever space is left after both buttons.
        bottom.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button comments = new Button(inflater.getContext());
        comments.setText(R.string.show_profile);
        comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 asks the screen's subscriber to open this host's comments.
                EventBus.getDefault().post(new FragmentEvent(1));
            }
        });
        bottom.addView(comments);
        Button choose = new Button(inflater.getContext());
        choose.setText(R.string.upload_video);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 asks the screen's subscriber to let the user choose a video.
                EventBus.getDefault().post(new FragmentEvent(2));
            }
        });
        bottom.addView(choose);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindUser();
        return root;
    }

    private void bindUser() {
        // The views exist only after onCreateView; until then the user is just stored and bound
        // later.
        if (picture == null) {
            return;
        }
        ImageLoader.getInstance().loadImage(picture, user == null ? null : user.getAvatar());
        // A null user or nickname shows an empty name instead of the text null.
        name.setText(user == null || user.getNickName() == null ? "" : user.getNickName());
    }
}
