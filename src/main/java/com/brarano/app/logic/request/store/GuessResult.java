/*
 * Holds a UserActionInfo with the selfGuess and otherGuess ints, all set and read through plain
 * accessors. The ints stay 0 until set.
 */
package com.brarano.app.logic.request.store;

import java.io.Serializable;

public class GuessResult  implements Serializable{
	
	private static final long serialVersionUID = 5712745158371756605L;
	
	private UserActionInfo actionInfo;
	
	private int otherGuess;	
	
	private int selfGuess;

	public UserActionInfo getActionInfo() {
		return actionInfo;
	}

	public int getOtherGuess() {
		return otherGuess;
	}
	
	public int getSelfGuess() {
		return selfGuess;
	}

	public void setActionInfo(UserActionInfo actionInfo) {
		this.actionInfo = actionInfo;
	}
	
	public void setOtherGuess(int otherGuess) {
		this.otherGuess = otherGuess;
	}
	
	public void setSelfGuess(int selfGuess) {
		this.selfGuess = selfGuess;
	}
	
	
	
	

}
