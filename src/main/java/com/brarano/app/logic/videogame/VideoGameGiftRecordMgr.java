package com.brarano.app.logic.videogame;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.store.IdUrlRequest;
import com.brarano.app.logic.request.store.UserDataResponse;
import com.brarano.app.logic.videogame.model.TransactionDetail;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's diamond transactions (gift income, calls, withdrawals ...), paged under
 * command 98. getRecordById also fetches the full detail of a record (balance after it, remarks)
 * once; its arrival is reported with command 98 as well.
 */
public class VideoGameGiftRecordMgr extends LogicVGRecordBaseMgr {

    private static final VideoGameGiftRecordMgr instance = new VideoGameGiftRecordMgr();

    public static VideoGameGiftRecordMgr getSingleton() {
        return instance;
    }

    /** Full details fetched by id. */
    private final HashMap<String, TransactionDetail> details = new HashMap<>();
    /** Ids whose detail was asked for since the last first page, so each is fetched once. */
    private final Set<String> requestedIds = new HashSet<>();

    private VideoGameGiftRecordMgr() {
        super(98, ApiUrls.DIAMOND_RECORD_LIST_URL);
    }

    /**
     * The record with this id: its full detail when fetched, else the listed record (null when not
     * loaded). The full detail is requested the first time an id is asked for.
     */
    public TransactionDetail getRecordById(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        TransactionDetail detail = details.get(id);
        if (detail != null) {
            return detail;
        }
        if (!requestedIds.contains(id)) {
            requestedIds.add(id);
            IdUrlRequest req = new IdUrlRequest();
            req.setCommandId(getCommandId());
            req.setId(id);
            req.setUrl(StringUtils.format(ApiUrls.DIAMOND_RECORD_DETAIL_URL, id));
            RequestManager.getInstance().request(req, this);
        }
        return findLoadedRecord(id);
    }

    @Override
    protected void onRecordsReset() {
        details.clear();
        requestedIds.clear();
    }

    @Override
    protected int handleOtherReply(Object req, Object resp, int result) {
        if (!(req instanceof IdUrlRequest)) {
            return result;
        }
        if (result != 0 || !(resp instanceof UserDataResponse)
                || ((UserDataResponse) resp).getData() == null) {
            return result == 0 ? 1 : result;
        }
        TransactionDetail detail = ((UserDataResponse) resp).getData();
        String id = ((IdUrlRequest) req).getId();
        if (StringUtils.isEmpty(detail.hId)) {
            detail.hId = id;
        }
        if (detail.type == null) {
            TransactionDetail listed = findLoadedRecord(id);
            detail.type = listed != null && listed.type != null ? listed.type : "";
        }
        details.put(id, detail);
        replaceRecord(detail);
        return result;
    }
}
