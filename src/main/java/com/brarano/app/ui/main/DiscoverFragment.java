/*
 * Hosts five list pages in a ViewPager with a matching row of radio tabs, plus a mode area shown
 * only to users whose profile has the price switch on. The radio group and the pager keep each
 * other in step: checking a radio sets the page and the filter button's visibility, and a swipe
 * checks the matching radio. refreshModeVisibility runs when the fragment becomes visible and on
 * fast-mode, live-status and current-user profile events. While the user is in a room, it
 * registers this fragment with RoomManager as the overlay whose bottom view is flFastMode. A
 * choice in the filter dialog is passed on as a RefreshListEvent for other listeners to act on.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.logic.room2.RoomOverlay;
import com.brarano.app.logic.userlist.LogicNormalUserListMgr;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.event.RefreshListEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播列表
 */

public class DiscoverFragment extends BaseFragment implements RoomOverlay {

  /**
   * These view fields are filled by DiscoverFragment_ViewBinding and set back to null by its
   * unbind.
   */
  ImageView btnFilter;
  ViewPager viewPager;
  RadioButton radioHot;
  RadioButton radioNew;
  RadioButton radioTop;
  RadioButton radioMy;
  RadioButton radioVerify;
  RadioGroup radioGroup;
  FrameLayout flFastMode;
  RelativeLayout rlLivemode;
  ImageView ivLive;
  TextView tvLive;

  /**
   * The mode area, bound as a plain View. The null check in refreshModeVisibility covers events
   * that arrive before binding or after unbind.
   */
  View llModes;

  // fragments
  private ListRuleFragment hotFragment;
  private MainBaseFragment newFragment;
  private MainBaseTabFragment topFragment;
  private MainMyFragment myFragment;
  private MainVerifyFragment verifyFragment;

  /**
   * List order sets the page index: 0 hot, 1 new, 2 top, 3 my and 4 verify, matching the cases in
   * both the radio and page listeners.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Recomputed each time the fragment comes into view, since the profile or room state may have
    // changed while it was hidden.
    refreshModeVisibility();
  }

  public void onBtnFilterClicked() {
    // The dialog opens with the current gender filter. Any choice only posts a RefreshListEvent;
    // which and result are not read here.
    DialogUtil.showFilterDialog(getActivity(), LogicNormalUserListMgr.getGender(), new ChoiceListener() {
      @Override
      public void onChoice(int which, ChoiceResult result) {
        EventBus.getDefault().post(new RefreshListEvent());
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.discover_fragment, container, false);
    ButterKnife.bind(DiscoverFragment.this, view);
    // This runs before the pager is set up. It returns early unless the current activity is a
    // MainTabActivity, and in that case llModes keeps its layout default.
    refreshModeVisibility();
    initFragments();
    viewPager.setAdapter(new FragmentAdapter(getActivity().getSupportFragmentManager()));
    bindRadioListeners();
    // Hot is page 0, where the pager starts, so its label is enlarged to match before any
    // selection event fires.
    highlightRadio(radioHot);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  private void bindRadioListeners() {

    // Checking a radio moves the pager to its page; the filter button shows only on hot and new.
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.radio_hot:
            viewPager.setCurrentItem(0);
            btnFilter.setVisibility(View.VISIBLE);
            highlightRadio(radioHot);
            break;
          case R.id.radio_new:
            viewPager.setCurrentItem(1);
            btnFilter.setVisibility(View.VISIBLE);
            highlightRadio(radioNew);
            break;
          case R.id.radio_top:
            viewPager.setCurrentItem(2);
            btnFilter.setVisibility(View.GONE);
            highlightRadio(radioTop);
            break;
          case R.id.radio_my:
            viewPager.setCurrentItem(3);
            btnFilter.setVisibility(View.GONE);
            highlightRadio(radioMy);
            break;
          case R.id.radio_verify:
            viewPager.setCurrentItem(4);
            btnFilter.setVisibility(View.GONE);
            highlightRadio(radioVerify);
            break;
        }
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // A swipe checks the matching radio, which runs the listener above. The two listeners do
        // not loop, because setCurrentItem on the page already shown does not fire onPageSelected
        // again.
        switch (position) {
          case 0:
            radioGroup.check(R.id.radio_hot);
            break;
          case 1:
            radioGroup.check(R.id.radio_new);
            break;
          case 2:
            radioGroup.check(R.id.radio_top);
            break;
          case 3:
            radioGroup.check(R.id.radio_my);
            break;
          case 4:
            radioGroup.check(R.id.radio_verify);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  private void initFragments() {
    hotFragment = ListRuleFragment.newInstance();
    newFragment = MainBaseFragment.newInstance("2");
    topFragment = MainBaseTabFragment.newInstance("3");
    myFragment = new MainMyFragment();
    verifyFragment = new MainVerifyFragment();

    fragments.add(hotFragment);
    fragments.add(newFragment);
    fragments.add(topFragment);
    fragments.add(myFragment);
    fragments.add(verifyFragment);
  }

  /**
   * Serves the prebuilt fragments by index; getCount follows the list size, which is five after
   * initFragments.
   */
  class FragmentAdapter extends FragmentPagerAdapter {

    public FragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVGFastModeEvent(LogicVGRoomMgr.VGFastModeEvent event) {
    refreshModeVisibility();

  }

  /**
   * Only the bottom slot is supplied, so the room overlay gets flFastMode; the top and side slots
   * are null.
   */
  @Override
  public FrameLayout getTopView() {
    return null;
  }

  @Override
  public FrameLayout getSideView() {
    return null;
  }

  @Override
  public FrameLayout getBottomView() {
    return flFastMode;
  }

  /**
   * Show, hide and clear do nothing here; refreshModeVisibility sets flFastMode's visibility
   * instead.
   */
  @Override
  public void showOverlay() {

  }

  @Override
  public void hideOverlay() {

  }

  @Override
  public void clear() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLiveStatusEvent(LogicLiveMgr.LiveStatusEvent event) {
    refreshModeVisibility();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserProfileMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
    // Acts only on command 81 with a non-blank uid equal to the logged-in user's, and only while
    // this fragment's activity is current.
    if (event == null || event.getCommandId() < 0) return;
    if (event.getCommandId() == 81) {
      if (!TextUtils.isEmpty(event.uid)) {
        if (MeowApp.getInstance().getUid().equals(event.uid)
            && PageNavigator.getInstance().isCurrentActivity(getActivity())) {
          refreshModeVisibility();
        }
      }
    }
  }

  /**
   * Three checks come first: an activity is current, it is a MainTabActivity, and the view is
   * bound. If any check fails, every view is left as it is.
   */
  private void refreshModeVisibility() {
    if (PageNavigator.getInstance().getCurrentActivity() == null) return;
    if (!(PageNavigator.getInstance().getCurrentActivity() instanceof MainTabActivity)) return;

    if (llModes == null) return;
    UserProfile userInfo = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();

    // With no profile or the price switch off, the whole mode area hides and the overlay
    // registration is left unchanged.
    if (userInfo != null && userInfo.isPriceSwitchOn()) {
      llModes.setVisibility(View.VISIBLE);
      // In a room, RoomManager gets this fragment as its overlay and flFastMode shows. Out of a
      // room, the overlay is set to null and flFastMode hides. rlLivemode stays hidden either way.
      if (LogicVGRoomMgr.getInstance().isInRoom()) {
        RoomManager.getInstance().setOverlay(this);
      } else {
        RoomManager.getInstance().setOverlay(null);
      }

      if (flFastMode != null) {
        if (LogicVGRoomMgr.getInstance().isInRoom()) {
          flFastMode.setVisibility(View.VISIBLE);
        } else {
          flFastMode.setVisibility(View.GONE);
        }
      }
      rlLivemode.setVisibility(View.GONE);

    } else {
      llModes.setVisibility(View.GONE);
    }
  }

  /**
   * Bound to both flFastMode and rlLivemode; the view id picks which path runs.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.flFastMode:
        PageNavigator.openFastMode();
        break;
      case R.id.rlLivemode:
        showFastModeDialog();
        break;
    }
  }

  // 进入直播模式
  private void showFastModeDialog() {
    // Inside a room, a confirm dialog comes first. Button position 0 exits the room and then opens
    // live mode, and any other answer does nothing. Outside a room, live mode opens directly.
    if (LogicVGRoomMgr.getInstance().isInRoom()) {
      DialogUtils.showConfirmDialog(getActivity(), new OnDialogClickListener() {
        @Override
        public void onClick(int position, int type) {
          if (position == 0) {
            LogicVGRoomMgr.getInstance().exitRoom();
            PageNavigator.openLiveMode();
          }
        }

        @Override
        public void onItemClick(int position, int type, int extra) {
        }
      }, getString(R.string.fase_mode_tip), getString(R.string.yes), getString(R.string.no), 0);
    } else {
      PageNavigator.openLiveMode();
    }
  }

  /**
   * Resets all five labels to 16 dip, then enlarges the chosen one to 20, so exactly one tab
   * stands out.
   */
  private void highlightRadio(RadioButton radioButton) {

    radioHot.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    radioNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    radioTop.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    radioMy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    radioVerify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);

    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
  }
}
