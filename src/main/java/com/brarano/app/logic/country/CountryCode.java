/*
 * Describes one country by name, short name and dialling code, and sorts by country name.
 */
package com.brarano.app.logic.country;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryCode implements Serializable, Comparable<CountryCode> {

	private static final long serialVersionUID = -256539725632490173L;
	private String country;
	/**
	 * Gson reads and writes this field under the JSON key "short".
	 */
	@SerializedName("short")
	private String shortName;
	private String code;

	public String getCode() {
		return code;
	}

	public String getCountry() {
		return country;
	}

	public String getShortName() {
		return shortName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	// Sort alpha order
	@Override
	public int compareTo(CountryCode another) {
		// String.compareTo is case-sensitive by character code, so "Zambia" sorts before
		// "albania".
		return this.country.compareTo(another.country);
	}
}
