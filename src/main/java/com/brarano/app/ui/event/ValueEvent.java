/*
 * Plain holder, not an EventBase, taking one string value at construction.
 */
package com.brarano.app.ui.event;

public class ValueEvent {
    public String value;

    public ValueEvent(String value){
        this.value = value;
    }
}
