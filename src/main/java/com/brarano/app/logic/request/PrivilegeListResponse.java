/*
 * Holds the normal and privileged user profile lists read from the privilege list reply.
 */
package com.brarano.app.logic.request;

import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.List;

public class PrivilegeListResponse extends BaseResponse {
	
	private static final long serialVersionUID = -1532365935648690871L;
	private List<UserProfile> normalData;
	private List<UserProfile> privilegeData;
	
	public List<UserProfile> getNormalData() {
		return normalData;
	}
	public List<UserProfile> getPrivilegeData() {
		// Each call marks every privileged profile as loaded before returning the list. Normal
		// profiles are returned untouched, and a null list is returned as is.
		if(null!=privilegeData){
			for(UserProfile item:privilegeData){
				item.setLoaded(true);
			}
		}
		return privilegeData;
	}
	
	
}
