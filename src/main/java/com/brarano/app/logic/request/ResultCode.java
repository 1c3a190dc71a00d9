package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Serializable holder of one int, ret, which is 0 unless set.
 */
public class ResultCode implements Serializable {
    private static final long serialVersionUID = 4297893347833660295L;
    public int ret;

}
