/*
 * Chooses its layout by modifyType. Nickname and signature get a text field and a save button;
 * every other type gets an empty container, and onCreate adds the matching edit fragment to it.
 * The fragment is added only on a fresh start. After recreation the fragment manager restores it,
 * and the saved container id is set on the new container so the restored fragment finds its
 * parent. A fragment reports that it is done with a PopEditEvent over EventBus, and onEditDone
 * then picks the next page and closes this one.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.ui.PopBirthdayFragment;
import com.brarano.app.ui.PopUpdatePasswordFragment;
import com.brarano.app.ui.PopUpdatePhoneFragment;
import com.brarano.app.ui.event.PopEditEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits one profile value (page id "modify_video_profile"; extra "type": "nickname", "signature",
 * "age", "mobile_num" or "password"). The nickname and signature are edited here; the others use
 * their edit fragments, which post PopEditEvent when they are done, and the screen closes then
 * (opened right after a sign-in, the main screen follows; "forgot password" opens its page).
 */
public class VideoUserProfileModifyActivity extends BaseActivity {

    /**
     * Used when no "type" extra is given. An unknown type takes the fragment branch and gets the
     * password fragment.
     */
    public String modifyType = "nickname";
    private FrameLayout container;
    private EditText etNickname;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("type") != null) {
            modifyType = bundle.getString("type");
        }
    }

    @Override
    protected View createContentView() {
        // BaseActivity calls getExtra only after the content view is made: the type is needed here
        getExtra();
        LinearLayout page = ScreenLayout.page(this, "");
        // One field serves both values: the flag picks which profile value fills it and which
        // update is sent.
        final boolean signature = "signature".equals(modifyType);
        if ("nickname".equals(modifyType) || signature) {
            etNickname = ScreenLayout.addInput(page, "", InputType.TYPE_CLASS_TEXT);
            UserProfile profile = LogicVideoGameMgr.getSingleton().getMyProfile();
            if (profile != null) {
                etNickname.setText(signature ? profile.getSignature() : profile.getNickName());
            }
            ScreenLayout.addButton(page, getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = etNickname.getText().toString().trim();
                    // The text is trimmed first, so "  " becomes empty. An empty signature is
                    // saved, but an empty nickname is refused and the screen stays open.
                    if (signature) {
                        LogicVGUserInfoMgr.getSingleton().updateSignature(name);
                        finish();
                    } else if (!name.isEmpty()) {
                        LogicVGUserInfoMgr.getSingleton().updateNickName(name);
                        finish();
                    }
                }
            });
        } else {
            container = ScreenLayout.addFill(page, new FrameLayout(this));
            // A fragment transaction needs a container with an id; a fresh id is made each time
            // the view is built.
            container.setId(View.generateViewId());
        }
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts back the id from before recreation so the fragment the manager restores attaches to
        // this new container. The current id is used when none was saved.
        if (container != null && savedInstanceState != null) {
            container.setId(savedInstanceState.getInt("container_id", container.getId()));
        }
        // On recreation the fragment manager has already restored the fragment, so adding it again
        // would stack a second copy.
        if (container == null || savedInstanceState != null) {
            return;
        }
        androidx.fragment.app.Fragment fragment;
        if ("age".equals(modifyType)) {
            fragment = new PopBirthdayFragment();
        } else if ("mobile_num".equals(modifyType)) {
            fragment = new PopUpdatePhoneFragment();
        } else {
            fragment = new PopUpdatePasswordFragment();
        }
        Bundle args = new Bundle();
        args.putInt("fragment_type", 0);
        fragment.setArguments(args);
        // commitAllowingStateLoss does not throw if the state has already been saved.
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (container != null) {
            outState.putInt("container_id", container.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDone(PopEditEvent event) {
        // MODE_THIRD opens the find-password page. Any other mode opens the main matches page only
        // when no main tab is already in the stack. In every case this screen finishes.
        if (event.editMode == PopEditEvent.MODE_THIRD) {
            PageNavigator.openFindPassword();
        } else if (!PageNavigator.isMainTabInStack()) {
            PageNavigator.openMainMatches();
        }
        finish();
    }
}
