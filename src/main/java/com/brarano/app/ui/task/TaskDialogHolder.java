/*
 * View holder that renders one GiftInfo task row: image, title, gift name, diamond reward, bonus
 * and a done/undone badge. bind first derives the display values from the item. It then sets every
 * view in both branches, so a recycled row never keeps state from its previous item.
 */
package com.brarano.app.ui.task;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.halolo.me.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.request.GiftInfo;
import com.brarano.app.ui.adapter.base.BaseViewHolder;

public class TaskDialogHolder extends BaseViewHolder<GiftInfo> {

    ImageView ivImg;

    TextView tvTitle;

    TextView tvGiftName;

    TextView tvDiamond;

    TextView tvDiamondBonus;

    ImageView ivBonus;

    TextView tvDone;

    /**
     * Fixed for the holder's lifetime; it decides only whether tvDone is shown, not how it is
     * styled.
     */
    private boolean doneVisible = false;

    public TaskDialogHolder(View view, boolean doneVisible) {
        super(view);
        this.doneVisible = doneVisible;
    }

    @Override
    public void bind(GiftInfo giftInfo, int position) {
        String imgUrl = null;
        String title = null;
        String giftName = null;
        String dia = null;
        String bonus = null;
        boolean hasBonus = false;
        boolean isDone = false;

        if (giftInfo != null) {
            imgUrl = giftInfo.image;
            title = giftInfo.title;
            giftName = giftInfo.giftname;
            // Only positive amounts are shown: diamond 50 gives "Get 50" and bonus 10 gives "+10",
            // while 0 or less yields null and hides the view below.
            dia = (giftInfo.diamond > 0) ? ("Get " + giftInfo.diamond) : null;
            bonus = (giftInfo.bonus > 0) ? "+" + giftInfo.bonus : null;
            hasBonus = (giftInfo.bonus > 0);
            // status "1" marks a completed task
            isDone = (giftInfo.status != null && "1".equals(giftInfo.status));

        }
        ImageLoader.getInstance().display(ivImg, imgUrl, 0);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // The gift background appears only when there is a gift name, and it is cleared otherwise
        // so recycled rows lose it.
        if (!TextUtils.isEmpty(giftName)) {
            ivImg.setBackground(ResourceUtils.getDrawable(R.drawable.task_dialog_gift_bg));
            tvGiftName.setText(giftName);
        } else {
            ivImg.setBackground(null);
            tvGiftName.setText("");
        }
        if (!TextUtils.isEmpty(dia)) {
            tvDiamond.setVisibility(View.VISIBLE);
            tvDiamond.setText(dia);
        } else {
            tvDiamond.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bonus)) {
            tvDiamondBonus.setVisibility(View.VISIBLE);
            tvDiamondBonus.setText(bonus);
        } else {
            tvDiamondBonus.setVisibility(View.GONE);
        }
        ivBonus.setVisibility(hasBonus ? View.VISIBLE : View.GONE);

        // The styling below is applied whether or not the badge is visible, and the title color
        // also follows completion.
        tvDone.setVisibility(doneVisible ? View.VISIBLE : View.GONE);

        if (isDone) {
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.font_color_4));
            tvDone.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
            tvDone.setBackground(ResourceUtils.getDrawable(R.drawable.task_dialog_item_done_bg));
            tvDone.setText(ResourceUtils.getString(R.string.done));
        } else {
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.font_color_2));
            tvDone.setTextColor(ResourceUtils.getColor(R.color.font_color_8));
            tvDone.setBackground(ResourceUtils.getDrawable(R.drawable.task_dialog_item_undone_bg));
            tvDone.setText(ResourceUtils.getString(R.string.undone));
        }

    }
}
