package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Reply to GenderRequest; nothing beyond the common fields is read.
 */
public class GenderResponse extends BaseResponse {

    private static final long serialVersionUID = 3089233620255462978L;
}
