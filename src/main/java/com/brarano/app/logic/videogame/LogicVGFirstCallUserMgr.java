/*
 * Singleton manager for command 170 replies: onAsynThread forwards each reply to the main thread,
 * onMainThread unpacks its request, response and result, and handleResult posts a
 * FirstCallUserEvent with the command id and result code. Nothing is cached.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.ArrayDataResponse;

import org.greenrobot.eventbus.EventBus;

/**
 *  用于处理所有首次调用掌机集的所有请求逻辑
 */
public class LogicVGFirstCallUserMgr  extends BaseLogicMgr{


    public static class FirstCallUserEvent extends EventBase {

    }

    private LogicVGFirstCallUserMgr() {

    }

    private void handleResult(int cmdId, int code, Object req, Object resp) {
        FirstCallUserEvent event = new FirstCallUserEvent();
        switch (cmdId){
            case 170:
                // A non-zero code or a missing request or response is reported as result 1.
                if (code != 0 || (req == null) || (resp == null)) {
                    code = 1;
                    break;
                }
                ArrayDataResponse arrayDataResponse = (ArrayDataResponse) resp;
                arrayDataResponse.getData();
                break;
            default:
                break;
        }
        event.setResult(code);
        event.setCommandId(cmdId);
        EventBus.getDefault().post(event);
    }

    private static volatile LogicVGFirstCallUserMgr instance;

    public static LogicVGFirstCallUserMgr getInstance() {
        if (instance == null) {
            synchronized (LogicVGFirstCallUserMgr.class) {
                if (instance == null) {
                    instance = new LogicVGFirstCallUserMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAsynThread(Message msgReturn) {
        sendToMainThread(msgReturn);
    }

    @Override
    public void onMainThread(Message msgReturn) {
        Object msgReq = null;
        Object msgResp = null;
        int cmdId = msgReturn.what;
        // Defaults to 1 so a message without a bundle is reported as a failure.
        int result = 1;
        if (msgReturn.getData() != null) {
            msgReq = msgReturn.getData().getSerializable("req");
            msgResp = msgReturn.getData().getSerializable("resp");
            result = msgReturn.getData().getInt("result");
        }
        handleResult(cmdId, result, msgReq, msgResp);
    }

    public void release() {
    }
}
