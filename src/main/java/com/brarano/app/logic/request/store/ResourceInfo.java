/*
 * Holds one resource id. Its private constructor means only this class, or reflection, can create
 * it.
 */
package com.brarano.app.logic.request.store;

import java.io.Serializable;

class ResourceInfo implements Serializable {

	private static final long serialVersionUID = -8919645996467023067L;
	
	public String resourceId;

	private ResourceInfo() {}

}
