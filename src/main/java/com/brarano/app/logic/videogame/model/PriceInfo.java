/*
 * Holds, for one scene code, the initial, first and renewal prices as strings, and maps that scene
 * code to a call icon drawable.
 */
package com.brarano.app.logic.videogame.model;

import android.text.TextUtils;

import com.halolo.me.R;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    private static final long serialVersionUID = 4221514950142544390L;
    private String scene;
    private String initPrices;
    private String firstPrices;
    private String renewPrices;

    public String getFirstPrices() {
        return firstPrices;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public String getInitPrices() {
        return initPrices;
    }

    public String getRenewPrices() {
        return renewPrices;
    }

    public void setFirstPrices(String firstPrices) {
        this.firstPrices = firstPrices;
    }

    /**
     * Scenes "1" to "4" map to icons call1 to call4, and any other value such as "5" returns 0.
     * The empty check comes first because a switch on a null String throws NullPointerException.
     */
    public int getSceneIconRes() {
        if(TextUtils.isEmpty(scene)) return 0;
        switch (scene) {
            case "1":
                return R.drawable.call1;
            case "2":
                return R.drawable.call2;
            case "3":
                return R.drawable.call3;
            case "4":
                return R.drawable.call4;
        }
        return 0;
    }

    public void setInitPrices(String initPrices) {
        this.initPrices = initPrices;
    }

    public void setRenewPrices(String renewPrices) {
        this.renewPrices = renewPrices;
    }
}
