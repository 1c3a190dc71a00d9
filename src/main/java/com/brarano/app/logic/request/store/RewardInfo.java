/*
 * Gson-mapped reward data whose accessors turn raw server values into the form callers use: the
 * first daily amount, a remapped rank, a target picked by 1-based rank, and a 0/1 banner flag read
 * as boolean.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;

/**
 * 获取礼遇页信息
 * 
 *
 */
public class RewardInfo {

    /**
     * 每日钻石数
     */
    @SerializedName(value = "dailyDiamond")
    private int[] dailyDiamond;

    @SerializedName(value = "rank")
    private int rank;

    /**
     * 是否展示升级引导
     */
    @SerializedName(value = "showBanner")
    private int showBanner;

    @SerializedName(value = "target")
    private int[] target;

    /**
     * Returns dailyDiamond[0], or 0 when the array is missing or empty; later entries are never
     * read.
     */
    public int getDailyEaring() {
        if (dailyDiamond != null && dailyDiamond.length > 0) {
            return dailyDiamond[0];
        } else {
            return 0;
        }
    }

    /**
     * 服务端等级 1、2 对应返回 2、3，其余返回 1
     * 
     * @return
     */
    public int getRank() {
        int rankType = rank;
        if (rank == 0) {
            rankType = 1;
        } else if (rank == 1) {
            rankType = 2;
        } else if (rank == 2) {
            rankType = 3;
        } else {
            rankType = 1;
        }
        return rankType;
    }

    /**
     * rank counts from 1 up to target.length: with target [100, 300], rank 2 returns 300, and rank
     * 3 returns 0.
     */
    public int getRankTarget(int rank) {

        return target != null && target.length >= rank ? target[rank - 1] : 0;
    }

    public boolean isShowBanner() {
        // Only the value 1 yields true; 0, 2 or an absent key all yield false.
        return showBanner == 1 ? true : false;
    }

}
