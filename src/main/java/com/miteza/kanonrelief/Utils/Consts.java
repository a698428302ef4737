/*
 * Holds app-wide constants: page identifiers, request status codes, the API base address and map
 * defaults.
 */
package com.miteza.kanonrelief.Utils;

public class Consts {
    /**
     * Page identifiers are distinct values from 1 to 16. Several pages have a matching CLOSE_
     * value one higher, such as MAP_PAGE 7 and CLOSE_MAP_PAGE 8.
     */
    public static final int GOLESTOON_PAGE = 1;
    public static final int NAHALESTOON_PAGE = 2;
    public static final int FAVORITE_PAGE = 3;
    public static final int SEEDLING_REQUEST_PAGE = 4;
    public static final int MY_SEEDLINGS_PAGE = 5;
    public static final int REQUEST_SEEDLINGS_FORM_PAGE = 6;
    public static final int MAP_PAGE = 7;
    public static final int CLOSE_MAP_PAGE = 8;
    public static final int SEEDLING_REQUEST_DETAIL_PAGE = 9;
    public static final int CLOSE_SEEDLING_REQUEST_DETAIL_PAGE = 10;
    public static final int ADD_SEEDLING_PAGE = 11;
    public static final int CLOSE_ADD_SEEDLING_PAGE = 12;
    public static final int ADD_INDEPENDENT_SEEDLING_PAGE = 13;
    public static final int CLOSE_ADD_INDEPENDENT_SEEDLING_PAGE = 14;
    public static final int SEEDLING_SELECTOR_PAGE = 15;
    public static final int CLOSE_SEEDLING_SELECTOR_PAGE = 16;

    /**
     * Status codes are consecutive integers from 0 to 7 and form a separate range from the page
     * identifiers.
     */
    public static final int SUBMIT_REQUEST_STATUS = 0;
    public static final int CONFIRM_STATUS = 1;
    public static final int DENY_STATUS = 2;
    public static final int READY_TO_DELIVER_STATUS = 3;
    public static final int DELIVER_STATUS = 4;
    public static final int CONFIRM_DELIVER_STATUS = 5;
    public static final int DENY_DELIVER_STATUS = 6;
    public static final int CANCEL_STATUS = 7;

    /**
     * Used as the Retrofit base URL by the controllers. Retrofit rejects a base URL whose path
     * does not end with "/", so the trailing slash must stay.
     */
    public static final String BASE_URL = "http://server.example/service/";


    /**
     * Latitude and longitude in decimal degrees.
     */
    public static final double TEHRAN_LOCATION_LAT = 35.6892;
    public static final double TEHRAN_LOCATION_LONG = 51.3890;
    /**
     * On the usual map zoom scale a lower level shows a larger area, so WIDE_ZOOM 13 covers more
     * ground than DEFAULT_ZOOM 15.
     */
    public static final int WIDE_ZOOM = 13;
    public static final int DEFAULT_ZOOM = 15;
}
