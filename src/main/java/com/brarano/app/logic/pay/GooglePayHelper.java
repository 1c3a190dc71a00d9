/*
 * Holds at most one BillingHelper, which init creates and pay needs; without it pay posts a
 * failure at once. pay asks billing to buy the order's product and waits for its listener, which
 * runs on the main thread. On success it first reports the order to the server and then posts the
 * event. handleActivityResult hands activity results on to the open flow.
 */
package com.brarano.app.logic.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brarano.app.log.Logger;
import com.brarano.app.logic.LogicPaymentManager;
import com.brarano.app.logic.pay.billing.BillingHelper;
import com.brarano.app.logic.pay.billing.BillingResult;
import com.brarano.app.logic.request.payment.PaymentModels;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.event.GooglePayResultEvent;
import com.brarano.app.ui.videogame.RandomMatchActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Google Play purchase of a server order. init sets up billing; pay buys the order's product
 * (ios_id) with request code LogicPaymentManager.COMMAND_BASE. A paid order is reported to the
 * server (command 80) with the purchase token; either way a GooglePayResultEvent goes out,
 * tagged with the screen that started it ("VIP_CENTER", "CARD_PAY", "MATCH").
 */
public class GooglePayHelper {

    private static final String BILLING_PUBLIC_KEY = "BASE64_PUBLIC_KEY_PLACEHOLDER";
    private static final String RESULT_STATUS_SUCCESS = "success";

    private BillingHelper billingHelper;

    /**
     * Sets billing up once; later calls keep the existing helper.
     */
    public void init(Activity activity) {
        // A null activity leaves billing unset, so a later pay fails straight away.
        if (billingHelper != null || activity == null) {
            return;
        }
        billingHelper = new BillingHelper(activity, BILLING_PUBLIC_KEY);
        // A failed setup is only logged. billingHelper stays set, so init does not try again, and
        // purchases then answer with BILLING_UNAVAILABLE.
        billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess()) {
                    Logger.error("In-app billing setup failed: " + result);
                }
            }
        });
    }

    public void pay(Activity activity, final PaymentModels.PaymentOrderResponse order) {
        // The tag is worked out first so that failure events also name the screen; any other
        // activity, or null, gives a null tag.
        final String tag = screenTag(activity);
        // A missing activity, order, helper or product id fails without calling billing.
        if (activity == null || order == null || billingHelper == null || TextUtils.isEmpty(order.getIos_id())) {
            postResult(false, tag);
            return;
        }
        // order_no travels as the flow's payload and goes into the server report; the product
        // comes from ios_id.
        final String orderNo = order.getOrder_no();
        try {
            billingHelper.launchPurchaseFlow(activity, order.getIos_id(), LogicPaymentManager.COMMAND_BASE,
                    new BillingHelper.OnPurchaseFinishedListener() {
                        @Override
                        public void onPurchaseFinished(BillingResult result, String purchaseToken) {
                            // Only a successful result reports to the server. For example, if
                            // order "A1" is paid, reportPaymentResult("A1", "success",
                            // PAY_TYPE_GOOGLE, token) runs and then a success event is posted.
                            if (result.isSuccess()) {
                                LogicPaymentManager.getSingleton().reportPaymentResult(orderNo,
                                        RESULT_STATUS_SUCCESS, LogicPaymentManager.PAY_TYPE_GOOGLE, purchaseToken);
                                postResult(true, tag);
                            } else {
                                Logger.log("Google purchase of order " + orderNo + " not paid: " + result);
                                postResult(false, tag);
                            }
                        }
                    }, orderNo);
        } catch (IllegalStateException e) {
            Logger.error("Google purchase could not start", e);
            postResult(false, tag);
        }
    }

    /**
     * Returns true when the result belonged to an open purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init this returns false, so the caller handles the result itself.
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null activity matches none of the checks and yields null.
     */
    private static String screenTag(Activity activity) {
        if (activity instanceof VIPCenterActivity) {
            return "VIP_CENTER";
        }
        if (activity instanceof VideoCardPayActivity) {
            return "CARD_PAY";
        }
        if (activity instanceof RandomMatchActivity) {
            return "MATCH";
        }
        return null;
    }

    private static void postResult(boolean success, String tag) {
        GooglePayResultEvent event = new GooglePayResultEvent();
        event.success = success;
        // The field carries the screen tag, not the order number.
        event.orderId = tag;
        EventBus.getDefault().post(event);
    }
}
