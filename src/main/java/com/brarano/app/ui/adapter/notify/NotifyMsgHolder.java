/*
 * Fills one notice row from a ChatMessage: sender nickname and avatar, content, a date formatted
 * as yy/MM/dd, an optional scene icon and an optional thumbnail. Because rows are reused, bind
 * resets the image and both date views before applying the type 5 thumbnail case. Tapping the
 * avatar opens the sender's profile, and tapping the row follows the message's attach.jumpui when
 * there is one. The owning adapter calls setLineHidden after bind to hide the divider under the
 * last row.
 */
package com.brarano.app.ui.adapter.notify;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.halolo.me.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.adapter.base.BaseViewHolder;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotifyMsgHolder extends BaseViewHolder<ChatMessage> {


    /**
     * The view fields are set by NotifyMsgHolder_ViewBinding's constructor and cleared by its
     * unbind.
     */
    CircleImageView header;
    TextView tvTitle;
    TextView tvDesc;
    TextView tvDate;
    TextView tvDate2;
    RoundedImageView ivImage;
    View vLine;
    /**
     * Fixed for this holder's lifetime; when false, bind never calls setSceneIcon, so the title
     * never gets a scene icon.
     */
    private boolean showPrice;


    public NotifyMsgHolder(View v , boolean showPrice) {
        super(v);
        bindViews(v);
        this.showPrice = showPrice;
    }

    public void setLineHidden(boolean hidden) {
        vLine.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置场景图标
     */
    private void setSceneIcon(int scene) {

        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds
        // equal to its intrinsic size first or it would not appear. Scenes 1 to 4 each put a
        // different icon to the left of the title, and any other value clears that slot so a
        // reused row loses its old icon.
        Drawable drawable;
        switch (scene) {
            case 1:
                drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.call1_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.call2_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.call3_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(MeowApp.getContext(), R.drawable.call4_small);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                break;
            default:
                tvTitle.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    /**
     * Text, title, date and avatar are set on every call; the scene icon only when showPrice is
     * set.
     */
    @Override
    public void bind(final ChatMessage message, int position) {

        tvDesc.setText(message.getContent());
        tvTitle.setText(message.getSender().nickname);
        if (showPrice) {
            setSceneIcon(message.getPriceScene());
        }
        tvDate.setText(DateUtils.format(message.getMsgTime(), "yy/MM/dd"));
        ImageLoader.getInstance().loadAvatar(header, message.getSender().avatarId);

        // Only type 5 messages with a non-empty thumbnail show the image. Those rows move the date
        // from tvDate to tvDate2; a reused row first drops what an earlier notice showed.
        ivImage.setVisibility(View.GONE);
        tvDate.setVisibility(View.VISIBLE);
        tvDate2.setVisibility(View.GONE);
        if (message.getType() == 5) {

            if (StringUtils.isEmpty(message.getThumbnailUrl())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(ivImage, message.getThumbnailUrl());
                tvDate.setVisibility(View.GONE);
                tvDate2.setVisibility(View.VISIBLE);
                tvDate2.setText(DateUtils.format(message.getMsgTime(), "yy/MM/dd"));
            }

        }

        // Both listeners are set again on every bind, so each one captures the message currently
        // shown rather than one bound earlier to this reused row.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openUserProfile(message.getSender().userId);
            }
        });
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does nothing unless the message has an attach object with a non-null
                // jumpui.
                if (message.getAttach() != null && message.getAttach().jumpui != null) {
                    PageNavigator.handleJump(message.getAttach().jumpui);
                }
            }
        });

    }
}
