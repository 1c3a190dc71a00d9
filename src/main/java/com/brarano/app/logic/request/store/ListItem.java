package com.brarano.app.logic.request.store;

/**
 * An entry of ItemListResponse. QueryRequest reads the same list of report reasons as
 * ReportReasonRequest (command 126, QUERY_URL).
 */
public class ListItem extends ReportReason {

    private static final long serialVersionUID = -7458223094460931582L;
}
