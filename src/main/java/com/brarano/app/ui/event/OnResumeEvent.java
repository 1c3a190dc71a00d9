package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 更新数据事件
 */
public class OnResumeEvent extends EventBase {

}
