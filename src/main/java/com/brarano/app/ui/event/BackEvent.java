/*
 * Event that carries a single count in its public field.
 */
package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

public class BackEvent extends EventBase {
    public int count;
}
