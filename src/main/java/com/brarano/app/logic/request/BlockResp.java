/*
 * Reply type for the block request, with no fields of its own.
 */
package com.brarano.app.logic.request;

public class BlockResp extends BaseResponse {

    private static final long serialVersionUID = 7232933283591123675L;

}
