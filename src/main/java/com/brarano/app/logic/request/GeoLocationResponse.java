package com.brarano.app.logic.request;

/**
 * Reply to GeoLocationRequest (command 198). LogicAuth reads it as a CityInfoResponse, so it is one:
 * country, region, city, cityLatLong and userIP of the client.
 */
public class GeoLocationResponse extends CityInfoResponse {

    private static final long serialVersionUID = -8930156244185240317L;

}
