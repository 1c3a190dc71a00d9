/*
 * Top, bottom and side FrameLayouts drawn over a room, plus calls to clear, show and hide the
 * overlay.
 */
package com.brarano.app.logic.room2;

import android.widget.FrameLayout;

/**
 * 用于在房间覆盖控件
 * 
 */

public interface RoomOverlay {

	public void clear();

	/**
	 * @return 位于房间顶部的控件
	 */
	public FrameLayout getTopView();

	/**
	 * @return 位于房间底部的控件
	 */
	public FrameLayout getBottomView();
	
	public FrameLayout getSideView();

	public void showOverlay();

	public void hideOverlay();
}
