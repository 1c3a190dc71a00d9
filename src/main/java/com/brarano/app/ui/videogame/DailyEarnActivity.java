package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.base.ScreenLayout;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.logic.videogame.model.CallStatistics;
import com.brarano.app.ui.adapter.DailyHistroyAdpater;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Daily earnings (page id "daily_earning"): the day's statistics (cmd 172) under the time window
 * they cover, then the call records of the history list (type from the "index" extra, 0 by
 * default), reloaded when the history manager reports.
 */
public class DailyEarnActivity extends BaseActivity {

    private final DailyHistroyAdpater adapter = new DailyHistroyAdpater();
    private int type = 0;
    private TextView tvTimeTips;
    private TextView tvStatistics;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("index") != null) {
            type = com.brarano.app.util.NetworkUtils.toInt(bundle.getString("index"));
        }
    }

    @Override
    protected View createContentView() {
        LinearLayout page = ScreenLayout.page(this, "");
        tvTimeTips = ScreenLayout.addText(page, "");
        tvStatistics = ScreenLayout.addText(page, "");
        RecyclerView list = ScreenLayout.addFill(page, new RecyclerView(this));
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setShowType(true);
        list.setAdapter(adapter);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setData(LogicVGHistoryMgr.getSingleton().getHistory(type));
        LogicVGHistoryMgr.getSingleton().requestHistoryInfo();
        LogicVGHistoryMgr.getSingleton().refreshHistory(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEvent(LogicVGHistoryMgr.VideoGameHistoryMgrEvent event) {
        adapter.setData(LogicVGHistoryMgr.getSingleton().getHistory(type));
        CallStatistics day = LogicVGHistoryMgr.getSingleton().getHistoryInfo();
        if (event.getCommandId() == 172 && day != null) {
            tvTimeTips.setText(LogicVGHistoryMgr.getSingleton().getTimeTips());
            tvStatistics.setText(getString(R.string.add_tag_money_ds) + " " + day.getDlGiftCount() + " / " + day.getDlGiftDiamond()
                    + "\n" + getString(R.string.btn_video_call) + " " + day.getDlAnsweredCount() + " / " + day.getDlCallDiamond());
        }
    }
}
