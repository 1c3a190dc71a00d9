/*
 * A screen where the user moves tags between a pool grouped by title and a chosen list of at most
 * six, then submits them. onCreate seeds the chosen list from the current user's tags and asks the
 * manager for tags. A manager event with command 148 then builds the pool. Clicking a pool tag
 * moves it into chosenTags and rebuilds both views. Clicking a chosen tag hands it back to the
 * manager's title map and rebuilds both views. OK submits chosenTags, and the screen closes only
 * when command 149 reports result 0.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.LogicVGAppraiseMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoTag;
import com.brarano.app.ui.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PersonalTagActivity extends BaseActivity {
    ImageView ivBgHeader;
    ImageView btnClose;
    TextView tvHostName;
    TagFlowLayout choosedTagLayout;
    Button btnOK;
    LinearLayout tagList;

    /**
     * The single list behind the chosen strip; SelectedTagAdapter is built over this list, and
     * both click handlers change it in place.
     */
    private ArrayList<VideoTag> chosenTags = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.personal_tag_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no current user the chosen list stays empty, so OK starts disabled.
        UserProfile mUserInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (mUserInfo != null) {
            tvHostName.setText(StringUtils.format(getString(R.string.personal_user_nickname), mUserInfo.getNickName()));
            if (mUserInfo != null) {
                if(mUserInfo.getNewTags() != null) {
                    for (VideoTag tag : mUserInfo.getNewTags()) {
                        chosenTags.add(tag);
                    }
                }
            }
        }
        // Draws the chosen strip and sets the OK state before any pool tags arrive.
        refreshChosenTags();
        // The pool is not drawn here; it is drawn when onRecvList receives command 148.
        LogicVGAppraiseMgr.getSingleton().requestTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chosenTags.clear();
    }

    private void loadTagGroups() {
        // Re-read on every rebuild, so groups changed by either click handler show up.
        final HashMap<String, ArrayList<VideoTag>> tagGroups = LogicVGAppraiseMgr.getSingleton().getTagsByTitle();

        // Cleared first so that repeated rebuilds do not stack duplicate groups.
        tagList.removeAllViews();
        if (tagGroups != null) {

            for (Map.Entry<String, ArrayList<VideoTag> > entry : tagGroups.entrySet()) {
                final String tagTitle = entry.getKey();
                final ArrayList<VideoTag> tags = entry.getValue();
                View view = getLayoutInflater().inflate(R.layout.personal_tag_item, null);
                TextView title = view.findViewById(R.id.tagTitle);
                final TagFlowLayout tagFlow = view.findViewById(R.id.tagLayout);

                title.setText(tagTitle);
                tagFlow.setAdapter(new TagPoolAdapter<VideoTag>(tags, tagFlow));
                tagFlow. setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // At most six tags can be chosen
                        if (tags.size() > position) {
                            // At six chosen tags, a pool click is ignored and nothing changes.
                            if (chosenTags.size() < 6) {
                                VideoTag tag = tags.get(position);
                                chosenTags.add(tag);
                                refreshChosenTags();
                                // Removing the tag from its group list keeps it from showing in
                                // the pool and the chosen strip at once; put stores the same list
                                // back under its title.
                                tags.remove(position);
                                tagGroups.put(tagTitle, tags);
                                // Rebuilds every group, including the one whose list just shrank.
                                loadTagGroups();
                                updateConfirmButton();
                            }
                        }
                        // Both tag click handlers return false in every case.
                        return false;
                    }
                });
                tagList.addView(view);
            }
        }
    }



    /**
     * Called by the binding for both btnClose and btnOK.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnOK:
                // The screen stays open until onRecvList sees command 149 with result 0.
                LogicVGAppraiseMgr.getSingleton().submitTagList(chosenTags);
                break;
        }
    }


    @Subscribe
    public void onRecvList(LogicVGAppraiseMgr.VGAppraiseMgrEvent event) {
        // Command 148 rebuilds the pool; command 149 closes the screen only on result 0; other
        // commands are ignored.
        if (event.getCommandId() == 148) {
            loadTagGroups();
        } else if (event.getCommandId() == 149) {
            if (event.getResult() == 0) {
                finish();
            }
        }
    }

    private void updateConfirmButton() {
        // OK is enabled only when at least one tag is chosen, for example disabled at zero and
        // enabled at one to six.
        if (chosenTags != null && chosenTags.size() != 0) {
            btnOK.setEnabled(true);
        } else {
            btnOK.setEnabled(false);
        }
    }

    private void refreshChosenTags() {
        updateConfirmButton();
        // A fresh adapter and listener are set on every refresh over the same chosenTags list.
        choosedTagLayout.setAdapter(new SelectedTagAdapter<VideoTag>(chosenTags, choosedTagLayout));
        choosedTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position is checked against the list's current size before it is removed.
                if (position < chosenTags.size()) {
                    VideoTag tag = chosenTags.get(position);
                    chosenTags.remove(position);
                    refreshChosenTags();
                    // Returns the tag to the manager's title map, so the loadTagGroups call that
                    // follows shows it in its group again.
                    LogicVGAppraiseMgr.getSingleton().addTagToTitleMap(tag);
                    loadTagGroups();
                    updateConfirmButton();
                }
                return false;
            }
        });
    }

    /**
     * Draws each chosen tag's title in a choosed_tag_item_text view.
     */
    class SelectedTagAdapter<VgTag> extends TagAdapter<VideoTag> {

        public SelectedTagAdapter(List<VideoTag> datas, TagFlowLayout flowLayout) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, VideoTag vgTag) {
            // Inflated with the parent for layout params but not attached; the flow layout adds
            // the returned view.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.choosed_tag_item_text, parent, false);
            tv.setText(vgTag.title);
            return tv;
        }
    }

    /**
     * Draws each pool tag's title in a personal_tag_item_text view.
     */
    class TagPoolAdapter<VgTag> extends TagAdapter<VideoTag> {

        public TagPoolAdapter(List<VideoTag> datas, TagFlowLayout flowLayout) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, VideoTag vgTag) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.personal_tag_item_text, parent, false);
            tv.setText(vgTag.title);
            return tv;
        }
    }
}
