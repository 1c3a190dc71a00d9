package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * mainActivity
 */
public class MainActivityEvent extends EventBase {
}
