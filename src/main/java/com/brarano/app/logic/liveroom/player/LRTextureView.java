package com.brarano.app.logic.liveroom.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView for a camera preview. Once the preview size is known it measures itself to cover
 * the space its parent offers while keeping the preview's aspect ratio (the parent centres it and
 * clips what overflows); before that it measures like a plain TextureView.
 */
public class LRTextureView extends TextureView {

    private int previewWidth = 0;
    private int previewHeight = 0;

    public LRTextureView(Context context) {
        super(context);
    }

    public void setPreviewSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width != previewWidth || height != previewHeight) {
            previewWidth = width;
            previewHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (previewWidth <= 0 || previewHeight <= 0 || availableWidth <= 0 || availableHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = availableWidth;
        int height = (int) ((long) availableWidth * previewHeight / previewWidth);
        if (height < availableHeight) {
            height = availableHeight;
            width = (int) ((long) availableHeight * previewWidth / previewHeight);
        }
        setMeasuredDimension(width, height);
    }
}
