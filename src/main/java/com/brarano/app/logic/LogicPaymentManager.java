/*
 * Runs the payment flow: it fetches the package list, the VIP package list and the pay channels,
 * creates charge orders, hands Google Pay orders to GooglePayHelper, and reports payment results.
 * Every request goes through RequestManager with this manager as callback. onAsynThread passes
 * only the command ids in commandIds to the main thread, where onMainThread stores the reply in a
 * field and posts a ChargeCoreEvent. startPayment has to run before the 114 reply arrives, since
 * it creates googlePayHelper and stores the activity, and setIosId should be called before then
 * too. A status report that fails is cached under bucket 1000 and deleted once a report is
 * accepted, and each accepted report starts a resend of one cached order.
 */
package com.brarano.app.logic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.pay.GooglePayHelper;
import com.brarano.app.logic.request.PayResponse;
import com.brarano.app.logic.request.payment.PaymentModels.PaymentChargeRequest;
import com.brarano.app.logic.request.payment.PaymentModels.PaymentOrderResponse;
import com.brarano.app.logic.request.payment.PaymentStatusRequest;
import com.brarano.app.logic.request.store.ChannelListResponse;
import com.brarano.app.logic.request.store.PackageCodeRequest;
import com.brarano.app.logic.request.store.PayChannel;
import com.brarano.app.logic.request.store.PayType;
import com.brarano.app.logic.request.store.RedeemCodeRequest;
import com.brarano.app.logic.request.store.UserStatusResponse;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.RechargeProduct;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.callback.DelayCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 支付逻辑管理类
 */
public class LogicPaymentManager extends BaseLogicMgr {

    /**
     * Created lazily by getSingleton.
     */
    private static LogicPaymentManager instance;
    /**
     * Command ids whose replies onAsynThread passes to the main thread; replies with any other id
     * are dropped and post no event.
     */
    private ArrayList<Integer> commandIds = new ArrayList<>();
    public static int COMMAND_BASE = 10001;
    private PayChannel[] channels;
    private RechargeProduct[] packages;
    private RechargeProduct[] vipPackages;
    private RechargeProduct selectedPackage;
    public static String PAY_TYPE_GOOGLE = "googlepay";
    /**
     * Product id that the 114 handler copies into the order response before Google Pay starts; it
     * stays empty until setIosId is called.
     */
    private String iosId = "";
    /**
     * Created on the first Google Pay call to startPayment; the 114 handler calls pay on it.
     */
    private GooglePayHelper googlePayHelper = null;
    /**
     * A weak reference so the manager does not keep the activity alive; get() can return null once
     * that activity has been collected.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * VIP type from the last successful 158 reply; 0 before any arrives.
     */
    private int vipType = 0;

    /**
     * Double-checked creation: a fast return without the lock, then a second check under the class
     * lock so only one instance is built.
     */
    public static LogicPaymentManager getSingleton() {
        if (instance != null) {
            return instance;
        }
        synchronized (LogicPaymentManager.class) {
            if (instance == null) {
                instance = new LogicPaymentManager();
                // The field initializer has already built the list, so the else branch clears it
                // before it is filled with 103 (channels), 102 (packages), 158 (VIP packages), 114
                // (charge order), 80 (status report) and 190.
                if (instance.commandIds == null) {
                    instance.commandIds = new ArrayList<>();
                } else {
                    instance.commandIds.clear();
                }
                // commandId 入队
                instance.commandIds.add(103);
                instance.commandIds.add(102);
                instance.commandIds.add(158);
                instance.commandIds.add(114);
                instance.commandIds.add(80);
                instance.commandIds.add(190);

            }
        }
        return instance;
    }

    /***
     * 开始支付流程。
     */
    public void startPayment(RechargeProduct selPkg, String platform, PayType payType, Activity activity) {
        // A null activity leaves the previous reference in place, and the activity is stored even
        // when the product is null.
        if (null != activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
        if (null == selPkg) return;
        selectedPackage = selPkg;
        PaymentChargeRequest request = new PaymentChargeRequest();
        request.setUserId(MeowApp.getInstance().getUid());
        request.setPkg_id("" + selPkg.getId());
        request.setPlatform(platform);
        request.setAutoSubs(selPkg.isAutoRenew());
        // Google Pay 需要先准备支付助手。
        if (PayType.E_PAYTYPE_GOOLEPAY == payType) {
            if (null == googlePayHelper) {
                googlePayHelper = new GooglePayHelper();
            }
            request.setPayType("4");
            googlePayHelper.init(activity);
        }
        // The 114 handler reads this request back from the reply bundle to get the platform and
        // the auto-renew flag.
        RequestManager.getInstance().request(request, this);
    }

    /**
     * 获取支付包列表。
     */
    public void requestPackages() {
        // Command id 102 sends the reply to the branch that replaces packages.
        RedeemCodeRequest request = new RedeemCodeRequest();
        request.setCommandId(102);
        request.setUrl(ApiUrls.PACKAGE_LIST_URL);
        request.setCode(AppPrefs.getCode());
        RequestManager.getInstance().request(request, this);
    }

    public RechargeProduct getSelectedPackage() {
        return selectedPackage;
    }

    public GooglePayHelper getGooglePayHelper() {
        return googlePayHelper;
    }

    /**
     * 设置iosId
     *
     * @param id
     */
    public void setIosId(String id) {
        // Must be set before the charge order reply arrives, because that handler copies the value
        // into the response.
        this.iosId = id;
    }

    public PayChannel[] getChannels() {
        return channels;
    }

    public RechargeProduct[] getVipPackages() {
        return vipPackages;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * The VIP state of the own profile (fetched again after a payment), else the one the package
     * list reply reported: 0 none, others a VIP type.
     */
    public int getVipStatus() {
        // Example: an own profile whose vip is "2" gives 2; without a profile, or when isNumeric
        // rejects vip, the result falls back to vipType.
        UserProfile self = LogicVGUserInfoMgr.getSingleton().getSelfInfo();
        return self != null && StringUtils.isNumeric(self.vip) ? Integer.parseInt(self.vip) : getVipType();
    }

    public void requestVipPackages() {
        // Command id 158 also updates vipType and the profile's VIP status when the reply arrives.
        RedeemCodeRequest request = new RedeemCodeRequest();
        request.setCommandId(158);
        request.setUrl(ApiUrls.VIP_PACKAGE_LIST_URL);
        request.setCode(AppPrefs.getCode());
        RequestManager.getInstance().request(request, this);
    }

    public void resendPendingOrders() {
        // Runs on DelayHelper, away from the calling thread.
        DelayHelper.execute(new PendingOrderResendTask());
    }


    ////////////////////////////////////////////////////////////////////
    // override
    ////////////////////////////////////////////////////////////////////


    @Override
    public void onAsynThread(Message msg) {
        if (commandIds.contains(msg.what)) {                    // 只把关注的commandId切换到主线程
            sendToMainThread(msg);
        }
    }


    /*
     *
     *@Description 命令回值处理
     *
     */
    @Override
    public void onMainThread(Message msg) {
        // Posted at the end for every command that reaches here, failures included, so subscribers
        // tell replies apart by command id and check the result.
        ChargeCoreEvent event = new ChargeCoreEvent();

        Bundle header = null;
        if (msg != null) {
            header = msg.getData();
        }
        // A missing bundle counts as failure (1); the branches below treat 0 as success.
        int result = (header != null) ? header.getInt("result") : 1;
        final int code = msg.what;
        // 公共
        event.setCommandId(code);
        event.setResult(result);
        switch (code) {
            case 158:
            case 102: {
                // Replies 102 and 158 both parse as UserStatusResponse; a failed or empty reply
                // keeps the previous arrays.
                UserStatusResponse resp = (UserStatusResponse) header.getSerializable("resp");

                if (0 == result && resp != null) {
                    // 金额包
                    if (resp.getPackages() != null) {
                        if (msg.what == 102) {
                            packages = resp.getPackages();
                        } else {
                            vipPackages = resp.getPackages();
                            if (null != vipPackages && vipPackages.length > 0) {
                                for (RechargeProduct rechargeProduct : vipPackages) {
                                    // VIP packages carry their length in points, so days is set to
                                    // it, e.g. points 30 gives days 30.
                                    rechargeProduct.setDays(rechargeProduct.getPoints());
                                }
                            }
                            int currVipType = resp.getVipType();
                            // Stored and also written to the profile as a string, e.g. 1 becomes
                            // "1", which getVipStatus later parses back; a null profile updates
                            // only vipType.
                            vipType = currVipType;
                            resp.getCheckIn();
                            UserProfile profile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
                            if (null != profile) {
                                profile.setVipStatus(currVipType + "");
                            }
                        }
                    }
                }
                break;
            }

            case 114:
                PaymentChargeRequest reqPayment = (PaymentChargeRequest) header.getSerializable("req");
                PaymentOrderResponse resp = (PaymentOrderResponse) header.getSerializable("resp");

                if (0 == result && resp != null && reqPayment != null && null != reqPayment.getPayType()) {
                    // Only orders on the "googlepay" platform reach Google Pay; for other
                    // platforms only the event is posted.
                    if (reqPayment.getPlatform().equals(PAY_TYPE_GOOGLE)) {
                        // 设置商品id
                        resp.setIos_id(iosId);
                        // The order response gets the stored product id and the request's
                        // auto-renew flag before it goes to the helper, using the activity kept by
                        // startPayment.
                        resp.setAutoSubs(reqPayment.isAutoSubs());
                        googlePayHelper.pay(activityRef.get(), resp);
                    }
                }
                break;
            case 80:
                PaymentStatusRequest payReq = (PaymentStatusRequest) header.getSerializable("req");

                // Results 0 and 1 both count as accepted: the local copy of the order is deleted
                // and one more cached order is resent, so the cache drains one order per accepted
                // reply. Any other result caches the order instead. Only 0 refreshes the balance,
                // so result 1 clears the cache without a refresh.
                if (result == 0 || result == 1) {
                    if (null != payReq) {
                        reportOrderNo(payReq.getOrder_no());
                    }
                    // 尝试重新发送挂分订单
                    resendPendingOrders();
                } else {
                    cacheFailedOrder(payReq);
                }
                if (result == 0) {
                    LogicVideoGameMgr.getSingleton().refreshBalance();
                    LogicVGUserInfoMgr.getSingleton().refreshVirtualCall();
                }
                break;
            case 103: {
                ChannelListResponse channelResp = (ChannelListResponse) header.getSerializable("resp");
                // A failed reply keeps the previous channels.
                if (result == 0 && null != channelResp) {
                    // 支付类型列表。
                    // 为空则手工指定Googlepay
                    if (null != channelResp.getChannels()) {
                        channels = channelResp.getChannels();
                    } else {
                        // A successful reply without a channel array falls back to a single
                        // GooglePay channel with type "googlepay".
                        PayChannel payChannel = new PayChannel();
                        payChannel.setName("GooglePay");
                        payChannel.setType(PAY_TYPE_GOOGLE);
                        channels = new PayChannel[1];
                        channels[0] = payChannel;
                    }
                }
                break;
            }

            case 190:
                // Reply 190 only posts the common event.
                PayResponse payResp = (PayResponse) header.getSerializable("resp");
                break;
        }

        EventBus.getDefault().post(event);
    }


    /**
     * 在后台处理已上报的订单号
     *
     * @param orderNum
     */
    private void reportOrderNo(String orderNum) {
        // Empty order numbers are skipped, so nothing is deleted for them.
        if (!StringUtils.isEmpty(orderNum)) {
            DelayHelper.execute(new OrderReportTask(orderNum));
        }
    }

    /**
     * 按订单号处理本地订单缓存的后台任务。
     */
    public class OrderReportTask implements DelayCallback {

        /**
         * Key of the bucket 1000 entry to delete; OrderCacheTask saves under the same bucket and
         * key, so an accepted report removes the pending copy.
         */
        private String orderNo;

        public OrderReportTask(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void run(Object... params) {
            try {
                if (!StringUtils.isEmpty(orderNo)) {
                    CacheUtils.delete(1000, orderNo);
                }
            } catch (Exception e) {
                // Failures are printed and swallowed so the background task ends quietly.
                e.printStackTrace();
            }
        }
    }


    public void requestPackageDetail(String orderNum) {
        // The argument is sent as the package id, together with the stored code.
        PackageCodeRequest request = new PackageCodeRequest();
        request.setCode(AppPrefs.getCode());
        request.setPkgId(orderNum);
        RequestManager.getInstance().request(request, this);
    }

    public RechargeProduct[] getPackages() {
        return packages;
    }

    /**
     * Event for all replies of this manager; it carries only the command id and the result.
     */
    public static class ChargeCoreEvent extends EventBase {
    }

    /**
     * 上报订单
     *
     * @param orderNo 账户订单号
     * @param status
     * @param payType
     * @param unionId
     */
    public void reportPaymentResult(String orderNo, String status, String payType, String unionId) {
        // Called by the payment flow and by PendingOrderResendTask; the 80 handler gets the
        // request back and uses it to cache or clear the order. unionId travels as the response
        // message.
        PaymentStatusRequest request = new PaymentStatusRequest();
        request.setPlatform(payType);
        request.setOrder_no(orderNo);
        request.setResult_status(status);
        request.setResponse_msg(unionId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * 支付订单上报的接口失败后，本地缓存订单号。
     *
     * @param request
     */
    private void cacheFailedOrder(PaymentStatusRequest request) {
        // A null request caches nothing; the fields are copied into a PaymentOrderResult and saved
        // on a background task.
        if (null != request) {
            PaymentOrderResult resultOrder = new PaymentOrderResult();
            resultOrder.setOrderNo(request.getOrder_no());
            resultOrder.setResultStatus(request.getResult_status());
            resultOrder.setPlatform(request.getPlatform());
            resultOrder.setResponseMsg(request.getResponse_msg());
            resultOrder.setUserId(MeowApp.getInstance().getUid());
            DelayHelper.execute(new OrderCacheTask(resultOrder));
        }
    }

    /**
     * 缓存失败订单。
     */
    public static class OrderCacheTask implements DelayCallback {

        private PaymentOrderResult resultOrder;

        public OrderCacheTask(PaymentOrderResult carrier) {
            this.resultOrder = carrier;
        }

        @Override
        public void run(Object... params) {
            // The order number is the cache key, so entries without one are not saved.
            if (null != resultOrder && !StringUtils.isEmpty(resultOrder.orderNo)) {
                try {
                    CacheUtils.save(1000, resultOrder.orderNo, resultOrder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重新发送上报失败的订单
     */
    public class PendingOrderResendTask implements DelayCallback {

        /**
         * Finds one cached order and reports it again; the reply comes back through the 80
         * handler, which clears it or caches it again.
         */
        @Override
        public void run(Object... params) {
            try {
                String oldOrderNum = null;
                // 找寻待处理的。
                String orderpPath = AudioPathResolver.getDirPath(1000);
                if (!StringUtils.isEmpty(orderpPath)) {
                    File file = new File(orderpPath);
                    if (file.exists() && file.isDirectory()) {
                        String[] names = file.list();
                        if (null != names && names.length > 0) {
                            // Stops at the first name that isCacheFile accepts, so each run
                            // resends at most one order; File.list() gives no fixed order.
                            for (String name : names) {
                                if (AudioPathResolver.isCacheFile(1000, name)) {
                                    oldOrderNum = name;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!StringUtils.isEmpty(oldOrderNum)) {
                    // 有找到订单，
                    PaymentOrderResult oldOrderReq = CacheUtils.read(1000, oldOrderNum, PaymentOrderResult.class);

                    if (null != oldOrderReq) {

                        reportPaymentResult(oldOrderReq.getOrderNo(), oldOrderReq.getResultStatus(),
                                oldOrderReq.getPlatform(), oldOrderReq.getResponseMsg());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the fields of a failed status report so they can be cached and reported again.
     */
    public class PaymentOrderResult {
        private String orderNo;
        private String resultStatus;
        private String platform;
        private String responseMsg;


        public String getPlatform() {
            return platform;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }


        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setUserId(String userId) {

        }

        public void setResponseMsg(String responseMsg) {
            this.responseMsg = responseMsg;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

}
