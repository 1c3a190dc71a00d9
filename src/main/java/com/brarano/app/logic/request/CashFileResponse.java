/*
 * Reply type that adds no fields beyond its serial version.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

public class CashFileResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 1476555237804169582L;



}
