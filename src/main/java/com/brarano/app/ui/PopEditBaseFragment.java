/*
 * Base for popup edit screens. It inflates a shared layout with a content area, a bottom area and
 * Cancel and Save buttons, and routes the two clicks to onCancel and onSave. Subclasses must
 * override onSave, onCancel and isInputValid, since the versions here throw.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.halolo.me.R;
import com.brarano.app.ui.base.BaseFragment;

public class PopEditBaseFragment extends BaseFragment  {
    Button btnCancel;
    Button btnSave;
    RelativeLayout contentLayout;
    RelativeLayout bottomLayout;
    protected static String fragmentTypeKey = "fragment_type";
    protected int fragmentType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popedit_base, container, false);

        // The casts are unchecked, so the layout must hold these four ids with these view types,
        // or the lookups and the listener calls below fail.
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rlBaseContent);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rlBaseBottomContent);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(v);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave(v);
            }
        });

        return view;
    }

    protected void onSave(View v) {
        // throw null raises a NullPointerException, so a Save click fails unless a subclass
        // overrides this.
        throw null;
    }

    protected void onCancel(View v) {
        throw null;
    }

    protected boolean isInputValid() {
        // Calling this without an override raises AbstractMethodError.
        throw new AbstractMethodError();
    }

    /** The popups wait for their replies on the EventBus. */
    @Override
    protected boolean needEventBus() {
        return true;
    }
}
