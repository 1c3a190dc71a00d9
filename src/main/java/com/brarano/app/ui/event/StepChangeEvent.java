/*
 * Event carrying a single step number in its public field.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 主页tab切换事件
 */

public class StepChangeEvent extends EventBase {
	public int step;
}
