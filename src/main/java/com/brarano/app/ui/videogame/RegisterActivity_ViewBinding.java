/*
 * Binds RegisterActivity's layout: it finds each required view by ID, stores it in the activity's
 * fields, and routes clicks on the two gender boxes, the OK button, the avatar image and the rule
 * link to the activity's handler methods. The activity's onCreate uses layoutContainer, buttonOK,
 * etNickName, etAge and llRule right after super.onCreate, so binding must be complete by then.
 * unbind clears everything once, and a second call throws.
 */
package com.brarano.app.ui.videogame;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.halolo.me.R;
import com.brarano.app.ui.widget.CCCircleImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * One reference per clickable view, held so unbind can remove exactly the listeners this
     * constructor installed.
     */
    private View viewCheckBoxWoman;
    private View viewCheckBoxMan;
    private View viewButtonOK;
    private View viewUserHeader;
    private View viewTvRule;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Both checkbox clicks go to activity handlers that set the checked state and colour of
        // both boxes, overriding the toggle the CheckBox has already applied, so exactly one
        // gender stays selected.
        View viewCheckBoxWoman = Utils.findRequiredView(source, R.id.checkBoxWoman, "field 'checkBoxWoman' and method 'checkBoxWomanManOnClick'");
        target.checkBoxWoman = Utils.castView(viewCheckBoxWoman, R.id.checkBoxWoman, "field 'checkBoxWoman'", CheckBox.class);
        this.viewCheckBoxWoman = viewCheckBoxWoman;
        viewCheckBoxWoman.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkBoxWomanManOnClick();
            }
        });

        View viewCheckBoxMan = Utils.findRequiredView(source, R.id.checkBoxMan, "field 'checkBoxMan' and method 'checkBoxManOnClick'");
        target.checkBoxMan = Utils.castView(viewCheckBoxMan, R.id.checkBoxMan, "field 'checkBoxMan'", CheckBox.class);
        this.viewCheckBoxMan = viewCheckBoxMan;
        viewCheckBoxMan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkBoxManOnClick();
            }
        });

        // Debouncing drops a second tap that lands before the listener re-enables itself, which
        // limits duplicate register calls from a quick double tap.
        View viewButtonOK = Utils.findRequiredView(source, R.id.buttonOK, "field 'buttonOK' and method 'buttonOKOnClick'");
        target.buttonOK = Utils.castView(viewButtonOK, R.id.buttonOK, "field 'buttonOK'", TextView.class);
        this.viewButtonOK = viewButtonOK;
        viewButtonOK.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonOKOnClick();
            }
        });

        // Cast to CCCircleImageView; the cast throws if the layout puts another view class under
        // this ID.
        View viewUserHeader = Utils.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader' and method 'ivUserHeaderOnClick'");
        target.ivUserHeader = Utils.castView(viewUserHeader, R.id.ivUserHeader, "field 'ivUserHeader'",
                CCCircleImageView.class);
        this.viewUserHeader = viewUserHeader;
        viewUserHeader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivUserHeaderOnClick();
            }
        });

        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);
        // Bound as a plain View because the activity only hands it to the loading helper or
        // changes its visibility.
        target.layoutContainer = Utils.findRequiredView(source, R.id.layoutContainer, "field 'layoutContainer'");
        target.llRule = Utils.findRequiredView(source, R.id.llRule, "field 'llRule'");
        // The field name and the layout ID differ; if the lookup fails, the description string
        // reports the field name.
        target.tvUpLoadTip = Utils.findRequiredViewAsType(source, R.id.tv_upload_icon, "field 'tvUpLoadTip'", TextView.class);

        // tvRule gets only a click handler; the activity has no field for it.
        View viewTvRule = Utils.findRequiredView(source, R.id.tvRule, "method 'tvRuleOnClick'");
        this.viewTvRule = viewTvRule;
        viewTvRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvRuleOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of calling setOnClickListener on view references already
        // set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.checkBoxWoman = null;
            target.checkBoxMan = null;
            target.buttonOK = null;
            target.ivUserHeader = null;
            target.etNickName = null;
            target.etAge = null;
            target.layoutContainer = null;
            target.llRule = null;
            target.tvUpLoadTip = null;
            this.viewCheckBoxWoman.setOnClickListener(null);
            this.viewCheckBoxWoman = null;
            this.viewCheckBoxMan.setOnClickListener(null);
            this.viewCheckBoxMan = null;
            this.viewButtonOK.setOnClickListener(null);
            this.viewButtonOK = null;
            this.viewUserHeader.setOnClickListener(null);
            this.viewUserHeader = null;
            this.viewTvRule.setOnClickListener(null);
            this.viewTvRule = null;
        }
    }
}
