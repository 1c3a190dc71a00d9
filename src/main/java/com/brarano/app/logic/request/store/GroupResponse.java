/*
 * Reply to GroupTypeRequest that adds nothing to BaseResponse's fields.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class GroupResponse extends BaseResponse {

    private static final long serialVersionUID = 2494859579059529898L;

}
