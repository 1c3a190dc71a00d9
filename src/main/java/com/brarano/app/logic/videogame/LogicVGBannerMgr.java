/*
 * Singleton manager that caches a reward banner and per-channel banner lists. requestBannerList
 * (command 210) and requestChannel (command 166) send requests through RequestManager; replies
 * reach onAsynThread, are forwarded to the main thread, unpacked by onMainThread and applied in
 * handleResult, which posts a BannerEvent for each reply. Each channel keeps a loading flag so it
 * has at most one list request in flight.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.util.SparseArray;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.BannerInfo;
import com.brarano.app.logic.request.store.DataListResponse;
import com.brarano.app.logic.request.store.GetTypeCommand;
import com.brarano.app.logic.request.store.RewardInfo;
import com.brarano.app.logic.request.store.RewardInfoRequest;
import com.brarano.app.logic.request.store.RewardInfoResponse;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LogicVGBannerMgr extends BaseLogicMgr {

    /**
     * Created lazily by getChannel; entries are only added by requestChannel, which asks with
     * force set.
     */
    private SparseArray<BannerChannel> channels;

    private RewardInfo bannerData;

    private LogicVGBannerMgr() {

    }

    private void handleResult(int cmdId, int code, Object req, Object resp) {
        BannerEvent event = new BannerEvent();
        switch (cmdId) {
            case 210:
                // The reward data is stored whenever a response object is present, whatever the
                // result code.
                if (resp != null) {
                    RewardInfoResponse response = (RewardInfoResponse) resp;
                    if (response != null) {
                        bannerData = response.getData();
                    }
                }
                break;
            case 166:
                // Stays -1 when the request is missing, so the lookup below only finds a channel
                // if -1 was requested.
                int cell = -1;
                if (req != null){
                    GetTypeCommand getTypeCmd = (GetTypeCommand)req;
                    cell = getTypeCmd.getType();
                }
                BannerChannel channel =  getChannel(cell,false);
                if (channel != null){
                    // Cleared before the result check so a failed reply still lets requestChannel
                    // send again.
                    channel.setLoading(false);
                }
                if (code != 0 || (resp == null)) {
                    break;
                }
                DataListResponse response = (DataListResponse) resp;
                // The list is replaced, not appended; a reply with null data keeps the previous
                // items.
                if ((response.getData() != null) && (channel != null)){
                    channel.setItems(response.getData());
                }
                break;
        }
        event.setResult(code);
        event.setCommandId(cmdId);
        EventBus.getDefault().post(event);
    }

    private static volatile LogicVGBannerMgr instance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static LogicVGBannerMgr getInstance() {
        if (instance == null) {
            synchronized (LogicVGBannerMgr.class) {
                if (instance == null) {
                    instance = new LogicVGBannerMgr();
                }
            }
        }
        return instance;
    }

    public RewardInfo getBannerData(){
        return bannerData;
    }

    /** The reward banner belongs to the signed-in user. */
    public void release() {
        bannerData = null;
    }

    public void requestBannerList() {
        RewardInfoRequest req = new RewardInfoRequest();
        //执行请求
        RequestManager.getInstance().request(req, this);
    }

    public List<BannerInfo> getBannerList(int channel) {
        return getChannelItems(channel);
    }

    public List<BannerInfo> getChannelItems(int channel) {
        BannerChannel bannerChannel = getChannel(channel, false);
        return bannerChannel != null ? bannerChannel.getItems() : null;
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

    private BannerChannel getChannel(int channel, boolean force) {
        if (channels == null) {
            channels = new SparseArray<>();
        }
        BannerChannel bannerChannel = channels.get(channel);
        // Lookups without force never create entries, so getChannelItems returns null for a
        // channel that was never requested.
        if ((bannerChannel == null) && (force)) {
            bannerChannel = new BannerChannel();
            channels.remove(channel);
            channels.put(channel, bannerChannel);
        }
        return bannerChannel;
    }

    public void requestChannel(int channel) {
        BannerChannel bannerChannel = getChannel(channel, true);
        if ((bannerChannel != null) && !bannerChannel.isLoading()) {
            bannerChannel.setLoading(true);
            GetTypeCommand req = new GetTypeCommand();
            req.setType(channel);
            RequestManager.getInstance().request(req, this);
        }
    }

    public static class BannerChannel {
        private boolean loading = false;
        private List<BannerInfo> items;

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public boolean isLoading() {
            return loading;
        }

        public List<BannerInfo> getItems() {
            return items;
        }

        public void setItems(List<BannerInfo> items) {
            this.items = items;
        }
    }

    public static class BannerEvent extends EventBase {

    }
}
