/*
 * Contract for a room screen: init takes an Activity and a RoomModel, and the other calls drive
 * showing, hiding, title, loading state, overlay and control.
 */
package com.brarano.app.logic.room2;

import android.app.Activity;

/**
 * 进入和显示不同的房间的具体接口
 * 
 */

public interface RoomLauncher<R extends RoomModel> {

	public void show();

	public void init(Activity activity, R extraData);

	public void setControl(RoomControl control);

	public void setOverlay(RoomOverlay overlay);

	/**
	 * 显示或隐藏载入中
	 */
	public void setLoading(boolean loading);

	public void setTitle(String title);

	public boolean isShowing();

	public void hide();

	public boolean matchesTitle(String title);

	public String getTitle();
}
