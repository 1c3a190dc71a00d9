package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Wraps a ResultCode in the public field result, which is null until assigned.
 */
public class ResultWrapper implements Serializable {


    private static final long serialVersionUID = -4926167076904563944L;
    public ResultCode result;
}
