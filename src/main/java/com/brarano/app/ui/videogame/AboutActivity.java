/*
 * Shows the about screen. The version label is set to the app name followed by a fixed version
 * string. Two text links open the agreement and privacy URLs through PageNavigator, and the back
 * button closes the activity.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    /**
     * Package-private so AboutActivity_ViewBinding can assign it. It must be bound before onCreate
     * calls setText on it, or that call throws a NullPointerException.
     */
    TextView tvVersion;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ui_about;
    }

    public void onBack() {
        finish();
    }

    public void tvAgreementOnClick() {
        String url = ApiUrls.AGREEMENT_URL;
        PageNavigator.openWebPage(url);
    }

    public void onClickPrivacy() {
        String url = ApiUrls.PRIVACY_URL;
        PageNavigator.openWebPage(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = ResourceUtils.getString(R.string.app_name) + " 1.3.1";
        tvVersion.setText(version);
    }

}
