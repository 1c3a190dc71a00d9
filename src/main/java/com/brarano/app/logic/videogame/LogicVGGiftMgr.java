/*
 * Keeps the gift catalogue fetched from the server, sends gifts, and queues downloads of gift
 * animation and sound resources. requestGifts sends the list request, and the reply handled in
 * onMainThread refills gifts. It then posts the whole array under code -1012 to onAsynThread,
 * which hands it to VGGiftDownloader.downloadAll. sendGift and downloadGift go through
 * dispatchGift, which posts one matching gift under code -1011 for a single download. Each message
 * reaching onMainThread ends in a GiftMgrEvent on the default EventBus carrying the result and
 * command id.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.core.MeowApp;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.CardCountResponse;
import com.brarano.app.logic.request.GiftListRequest;
import com.brarano.app.logic.request.GiftListResponse2;
import com.brarano.app.logic.request.GiftSendRequest;
import com.brarano.app.logic.request.GiftSendRequest2;
import com.brarano.app.logic.videogame.model.GiftInfo;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogicVGGiftMgr extends BaseLogicMgr {
    public static class GiftMgrEvent extends EventBase {
    }

    private static LogicVGGiftMgr instance = new LogicVGGiftMgr();

    private LogicVGGiftMgr() {
    }

    public static LogicVGGiftMgr getInstance() {
        return instance;
    }

    /**
     * Filled only from a successful list reply; dispatchGift searches it, so gifts can be
     * dispatched only after the list has arrived.
     */
    private List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    /**
     * Set by requestGifts and cleared only in case 146 of onMainThread, so any further list
     * requests are ignored until that reply arrives.
     */
    private boolean requesting = false;

    /**
     * Silently does nothing when the user is not logged in. The download of the gift's resources
     * is queued right after the request is handed to RequestManager, without waiting for the send
     * result.
     */
    public void sendGift(String gid, String giftId, String receiverId, String count) {
        if (!MeowApp.getInstance().isLogin()) {
            return;
        }

        GiftSendRequest req = new GiftSendRequest();
        req.setGid(gid);
        req.setGiftId(giftId);
        req.setSendId(MeowApp.getInstance().getUid());
        req.setReceiveId(receiverId);
        req.setNum(count);
        RequestManager.getInstance().request(req, this);

        dispatchGift(giftId);
    }

    /**
     * Unlike sendGift, this neither checks the login state nor queues a resource download.
     */
    public void sendSingleGift(String gid, String giftId, String receiverId) {
        GiftSendRequest2 req = new GiftSendRequest2();
        req.setGid(gid);
        req.setGiftId(giftId);
        req.setSendId(MeowApp.getInstance().getUid());
        req.setReceiveId(receiverId);
        req.setNum("1"); // 单个送
        RequestManager.getInstance().request(req, this);
    }

    public void requestGifts() {
        if (requesting) {
            return;
        }

        requesting = true;

        GiftListRequest req = new GiftListRequest();
        RequestManager.getInstance().request(req, this);
    }

    public List<GiftInfo> getGifts() {
        return gifts;
    }

    public void requestGiftList() {
        requestGifts();
    }

    public List<GiftInfo> getGiftList() {
        return getGifts();
    }

    public boolean isAnimationDownloaded(String gid) {
        return hasDownloaded(gid);
    }

    public String getAnimationPath(String gid) {
        return getAnimatePath(gid);
    }

    public String getSoundPath(String gid) {
        return getBgmPath(gid);
    }

    public void downloadGift(String giftId) {
        dispatchGift(giftId);
    }

    /**
     * Empty ids and an empty catalogue are ignored. Otherwise the first gift whose giftId matches
     * is serialized under "gift" and posted as code -1011; the break keeps duplicates in the
     * catalogue from queuing it twice.
     */
    public void dispatchGift(String giftId) {
        if (StringUtils.isEmpty(giftId)) {
            return;
        }

        if (CollectionUtils.isEmpty(gifts)) {
            return;
        }

        for (GiftInfo gift : gifts) {
            if (!giftId.equals(gift.giftId)) {
                continue;
            }

            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            msg.what = -1011;
            data.putSerializable("gift", gift);
            sendToAsynThread(msg);

            break;
        }
    }

    /***********************获取礼物资源文件*************************/
    public String getAnimatePath(String gid) {
        // Both resource paths share the directory from AudioPathResolver.getDir(5, gid), with
        // fixed file names for the animation and the sound.
        return AudioPathResolver.getDir(5, gid) + File.separator + "animate.webp";
    }

    public String getBgmPath(String gid) {
        return AudioPathResolver.getDir(5, gid) + File.separator + "bgm.mp3";
    }

    /**
     * Only the directory is checked, so it reports true even if the files inside it are missing.
     */
    public boolean hasDownloaded(String gid) {
        String saveDir = AudioPathResolver.getDir(5, gid) + File.separator;
        return new File(saveDir).exists();
    }

    @Override
    public void onAsynThread(Message msg) {
        if (null == msg) {
            return;
        }
        Bundle data = msg.getData();

        // Codes -1012 and -1011 start downloads, and -1013 and -1010 delete the resources for the
        // id under "id". Every other code is forwarded to onMainThread.
        switch (msg.what) {
            case -1012:
                if (data != null) {
                    GiftInfo[] array = (GiftInfo[]) data.getSerializable("data");
                    VGGiftDownloader.getInstance().downloadAll(array);
                }
                break;
            case -1011:
                if (data != null) {
                    GiftInfo gift = (GiftInfo) data.getSerializable("gift");
                    VGGiftDownloader.getInstance().download(gift);
                }
                break;
            case -1013:
            case -1010:
                if (data != null) {
                    String gid = data.getString("id");
                    VGGiftDownloader.getInstance().delete(gid);
                }
                break;
            default:
                sendToMainThread(msg);
                break;
        }
    }

    @Override
    public void onMainThread(Message msg) {
        if (null == msg) {
            return;
        }
        GiftMgrEvent ev = new GiftMgrEvent();
        Bundle data = null != msg ? msg.getData() : null;
        int cmdId = msg.what;
        // When the message has no bundle, result defaults to 1, so the event reports a non-zero
        // result.
        int result = null != data ? data.getInt("result") : 1;
        switch (cmdId) {
            case 146:
                requesting = false;

                if (result == 0 && null != data) {
                    GiftListResponse2 resp = (GiftListResponse2) data.getSerializable("resp");

                    if (gifts == null) {
                        gifts = new ArrayList<GiftInfo>();
                    }

                    // The catalogue is cleared before it is refilled, so a successful reply with
                    // no data leaves it empty.
                    gifts.clear();

                    // 有数据
                    if (resp.getData() != null) {
                        for (GiftInfo gift : resp.getData()) {
                            gifts.add(gift);
                        }

                        // 开始后台下载这些gift
                        new Message().what = -1012;
                        Bundle asynBundle = new Bundle();
                        asynBundle.putSerializable("data", resp.getData());
                        // The incoming Message is reused for the background download: its code and
                        // bundle are overwritten. The event below still reports 146, because cmdId
                        // was read before the overwrite.
                        msg.what = -1012;
                        msg.setData(asynBundle);
                        sendToAsynThread(msg);
                    }
                }
                break;
            case 147:
                if (null == data) {
                    break;
                }
                CardCountResponse resp = (CardCountResponse) data.getSerializable("resp");
                if (null == resp) {
                    break;
                }
                // The error code is copied into the event even when the result is non-zero.
                ev.setErrcode(resp.getErrcode());
                if (result != 0) {
                    break;
                }
                UserProfile profile = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
                UserProfile profile2 = LogicVideoGameMgr.getSingleton().getSelfInfo();
                String cardCount = resp.getCardCount();
                if (!StringUtils.isEmpty(cardCount)) {
                    // The parsed count is written to both the current user info and the game's
                    // self info, whichever of them exist.
                    int iCardCount = Integer.parseInt(cardCount);
                    if (null != profile) {
                        profile.setCardCount(iCardCount);
                    }
                    if (null != profile2) {
                        profile2.setCardCount(iCardCount);
                    }
                }
                break;
        }

        // Posted for every message that reaches this method, including codes not listed in the
        // switch.
        ev.setResult(result);
        ev.setCommandId(cmdId);
        EventBus.getDefault().post(ev);
    }

}
