/*
 * Plain holder for one public name string, not derived from EventBase.
 */
package com.brarano.app.ui.event;

public class NameEvent {
    public String name;
}
