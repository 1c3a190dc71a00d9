package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 首页对话框显示事件
 */
public class MainDialogEvent extends EventBase {
}
