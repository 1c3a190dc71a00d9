/*
 * Binds VideoCommentActivity's views by id from the given source into its package-visible fields.
 * It sends clicks on the close and send buttons to onViewClicked, while the other eight views are
 * only assigned. unbind clears all ten fields and detaches the two click listeners held in this
 * object.
 */
package com.brarano.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.ui.widget.KeyboardLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoCommentActivity_ViewBinding implements Unbinder {
    private VideoCommentActivity target;
    private View closeButtonView;
    private View sendButtonView;

    /**
     * Every lookup is required: a missing id throws with the quoted field description, and a view
     * of another type fails the cast.
     */
    public VideoCommentActivity_ViewBinding(final VideoCommentActivity target, View source) {
        this.target = target;

        View closeButton = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(closeButton, R.id.btn_close, "field 'btnClose'", ImageView.class);
        // Kept so unbind can remove the listener after the activity's field is null.
        this.closeButtonView = closeButton;
        // Debouncing drops a rapid repeat tap, so one close or send press reaches onViewClicked
        // once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);

        View sendButton = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(sendButton, R.id.btn_send, "field 'btnSend'", TextView.class);
        this.sendButtonView = sendButton;
        sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Must be a KeyboardLayout in the layout, because the activity sets its keyboard listener
        // on this view.
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", KeyboardLayout.class);

    }

    @Override
    public void unbind() {
        VideoCommentActivity target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnClose = null;
        target.userHead = null;
        target.tvNickname = null;
        target.userInfoLayout = null;
        target.tvCount = null;
        target.input = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnSend = null;
        target.keyboardLayout = null;

        // Listeners are removed through the stored views, because the activity's fields were
        // nulled above.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;

    }
}
