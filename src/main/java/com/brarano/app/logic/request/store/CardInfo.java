package com.brarano.app.logic.request.store;

/**
 * A card of the adventure or truth list that GameDataResponse delivers; each card is a question.
 */
public class CardInfo extends QuestionInfo {

    private static final long serialVersionUID = -4032168841915527735L;
}
