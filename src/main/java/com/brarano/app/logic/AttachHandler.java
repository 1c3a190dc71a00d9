/*
 * Turns an Attachment from a server reply into something the user sees: a toast, a dialog with
 * task buttons, or a jump to another page. handleAttach and showAttach wrap the attachment in a
 * BaseResponse and pass it to dispatchAttach. dispatchAttach shows popup type "1" in place, but
 * only while the app is in the foreground; any other attachment starts ShowDialogActivity with the
 * attachment as an extra. showAttachPopupOptional branches on popup_type, and for dialogs it
 * builds a ButtonListener whose clicks open each button's jumpui. The optional PopupCallback gets
 * onDone at several points, and some paths call it more than once for one attachment.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.analytics.AnalyticsTracker;
import com.brarano.app.logic.request.Attachment;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.PageArgs;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Attachment dispatcher for popup dialogs, toasts, and page navigation.
 */
public class AttachHandler {

    /**
     * Eager singleton created at class load. The private constructor leaves getInstance as the
     * only way to reach it, and it keeps no per-call state.
     */
    private static AttachHandler INSTANCE = new AttachHandler();

    private AttachHandler() {
    }

    public static AttachHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Signals that handling has reached a point where the caller can go on; the branches of
     * showAttachPopupOptional decide where onDone fires.
     */
    public interface PopupCallback {
        void onDone();
    }

    /**
     * Maps a dialog click back to its TaskButton by index and opens that button's jumpui. The type
     * value given to DialogUtils (0 for single, 1 for double) comes back here as the type
     * argument.
     */
    class ButtonListener implements OnDialogClickListener {
        private List<Attachment.TaskButton> buttons = null;
        private PopupCallback callback = null;

        public ButtonListener(List<Attachment.TaskButton> b, PopupCallback nv) {
            buttons = b;
            callback = nv;
        }

        // type: 0 单按钮对话框, 1 双按钮对话框
        @Override
        public void onSelect(int index, int type) {
            // onDone fires before any navigation, whichever button was clicked and whether or not
            // it has a target.
            if (this.callback != null) {
                this.callback.onDone();
            }
            if (type == 0) {
                // Single-button dialog: the index is ignored and button 0 is used.
                PageNavigator.navigateTo(buttons.get(0).jumpui);
            } else if (type == 1) {
                if (index == 0) {
                    if (buttons.get(0).jumpui != null) {
                        PageNavigator.navigateTo(buttons.get(0).jumpui);
                        // Only double-button clicks are tracked, under the fixed prefix plus the
                        // target page_id; e.g. page_id 12 gives "zhuboshouyitankuang_12".
                        AnalyticsTracker.getInstance().onEvent(
                                MeowApp.getInstance(),
                                "zhuboshouyitankuang_" + buttons.get(0).jumpui.page_id);
                    }
                } else {
                    // Any index other than 0 is treated as the second button.
                    if (buttons.get(1).jumpui != null) {
                        PageNavigator.navigateTo(buttons.get(1).jumpui);
                        AnalyticsTracker.getInstance().onEvent(
                                MeowApp.getInstance(),
                                "zhuboshouyitankuang_" + buttons.get(1).jumpui.page_id);
                    }
                }
            } else if (type == 2) {
                // Three-button case: 0 and 1 pick the first two buttons, and any other index picks
                // the third.
                if (index == 0) {
                    if (buttons.get(0).jumpui != null) {
                        PageNavigator.navigateTo(buttons.get(0).jumpui);
                    }
                } else if (index == 1) {
                    if (buttons.get(1).jumpui != null) {
                        PageNavigator.navigateTo(buttons.get(1).jumpui);
                    }
                } else {
                    if (buttons.get(2).jumpui != null) {
                        PageNavigator.navigateTo(buttons.get(2).jumpui);
                    }
                }
            }
        }

        @Override
        public void onSelectExtra(int index, int type, int extra) {
        }
    }

    /**
     * The attachment is wrapped in a fresh BaseResponse because dispatchAttach takes a response; a
     * null attach passes through dispatchAttach with no effect.
     */
    public void showAttach(Attachment attach) {
        BaseResponse response = new BaseResponse();
        response.setAttach(attach);
        this.dispatchAttach(response);
    }

    /**
     * Shows the attachment a server reply carried, if any.
     */
    public void handleAttach(Attachment attach) {
        if (attach != null) {
            showAttach(attach);
        }
    }

    private void dispatchAttach(BaseResponse attach) {
        if (attach != null && attach.getAttach() != null) {
            Attachment attach1 = attach.getAttach();
            Context ctx = MeowApp.getAppContext();
            Intent intent = new Intent();
            // Type "1" goes straight to showAttachPopupOptional with dontUseDialog true, so it
            // becomes a toast; in the background nothing is shown. Every other attachment,
            // including one with no popup, is handed to ShowDialogActivity.
            if (attach1.popup != null && "1".equals(attach1.popup.popup_type)) {
                if (PageNavigator.isAppInForeground()) {
                    // Failures while showing are swallowed, so they do not reach the code handling
                    // the response.
                    try {
                        this.showAttachPopupOptional(null, ctx, attach1, true);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // The attachment travels as an intent extra, so Attachment must be a type that
                // putExtra accepts.
                intent.putExtra("attach", attach1);
                intent.setClass(ctx, ShowDialogActivity.class);
                intent.addFlags(268435456);
                ctx.startActivity(intent);
            }
        }
    }

    public void showAttachPopup(Context context, Attachment attach) {
        this.showAttachPopupWithCallback((PopupCallback) null, context, attach);
    }

    /**
     * Both convenience overloads pass dontUseDialog as false, so popup type "1" neither toasts nor
     * follows popup.jumpui on these paths.
     */
    public void showAttachPopupWithCallback(PopupCallback nv, Context context, Attachment attach) {
        this.showAttachPopupOptional(nv, context, attach, false);
    }

    public void showAttachPopupOptional(PopupCallback nv, Context context, Attachment attach, boolean dontUseDialog) {
        // A null attachment counts as handled at once, so callers waiting on onDone still get it.
        if (attach == null) {
            if (nv != null) {
                nv.onDone();
            }
            return;
        }

        if (attach.popup != null) {
            String type = attach.popup.popup_type;
            String title = attach.popup.title;
            String text = "";
            if (!TextUtils.isEmpty(attach.popup.text)) {
                // Each <br> tag becomes a newline; null or empty text is left as no text.
                text = attach.popup.text.replaceAll("<br>", "\n");
            }
            String ret = attach.popup.popup_ret;

            // Toast path: show the text, signal done, then open popup.jumpui if set. Execution
            // then falls through to the type checks below, none of which match "1".
            if (dontUseDialog && "1".equals(type)) {
                ToastUtils.show(text);
                if (nv != null) {
                    nv.onDone();
                }
                PageArgs jump = attach.popup.jumpui;
                if (jump != null) {
                    PageNavigator.navigateTo(jump);
                }
            }

            List<Attachment.TaskButton> b;
            // Type "2" is a plain dialog with title and text, and the button count picks the
            // layout: 1 gives the single-button dialog (type 0) and 2 the double (type 1). Counts
            // other than 1, 2 or 3 only signal onDone.
            if ("2".equals(type)) {
                // The buttons are copied into a list so ButtonListener can index them.
                b = new ArrayList();
                if (attach.popup != null && attach.popup.buttons != null) {
                    for (int i = 0; i < attach.popup.buttons.length; ++i) {
                        b.add(attach.popup.buttons[i]);
                    }

                    if (attach.popup.buttons.length == 1) {
                        // The 0 here is the type handed back to ButtonListener.onSelect, which
                        // selects its single-button branch.
                        DialogUtils.showSingleButtonDialog(context,
                                new ButtonListener(b, nv),
                                title,
                                text,
                                attach.popup.icon_url,
                                attach.popup.buttons[0].text,
                                0,
                                false);
                    } else if (attach.popup.buttons.length == 2) {
                        // Type 1 routes clicks through the tracked two-button branch of
                        // ButtonListener.
                        DialogUtils.showDoubleButtonDialog(context,
                                new ButtonListener(b, nv),
                                title,
                                text,
                                attach.popup.buttons[0].text,
                                attach.popup.buttons[1].text,
                                1,
                                false);
                    } else if (attach.popup.buttons.length == 3) {
                    } else if (nv != null) {
                        nv.onDone();
                    }
                } else if (nv != null) {
                    nv.onDone();
                }
            } else if ("3".equals(type)) {
                // Type "3" shows no dialog: it signals done and jumps straight to popup.jumpui if
                // one is present.
                if (nv != null) {
                    nv.onDone();
                }
                PageArgs e = attach.popup.jumpui;
                if (e != null) {
                    PageNavigator.navigateTo(e);
                }
            } else if ("4".equals(type)) {
                // Type "4" follows the same count rules as "2" but uses the rich dialogs, which
                // take the icon, text and richList in place of a title.
                b = new ArrayList();
                if (attach.popup != null && attach.popup.buttons != null) {
                    for (int i = 0; i < attach.popup.buttons.length; ++i) {
                        b.add(attach.popup.buttons[i]);
                    }

                    if (attach.popup.buttons.length == 1) {
                        DialogUtils.showRichSingleButtonDialog(context,
                                new ButtonListener(b, nv),
                                attach.popup.icon_url,
                                text,
                                attach.popup.richList,
                                attach.popup.buttons[0].text,
                                0,
                                false);
                    } else if (attach.popup.buttons.length == 2) {
                        DialogUtils.showRichDoubleButtonDialog(context,
                                new ButtonListener(b, nv),
                                attach.popup.icon_url,
                                text,
                                attach.popup.richList,
                                attach.popup.buttons[0].text,
                                attach.popup.buttons[1].text,
                                1,
                                false);
                    } else if (attach.popup.buttons.length == 3) {
                    } else if (nv != null) {
                        nv.onDone();
                    }
                } else if (nv != null) {
                    nv.onDone();
                }
            }
        } else if (nv != null) {
            // An attachment without a popup is treated as handled at once.
            nv.onDone();
        }

        // A top-level jumpui is followed on top of whatever the popup did, and onDone fires again.
        // For example, type "3" with both jumpui fields set navigates twice and calls onDone
        // twice.
        if (attach.jumpui != null) {
            if (nv != null) {
                nv.onDone();
            }
            PageNavigator.navigateTo(attach.jumpui);
        }
    }
}
