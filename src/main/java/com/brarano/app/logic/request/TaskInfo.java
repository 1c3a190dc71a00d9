package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.List;

/**
 * Task details filled by JSON key. Times and diamonds are strings, taskstatus is an int and days
 * is a DailyReward list.
 */
public class TaskInfo implements Serializable {

    public String starttime;
    public String endtime;
    public String daysrange;
    public int taskstatus;
    public String nowtime;
    public List<DailyReward> days;
    public String desc;
    public String totletime;
    public String diamonds;
}
