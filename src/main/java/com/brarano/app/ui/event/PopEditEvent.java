/*
 * Event naming an item and an edit mode; the mode constants count up from 1, giving 1 through 4.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * pop编辑事件处理
 */
public class PopEditEvent extends EventBase {

	public static int MODE_FIRST = 1;
	public static int MODE_SECOND = MODE_FIRST + 1;
	public static int MODE_THIRD = MODE_SECOND + 1;
	public static int MODE_FOURTH = MODE_THIRD + 1;

	public int itemId;
	public int editMode;
}
