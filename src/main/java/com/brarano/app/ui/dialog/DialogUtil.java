/*
 * Wraps the app's dialogs behind static methods that each build a dialog, show it at once and
 * return it so the caller can dismiss it later. Plain messages and confirmations go through one
 * private helper that builds a ConfirmDialog and turns its button index into a ChoiceListener
 * call. The pickers, work settings, permission notice and result dialogs are built by their own
 * builders or constructors and are handed the listener directly.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.halolo.me.R;
import com.brarano.app.logic.LogicVersionUpdate;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;

/**
 * Shows the app's choice dialogs and reports to a ChoiceListener: which = 0 for the first
 * (positive) button, 1 for the second.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * reportSecond decides whether buttons past the first reach the listener. When it is false, a
     * press on button 1 only closes the dialog.
     */
    private static ConfirmDialog show(Context ctx, CharSequence title, CharSequence message, boolean cancelable,
                                      final ChoiceListener listener, final boolean reportSecond,
                                      CharSequence... buttons) {
        ConfirmDialog dialog = new ConfirmDialog(ctx);
        dialog.setTitleText(title).setMessage(message).setButtons(buttons);
        dialog.setCancelable(cancelable);
        dialog.setButtonCallback(new ConfirmDialog.ButtonCallback() {
            @Override
            public void onButton(int which) {
                // The listener gets a fresh ChoiceResult with index -1 and no value, since these
                // dialogs have no list or input. ChoiceListener's default form then passes it on
                // wrapped in a CallResult.
                if (listener != null && (which == 0 || reportSecond)) {
                    ChoiceListener.ChoiceResult result = new ChoiceListener.ChoiceResult();
                    listener.onChoice(which, result);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Message with a single OK button.
     */
    public static ConfirmDialog showDialog(Context ctx, String message, ChoiceListener listener) {
        // No title: the dialog holds just the message and the confirm button.
        return show(ctx, null, message, true, listener, true, ctx.getString(R.string.confirm));
    }

    public static ConfirmDialog showMessageDialog(Context ctx, String message, ChoiceListener listener) {
        return show(ctx, ctx.getString(R.string.tips), message, true, listener, true, ctx.getString(R.string.confirm));
    }

    /**
     * Confirm/cancel; both buttons are reported (0 confirm, 1 cancel).
     */
    public static ConfirmDialog showConfirmDialog(Context ctx, String message, ChoiceListener listener) {
        return show(ctx, ctx.getString(R.string.tips), message, true, listener, true,
                ctx.getString(R.string.confirm), ctx.getString(R.string.cancel));
    }

    /**
     * Confirm/cancel where only the confirm button (0) is reported.
     */
    public static ConfirmDialog showChoiceDialog(Context ctx, String message, boolean cancelable, ChoiceListener listener) {
        // With cancelable false, the back key and outside touches do not close the dialog, so only
        // the buttons do.
        return show(ctx, null, message, cancelable, listener, false,
                ctx.getString(R.string.confirm), ctx.getString(R.string.cancel));
    }

    /**
     * Offers to buy more call time: the given count of units at the given price. 0 buys, 1 declines.
     */
    public static ConfirmDialog showAddTime(Context ctx, String count, String price, ChoiceListener listener) {
        // For count "30" and price "$0.99", the message is the addtime text followed by ": +30
        // ($0.99)". An empty or null price drops the bracketed part.
        String message = ctx.getString(R.string.addtime) + ": +" + count
                + (TextUtils.isEmpty(price) ? "" : " (" + price + ")");
        return show(ctx, ctx.getString(R.string.tips), message, true, listener, true,
                ctx.getString(R.string.confirm), ctx.getString(R.string.cancel));
    }

    /**
     * New version notice: confirm (0) starts the update; a forced update cannot be dismissed.
     */
    public static ConfirmDialog showVersionUpdate(Context ctx, LogicVersionUpdate.VersionUpdaterEvent event,
                                                  ChoiceListener listener) {
        // A null event counts as not forced and gives no message text, so the dialog shows only
        // its title and buttons.
        boolean force = event != null && event.force;
        String text = event != null ? event.text : null;
        // A forced update gets a single, non-cancelable button, which leaves confirm as the only
        // way out of the dialog.
        if (force) {
            return show(ctx, ctx.getString(R.string.found_new_version), text, false, listener, false,
                    ctx.getString(R.string.confirm));
        }
        return show(ctx, ctx.getString(R.string.found_new_version), text, true, listener, false,
                ctx.getString(R.string.confirm), ctx.getString(R.string.cancel));
    }

    /**
     * Shows the host's description text.
     */
    public static ConfirmDialog showHostDesc(Context ctx, UserProfile profile, ChoiceListener listener) {
        String desc = profile != null ? profile.getDescription() : null;
        // The signature stands in when the description is empty. With a null profile, neither
        // title nor text is set.
        if (TextUtils.isEmpty(desc) && profile != null) {
            desc = profile.getSignature();
        }
        String title = profile != null ? profile.getNickname() : null;
        return show(ctx, title, desc, true, listener, true, ctx.getString(R.string.confirm));
    }

    /**
     * "Who do you want to meet" picker (0 girls, 1 boys, 2 all), preselected with the given value.
     */
    private static VideoGameConfigDialog showMeetChoice(Context ctx, int selected, ChoiceListener listener) {
        // All three public picker methods below share this one dialog and differ only in the
        // preselected value they pass in.
        VideoGameConfigDialog dialog = new VideoGameConfigDialog.Builder(ctx)
                .setSelected(selected)
                .setListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static VideoGameConfigDialog showFilterDialog(Context ctx, int gender, ChoiceListener listener) {
        return showMeetChoice(ctx, gender, listener);
    }

    public static VideoGameConfigDialog showInterestDialog(Context ctx, int interest, ChoiceListener listener) {
        return showMeetChoice(ctx, interest, listener);
    }

    public static VideoGameConfigDialog showGameSetting(Context ctx, int gameSetting, ChoiceListener listener) {
        return showMeetChoice(ctx, gameSetting, listener);
    }

    /**
     * The host's work settings (kinds of calls and auto-accept), filled from the profile.
     */
    public static VideoGamePriceDialog showWorkDialog(Context ctx, UserProfile profile, ChoiceListener listener) {
        // Only the price switch and host price are copied into a fresh VideoGameCallInfo. With a
        // null profile, the dialog is bound to its defaults.
        VideoGameCallInfo info = new VideoGameCallInfo();
        if (profile != null) {
            info.setPriceSwitch(profile.getPriceSwitch());
            info.setHostPrice(profile.getHostPrice());
        }
        VideoGamePriceDialog dialog = new VideoGamePriceDialog.Builder(ctx)
                .bindCallInfo(info)
                .setListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    public static PermissionDialog showPermissionDialog(Context ctx, ChoiceListener listener) {
        PermissionDialog dialog = new PermissionDialog(ctx, listener);
        dialog.show();
        return dialog;
    }

    public static VideoGameResultDialog showCallResult(Context ctx, LogicVideoGameMgr.GameResultInfo result,
                                                       ChoiceListener listener) {
        VideoGameResultDialog dialog = new VideoGameResultDialog.Builder(ctx)
                .bindResult(result)
                .setListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * No listener is taken: this dialog is only bound to the judgement and the call info.
     */
    public static VideoGameReceviedJudgeDialog showReceivedJudgeDialog(Context ctx, LogicVideoGameMgr.CommentData judge,
                                                                       VideoGameCallInfo callInfo) {
        VideoGameReceviedJudgeDialog.Builder builder = new VideoGameReceviedJudgeDialog.Builder(ctx);
        builder.bindJudge(judge, callInfo);
        VideoGameReceviedJudgeDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
