/*
 * Empty event type that carries only what EventBase holds.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.logic.event.EventBase;

public class LogicVGLastRecharge$LastRechargeEvent extends EventBase {
}
