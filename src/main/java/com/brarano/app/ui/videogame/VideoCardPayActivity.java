/*
 * Shows the user's card count, a list of recharge packages and a list of payment channels, and
 * starts a payment when the user confirms a package in the dialog. onCreate sends requests through
 * LogicVideoGameMgr and LogicPaymentManager and fills both adapters from whatever those managers
 * already hold. EventBus events then refresh the lists and the count as responses arrive. A chosen
 * package arrives as a RechargeProduct event, which stores it in payCardPackage and opens the
 * dialog; buttonPayOnClick then pays for that package over the channel selected in the channel
 * adapter. Package choices and payment results are reported to VideoGameAnalytics with the
 * sceneType and forUserId read from the intent extras.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.LogicPaymentManager;
import com.brarano.app.logic.request.store.PayChannel;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameAnalytics;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.VideoCardPayAdapter;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCardPayActivity extends BaseActivity {

    /**
     * Lists payment channels through channelAdapter; like the other view fields here, it is
     * assigned by VideoCardPayActivity_ViewBinding.
     */
    RecyclerView recyclerView1;

    /**
     * Confirmation overlay: shown when a package is chosen, hidden when it is tapped or when pay
     * is pressed.
     */
    RelativeLayout layoutPayDialog;

    /**
     * Lists recharge packages through payAdapter.
     */
    RecyclerView recyclerView;

    TextView tvCardNum;   // 猫猫卡数量

    TextView tvValue;   // 对话框 价值

    TextView tvTitle;

    TextView tvRight;

    ImageButton btnRight;

    ImageButton btnBack;

    VideoCardPayAdapter payAdapter;
    VideoCardPayChannelAdapter channelAdapter;

    /**
     * Profile read in onCreate to decide whether the count can be shown at once; updateCardNum
     * fetches its own copy through a local of the same name.
     */
    UserProfile videoCard;
    /**
     * Package chosen in the list, set by OnVgCardPackageEvent and used by buttonPayOnClick and the
     * card-purchase analytics; null until a package event arrives.
     */
    private RechargeProduct payCardPackage;

    /**
     * Scene name after conversion by VideoGameAnalytics.gameTypeName in getExtra; passed to every
     * analytics call in this class.
     */
    private String sceneType;
    private String forUserId;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes views. A null package is ignored and the previous
     * choice is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnVgCardPackageEvent(RechargeProduct packageProduct) {
        if (packageProduct == null) return;
        this.payCardPackage = packageProduct;
        // The package's getIosId value is handed to the payment manager before the dialog opens,
        // so it is in place by the time buttonPayOnClick runs.
        LogicPaymentManager.getSingleton().setIosId(payCardPackage.getIosId());
        layoutPayDialog.setVisibility(View.VISIBLE);
        tvValue.setText(packageProduct.getAmount());
        tvValue.setText(packageProduct.getAmount());

        // 埋点: 用户选择充值包
        VideoGameAnalytics.getInstance().trackBuyCard(forUserId, sceneType, packageProduct.getName(), packageProduct.getAmount());
    }

    /**
     * Bound to the history view by the view binding; opens the card transaction list.
     */
    public void btnHistoryOnClick() {
        PageNavigator.openCardTransactions();//跳转交易记录
    }

    /**
     * Hides the overlay without paying; payCardPackage keeps its value.
     */
    public void layoutPayDialogOnClick() {
        layoutPayDialog.setVisibility(View.GONE);
    }

    /**
     * Hides the dialog first, then pays for payCardPackage. It passes the selected channel's
     * getType and geteType values and this activity to startPayment. With no channel selected, the
     * dialog just closes and nothing is paid.
     */
    public void buttonPayOnClick() {
        layoutPayDialog.setVisibility(View.GONE);
        PayChannel channel = channelAdapter.getSelectedChannel();
        if (channel != null) {
            LogicPaymentManager.getSingleton().startPayment(payCardPackage, channel.getType(), channel.geteType(), this);
        }
    }

    //获取传递参数
    @Override
    protected void getExtra() {
        // Both extras are optional, and a missing key leaves its field null. Whenever a bundle
        // exists, sceneType is passed through gameTypeName even if the key was absent, so
        // gameTypeName then receives null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sceneType"))
                this.sceneType = bundle.getString("sceneType");
            if (bundle.containsKey("forUserId"))
                this.forUserId = bundle.getString("forUserId");

            this.sceneType = VideoGameAnalytics.gameTypeName(this.sceneType);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are used right after this call, so they must be assigned by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Uses a shared header: the title is set to my_coin and both right-side controls are
        // hidden.
        tvTitle.setText(R.string.my_coin);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);

        // May return null; the null branch below then calls loadUserInfoIfMissing, and the count
        // waits for a VideoGameMgrEvent with command 81 or 101.
        videoCard = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();//获取卡数量
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        payAdapter = new VideoCardPayAdapter();
        recyclerView.setAdapter(payAdapter);

        recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));
        channelAdapter = new VideoCardPayChannelAdapter();
        recyclerView1.setAdapter(channelAdapter);

        LogicVideoGameMgr.getSingleton().requestCallRecords();
        LogicVideoGameMgr.getSingleton().requestConfigList();

        if (videoCard != null) {
            updateCardNum();
        } else {//卡数量为空时重新获取
            LogicVideoGameMgr.getSingleton().loadUserInfoIfMissing();
        }
        // Fresh packages are requested, but any packages already held are shown at once; command
        // 102 replaces them when the response arrives.
        LogicPaymentManager.getSingleton().requestPackages();
        if (LogicPaymentManager.getSingleton().getPackages() != null) {
            payAdapter.setData(LogicPaymentManager.getSingleton().getPackages());
        }
        // Channels are fetched through the detail of the first package. So when no channels are
        // held but packages are, the first package's id is requested here, and command 103 fills
        // the list. When neither is held, the 102 handler makes the same request later.
        if (LogicPaymentManager.getSingleton().getChannels() != null) {
            channelAdapter.setData(LogicPaymentManager.getSingleton().getChannels());
        } else {
            RechargeProduct[] packages = LogicPaymentManager.getSingleton().getPackages();
            if (packages != null && packages.length > 0) {
                LogicPaymentManager.getSingleton().requestPackageDetail("" + packages[0].getId());
            }
        }
    }

    /**
     * Reads a fresh profile rather than the videoCard field and leaves the text unchanged when
     * that profile is null. Example: a getCardCount of 12 shows "12".
     */
    private void updateCardNum() {
        UserProfile videoCard = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (videoCard == null) return;
        tvCardNum.setText("" + videoCard.getCardCount());
    }

    //Google 支付回调
    @Subscribe
    public void onRecvGooglePayResult(GooglePayResultEvent event) {
        // Only results whose orderId is "CARD_PAY" are handled. With no threadMode set, this runs
        // on the posting thread; it changes no views and only calls analytics.
        if (!"CARD_PAY".equals(event.orderId)) {
            return;
        }
        // A selected package with days is reported as a VIP purchase using that package. Otherwise
        // the card purchase is reported using payCardPackage from the dialog.
        RechargeProduct selectPackage = LogicPaymentManager.getSingleton().getSelectedPackage();
        if (event.success) {
            // 埋点: 购买成功
            if (selectPackage != null && selectPackage.hasDays()) {
                VideoGameAnalytics.getInstance().trackBuyVipSuccess(forUserId, sceneType, selectPackage != null ? selectPackage.getName() : null, selectPackage != null ? selectPackage.getAmount() : null);
            } else {
                VideoGameAnalytics.getInstance().trackBuyCardSuccess(forUserId, sceneType, payCardPackage.getName(), payCardPackage.getAmount());
            }
        } else {
            // 埋点: 购买失败
            if (selectPackage != null && selectPackage.hasDays()) {
                VideoGameAnalytics.getInstance().trackBuyVipFailed(forUserId, sceneType, selectPackage != null ? selectPackage.getName() : null, selectPackage != null ? selectPackage.getAmount() : null);
            } else {
                VideoGameAnalytics.getInstance().trackBuyCardFailed(forUserId, sceneType, payCardPackage.getName(), payCardPackage.getAmount());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For requestCode COMMAND_BASE, the helper's handleActivityResult runs, and super sees the
        // result only when that call returns true; with no helper, the result goes nowhere. Any
        // other requestCode goes straight to super.
        if (requestCode == LogicPaymentManager.COMMAND_BASE) {
            if (LogicPaymentManager.getSingleton().getGooglePayHelper() != null) {
                if (LogicPaymentManager.getSingleton().getGooglePayHelper().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeCoreEvent(LogicPaymentManager.ChargeCoreEvent event) {

        // Null events and negative ids are ignored. Command 102 refreshes the packages and, if
        // channels are still missing, requests the first package's detail; 103 fills the channel
        // list. Other ids do nothing.
        if (event == null || event.getCommandId() < 0)
            return;
        int commandId = event.getCommandId();
        switch (commandId) {
            case 102: {
                RechargeProduct[] list = LogicPaymentManager.getSingleton().getPackages();
                payAdapter.setData(list);

                RechargeProduct[] packages = LogicPaymentManager.getSingleton().getPackages();

                if (packages != null && packages.length > 0 && LogicPaymentManager.getSingleton().getChannels() == null) { //获取充值渠道
                    LogicPaymentManager.getSingleton().requestPackageDetail("" + packages[0].getId());
                }
                break;
            }
            case 103: {
                channelAdapter.setData(LogicPaymentManager.getSingleton().getChannels());
                break;
            }
        }

    }


    /**
     * Asks for a profile refresh each time the screen comes back to the front; the count itself
     * changes only when a matching VideoGameMgrEvent arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogicVideoGameMgr.getSingleton().requestRefresh();
    }

    /**
     * 卡片变化通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent event) {
        Logger.log("onVideoGameMgrEvent");
        // Command 81 always redraws the count, while 101 redraws it only when getResult is 0; null
        // events, negative ids and other ids are ignored.
        if (event == null || event.getCommandId() < 0)
            return;

        switch (event.getCommandId()) {
            case 81: {
                videoCard = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                updateCardNum();
                break;
            }
            case 101: {
                if (event.getResult() == 0) {
                    videoCard = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                    updateCardNum();
                }
                break;
            }
        }
    }

    /**
     * Bound to btn_back by the view binding.
     */
    public void onBack() {//关闭当前界面
        finish();
    }
}
