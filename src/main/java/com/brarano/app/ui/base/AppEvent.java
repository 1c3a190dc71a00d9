/*
 * EventBase subclass with no members of its own.
 */
package com.brarano.app.ui.base;

import com.brarano.app.logic.event.EventBase;

public class AppEvent extends EventBase {
}
