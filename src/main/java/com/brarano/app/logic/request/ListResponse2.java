package com.brarano.app.logic.request;

import com.brarano.app.logic.country.CountryUserProfile;

/**
 * Reply parsed by PageListRequest: a CountryUserProfile array under data, plus an int more that
 * stays 0 when its key is missing.
 */
public class ListResponse2 extends BaseResponse {

    private static final long serialVersionUID = 7210267219999219441L;
    private CountryUserProfile[] data;
    private int more;

    public CountryUserProfile[] getData() {
        return data;
    }

    public int getMore() {
        return more;
    }
}
