/*
 * Serializable pair of a page_id and a map of string arguments for that page.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;

public class PageArgs implements Serializable {
    private static final long serialVersionUID = 6776577045809142892L;
    public HashMap<String, String> arguments;
    public String page_id;
}
