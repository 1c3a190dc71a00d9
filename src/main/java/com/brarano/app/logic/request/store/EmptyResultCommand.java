/*
 * A response type, not a request, despite the name; GameRecordCommand decodes its replies into it.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class EmptyResultCommand extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -4605647497670576255L;

}
