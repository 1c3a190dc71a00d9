/*
 * Small dialog fragment that shows a message passed to newInstance and offers two buttons. Close
 * dismisses it; go dismisses it and opens fast mode through PageNavigator. The message travels in
 * the fragment arguments and is written to tvMsg on every resume. showDialog and onDismiss keep a
 * showing flag like TaskDialog's, but without a listener.
 */
package com.brarano.app.ui.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.ui.PageNavigator;

public class TaskPopDialog extends AppCompatDialogFragment {

    TextView tvMsg;

    private boolean showing = false;

    public TaskPopDialog() {
    }

    public static TaskPopDialog newInstance(String msg) {
        TaskPopDialog taskPopDialog = new TaskPopDialog();
        Bundle bundle = new Bundle();
        // Fragment arguments are restored when the system recreates the fragment, so the message
        // survives recreation.
        bundle.putString("msg", msg);
        taskPopDialog.setArguments(bundle);
        return taskPopDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TaskDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tast_pop, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // Falls back to an empty message when the key is absent.
        String msg = bundle.getString("msg", "");
        tvMsg.setText(msg);
    }

    public boolean isShowing() {
        return showing;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, "task_dialog");
        showing = true;
    }

    public void onViewClicked(View view) {
        // Both buttons share this handler through the binding, which passes in the clicked view,
        // so its id picks the action; other ids do nothing.
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvGo:
                dismiss();
                PageNavigator.openFastMode();
                break;
        }
    }
}
