/*
 * Reuses the RegisterActivity form as a profile-completion page: it relabels buttonOK, hides
 * llRule and ignores the back key. Submitting sends icon, birthday, gender and signature to
 * updateFullProfile instead of logging in. The page closes when a VGUserInfoMgrEvent with result 0
 * arrives.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;

import com.halolo.me.R;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;

import org.greenrobot.eventbus.Subscribe;

public class PerfectInfoActivity extends RegisterActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    buttonOK.setText(R.string.confirm);
    llRule.setVisibility(View.GONE);
  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled on this page.
    return;
  }

  @Override
  protected void login(String platformType, String nickname, String iconUrl, String cityName,
      String birthday, String gender, String signature) {
    // platformType, nickname and cityName are dropped here.
    LogicVGUserInfoMgr.getSingleton().updateFullProfile(iconUrl, birthday, gender, signature);
  }

  @Subscribe
  public void onVGUserInfoMgrEvent(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
    if (event == null) {
      return;
    }
    // A non-zero result leaves the form open, and back does nothing.
    if (event.getResult() == 0) {
      finish();
    }
  }
}
