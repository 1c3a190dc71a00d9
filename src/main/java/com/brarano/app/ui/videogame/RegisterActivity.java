/*
 * Collects a new account's avatar, nickname, age and gender, registers it through LogicAuth, then
 * logs in and opens the main matches page. The login route comes from the intent's loginType and
 * the credentials passed with it, and the same value picks the register call in login and the
 * login call after success. Picking an avatar opens the image picker and then a square crop, and
 * uploads the image through LogicFileUpload. Upload and auth results arrive as EventBus events,
 * which is why registerEventBus returns true. A text watcher keeps nickName and ageRange in step
 * with the edit fields, and buttonOKOnClick checks them all before registering.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.LoadingStateHelper;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.utils.picker.ImagePicker;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.LogicAuth;
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.logic.share.LogicShareMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.ui.widget.EmojiBlockFilter;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    LoadingStateHelper loadingHelper;

    CheckBox checkBoxWoman;

    CheckBox checkBoxMan;

    TextView buttonOK;

    /**
     * Set only by the two gender handlers, to "1" or "0"; onCreate selects "0" once it runs to its
     * end, so the gender.equals call in onAuthMgrEvent sees a non-null value.
     */
    String gender = null;

    /**
     * Chooses both the register call in login and the login call in onAuthMgrEvent; onCreate
     * defaults it to "7" when the extra is missing.
     */
    String loginType;
    String countryCode;
    String phoneNumber;
    String password;

    String nickName;
    /**
     * uploadPath is the local image being uploaded and uploadedUrl is the server URL returned for
     * it; the URL is cleared whenever a new path is chosen, and registration requires both.
     */
    String uploadPath;
    String uploadedUrl;
    /**
     * Set only by refreshAgeAndNickname, from the age field text, and sent unchanged with the
     * register call.
     */
    String ageRange;

    String accessToken;
    String openId;

    String thirdPartyKey;
    String accountName;
    String authId;

    CCCircleImageView ivUserHeader;

    EditText etNickName;

    EditText etAge;

    View layoutContainer;

    View llRule;


    /**
     * Records which control opened the image picker; picker results that arrive while this is null
     * are dropped.
     */
    private String pendingAction;
    /**
     * Output file of the square crop; the crop-result case reads it back as the new upload path.
     */
    private String tempImagePath;
    TextView tvUpLoadTip;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * A resource ID of 0 or below clears the tip text instead of looking up a string.
     */
    private void showUploadTip(int stringIdRes) {
        if (tvUpLoadTip != null) {

            if (stringIdRes > 0) {
                tvUpLoadTip.setText(stringIdRes);
            } else {
                tvUpLoadTip.setText("");
            }

        }

    }

    private void finishAfterAuth() {

        PageNavigator.openMainMatches();
        finish();
    }

    /**
     * Some branches read credentials from fields rather than parameters (accountName, accessToken,
     * authId, openId, thirdPartyKey). Any loginType not listed, null included, falls through to
     * registerByOpenId.
     */
    protected void login(String countryCode,
                         String phoneNumber, String username, String password,
                         String headImageUrl, String gender, String ageRange) {

        if ("1".equals(loginType)) {
            LogicAuth.getInstance().registerByPhone(countryCode, phoneNumber, null, username, password, headImageUrl, gender, ageRange);
        } else if ("7".equals(loginType)) {
            LogicAuth.getInstance().registerByAccount(accountName, password, username, headImageUrl, gender, ageRange);
        } else if ("8".equals(loginType)) {
            LogicAuth.getInstance().registerByToken(accountName, accessToken, username, headImageUrl, gender, ageRange,
                    false);
        } else if ("3".equals(loginType)) {
            LogicAuth.getInstance().registerByAuthId(authId, accessToken, username,
                    headImageUrl, gender, ageRange,
                    false);
        } else {
            LogicAuth.getInstance().registerByOpenId(username, headImageUrl, gender, ageRange
                    , openId, accessToken, thirdPartyKey);
        }
    }

    /**
     * Runs the checks in order and shows the first failing message. Empty or non-numeric age text
     * does not parse, so age stays -1 and is rejected with error_input. Accepted ages run from 18
     * to 119: "17" and "120" fail, and "18" passes.
     */
    public void buttonOKOnClick() {
        int age = -1;
        try {
            age = Integer.valueOf(etAge.getText().toString());
        } catch (Exception e) {
        }

        // uploadedUrl is filled only when the upload result for the current uploadPath arrives, so
        // submitting while an upload is still running shows the avatar prompt.
        if (StringUtils.isEmpty(uploadPath) || StringUtils.isEmpty(uploadedUrl)) {

            ToastUtils.showRes(R.string.input_your_head);
        } else if (StringUtils.isEmpty(nickName)) {

            // nickName is the normalized text the watcher stored; the field itself is not read
            // here.
            ToastUtils.showRes(R.string.input_your_nickname);
        } else if (StringUtils.isEmpty(gender)) {

            ToastUtils.showRes(R.string.please_choose_gender);
        } else if (age < 18 || age >= 120) {

            ToastUtils.showRes(R.string.error_input);
        } else {

            // The dialog is dismissed in onAuthMgrEvent, which handles the result of the register
            // call made below.
            showProcessDialogNoMsg();

            login(this.countryCode,
                    this.phoneNumber, nickName, this.password,
                    this.uploadedUrl, gender, ageRange);

        }

    }

    /**
     * Sets both boxes explicitly because a CheckBox toggles itself before its click handler runs;
     * tapping the already-checked box therefore leaves it checked, and one gender stays chosen.
     */
    public void checkBoxManOnClick() {
        checkBoxMan.setChecked(true);
        checkBoxWoman.setChecked(false);

        checkBoxMan.setTextColor(ResourceUtils.getColor(R.color.font_color_1));
        checkBoxWoman.setTextColor(ResourceUtils.getColor(R.color.font_color_4));

        gender = "1";
    }

    public void checkBoxWomanManOnClick() {
        checkBoxMan.setChecked(false);
        checkBoxWoman.setChecked(true);

        checkBoxMan.setTextColor(ResourceUtils.getColor(R.color.font_color_4));
        checkBoxWoman.setTextColor(ResourceUtils.getColor(R.color.font_color_1));

        gender = "0";
    }

    /**
     * The action name is stored before the picker opens, so onActivityResult knows which control
     * the returned photo belongs to.
     */
    public void ivUserHeaderOnClick() {
        pendingAction = "ivUserHeaderOnClick";

        ImagePicker.pick(this, false, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 233://图片选择

                if (resultCode != RESULT_OK) {
                    return;
                }

                if (data == null || pendingAction == null) {
                    return;
                }

                ArrayList<String> selected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (CollectionUtils.isEmpty(selected) || StringUtils.isEmpty(selected.get(0))) {

                    return;
                }

                String conKey = pendingAction;
                switch (conKey) {
                    case "ivUserHeaderOnClick"://头像
                        // A time-stamped name gives each crop its own output file.
                        tempImagePath = AudioPathResolver.getPath(21, "temp" + System.currentTimeMillis());

                        Crop crop1 = Crop.of(Uri.parse("file://" + selected.get(0)),
                                Uri.parse("file://" + tempImagePath));
                        //裁剪正方形
                        crop1.asSquare();
                        crop1.start(this);

                        // The uncropped pick is uploaded and shown right away. If the crop later
                        // succeeds, the next case replaces uploadPath, and the original's upload
                        // result is then ignored because it no longer matches uploadPath.
                        uploadPath = selected.get(0);
                        uploadedUrl = null;
                        LogicFileUpload.getInstance().upload((byte) 1, uploadPath, false);
                        ImageLoader.getInstance().displayFile(ivUserHeader, uploadPath);
                        break;
                }
                break;

            // Reads tempImagePath, which only the crop branch above sets, so this case depends on
            // that crop having started; a non-OK result keeps the uncropped upload.
            case 6709:
                if (resultCode != RESULT_OK) {
                    return;
                }
                uploadPath = tempImagePath;
                uploadedUrl = null;
                LogicFileUpload.getInstance().upload((byte) 1, uploadPath, false);
                ImageLoader.getInstance().displayFile(ivUserHeader, uploadPath);
                showUploadTip(R.string.uploading);
                ToastUtils.showRes(R.string.uploading);
                break;
            default:
                break;
        }
    }

    /**
     * Any auth event closes the progress dialog, but only command 4 is acted on. A non-zero result
     * shows a toast and keeps the page open for another try, while success starts the login that
     * matches loginType.
     */
    @Subscribe
    public void onAuthMgrEvent(LogicAuth.AuthMgrEvent e) {

        dismissProcessDialog();
        if (e.getCommandId() == 4) {
            if (e.getResult() != 0) {

                if (!StringUtils.isEmpty(e.getDetail())) {
                    ToastUtils.showText(e.getInfo());
                } else {

                    ToastUtils.showRes(R.string.something_wrong);
                }

            } else {

                // Uses the same loginType mapping as login, so a value added there needs a
                // matching branch here.
                if ("1".equals(loginType)) {
                    LogicAuth.getInstance().loginByPhone(countryCode, phoneNumber, true, true, "1");
                } else if ("7".equals(loginType)) {
                    LogicAuth.getInstance().loginByAccount(accountName, password, false, false);
                } else if ("8".equals(loginType)) {
                    LogicAuth.getInstance().loginByToken(accountName, accessToken, true, true);
                } else if ("3".equals(loginType)) {
                    LogicAuth.getInstance().loginByAuthId(authId, accessToken, true, true);
                } else {
                    LogicAuth.getInstance().loginByOpenId(openId, accessToken, true, true);
                }

                // For loginType "6" with an enabled payload, the page hands over to the register
                // page with the selected gender instead of opening main matches. The payload is
                // cast without a type check, so it must be a VideoGameCallInfo.
                if (e.getPayload() != null && "6".equals(loginType)) {

                    VideoGameCallInfo info = (VideoGameCallInfo) e.getPayload();
                    if (info != null && info.isEnabled()) {

                        PageNavigator.openRegisterPage("mobile_num", gender.equals("0"), false);
                        finish();
                        return;
                    }

                }

                finishAfterAuth();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper wraps layoutContainer, so the views must already be bound when super.onCreate
        // returns.
        loadingHelper = new LoadingStateHelper(this, layoutContainer);
        loadingHelper.attach();

        buttonOK.setEnabled(true);

        // A null extras bundle throws inside the try and is swallowed, leaving loginType and the
        // credentials null; login and the success branch then take their final else paths.
        Bundle bundle = getIntent().getExtras();
        try {
            loginType = bundle.getString("loginType", "7");

            countryCode = bundle.getString("countryCode");
            phoneNumber = bundle.getString("phoneNumber");
            password = bundle.getString("password");

            openId = bundle.getString("openId");
            accessToken = bundle.getString("accessToken");

            accountName = bundle.getString("accountName");
            authId = bundle.getString("authId");
        } catch (Exception e) {
        }

        // loginType "1" needs all three phone credentials and "7" needs the password; if any is
        // missing, the page closes before the watchers are attached.
        if ("1".equals(loginType)) {

            if (StringUtils.isEmpty(countryCode)
                    || StringUtils.isEmpty(phoneNumber)
                    || StringUtils.isEmpty(password)) {
                finish();
                return;
            }
        } else if ("7".equals(loginType)) {

            if (StringUtils.isEmpty(password)) {
                finish();
                return;
            }
        } else if ("6".equals(loginType)) {
        }

        // Both fields share one watcher, so an edit to either one recomputes nickName and
        // ageRange.
        etNickName.setFilters(new InputFilter[]{new EmojiBlockFilter()});
        etNickName.addTextChangedListener(textWatcher);
        etAge.addTextChangedListener(textWatcher);

        llRule.setVisibility(View.GONE);

        // Preselects woman, so gender is set to "0" before the user does anything.
        checkBoxWomanManOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadingHelper != null) {

            loadingHelper.detach();
        }

        // The watcher is removed from both fields and then set to null, so a repeat pass skips the
        // removal and no text callbacks reach a destroyed page.
        if (textWatcher != null) {

            etNickName.removeTextChangedListener(textWatcher);
            etAge.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }

        LogicShareMgr.getInstance().getShareHelper().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadEvent(LogicFileUpload.FileUploadEvent e) {
        // Only command 34 is handled. An empty info value, which is matched against uploadPath, or
        // an empty URL counts as a failure: the user sees upload_failed and the tip returns to the
        // upload prompt.
        if (e.getCommandId() == 34) {

            if (e == null || StringUtils.isEmpty(e.getInfo())
                    || StringUtils.isEmpty(e.getUrl())) {

                ToastUtils.showRes(R.string.upload_failed);
                showUploadTip(R.string.click_to_upload_your_selfie);
                return;
            }

            Logger.debug("onFileUploadEvent getProgress:" + e.getProgress());

            showUploadTip(R.string.upload_successed);
            ToastUtils.showRes(R.string.upload_successed);

            // A result for an older path, such as the uncropped original after a crop, is still
            // toasted but not stored.
            if (e.getInfo().equals(uploadPath)) {
                uploadedUrl = e.getUrl();
                ImageLoader.getInstance().displayUrl(ivUserHeader, uploadedUrl);

                // Re-run here because, for loginType "1", ageRange is computed only once
                // uploadPath is set, so an age typed before an avatar was picked would otherwise
                // leave ageRange unset.
                refreshAgeAndNickname();

            }
        }
    }

    /**
     * Left empty, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(LogicVideoGameMgr.VideoGameMgrEvent e) {

        Logger.debug("onVideoGameMgrEvent");

        if (e == null || e.getCommandId() < 0) {
            return;
        }

        switch (e.getCommandId()) {
            case 92:

                if (e.getData() == null) {

                    return;
                }

                break;

            // Command 93 from the video game manager closes this page.
            case 93:
                finish();
                break;
        }
    }

    public void tvRuleOnClick() {
        PageNavigator.openWebPage(ApiUrls.RULE_URL);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            refreshAgeAndNickname();

        }
    };

    /**
     * Recomputes nickName on every call, but changes ageRange only when both nickname and age text
     * are present. Age text that fails to parse becomes -1 and is still passed to
     * DateUtils.getAgeRange. For loginType "1", the range is also held back until the phone
     * credentials and uploadPath are all set.
     */
    public void refreshAgeAndNickname() {

        String nicknameString = etNickName.getText().toString();
        if (!StringUtils.isEmpty(nicknameString)) {
            String nn = StringUtils.normalize(nicknameString);
            nickName = nn;
        } else {
            nickName = null;
        }

        if (StringUtils.isEmpty(nickName)) {
            return;
        }

        String ageString = etAge.getText().toString();
        if (StringUtils.isEmpty(ageString)) {
            return;
        }

        int age = -1;
        try {
            age = Integer.valueOf(ageString);
        } catch (Exception ex) {

            age = -1;
        }

        if ("1".equals(loginType)) {

            if (StringUtils.isEmpty(countryCode)
                    || StringUtils.isEmpty(phoneNumber)
                    || StringUtils.isEmpty(password)
                    || StringUtils.isEmpty(uploadPath)) {

                return;
            }
        }

        ageRange = DateUtils.getAgeRange(age);

    }
}
