/*
 * Shows the end-of-game summary: play time, time award, gratuity and, when nonzero, an early-exit
 * penalty. The Builder inflates and binds the layout in its constructor, bindResult formats the
 * figures into the bound views, setListener wires the confirm button, and create attaches the
 * content. Cancel is wired to onClickCancel by the binding class. show then narrows the window to
 * 80 percent of the display width when the context is an Activity.
 */
package com.brarano.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.util.NumberFormatUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.ui.PageNavigator;

/**
 * 游戏结果显示
 * 通话时长，奖金总结，票反馈结果显示
 */

public class VideoGameResultDialog extends Dialog {
    /**
     * Checked in show to decide whether the display width can be read through an Activity's window
     * manager.
     */
    Context context;

    public VideoGameResultDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initWindow();
    }

    /**
     * The width starts as match-parent; show narrows it afterwards for Activity contexts.
     */
    private void initWindow() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        try {
            super.show();
            // The width change is applied after super.show, and only for Activity contexts; other
            // contexts keep the full width set in initWindow. For example, a display 1080 px wide
            // gives lp.width 864.
            if (!(context instanceof Activity)) {
                return;
            }
            final Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            lp.width = (int) (width * 0.8);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {

        private ChoiceListener listener;
        private VideoGameResultDialog dialog;

        TextView buttonOK;
        TextView tvTime;
        TextView tvTimeAward;
        TextView tvAward;
        TextView tvEarlyOut;
        LinearLayout llEarlyOut;

        private View contentView;
        private int layoutResId;

        /**
         * Stored by bindResult; it stays null until a non-null result is bound.
         */
        LogicVideoGameMgr.GameResultInfo result;

        public Builder(Context context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            dialog = new VideoGameResultDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            if (layoutResId != 0) {
                contentView = inflater.inflate(layoutResId, null);
            } else {
                contentView = inflater.inflate(R.layout.dialog_video_game_result, null);
            }
            ButterKnife.bind(this, contentView);
        }


        /**
         * Dismisses and reports choice 0 with a null result, unlike the confirm button, which
         * passes an empty ChoiceResult; a listener must handle both.
         */
        void onClickCancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onChoice(0, null);
            }
        }

        /**
         * 绑定游戏结果
         */
        public Builder bindResult(LogicVideoGameMgr.GameResultInfo result) {
            // A null result leaves every view at its layout defaults.
            if (result == null) {
                return this;
            }
            this.result = result;
            int timeSec = result.getPlayTime();
            String min = "" + timeSec / 60;
            String sec = "" + timeSec % 60;
            String timeFormat = "";
            // The format is chosen from the minute and second parts. 125 s gives 2 and 5 and uses
            // the min-sec format, 45 s shows only seconds, 120 s shows only minutes, and 0 s falls
            // into the seconds format with 0.
            if (!"0".equals(min) && !"0".equals(sec)) {
                timeFormat = ResourceUtils.formatString(R.string.time_format_min_sec, new Object[]{min, sec});
            } else if ("0".equals(min)) {
                timeFormat = ResourceUtils.formatString(R.string.time_format_sec, new Object[]{sec});
            } else {
                timeFormat = ResourceUtils.formatString(R.string.time_format_min, new Object[]{min});
            }
            tvTime.setText(timeFormat);


            int offSet = result.getOffset();
            String offsetStr = NumberFormatUtil.format(offSet);
            // Each amount shows as the raw number, " = ", then its formatted text. The colour span
            // starts at the last place the formatted text occurs.
            String txtOffset = offSet + " = " + offsetStr;
            // lastIndexOf keeps the span on the trailing copy even when the formatted text equals
            // the raw number. For 1500 formatted as 1500, the text is 1500 = 1500, start is 7, and
            // the span covers characters 7 to 10.
            int start = txtOffset.lastIndexOf(offsetStr);
            SpannableStringBuilder offsetBuilder = new SpannableStringBuilder(txtOffset);
            offsetBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_2)), start, start + offsetStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTimeAward.setText(offsetBuilder);


            // The gratuity uses the same raw = formatted layout and colour span as the time award
            // above.
            int gratuity = result.getGratuity();//小费
            String gratuityStr = NumberFormatUtil.format(gratuity);
            String txtGratuity = gratuity + " = " + gratuityStr;
            int startGraturity = txtGratuity.lastIndexOf(gratuityStr);
            SpannableStringBuilder gratuityBuilder = new SpannableStringBuilder(txtGratuity);
            gratuityBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_2)), startGraturity, startGraturity + gratuityStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAward.setText(gratuityBuilder);


            int punish = result.getPunish();
            // A zero penalty hides the whole early-exit row; any other value, negative included,
            // shows the row with the same raw = formatted layout.
            if (punish != 0) {
                llEarlyOut.setVisibility(View.VISIBLE);
                String punishStr = NumberFormatUtil.format(punish);
                String txtpunish = punish + " = " + punishStr;
                int startpunish = txtpunish.lastIndexOf(punishStr);
                SpannableStringBuilder punishBuilder = new SpannableStringBuilder(txtpunish);
                punishBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_color_2)), startpunish, startpunish + punishStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvEarlyOut.setText(punishBuilder);
            } else {
                llEarlyOut.setVisibility(View.GONE);
            }

            return this;
        }

        /**
         * Must be called for the confirm button to respond. Its handler dismisses the dialog,
         * reports choice 0 with an empty ChoiceResult, and then opens the community guidelines
         * page.
         */
        public Builder setListener(ChoiceListener listener) {
            this.listener = listener;
            buttonOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ChoiceListener.ChoiceResult result = new ChoiceListener.ChoiceResult();
                    if (Builder.this.listener != null) {
                        Builder.this.listener.onChoice(0, result);
                    }
                    PageNavigator.openCommunityGuidelines(2);
                }
            });
            return this;
        }

        /**
         * Only attaches the content view; the caller must still call show on the returned dialog.
         */
        public VideoGameResultDialog create() {
            dialog.setContentView(contentView);
            return dialog;
        }
    }

}
