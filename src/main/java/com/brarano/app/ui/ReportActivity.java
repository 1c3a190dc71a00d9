/*
 * Lets the user report another user by choosing one of up to six reasons and tapping the report
 * button. The reasons come from LogicVideoGameMgr.getRankList. If they are not loaded yet,
 * onCreate requests the game config, and the command 126 event that answers it triggers
 * refreshReportReasons. selectedIndex links the row taps, the checkbox display and the report
 * call. The report call sends the id of the reason at that index together with the user id and the
 * from, type and content extras.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.logic.request.store.ReportReason;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity {

  ImageButton btnBack;
  TextView titleText;
  TextView rightTextButton;

  ImageView checkbox1;
  RelativeLayout llReportVew1;

  ImageView checkbox2;
  RelativeLayout llReportVew2;

  ImageView checkbox3;
  RelativeLayout llReportVew3;

  ImageView checkbox4;
  RelativeLayout llReportVew4;

  ImageView checkbox5;
  RelativeLayout llReportVew5;

  ImageView checkbox6;
  RelativeLayout llReportVew6;

  TextView tvName1;
  TextView tvName2;
  TextView tvName3;
  TextView tvName4;
  TextView tvName5;
  TextView tvName6;
  RelativeLayout layoutReport;

  /**
   * Index into both the six rows and the reason array; it starts at 0, so the first reason is
   * chosen until the user taps another row.
   */
  private int selectedIndex = 0;
  private String userId = "0";
  private String from;
  private String type;
  private String content;

  @Override
  protected boolean registerEventBus() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_report;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    rightTextButton.setVisibility(View.GONE);

    Bundle bundle = getIntent().getExtras();
    // Without a user_id extra there is no one to report, so the activity closes at once.
    if (bundle != null && bundle.containsKey("user_id")) {
      userId = bundle.getString("user_id");
      from = bundle.getString("from");
      type = bundle.getString("type");
      content = bundle.getString("content");

      // A null list means the reasons are not loaded; the answer to this request arrives in
      // onVideoGameMgrEvent, which fills the rows then.
      if (LogicVideoGameMgr.getSingleton().getRankList() == null) {
        LogicVideoGameMgr.getSingleton().requestGameConfig();
      } else {
        refreshReportReasons();
      }

      titleText.setText(R.string.report);
    } else {
      finish();
    }
  }

  /**
   * The reason rows only move the selection. The report button sends a report only when reasons
   * exist and selectedIndex is within them, and it closes the screen either way.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.ll_report_vew1:
        selectedIndex = 0;
        updateCheckboxes();
        break;
      case R.id.ll_report_vew2:
        selectedIndex = 1;
        updateCheckboxes();
        break;
      case R.id.ll_report_vew3:
        selectedIndex = 2;
        updateCheckboxes();
        break;
      case R.id.ll_report_vew4:
        selectedIndex = 3;
        updateCheckboxes();
        break;
      case R.id.ll_report_vew5:
        selectedIndex = 4;
        updateCheckboxes();
        break;
      case R.id.ll_report_vew6:
        selectedIndex = 5;
        updateCheckboxes();
        break;
      case R.id.layoutReport:
        ReportReason[] reportReasons = LogicVideoGameMgr.getSingleton().getRankList();
        if (reportReasons != null && reportReasons.length > selectedIndex && selectedIndex >= 0) {
          // Sends the id as a string, so a reason with id 7 becomes "7"; the success toast appears
          // right after the call without waiting for a reply.
          String reasonId = "" + reportReasons[selectedIndex].getId();
          LogicVideoGameMgr.getSingleton().reportUser(userId, reasonId,
              from, type, content);
          ToastUtils.show(getResources().getString(R.string.report_success));
        }
        finish();
        break;
    }
  }

  /**
   * Shows one row per reason, up to six. With four reasons, rows 1 to 4 get their texts and rows 5
   * and 6 are hidden. With a null array, the rows keep their layout state and only the checkboxes
   * update.
   */
  private void refreshReportReasons() {
    ReportReason[] reportReasons = LogicVideoGameMgr.getSingleton().getRankList();

    RelativeLayout[] relativeLayouts = new RelativeLayout[]{llReportVew1, llReportVew2,
        llReportVew3, llReportVew4, llReportVew5, llReportVew6};
    TextView[] textViews = new TextView[]{tvName1, tvName2, tvName3, tvName4, tvName5, tvName6};

    if (reportReasons != null) {
      for (int i = 0; i < relativeLayouts.length; i++) {
        if (i < reportReasons.length) {
          relativeLayouts[i].setVisibility(View.VISIBLE);
          textViews[i].setText(reportReasons[i].getReason());
        } else {
          relativeLayouts[i].setVisibility(View.GONE);
        }
      }
    }

    updateCheckboxes();
  }

  /**
   * Refreshes the rows only for command 126 with result 0; null events, negative command ids and
   * other commands are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
    if (event == null) {
      return;
    }

    if (event.getCommandId() < 0) {
      return;
    }

    switch (event.getCommandId()) {
      case 126:
        if (event.getResult() == 0) {
          refreshReportReasons();
        }
        break;
    }
  }

  /**
   * Hides all six checkmarks, then shows the one for selectedIndex; a value outside 0 to 5 leaves
   * none shown.
   */
  private void updateCheckboxes() {
    checkbox1.setVisibility(View.INVISIBLE);
    checkbox2.setVisibility(View.INVISIBLE);
    checkbox3.setVisibility(View.INVISIBLE);
    checkbox4.setVisibility(View.INVISIBLE);
    checkbox5.setVisibility(View.INVISIBLE);
    checkbox6.setVisibility(View.INVISIBLE);

    if (selectedIndex == 0) {
      checkbox1.setVisibility(View.VISIBLE);
    } else if (selectedIndex == 1) {
      checkbox2.setVisibility(View.VISIBLE);
    } else if (selectedIndex == 2) {
      checkbox3.setVisibility(View.VISIBLE);
    } else if (selectedIndex == 3) {
      checkbox4.setVisibility(View.VISIBLE);
    } else if (selectedIndex == 4) {
      checkbox5.setVisibility(View.VISIBLE);
    } else if (selectedIndex == 5) {
      checkbox6.setVisibility(View.VISIBLE);
    }
  }
}
