package com.brarano.app.ui.dialog;

import java.io.Serializable;

/**
 * Callback of the app's choice dialogs (DialogUtil and the VideoGame* dialogs). which is the index
 * of the pressed button (0 = the first/positive one). A dialog always reports through
 * onChoice(int, ChoiceResult); a listener that overrides the CallResult form receives the same
 * choice wrapped in a CallResult.
 */
public interface ChoiceListener {

    /**
     * Result that goes with a choice: the selected index of a list or option group (-1 when the
     * dialog has none) and an optional value (text typed, option chosen).
     */
    class ChoiceResult implements Serializable {
        public int index = -1;
        public Object value;

        public ChoiceResult() {
        }

        public ChoiceResult(int index, Object value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Result of a call-screen dialog, carrying the same values as the ChoiceResult it came from.
     */
    class CallResult extends ChoiceResult {
        public CallResult() {
        }

        public CallResult(ChoiceResult from) {
            if (from != null) {
                this.index = from.index;
                this.value = from.value;
            }
        }
    }

    default void onChoice(int which, ChoiceResult result) {
        onChoice(which, result instanceof CallResult ? (CallResult) result : new CallResult(result));
    }

    default void onChoice(int which, CallResult result) {
    }
}
