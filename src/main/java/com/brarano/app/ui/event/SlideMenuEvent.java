package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 滑动菜单
 */
public class SlideMenuEvent extends EventBase {
}
