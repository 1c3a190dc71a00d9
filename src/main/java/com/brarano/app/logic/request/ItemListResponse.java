/*
 * Response holding an array of TypedTagGroup in data; TransactionDetailRequest parses its replies
 * into this type.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.TypedTagGroup;

public class ItemListResponse extends BaseResponse {
    private static final long serialVersionUID = -2734488576199871754L;
    private TypedTagGroup[] data;

    public TypedTagGroup[] getData() {
        return this.data;
    }
}
