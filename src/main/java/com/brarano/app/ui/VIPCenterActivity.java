/*
 * Runs the VIP purchase screen: it shows the signed-in user's VIP state, lists VIP packages as
 * selectable rows, and starts a payment through LogicPaymentManager with the chosen package and
 * pay channel. Data arrives asynchronously. onCreate fires requests, and EventBus handlers
 * filtered by command id refresh the status, rebuild the package list, load pay channels into the
 * adapter, or re-fetch user info. selectedVip is the state shared by row clicks, onBuyClicked,
 * buttonPayOnClick and the pay-result analytics. The buy flow runs in order: pick a row, press buy
 * to open the pay dialog, pick a channel, then press pay.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.LogicPaymentManager;
import com.brarano.app.logic.request.store.PayChannel;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameAnalytics;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.adapter.VideoCardPayChannelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;

public class VIPCenterActivity extends BaseActivity {

    /**
     * Set when a package row is preselected or clicked; while it is null, onBuyClicked does
     * nothing.
     */
    private RechargeProduct selectedVip;
    /**
     * Command id 105 from the video game manager only triggers a status redraw.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvStatus(LogicVideoGameMgr.VideoGameMgrEvent event) {
        if (event.getCommandId() == 105) {
            updateVipStatus();
        }
    }

    /**
     * The dialog is hidden before the channel check, so with no channel selected the press just
     * dismisses it without starting a payment.
     */
    public void buttonPayOnClick(){
        layoutPayDialog.setVisibility(View.GONE);
        PayChannel pc = adapter.getSelectedChannel();
        if (pc != null) {
            LogicPaymentManager.getSingleton().startPayment(selectedVip, pc.getType(), pc.geteType(), VIPCenterActivity.this);
        }

    }

    public void layoutPayDialogOnClick(){
        layoutPayDialog.setVisibility(View.GONE);
    }

    /**
     * Both default to empty strings when the intent has no extras, and the analytics calls pass
     * them unchanged.
     */
    private String sceneType = "";
    private String forUserId = "";

    @Override
    protected void getExtra() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("sceneType")) {
                sceneType = b.getString("sceneType");
            }
            if (b.containsKey("forUserId")) {
                forUserId = b.getString("forUserId");
            }
            // The scene type is mapped through gameTypeName only when extras exist; with no
            // extras, sceneType stays empty.
            sceneType = VideoGameAnalytics.gameTypeName(sceneType);
        }
    }

    /**
     * Only results whose orderId is the literal VIP_CENTER are handled. The name and price logged
     * are read from selectedVip when the result arrives.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvGooglePayResult(GooglePayResultEvent event) {
        if (!"VIP_CENTER".equals(event.orderId)) {
            return;
        }
        if (event.success) {
            VideoGameAnalytics.getInstance().trackBuyVipSuccess(forUserId, sceneType, selectedVip.getName(), selectedVip.getPrice());
        } else {
            VideoGameAnalytics.getInstance().trackBuyVipFailed(forUserId, sceneType, selectedVip.getName(), selectedVip.getPrice());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For the payment request code, the Google Pay helper gets the result first. super is
        // called only when the helper reports that it handled it, and not at all when no helper
        // exists.
        if (requestCode == LogicPaymentManager.COMMAND_BASE) {
            if (LogicPaymentManager.getSingleton().getGooglePayHelper() == null){
                return;
            }
            if (LogicPaymentManager.getSingleton().getGooglePayHelper().handleActivityResult(requestCode, resultCode, data)){
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackClicked(){
         finish();
    }


    /**
     * Records the package's iOS id with the payment manager, then opens the pay dialog with the
     * package price and logs the buy attempt.
     */
    public void onBuyClicked(){
        if(selectedVip==null)
            return;
        LogicPaymentManager.getSingleton().setIosId(selectedVip.getIosId());
        layoutPayDialog.setVisibility(View.VISIBLE);
        tvValue.setText(selectedVip.getPrice());
        VideoGameAnalytics.getInstance().trackBuyVip(forUserId,sceneType,selectedVip.getName(),selectedVip.getPrice());
    }

    /**
     * View fields assigned by VIPCenterActivity_ViewBinding and cleared by its unbind; adapter is
     * the one field created by this class instead.
     */
    RelativeLayout title;
    ImageButton btnBack;
    TextView titleText;
    TextView rightTextButton;
    ImageButton btnRight;
    View titleLine;
    CCCircleImageView ivHeader;
    TextView tvNickname;
    TextView tvVipStatus;
    LinearLayout vipList;
    TextView tvValue;
    RecyclerView recyclerView1;
    VideoCardPayChannelAdapter adapter;
    Button buttonPay;
    RelativeLayout layoutPayDialog;
    TextView auto_cancel_desc;
    TextView tv_vip_expiration;
    TextView btn_buy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below dereferences bound view fields, so they must already be set by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        btnBack.setImageResource(R.drawable.icon_back_white);
        titleText.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
        titleText.setText(R.string.vip_center);
        title.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        titleLine.setVisibility(View.GONE);
        // Packages and prices are requested asynchronously and come back through the EventBus
        // handlers, while updateVipStatus draws from whatever self profile is already cached.
        LogicPaymentManager.getSingleton().requestVipPackages();
        LogicVideoGameMgr.getSingleton().requestPriceList();
        updateVipStatus();
        recyclerView1.setLayoutManager(new CustomLinearLayoutManager(this));
        adapter = new VideoCardPayChannelAdapter();
        recyclerView1.setAdapter(adapter);
        // Fills the cancellation notice's format placeholder with a fixed support contact address.
        auto_cancel_desc.setText(String.format(getString(R.string.vip_cancel_desc),"support@mail.example"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_center_activity;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Leaves the views unchanged when no self profile is cached yet. A VIP status of 0 shows the
     * non-VIP styling; any other value shows the VIP styling and expiry text. Only status 1 keeps
     * the package list and buy button visible, so other nonzero states cannot buy from here.
     */
    private void updateVipStatus(){
        UserProfile up = LogicVGUserInfoMgr.getSingleton().getSelfInfo();
        if(up!=null) {
            tvNickname.setText(up.getNickname());
            ImageLoader.getInstance().displayImage(ivHeader, up.getAvatar());

            if (LogicPaymentManager.getSingleton().getVipStatus() != 0) {
                tvVipStatus.setText(R.string.is_vip);
                tvVipStatus.setBackgroundResource(R.drawable.bg_btn_vip_actived);
                Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this,R.drawable.icon_vip_buy);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // intrinsic size first; otherwise the icon would draw with zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null,null, drawable,null);
                tvVipStatus.setTextColor(androidx.core.content.ContextCompat.getColor(this,R.color.font_color_1));
                tv_vip_expiration.setText(up.getVipExpireDesc());
                tv_vip_expiration.setTextColor(androidx.core.content.ContextCompat.getColor(this,R.color.font_color_9));

                if (LogicPaymentManager.getSingleton().getVipStatus() == 1) {
                    vipList.setVisibility(View.VISIBLE);
                    btn_buy.setVisibility(View.VISIBLE);
                }
                else{
                    vipList.setVisibility(View.GONE);
                    btn_buy.setVisibility(View.GONE);
                }
                onAutoRenewChanged(true);
            } else {
                tvVipStatus.setText(R.string.is_not_vip);
                tvVipStatus.setBackgroundResource(R.drawable.bg_btn_vip_deactived);
                tvNickname.setCompoundDrawables(null,null, null,null);
                tvVipStatus.setTextColor(androidx.core.content.ContextCompat.getColor(this,R.color.font_color_3));
                tv_vip_expiration.setText(R.string.vip_see_pri_video);
                tv_vip_expiration.setTextColor(androidx.core.content.ContextCompat.getColor(this,R.color.font_color_6));
                vipList.setVisibility(View.VISIBLE);
                btn_buy.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Command id 81 from the user info manager redraws the status from the refreshed profile.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onRecvUserInfo(LogicVGUserInfoMgr.VGUserInfoMgrEvent event) {
        if (event.getCommandId() == 81) {
            updateVipStatus();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onRecvVIP(final LogicPaymentManager.ChargeCoreEvent event) {
          // Command id 158 redraws the status and rebuilds the package rows from scratch;
          // removeAllViews keeps repeated events from stacking duplicate rows.
          if (event.getCommandId() == 158) {
              updateVipStatus();
              vipList.removeAllViews();
              RechargeProduct[] vipProducts = LogicPaymentManager.getSingleton().getVipPackages();
              if (vipProducts != null && vipProducts.length > 0) {
                  for (int i = 0; i < vipProducts.length; i++) {
                      final RechargeProduct vip = vipProducts[i];
                      View vip_item = getLayoutInflater().inflate(R.layout.vip_item, null);
                      RelativeLayout content_layout = vip_item.findViewById(R.id.content_layout);
                      TextView vipName = (TextView) vip_item.findViewById(R.id.vip_name);
                      TextView tvBuy = (TextView) vip_item.findViewById(R.id.tv_buy);
                      TextView tvAutoRenew = (TextView) vip_item.findViewById(R.id.tv_auto_renew);

                      vipName.setText(vip.getName());
                      tvBuy.setText(vip.getPrice());
                      // An auto-renew package is preselected. chooseVipItem resets only the rows
                      // already added at this point, so when several packages are auto-renew, the
                      // last one ends up highlighted and stored in selectedVip.
                      if(vip.isAutoRenew()) {
                          content_layout.setBackgroundResource(R.drawable.vip_item_choosed_bg);
                          chooseVipItem(vip_item,vip.isAutoRenew());
                          selectedVip = vip;
                      }
                      else{
                          content_layout.setBackgroundResource(R.drawable.vip_item_bg);
                      }

                      // The listener captures this row's product, so a tap selects exactly that
                      // package.
                      vip_item.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                                chooseVipItem(v,vip.isAutoRenew());
                                selectedVip = vip;
                          }
                      });
                      vipList.addView(vip_item);
                  }
              }
              // Details are requested for the first package only, using its id converted to a
              // string.
              if(vipProducts!=null&&vipProducts.length>0) {
                  LogicPaymentManager.getSingleton().requestPackageDetail(vipProducts[0].getId()+"");
              }
          }
          else if (event.getCommandId() == 103){
              adapter.setChannels(LogicPaymentManager.getSingleton().getChannels());
          }
          else if (event.getCommandId() == 80){
              LogicVGUserInfoMgr.getSingleton().fetchSelfInfo();
          }
          else {
              event.getCommandId();
          }
    }

    /**
     * Resets every row to the plain background and then highlights the given one, so at most one
     * row is highlighted. The cancellation notice is shown only for auto-renew packages.
     */
    private void chooseVipItem(View vipItem,boolean autoRenew){
        for(int i=0;i<vipList.getChildCount();i++){
            View vip_item = vipList.getChildAt(i);
            RelativeLayout content_layout = vip_item.findViewById(R.id.content_layout);
            content_layout.setBackgroundResource(R.drawable.vip_item_bg);
        }

        vipItem.findViewById(R.id.content_layout).setBackgroundResource(R.drawable.vip_item_choosed_bg);

        if(autoRenew){
            auto_cancel_desc.setVisibility(View.VISIBLE);
        }
        else{
            auto_cancel_desc.setVisibility(View.GONE);
        }
        onAutoRenewChanged(autoRenew);
    }

    private void onAutoRenewChanged(boolean checked){
        // No action is taken on an auto-renew change.
    }

}
