package com.brarano.app.ui;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;

/**
 * Wires the album page's views found by id into the activity. Back, the tips and the upload
 * button go to onViewClicked. A missing or wrongly typed view throws at bind time.
 */
public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;
    private View backView;
    private View tipsView;
    private View uploadView;

    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;
        DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView.setOnClickListener(clicks);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        tipsView = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
        target.tvTips = Utils.castView(tipsView, R.id.tv_tips, "field 'tvTips'", TextView.class);
        tipsView.setOnClickListener(clicks);
        target.approvedVideoGrid = Utils.findRequiredViewAsType(source, R.id.approvedVideoGrid, "field 'approvedVideoGrid'", GridLayout.class);
        target.inreviewVideoGrid = Utils.findRequiredViewAsType(source, R.id.inreviewVideoGrid, "field 'inreviewVideoGrid'", GridLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        uploadView = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
        target.btnUpload = Utils.castView(uploadView, R.id.btn_upload, "field 'btnUpload'", LinearLayout.class);
        uploadView.setOnClickListener(clicks);
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.tvTips = null;
        target.approvedVideoGrid = null;
        target.inreviewVideoGrid = null;
        target.refreshLayout = null;
        target.tvUpload = null;
        target.btnUpload = null;

        backView.setOnClickListener(null);
        backView = null;
        tipsView.setOnClickListener(null);
        tipsView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
