package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 批量下载（视频/声音）
 */

public class TaskClickEvent extends EventBase {
}
