/*
 * Builds and shows the app's standard dialogs through static methods that all return the shown
 * dialog. Button dialogs are ConfirmDialogs assembled by buttonDialog, whose button presses fan
 * out through reportButton. List dialogs are platform AlertDialogs whose item picks and cancels
 * are reported straight from their own listeners, and progress dialogs report nothing. Every
 * callback carries the caller's dialogId so one listener can tell several dialogs apart. Arguments
 * typed Object go through text() first, which lets a caller pass either a string or a resource id.
 */
package com.brarano.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.halolo.me.R;

/**
 * Shows the app's standard dialogs and reports the user's choice to an OnDialogClickListener (see
 * there for which callback each kind of dialog uses). Texts may be given as a String or as a
 * string resource id.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A CharSequence is used as it is, an Integer is a string resource id; null and 0 give null.
     */
    static CharSequence text(Context ctx, Object value) {
        // Null stays null, so the matching view or button is simply left out of the dialog.
        if (value == null) {
            return null;
        }
        // The Integer test comes first because an int argument arrives boxed and is read as a
        // resource id. R.string.confirm yields its text, while 0 yields null.
        if (value instanceof Integer) {
            int res = (Integer) value;
            return res == 0 ? null : ctx.getString(res);
        }
        // Any other object falls back to String.valueOf, so a Long 5 shows as "5".
        return value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
    }

    private static Context context(Object ctx) {
        // Anything that is not a Context fails here with a ClassCastException.
        return (Context) ctx;
    }

    private static void reportButton(OnDialogClickListener listener, int which, int dialogId) {
        if (listener == null) {
            return;
        }
        // All four forms get the same (which, dialogId) in this order, so a listener that
        // overrides more than one is called once per form for a single press.
        listener.onButtonClick(which, dialogId);
        listener.onClick(which, dialogId);
        listener.onDialogClick(which, dialogId);
        listener.onSelect(which, dialogId);
    }

    private static ConfirmDialog buttonDialog(Context ctx, final OnDialogClickListener listener,
                                              CharSequence title, CharSequence message, String iconUrl,
                                              String[] lines, final int dialogId, boolean cancelable,
                                              CharSequence... buttons) {
        ConfirmDialog dialog = new ConfirmDialog(ctx);
        // The chain sets the vertical order: icon, title, message, each extra line, then the
        // button bar added by show(). Null or empty parts are skipped.
        dialog.setIcon(iconUrl).setTitleText(title).setMessage(message).setLines(lines).setButtons(buttons);
        // Only button presses are reported. Closing the dialog with back or an outside touch, when
        // it is cancelable, reaches no listener.
        dialog.setButtonCallback(new ConfirmDialog.ButtonCallback() {
            @Override
            public void onButton(int which) {
                reportButton(listener, which, dialogId);
            }
        });
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button dialog (ok = button 0, cancel = button 1) with a title.
     */
    public static ConfirmDialog showConfirmDialog(Object ctx, OnDialogClickListener listener, Object title,
                                                  Object message, Object ok, Object cancel, int dialogId,
                                                  boolean cancelable) {
        Context c = context(ctx);
        // A null ok or cancel text drops that button, but the other keeps its index, so a lone
        // cancel button still reports 1.
        return buttonDialog(c, listener, text(c, title), text(c, message), null, null, dialogId, cancelable,
                text(c, ok), text(c, cancel));
    }

    /**
     * Two-button dialog without a title.
     */
    public static ConfirmDialog showConfirmDialog(Context ctx, OnDialogClickListener listener, Object message,
                                                  Object ok, Object cancel, int dialogId) {
        // Unlike the Object overload, this one is always cancelable.
        return buttonDialog(ctx, listener, null, text(ctx, message), null, null, dialogId, true,
                text(ctx, ok), text(ctx, cancel));
    }

    public static ConfirmDialog showConfirm(Context ctx, OnDialogClickListener listener, Object title, Object message,
                                            Object ok, Object cancel, int dialogId) {
        return buttonDialog(ctx, listener, text(ctx, title), text(ctx, message), null, null, dialogId, true,
                text(ctx, ok), text(ctx, cancel));
    }

    public static ConfirmDialog showTextConfirmDialog(Context ctx, OnDialogClickListener listener, String message,
                                                      String ok, String cancel, int dialogId) {
        return buttonDialog(ctx, listener, null, message, null, null, dialogId, true, ok, cancel);
    }

    public static ConfirmDialog showSingleButtonDialog(Context ctx, OnDialogClickListener listener, String title,
                                                       String message, String iconUrl, String button, int dialogId,
                                                       boolean cancelable) {
        return buttonDialog(ctx, listener, title, message, iconUrl, null, dialogId, cancelable, button);
    }

    public static ConfirmDialog showDoubleButtonDialog(Context ctx, OnDialogClickListener listener, String title,
                                                       String message, String button0, String button1, int dialogId,
                                                       boolean cancelable) {
        return buttonDialog(ctx, listener, title, message, null, null, dialogId, cancelable, button0, button1);
    }

    public static ConfirmDialog showRichSingleButtonDialog(Context ctx, OnDialogClickListener listener, String iconUrl,
                                                           String message, String[] lines, String button,
                                                           int dialogId, boolean cancelable) {
        return buttonDialog(ctx, listener, null, message, iconUrl, lines, dialogId, cancelable, button);
    }

    public static ConfirmDialog showRichDoubleButtonDialog(Context ctx, OnDialogClickListener listener, String iconUrl,
                                                           String message, String[] lines, String button0,
                                                           String button1, int dialogId, boolean cancelable) {
        return buttonDialog(ctx, listener, null, message, iconUrl, lines, dialogId, cancelable, button0, button1);
    }

    /**
     * List of items (string resource ids) with a cancel button.
     */
    private static Dialog listDialog(Context ctx, CharSequence title, final OnDialogClickListener listener,
                                     int[] items, final int dialogId) {
        // A null items array gives an empty list with only the cancel button.
        CharSequence[] labels = new CharSequence[items == null ? 0 : items.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ctx.getString(items[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Dismissing rather than cancelling keeps the OnCancelListener below from also
                // firing for a picked item.
                dialog.dismiss();
                if (listener != null) {
                    // Picking item 2 calls the three-argument forms with (0, 2, dialogId), then
                    // onItemClick and onSelect with (2, dialogId).
                    listener.onDialogClick(0, position, dialogId);
                    listener.onItemClick(0, position, dialogId);
                    listener.onButtonClick(0, position, dialogId);
                    listener.onItemClick(position, dialogId);
                    listener.onSelect(position, dialogId);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() rather than dismiss() sends the cancel button through the
                // OnCancelListener, the same path the back key takes.
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    // A cancel reports which 1 and position -1, so it cannot be mistaken for a
                    // picked item, whose which is 0.
                    listener.onDialogClick(1, -1, dialogId);
                    listener.onItemClick(1, -1, dialogId);
                    listener.onButtonClick(1, -1, dialogId);
                    listener.onCancel(1, dialogId);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * The list variants below differ only in name, except showTitledItemDialog, which adds a
     * title.
     */
    public static Dialog showItemDialog(Context ctx, OnDialogClickListener listener, int[] items, int dialogId) {
        return listDialog(ctx, null, listener, items, dialogId);
    }

    public static Dialog showTitledItemDialog(Context ctx, CharSequence title, OnDialogClickListener listener,
                                              int[] items, int dialogId) {
        return listDialog(ctx, title, listener, items, dialogId);
    }

    public static Dialog showListDialog(Context ctx, OnDialogClickListener listener, int[] items, int dialogId) {
        return listDialog(ctx, null, listener, items, dialogId);
    }

    public static Dialog showList(Context ctx, OnDialogClickListener listener, int[] items, int dialogId) {
        return listDialog(ctx, null, listener, items, dialogId);
    }

    public static Dialog showActionSheet(Context ctx, OnDialogClickListener listener, int[] items, int dialogId) {
        return listDialog(ctx, null, listener, items, dialogId);
    }

    /**
     * Indeterminate, non-cancelable progress dialog with a "loading" message.
     */
    public static Dialog createProcessDialog(Context ctx) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot close it; the caller must dismiss the returned
        // dialog when the work ends.
        dialog.setCancelable(false);
        dialog.setMessage(ctx.getString(R.string.com_facebook_loading));
        dialog.show();
        return dialog;
    }

    public static Dialog createProcessDialogNoMsg(Context ctx) {
        // Same as createProcessDialog but without the message, leaving only the spinner.
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
