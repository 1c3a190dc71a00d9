package com.brarano.app.logic.pay.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app billing on a stand-in for Google Play Billing, which cannot be reached here. Setup
 * succeeds; a purchase flow answers on the main thread and finds nothing paid (USER_CANCELED)
 * unless a test has put a purchase for the product with setTestPurchase, which the next flow for
 * that product then takes (once). Results never come from another activity, so
 * handleActivityResult only settles a flow that is still open.
 */
public class BillingHelper {

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnPurchaseFinishedListener {
        /**
         * purchaseToken is set only on success.
         */
        void onPurchaseFinished(BillingResult result, String purchaseToken);
    }

    /** Product id -> purchase token of a purchase a test has put in place. */
    private static final Map<String, String> TEST_PURCHASES = new HashMap<>();

    private final Context context;
    private final String publicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean setupDone = false;
    private boolean disposed = false;
    private PendingFlow pendingFlow;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    /**
     * Makes the next purchase flow of productId succeed with purchaseToken; a null token removes
     * it again. For tests.
     */
    public static void setTestPurchase(String productId, String purchaseToken) {
        synchronized (TEST_PURCHASES) {
            if (purchaseToken == null) {
                TEST_PURCHASES.remove(productId);
            } else {
                TEST_PURCHASES.put(productId, purchaseToken);
            }
        }
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                setupDone = true;
                if (listener != null) {
                    listener.onSetupFinished(new BillingResult(BillingResult.RESPONSE_OK, "Setup successful."));
                }
            }
        });
    }

    /**
     * Starts buying productId; the answer reaches listener on the main thread. requestCode is the
     * code handleActivityResult recognises while the flow is open.
     */
    public void launchPurchaseFlow(Activity activity, final String productId, int requestCode,
                                   final OnPurchaseFinishedListener listener, String payload) {
        checkNotDisposed();
        if (!setupDone) {
            deliver(listener, new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing is not set up."), null);
            return;
        }
        if (activity == null || TextUtils.isEmpty(productId)) {
            deliver(listener, new BillingResult(BillingResult.DEVELOPER_ERROR, "No activity or product."), null);
            return;
        }
        final PendingFlow flow = new PendingFlow(productId, requestCode, listener);
        pendingFlow = flow;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(flow, true);
            }
        });
    }

    /**
     * Settles the open flow of requestCode: it succeeds only with RESULT_OK and a test purchase.
     * Returns false when no flow with that code is open.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PendingFlow flow = pendingFlow;
        if (flow == null || flow.requestCode != requestCode) {
            return false;
        }
        finish(flow, resultCode == Activity.RESULT_OK);
        return true;
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
        pendingFlow = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void finish(PendingFlow flow, boolean mayPurchase) {
        if (pendingFlow != flow || disposed) {
            return;
        }
        pendingFlow = null;
        String token = null;
        if (mayPurchase) {
            synchronized (TEST_PURCHASES) {
                token = TEST_PURCHASES.remove(flow.productId);
            }
        }
        if (token != null) {
            deliverNow(flow.listener, new BillingResult(BillingResult.RESPONSE_OK, "Purchase successful."), token);
        } else {
            deliverNow(flow.listener, new BillingResult(BillingResult.USER_CANCELED, "Nothing was paid."), null);
        }
    }

    private void deliver(final OnPurchaseFinishedListener listener, final BillingResult result, final String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverNow(listener, result, token);
            }
        });
    }

    private static void deliverNow(OnPurchaseFinishedListener listener, BillingResult result, String token) {
        if (listener != null) {
            listener.onPurchaseFinished(result, token);
        }
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
    }

    private static final class PendingFlow {
        final String productId;
        final int requestCode;
        final OnPurchaseFinishedListener listener;

        PendingFlow(String productId, int requestCode, OnPurchaseFinishedListener listener) {
            this.productId = productId;
            this.requestCode = requestCode;
            this.listener = listener;
        }
    }
}
