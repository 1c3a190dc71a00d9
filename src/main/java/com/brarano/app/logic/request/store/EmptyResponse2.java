/*
 * Reply type adding no fields to those BaseResponse parses.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class EmptyResponse2 extends BaseResponse {

    private static final long serialVersionUID = -3132789276497849929L;

}
