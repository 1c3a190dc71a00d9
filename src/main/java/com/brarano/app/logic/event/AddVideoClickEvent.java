package com.brarano.app.logic.event;

/**
 * Posted when the "add video" button is pressed; the video list opens its add-video choices.
 */
public class AddVideoClickEvent extends EventBase {
}
