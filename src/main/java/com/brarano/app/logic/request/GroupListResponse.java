/*
 * Response holding an array of TypedFilter in data; SaveListRequest parses its replies into this
 * type.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.country.TypedFilter;

public class GroupListResponse extends BaseResponse {
    private static final long serialVersionUID = -3422763832773719367L;
    private TypedFilter[] data;

    public TypedFilter[] getData() {
        return this.data;
    }
}
