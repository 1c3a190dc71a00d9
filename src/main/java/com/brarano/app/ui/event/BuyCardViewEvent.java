package com.brarano.app.ui.event;

import com.brarano.app.logic.event.EventBase;

/**
 * 购买礼物server完成
 */
public class BuyCardViewEvent extends EventBase {

}
