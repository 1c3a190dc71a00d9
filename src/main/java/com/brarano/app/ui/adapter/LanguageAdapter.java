/*
 * Lists the app's languages with a checkbox on the selected one, and applies a new language when a
 * different row is tapped. Names, codes and the selected index are read once from LanguageUtil in
 * the constructor, and names and codes are matched by position. With no names, the list shows a
 * single empty-view row instead.
 */
package com.brarano.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.LanguageUtil;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.LogicVGAppraiseMgr;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    String[] names;
    String[] codes;
    private Context context;
    /**
     * Index into names of the checked row. It starts from LanguageUtil's saved choice and moves on
     * each new selection.
     */
    int selectedIndex;

    public LanguageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        names = LanguageUtil.getLanguageNames();
        codes = LanguageUtil.getLanguageCodes();
        selectedIndex = LanguageUtil.getSelectedIndex();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 marks the empty placeholder; any other type gets a language row.
        if (viewType != 2) {
            View view = inflater.inflate(R.layout.language_item, parent, false);
            return new ViewHolder(view);
        }

        View view = inflater.inflate(R.layout.discover_empty_view, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder h = (ViewHolder) holder;
            if (names == null) {
                return;
            }

            String item = names[position];
            // A blank name leaves the row without text or listener.
            if(StringUtils.isBlank(item)) {
                return;
            }

            h.name.setText(item);
            h.cbSelect.setChecked(false);

            // Set on every bind because holders are recycled; only the row at selectedIndex ends
            // up checked.
            if (position == selectedIndex) {
                h.cbSelect.setChecked(true);
            } else {
                h.cbSelect.setChecked(false);
            }

            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already checked does nothing.
                    if (h.cbSelect.isChecked()) {
                        return;
                    }

                    AppPrefs.setLanguageIndex(position);
                    selectedIndex = position;
                    // The code is saved only when codes has an entry at this position.
                    if (codes != null && codes.length > position) {
                        AppPrefs.setLanguageCode(codes[position]);
                    }

                    h.cbSelect.setChecked(true);
                    // Rebinds all rows so the previously checked row is cleared.
                    notifyDataSetChanged();

                    // Sent through LocalBroadcastManager, so only receivers in this app process
                    // registered for this action get it.
                    Intent i = new Intent("event_refresh_language");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);

                    LogicVGAppraiseMgr.getSingleton().clearCache();
                    // The cached appraise data is cleared before the new language is applied to
                    // the application.
                    LanguageUtil.applyLanguage(MeowApp.getInstance());
                }
            });
        } else {
            EmptyViewHolder h = (EmptyViewHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: names null or of length 0 gives getItemCount 1 and type 2 here, so one empty
        // placeholder row is shown; otherwise every row is type 1.
        if (ArrayUtils.isEmpty(names)) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        if(names == null || names.length == 0) return 1;
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
