package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Reply to TypedQueryRequest and GameEndRequest; nothing beyond the common fields is read.
 */
public class TypedQueryResponse extends BaseResponse {

    private static final long serialVersionUID = -6744244169380847422L;
}
