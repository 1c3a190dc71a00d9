package com.brarano.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.halolo.me.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Tags shown as plain text labels (label_redv_item_text), one per value, in a TagFlowLayout.
 */
public class TagTextAdapter<T> extends TagAdapter<T> {

    private final TagFlowLayout flowLayout;

    public TagTextAdapter(List<T> values, TagFlowLayout flowLayout) {
        super(values);
        this.flowLayout = flowLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, T value) {
        TextView tv = (TextView) LayoutInflater.from(flowLayout.getContext())
                .inflate(R.layout.label_redv_item_text, parent, false);
        tv.setText(value == null ? "" : String.valueOf(value));
        return tv;
    }
}
