/*
 * Serializable holder of three public integer counters, each zero until set.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

public class CounterStats implements Serializable {

    private static final long serialVersionUID = -3776619750050261273L;

    /**
     * 来电次数,回答来电次数,礼物次数
     */
    public int callCnt, answerCnt, giftCnt;

}
