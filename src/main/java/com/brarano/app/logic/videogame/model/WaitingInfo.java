/*
 * UserProfile extended with private giftCnt and waitTime and marked Equatable; it declares no
 * methods of its own.
 */
package com.brarano.app.logic.videogame.model;

import com.brarano.app.util.Waiting.Equatable;

import java.io.Serializable;

public class WaitingInfo extends UserProfile implements Serializable, Equatable {
    private static final long serialVersionUID = 2674656929632838519L;
    private String giftCnt;
    private String waitTime;
}
