/*
 * A test screen for in-app billing. onCreate builds a BillingHelper from the activity and a public
 * key string and routes clicks on R.id.icon to iconOnClick, which starts the helper's setup.
 * onDestroy disposes of the helper and clears it, so a late click does nothing.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;


import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.pay.billing.BillingHelper;
import com.brarano.app.logic.pay.billing.BillingResult;
import com.brarano.app.ui.base.BaseActivity;

public class PayTestActivity extends BaseActivity {


    /**
     * Null before onCreate and after onDestroy; iconOnClick checks for this before every use.
     */
    BillingHelper billingHelper;

    String publicKey = "BASE64_PUBLIC_KEY_PLACEHOLDER";

    public void etVerifyCodeOnClick(View v) {

    }


    /**
     * BaseActivity shows and binds this layout: the binding requires R.id.etVerifyCode in it, and
     * the click listener below requires R.id.icon.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }


    public void iconOnClick(View v){


        // A local copy, so the null check and the setup call use the same reference.
        BillingHelper iapHelper = billingHelper;
        if (iapHelper == null) {
            return;
        }
        try {
            // Only a failed setup result is acted on, and only by logging it; a successful result
            // changes nothing here.
            iapHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Logger.error("Problem setting up In-app Billing: " + result);
                    }
                }
            });
        }catch (Exception e) {
            // Any exception from startSetup is logged and swallowed, so a click never crashes the
            // screen.
            Logger.error("" + e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Built after super.onCreate, which sets up the layout that the findViewById call below
        // depends on.
        billingHelper =  new BillingHelper(this, publicKey);


        findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconOnClick(v);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dispose first, then drop the reference, so iconOnClick returns early from then on.
        if (billingHelper != null)
            billingHelper.dispose();
        billingHelper = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
