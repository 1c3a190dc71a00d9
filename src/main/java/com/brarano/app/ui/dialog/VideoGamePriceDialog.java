/*
 * Shows a full-width dialog anchored to the top of the screen, where the user sees per-scene call
 * prices and turns automatic call acceptance on or off. The nested Builder inflates the layout and
 * binds its views in its constructor. bindCallInfo fills the four price rows and the on/off radio
 * state, setListener wires the confirm button to dismiss and report a choice, and create attaches
 * the content view and returns the dialog. Calls should follow that order: the builder methods
 * write into views that exist only after the constructor, and the content view reaches the dialog
 * only through create.
 */
package com.brarano.app.ui.dialog;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.PriceInfo;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;

/**
 * 设置电话电价
 */

public class VideoGamePriceDialog extends BaseDialog {

    public VideoGamePriceDialog(Context context, int theme) {
        super(context, theme);
        initWindow();
    }

    /**
     * Removes the decor padding and sets the window to full width, content height and top gravity,
     * so the dialog sits against the top edge of the screen.
     */
    private void initWindow() {
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Any exception thrown while showing is swallowed, so a failed show leaves the dialog
        // hidden instead of crashing the caller.
        try {
            super.show();
        } catch (Exception ignore) {
        }
    }

    public static class Builder {

        /**
         * Set by setListener and read only when the confirm button fires; it may stay null, in
         * which case confirming only dismisses.
         */
        private ChoiceListener listener;
        private VideoGamePriceDialog dialog;

        /**
         * These fields are filled by the ViewBinding class in the constructor and cleared by its
         * unbind; they are package-private so that binding class can assign them.
         */
        RelativeLayout buttonOK;
        RadioGroup radio_group;
        RadioButton radio_yes;
        RadioButton radio_no;
        TextView tvTitle;
        LinearLayout llCallKinds;
        LinearLayout llCall1;
        LinearLayout llCall2;
        LinearLayout llCall3;
        LinearLayout llCall4;

        private View contentView;
        private int layoutResId;

        public Builder(Context context) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            // The dialog is created up front so that the handlers installed by setListener and the
            // create method refer to the same instance.
            dialog = new VideoGamePriceDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            if (layoutResId != 0) {
                contentView = inflater.inflate(layoutResId, null);
            } else {
                contentView = inflater.inflate(R.layout.dialog_video_game_price, null);
            }
            // Binding here fills every view field before bindCallInfo or setListener can use them.
            ButterKnife.bind(this, contentView);
        }

        /**
         * 绑定电话电价
         */
        public Builder bindCallInfo(VideoGameCallInfo callInfo) {
            // With no call info the rows keep their layout defaults and no radio listener is
            // attached, so toggling the radio then sends no auto-accept request.
            if (callInfo == null) {
                return this;
            }
            // Scene keys "1" to "4" map in order onto the four call rows. A key with no price
            // hides its row.
            bindCallItem(llCall1, callInfo.findHostPrice("1"));
            bindCallItem(llCall2, callInfo.findHostPrice("2"));
            bindCallItem(llCall3, callInfo.findHostPrice("3"));
            bindCallItem(llCall4, callInfo.findHostPrice("4"));
            // The initial radio state, title and row-list visibility are set before the change
            // listener is attached, so this first setChecked does not send an auto-accept request.
            if (callInfo.isPriceSwitchOn()) {
                radio_yes.setChecked(true);
                tvTitle.setText(ResourceUtils.getString(R.string.kinds_of_calls));
                llCallKinds.setVisibility(View.VISIBLE);
            } else {
                radio_no.setChecked(true);
                tvTitle.setText(ResourceUtils.getString(R.string.no_calls));
                llCallKinds.setVisibility(View.GONE);
            }

            // Each later toggle sends the auto-accept request and then applies the same title and
            // visibility change as the matching initial branch above.
            radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_yes:
                            LogicVideoGameMgr.getSingleton().requestSetAutoAccept(true);
                            tvTitle.setText(ResourceUtils.getString(R.string.kinds_of_calls));
                            llCallKinds.setVisibility(View.VISIBLE);
                            break;
                        case R.id.radio_no:
                            LogicVideoGameMgr.getSingleton().requestSetAutoAccept(false);
                            tvTitle.setText(ResourceUtils.getString(R.string.no_calls));
                            llCallKinds.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            return this;
        }

        /**
         * 绑定不同场景的电话电价
         */
        private void bindCallItem(LinearLayout llCallItem, PriceInfo priceInfo) {
            // A null row view is skipped without being touched.
            if (llCallItem == null) {
                return;
            }
            if (priceInfo == null) {
                llCallItem.setVisibility(View.GONE);
                return;
            }
            // Sub-views are looked up inside the given row, so the four rows share these ids and
            // each row must contain the icon and all three price texts.
            ImageView ivIcon = (ImageView) llCallItem.findViewById(R.id.ivIcon);
            TextView tvCallNoDiamonds = (TextView) llCallItem.findViewById(R.id.tvCallNoDiamonds);
            TextView tvCallFirstSet = (TextView) llCallItem.findViewById(R.id.tvCallFirstSet);
            TextView tvCallRenewSet = (TextView) llCallItem.findViewById(R.id.tvCallRenewSet);
            int resid = priceInfo.getSceneIconRes();
            // A non-positive resource id leaves the layout's default icon in place.
            if (resid > 0) {
                ivIcon.setImageResource(resid);
            }

            tvCallNoDiamonds.setText(priceInfo.getInitPrices());

            final String firstSet = priceInfo.getFirstPrices();
            // An empty first-time price leaves the text view's existing text untouched rather than
            // clearing it.
            if (!TextUtils.isEmpty(firstSet)) {
                SpannableStringBuilder style = new SpannableStringBuilder(firstSet);
                ImageSpan imgSpan = new ImageSpan(tvCallFirstSet.getContext(), R.drawable.me_diamond, ImageSpan.ALIGN_BOTTOM);
                // The literal token (diamond) is 9 characters long, so pos + 9 ends the span right
                // after it and the diamond icon is drawn over the token; only the first occurrence
                // is replaced. For example, 10(diamond)/min gives pos 2, and the span covers
                // characters 2 through 10.
                int pos = firstSet.indexOf("(diamond)");
                if (pos >= 0) {
                    style.setSpan(imgSpan, pos, pos + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvCallFirstSet.setText(style);
            }

            final String renewSet = priceInfo.getRenewPrices();
            // The renewal price gets the same treatment as the first-time price above.
            if (!TextUtils.isEmpty(renewSet)) {
                SpannableStringBuilder style = new SpannableStringBuilder(renewSet);
                ImageSpan imgSpan = new ImageSpan(tvCallRenewSet.getContext(), R.drawable.me_diamond, ImageSpan.ALIGN_BOTTOM);
                int pos = renewSet.indexOf("(diamond)");
                if (pos >= 0) {
                    style.setSpan(imgSpan, pos, pos + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvCallRenewSet.setText(style);
            }
        }

        /**
         * Must be called for the confirm button to react at all. It installs both a click handler
         * and a swipe-up handler, and each one dismisses first and then reports choice 0 with an
         * empty ChoiceResult.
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
                }
            });

            buttonOK.setOnTouchListener(new View.OnTouchListener() {
                float downX = 0;
                float downY = 0;
                // Per-gesture state, reset on each ACTION_DOWN so that one gesture reports at most
                // once.
                boolean fired = false;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            fired = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = event.getY() - downY;
                            float moveX = event.getX() - downX;
                            // Screen y grows downward, so moveY < 0 means the finger moved up; any
                            // upward move with less than 10 px of sideways drift fires. For
                            // example, a touch down at (50, 40) followed by a move to (55, 38)
                            // gives moveY -2 and moveX 5, which fires.
                            if (!fired && moveY < 0) {
                                if (Math.abs(moveX) < 10) {
                                    fired = true;
                                    dialog.dismiss();
                                    ChoiceListener.ChoiceResult result = new ChoiceListener.ChoiceResult();
                                    if (Builder.this.listener != null) {
                                        Builder.this.listener.onChoice(0, result);
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        default:
                            break;
                    }

                    // Returning false until the swipe fires lets the button's normal click
                    // handling run. Once it has fired, returning true consumes the rest of the
                    // gesture, ACTION_UP included, so the click handler cannot report the same
                    // choice a second time.
                    return fired;
                }
            });
            return this;
        }

        /**
         * Only attaches the bound content view; the dialog is not shown here, so the caller must
         * call show on the result.
         */
        public VideoGamePriceDialog create() {
            dialog.setContentView(contentView);
            return dialog;
        }
    }

}
