package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 刷新列表
 */
public class RefreshListEvent extends EventBase {


}
