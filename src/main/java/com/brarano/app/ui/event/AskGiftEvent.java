package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 会员礼物点击
 */
public class AskGiftEvent extends EventBase {

}
