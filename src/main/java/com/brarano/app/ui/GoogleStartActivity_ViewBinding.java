/*
 * Binds GoogleStartActivity to its layout: the constructor fills the activity's view fields from
 * the root view and attaches debounced click listeners, and unbind detaches those listeners and
 * nulls every field again. Both rely on the same root view and the same id list, so a view bound
 * in one must be released in the other. The binding can be undone only once.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;

/**
 * Butter Knife binding for GoogleStartActivity: its fields from activity_google_start, the panel
 * buttons to onViewClicked, the e-mail entry to onSigninEmail, and the Google and Facebook buttons
 * to onGooleLogin / onFacebookLogin.
 */
public class GoogleStartActivity_ViewBinding implements Unbinder {
    /**
     * Ids shared by the constructor and unbind so the same views get and lose the onViewClicked
     * listener; an id added here is bound and released without further changes, and onViewClicked
     * receives the clicked view to tell them apart.
     */
    private static final int[] PANEL_CLICKS = {R.id.btn_goto_sign_up, R.id.btn_goto_login, R.id.btn_signup_back,
            R.id.btn_login_back, R.id.btn_forget_passwrod, R.id.btn_sign_up, R.id.btn_login, R.id.tvLoginGc,
            R.id.tvLogupGc};

    /**
     * Not final because unbind sets it to null, which marks the bindings as cleared.
     */
    private GoogleStartActivity target;
    /**
     * The root view kept so unbind can look the clicked views up again by id.
     */
    private final View source;

    /**
     * Each findRequiredViewAsType call throws if the id is absent or the view has another type,
     * and the quoted description names the field in that error, so a layout change fails here at
     * binding time rather than later.
     */
    public GoogleStartActivity_ViewBinding(final GoogleStartActivity target, View source) {
        this.target = target;
        this.source = source;
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        target.replaceLayout = Utils.findRequiredViewAsType(source, R.id.replaceLayout, "field 'replaceLayout'", RelativeLayout.class);
        // Looked up without a type check, so this field is a plain View.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
        target.startButtonsLayout = Utils.findRequiredViewAsType(source, R.id.startButtonsLayout, "field 'startButtonsLayout'", LinearLayout.class);
        target.btnGotoSignUp = Utils.findRequiredViewAsType(source, R.id.btn_goto_sign_up, "field 'btnGotoSignUp'", Button.class);
        target.btnGotoLogin = Utils.findRequiredViewAsType(source, R.id.btn_goto_login, "field 'btnGotoLogin'", Button.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
        target.tvSigninEmail = Utils.findRequiredViewAsType(source, R.id.tvSigninEmail, "field 'tvSigninEmail'", TextView.class);
        target.btnLoginBack = Utils.findRequiredViewAsType(source, R.id.btn_login_back, "field 'btnLoginBack'", TextView.class);
        target.signupLayout = Utils.findRequiredViewAsType(source, R.id.signupLayout, "field 'signupLayout'", LinearLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.tvLogupGc = Utils.findRequiredViewAsType(source, R.id.tvLogupGc, "field 'tvLogupGc'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.etRepeatPassword, "field 'etRepeatPassword'", EditText.class);
        target.btnSignupBack = Utils.findRequiredViewAsType(source, R.id.btn_signup_back, "field 'btnSignupBack'", TextView.class);
        target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", TextView.class);
        target.rlEmailLogin = Utils.findRequiredViewAsType(source, R.id.rlEmailLogin, "field 'rlEmailLogin'", RelativeLayout.class);
        target.etLoginEmail = Utils.findRequiredViewAsType(source, R.id.etLoginEmail, "field 'etLoginEmail'", EditText.class);
        target.tvLoginGc = Utils.findRequiredViewAsType(source, R.id.tvLoginGc, "field 'tvLoginGc'", TextView.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.btnForgetPasswrod = Utils.findRequiredViewAsType(source, R.id.btn_forget_passwrod, "field 'btnForgetPasswrod'", TextView.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
        target.ck_agreement = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'ck_agreement'", CheckBox.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);

        // Each panel view gets its own DebouncingOnClickListener, which ignores repeated clicks
        // arriving in quick succession before forwarding to onViewClicked.
        for (int id : PANEL_CLICKS) {
            Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        // Reuses the field assigned above instead of a second lookup, so it must stay after that
        // assignment.
        target.tvSigninEmail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSigninEmail();
            }
        });
        // The Google and Facebook buttons have no fields; they are looked up only to attach their
        // listeners.
        Utils.findRequiredView(source, R.id.btn_google_login, "method 'onGooleLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGooleLogin();
            }
        });
        Utils.findRequiredView(source, R.id.btn_facebook_login, "method 'onFacebookLogin'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookLogin();
            }
        });
    }

    /**
     * A second call throws, because the first one already nulled target.
     */
    @Override
    public void unbind() {
        GoogleStartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released, so the binding counts as undone from here on.
        this.target = null;
        // Listeners are removed through lookups on source by the same ids the constructor used,
        // not through the activity's fields.
        for (int id : PANEL_CLICKS) {
            source.findViewById(id).setOnClickListener(null);
        }
        // These three were bound outside PANEL_CLICKS, so each is released on its own.
        source.findViewById(R.id.tvSigninEmail).setOnClickListener(null);
        source.findViewById(R.id.btn_google_login).setOnClickListener(null);
        source.findViewById(R.id.btn_facebook_login).setOnClickListener(null);
        // Fields are nulled after the listeners are removed; from here on the activity holds no
        // views of this layout, and any later use of these fields sees null.
        target.icon = null;
        target.tvAppName = null;
        target.replaceLayout = null;
        target.layoutContainer = null;
        target.startButtonsLayout = null;
        target.btnGotoSignUp = null;
        target.btnGotoLogin = null;
        target.loginLayout = null;
        target.tvSigninEmail = null;
        target.btnLoginBack = null;
        target.signupLayout = null;
        target.etEmail = null;
        target.tvLogupGc = null;
        target.etPassword = null;
        target.etRepeatPassword = null;
        target.btnSignupBack = null;
        target.btnSignUp = null;
        target.rlEmailLogin = null;
        target.etLoginEmail = null;
        target.tvLoginGc = null;
        target.etLoginPassword = null;
        target.btnLogin = null;
        target.btnForgetPasswrod = null;
        target.tvErrorInfo = null;
        target.ck_agreement = null;
        target.tv_agreement = null;
    }
}
