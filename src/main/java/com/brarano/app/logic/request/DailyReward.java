package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * One per-day entry in TaskInfo.days, with public fields filled by name.
 */
public class DailyReward implements Serializable {
    public int day;
    public String diamonds;
    public int status;


}
