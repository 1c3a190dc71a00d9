package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * One truth-or-dare question as shown in the game's question list.
 */
public class QuestionInfo implements Serializable {

    private static final long serialVersionUID = 2871530426614093571L;

    private String title;

    public String getTitle() {
        return title;
    }
}
