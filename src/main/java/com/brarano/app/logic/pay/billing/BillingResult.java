/*
 * Immutable code-and-message pair. Only RESPONSE_OK (0) counts as success; 1, 3 and 5 are
 * failures.
 */
package com.brarano.app.logic.pay.billing;

/**
 * Outcome of a billing operation: a Play Billing response code and a message.
 */
public class BillingResult {

    public static final int RESPONSE_OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int DEVELOPER_ERROR = 5;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == RESPONSE_OK;
    }

    @Override
    public String toString() {
        // Used in log lines. For example, a cancelled flow logs "BillingResult: Nothing was paid.
        // (response 1)".
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
