/*
 * Fetches the OS language for a suid from the server and keeps it in a per-suid map.
 * requestLanguage sends the request with this manager as callback. The reply passes from
 * onAsynThread to onMainThread, which unpacks the bundle; handleResult then stores the language
 * and posts a LanguageEvent on the default EventBus. Listeners read the stored value with
 * getLanguage, and release empties the map.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.OsLanguageResponse;
import com.brarano.app.logic.request.SuidRequest;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 语言相关的请求
 */

public class LogicVGLanguageMgr extends BaseLogicMgr {

    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built instance.
     */
    private static volatile LogicVGLanguageMgr instance;
    private ArrayList<Integer> commandIds = new ArrayList<>();
    /**
     * Maps suid to language; null until the first successful reply and again after release.
     */
    private HashMap<String, String> languages;

    private LogicVGLanguageMgr() {
    }

    public static LogicVGLanguageMgr getInstance() {
        if (instance == null) {
            synchronized (LogicVGLanguageMgr.class) {
                if (instance == null) instance = new LogicVGLanguageMgr();
                if (instance.commandIds == null)
                    instance.commandIds = new ArrayList<Integer>();
                else
                    instance.commandIds.clear();
                // Runs only when the instance is first created, so the list holds 179 once.
                instance.commandIds.add(179);
            }
        }
        return instance;
    }

    /**
     * 从本地获取语言，需要先访问{@link LogicVGLanguageMgr#requestLanguage(String)}
     *
     * @param suid suid
     * @return 某个suid对应当前的语言
     */
    public String getLanguage(String suid) {
        String language = null;
        if (!StringUtils.isEmpty(suid)) {
            if (languages != null) {
                language = languages.get(suid);
            }
        }
        return language;
    }

    public void requestLanguage(String suid) {
        // An empty suid sends nothing and posts no event.
        if (StringUtils.isEmpty(suid)) return;
        SuidRequest request = new SuidRequest();
        request.setSuid(suid);
        RequestManager.getInstance().request(request, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        this.sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        int cmdId = msg.what;
        Serializable req = null;
        Serializable resp = null;
        // Without a data bundle the result stays 1, which handleResult treats as failure and
        // stores nothing.
        int result = 1;
        if (msg.getData() != null) {
            req = msg.getData().getSerializable("req");
            resp = msg.getData().getSerializable("resp");
            result = msg.getData().getInt("result");
        }
        handleResult(cmdId, result, req, resp);
    }

    private void handleResult(int cmdId, int result, Object req, Object resp) {
        LanguageEvent event = new LanguageEvent();
        // Only 179 updates the map; an event with the given result is posted for every command id.
        if (cmdId == 179) {
            if (result == 0 && req != null && resp != null) {
                SuidRequest request = (SuidRequest) req;
                OsLanguageResponse response = (OsLanguageResponse) resp;
                if (request != null && response != null) {
                    if (languages == null) languages = new HashMap<>();
                    languages.put(request.getSuid(), response.getOsLanguage());
                }
            } else {
                // Any non-zero result, or a reply missing its request or response, is reported as
                // 1.
                result = 1;
            }
        }
        event.setResult(result);
        event.setCommandId(cmdId);
        EventBus.getDefault().post(event);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (languages != null) languages.clear();
        languages = null;
    }

    public static class LanguageEvent extends EventBase {
    }

}
