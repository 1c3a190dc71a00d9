/*
 * A permission tip with message text, an action button and a close icon, set up by setContent with
 * a type. Type 1 opens the background-run settings, type 2 opens a help web page, and any other
 * type makes the button do nothing. updateView decides visibility from the closed flag, the type
 * and ActivityResultHelper.isBackgroundRunAllowed. Once the close icon is tapped, the tip stays
 * hidden through every later update.
 */
package com.brarano.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.util.media.ActivityResultHelper;
import com.brarano.app.ui.PageNavigator;

public class McPermissionTipView extends RelativeLayout {

    private TextView openView;

    private TextView tipView;

    private ImageView closeView;

    /**
     * Stays 0 until setContent, so the button does nothing before then.
     */
    private int permissionType = 0;

    /**
     * Set only by the close icon; none of this class's methods clear it.
     */
    private boolean closed = false;

    public McPermissionTipView(Context context) {
        super(context);
        initView(context);
    }

    private void openBackgroundSettings() {
        ActivityResultHelper.openBackgroundSettings(getContext());
    }

    private void openHelpPage() {
        PageNavigator.openWebPage("http://help.example/back_run_help/index.html");
    }

    private void handleOpenClick() {
        switch (permissionType) {
            case 1:
                openBackgroundSettings();
                break;

            case 2:
                openHelpPage();
                break;

            default:
                break;
        }
    }

    /**
     * Returns whether ActivityResultHelper reports background running as allowed; updateView uses
     * this to drop a type 1 tip.
     */
    public boolean isRestricted() {
        return ActivityResultHelper.isBackgroundRunAllowed();
    }

    /**
     * The checks run in order: a closed tip always hides, and a type 1 tip hides once background
     * running is allowed. Otherwise the tip shows, with the close icon hidden for type 1, so that
     * tip leaves only once the check passes. For example, type 2 and not closed gives a visible
     * tip with a close icon.
     */
    public void updateView() {
        if (closed) {
            hide();
        } else if (isRestricted() && permissionType == 1) {
            hide();
        } else {
            if (permissionType == 1) {
                closeView.setVisibility(View.GONE);
            } else {
                closeView.setVisibility(View.VISIBLE);
            }

            setVisibility(View.VISIBLE);
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_permission_tip, this);
        openView = view.findViewById(R.id.tvOpen);
        tipView = view.findViewById(R.id.tvTip);
        closeView = view.findViewById(R.id.ivClose);

        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOpenClick();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // After this, updateView honours the flag and keeps the tip hidden.
                closed = true;
            }
        });
    }

    public McPermissionTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public McPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Null texts become empty strings, so text from an earlier call is cleared. Visibility is
     * unchanged; updateView or show applies the new type.
     */
    public void setContent(String content, String buttonText, int permissionType) {
        this.permissionType = permissionType;
        if (content != null) {
            tipView.setText(content);
        } else {
            tipView.setText("");
        }

        if (buttonText != null) {
            openView.setText(buttonText);
        } else {
            openView.setText("");
        }
    }

    public McPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * closed is not set here, so a later updateView can show the tip again.
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /** Same as setContent: the tip text, the button text and the permission type. */
    public void setTip(String content, String buttonText, int permissionType) {
        setContent(content, buttonText, permissionType);
    }

    /** Shows the tip unless it was closed or is not needed (see updateView). */
    public void show() {
        updateView();
    }
}
