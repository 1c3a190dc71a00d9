/*
 * Turns a network reply into a subclass callback: the message goes from the asynchronous side to
 * the main thread, and there its bundle is unpacked and passed to onResponse, with the message's
 * what as the id.
 */
package com.brarano.app.logic.handler;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;

import java.io.Serializable;

public abstract class ResponseHandler extends BaseLogicMgr {

    protected abstract void onResponse(final int msgID, final int result, final Object request, final Object response);

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int msgID = msg.what;
        Serializable request = null;
        Serializable response = null;
        // Result stays 1 only when the message has no bundle; a bundle without a result entry
        // gives 0, since Bundle.getInt defaults to 0.
        int result = 1;

        if (msg.getData() != null) {
            request = msg.getData().getSerializable("req");
            response = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        onResponse(msgID, result, request, response);
    }
}
