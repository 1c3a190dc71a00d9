package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.store.DiamondListResponse;
import com.brarano.app.logic.request.store.PagedUrlRequest;
import com.brarano.app.logic.videogame.model.TransactionDetail;
import com.brarano.app.logic.videogame.model.TransactionRecord;
import com.brarano.app.util.DateUtils;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of transaction records (cards or diamonds) fetched from one list address under one
 * command id. The records are kept as TransactionDetail objects, so a detail screen can show any of
 * them; each record that starts a new month carries the month as its cachedTitle. Every reply is
 * posted as a VGRecordMgrEvent with the manager's command id and the result (0 = success).
 */
public abstract class LogicVGRecordBaseMgr extends BaseLogicMgr {

    public static class VGRecordMgrEvent extends EventBase {
    }

    private static final String TITLE_PATTERN = "yyyy-MM";

    private final int commandId;
    private final String listUrl;

    private final List<TransactionRecord> records = new ArrayList<>();
    private int page = 0;
    private boolean more = false;
    private boolean requesting = false;
    private int requestedPage = 0;

    protected LogicVGRecordBaseMgr(int commandId, String listUrl) {
        this.commandId = commandId;
        this.listUrl = listUrl;
    }

    protected int getCommandId() {
        return commandId;
    }

    /** The records loaded so far, newest first as the server sends them; the live list. */
    public List<TransactionRecord> getRecords() {
        return records;
    }

    public boolean hasMore() {
        return more;
    }

    /** Requests the first page; its reply replaces the records. */
    public void requestFirstPage() {
        sendPage(1);
    }

    /** Requests the page after the last loaded one, when the server said there is more. */
    public void requestNextPage() {
        if (requesting || !more) {
            return;
        }
        sendPage(page + 1);
    }

    private void sendPage(int pageNo) {
        requesting = true;
        requestedPage = pageNo;
        PagedUrlRequest req = new PagedUrlRequest();
        req.setCommandId(commandId);
        req.setUrl(listUrl);
        req.setPage(pageNo);
        RequestManager.getInstance().request(req, this);
    }

    /** The loaded record with this id, or null. */
    protected TransactionDetail findLoadedRecord(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        for (TransactionRecord record : records) {
            if (record instanceof TransactionDetail && id.equals(record.hId)) {
                return (TransactionDetail) record;
            }
        }
        return null;
    }

    /** Puts a fuller copy of a record in place of the loaded one with the same id. */
    protected void replaceRecord(TransactionDetail detail) {
        if (detail == null || StringUtils.isEmpty(detail.hId)) {
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            TransactionRecord record = records.get(i);
            if (record != null && detail.hId.equals(record.hId)) {
                detail.cachedTitle = record.cachedTitle;
                records.set(i, detail);
                return;
            }
        }
    }

    /**
     * Replies that are not this manager's list pages (e.g. a subclass's detail requests); returns
     * the result to post with the event.
     */
    protected int handleOtherReply(Object req, Object resp, int result) {
        return result;
    }

    /** Called when a first page has replaced the records. */
    protected void onRecordsReset() {
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null || msg.what != commandId) {
            return;
        }
        Bundle data = msg.getData();
        int result = 1;
        Object req = null;
        Object resp = null;
        if (data != null) {
            result = data.getInt("result", 1);
            req = data.getSerializable("req");
            resp = data.getSerializable("resp");
        }

        if (req instanceof PagedUrlRequest) {
            PagedUrlRequest pageReq = (PagedUrlRequest) req;
            if (pageReq.getPage() != requestedPage) {
                return;
            }
            requesting = false;
            if (result == 0 && resp instanceof DiamondListResponse) {
                DiamondListResponse listResp = (DiamondListResponse) resp;
                if (pageReq.getPage() <= 1) {
                    records.clear();
                    onRecordsReset();
                }
                TransactionRecord[] items = listResp.getData();
                if (items != null) {
                    for (TransactionRecord item : items) {
                        if (item != null) {
                            addRecord(item);
                        }
                    }
                }
                page = pageReq.getPage();
                more = listResp.hasMore();
            } else if (result == 0) {
                result = 1;
            }
        } else {
            result = handleOtherReply(req, resp, result);
        }

        VGRecordMgrEvent event = new VGRecordMgrEvent();
        event.setCommandId(commandId);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    private void addRecord(TransactionRecord item) {
        TransactionDetail detail;
        if (item instanceof TransactionDetail) {
            detail = (TransactionDetail) item;
        } else {
            detail = new TransactionDetail();
            detail.hId = item.hId;
            detail.startTime = item.startTime;
            // the type labels switch on it, so a record without a type reads as "other"
            detail.type = item.type == null ? "" : item.type;
            detail.offset = item.offset;
        }
        String month = detail.startTime == null ? "" : DateUtils.formatDate(detail.startTime, TITLE_PATTERN);
        String lastMonth = null;
        if (!records.isEmpty()) {
            TransactionRecord last = records.get(records.size() - 1);
            lastMonth = last.startTime == null ? "" : DateUtils.formatDate(last.startTime, TITLE_PATTERN);
        }
        detail.cachedTitle = month.equals(lastMonth) ? null : month;
        records.add(detail);
    }
}
