/*
 * Sends one live-stream status report per call, as a LiveStatusRequest passed to RequestManager
 * with this instance as its handler. Each report is also written to the error log and says whether
 * the current activity holds camera and microphone permission. The class is an eager singleton,
 * and both message hooks are empty.
 */
package com.brarano.app.logic;

import android.os.Message;
import android.util.Log;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.request.LiveStatusRequest;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.util.media.ActivityResultHelper;

/**
 * 直播状态上报管理器
 * <p>
 * 将直播流的状态报告给平台。
 */
public class StatsReporter extends BaseLogicMgr {

    /**
     * Created at class load; the private constructor blocks other instances.
     */
    private static StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    public static StatsReporter getSingleton() {
        return INSTANCE;
    }

    /**
     * 上报直播流状态
     *
     * @param gid     房间 ID
     * @param status  状态码
     * @param type    类型
     * @param stream  流名称
     */
    public void reportStreamStatus(String gid, int status, int type, String stream) {
        Log.e("LogicLiveServiceMonitor",
                "roomid=" + gid + ",code=" + status
                        + ",type=" + type + ",streamName=" + stream);
        LiveStatusRequest liveStatusRequest = new LiveStatusRequest();
        liveStatusRequest.setGid(gid);
        liveStatusRequest.setStatus(status);
        liveStatusRequest.setType(type);
        liveStatusRequest.setStream(stream);
        try {
            // Permissions are read at report time from the current activity. If that check throws,
            // camera and microphone stay at the request's defaults and the report is still sent.
            boolean mediaPermission = ActivityResultHelper.hasPermission(
                    PageNavigator.getInstance().getCurrentActivity(),
                    ActivityResultHelper.PermissionType.CAMERA);
            boolean audioPermission = ActivityResultHelper.hasPermission(
                    PageNavigator.getInstance().getCurrentActivity(),
                    ActivityResultHelper.PermissionType.MICROPHONE);
            // Each permission is sent as 1 when held and 0 when not.
            liveStatusRequest.setCamera(mediaPermission ? 1 : 0);
            liveStatusRequest.setMicrophone(audioPermission ? 1 : 0);
        } catch (Exception e) {
            // 权限检测异常不影响上报
        }
        // Replies come back to this manager, whose message hooks do nothing.
        RequestManager.getInstance().request(liveStatusRequest, this);
    }

    /**
     * Plain alias for reportStreamStatus.
     */
    public void report(String gid, int status, int type, String stream) {
        reportStreamStatus(gid, status, type, stream);
    }

    @Override
    public void onAsynThread(Message msg) {
    }

    @Override
    public void onMainThread(Message msg) {
    }
}
