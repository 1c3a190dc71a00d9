package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * A payment channel offered for a purchase: its display name, the platform string passed to the
 * payment start (for example "googlepay") and its channel kind.
 */
public class PayChannel implements Serializable {

    private static final long serialVersionUID = -1391784235305264918L;

    private String name;

    private String type;

    /**
     * Read from the JSON key "eType" by constant name, for example "E_PAYTYPE_GOOLEPAY"; null when
     * absent.
     */
    private PayType eType;

    public PayType geteType() {
        return eType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
