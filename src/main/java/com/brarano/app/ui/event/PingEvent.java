package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 测试ping
 */
public class PingEvent extends EventBase {
}
