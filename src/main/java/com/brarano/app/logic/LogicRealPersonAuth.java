/*
 * Sends face verification and status requests through RequestManager, passes every reply to the
 * main thread, keeps the AuthInfo from reply 211 and posts a RealPersonAuthEvent.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.AuthInfo;
import com.brarano.app.logic.request.AuthInfoResponse;
import com.brarano.app.logic.request.FaceAuthRequest;
import com.brarano.app.logic.request.GroupListRequest;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 真人认证
 */
public class LogicRealPersonAuth extends BaseLogicMgr {

    private static LogicRealPersonAuth instance = new LogicRealPersonAuth();
    /**
     * Last AuthInfo from a 211 reply; it stays null until one arrives.
     */
    AuthInfo authData;

    public static LogicRealPersonAuth getInstance() {
        return instance;
    }

    private LogicRealPersonAuth() {

    }

    public void submitFaceAuth(String face, String video, String thumb) {

        FaceAuthRequest request = new FaceAuthRequest();
        request.setFaceImg(face);
        request.setFaceVideoUrl(video);
        request.setFaceVideoThumb(thumb);
        RequestManager.getInstance().request(request, this);
    }

    public void requestAuthStatus() {

        GroupListRequest request = new GroupListRequest();
        RequestManager.getInstance().request(request, this);
    }

    public AuthInfo getAuthData() {
        return authData;
    }

    @Override
    public void onAsynThread(Message msg) {
        // All command ids are passed on without filtering.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        // Messages without a bundle are dropped and post no event.
        if (null == msg || null == msg.getData()) return;

        RealPersonAuthEvent event = new RealPersonAuthEvent();

        Bundle b = msg.getData();
        int result = b.getInt("result");
        if (msg.what == 211) {
            AuthInfoResponse data = (AuthInfoResponse) b.getSerializable("resp");
            // A 211 reply without a response becomes failure 1 and keeps the previous authData;
            // other commands keep their result as given.
            if (null == data) {
                result = 1;
            } else {
                authData = data.getData();
            }
        }
        event.setResult(result);
        event.setCommandId(msg.what);
        EventBus.getDefault().post(event);
    }

    public static class RealPersonAuthEvent extends EventBase {
    }
}
