/*
 * Payload of PriceResponse holding one price in a public string field.
 */
package com.brarano.app.logic.request.store;

public class PriceData {
	
	public String price;

}
