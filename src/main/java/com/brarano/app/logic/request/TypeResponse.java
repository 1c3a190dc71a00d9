/*
 * Reply for the type id request, with no fields beyond the serial version.
 */
package com.brarano.app.logic.request;

/**.
 * <p>类描述
 * typeId的返回
 * </p>
 */
public class TypeResponse extends BaseResponse {

    private static final long serialVersionUID = -3296640446897313781L;

}
