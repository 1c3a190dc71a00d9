package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * A TransactionRecord plus balance and remarks; the label methods still key off type.
 */
public class TransactionDetail extends TransactionRecord implements Serializable {
    private static final long serialVersionUID = -5354382153171060647L;

    public String balance;
    public String remarks;

    /**
     * The amount the record changed the balance by (its offset).
     */
    public String getValue() {
        return offset;
    }
}
