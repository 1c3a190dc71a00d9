/*
 * Singleton manager that holds per-type lists of UserProfile in two separate families: plain lists
 * from command 201 and paged lists from command 202, each with its own page counters and has-more
 * flags. A refresh method resets a type's counter to 1 and requests page 1; a load-more method
 * increments the counter and then requests that page. Replies pass from onAsynThread to
 * onMainThread, which replaces the list on page 1 or appends to it otherwise, and then posts a
 * ContributionMgrEvent. Only types 1, 2 and 3 send requests, and counters move when a request is
 * sent, not when a reply arrives.
 */
package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.ContributionPagedResponse;
import com.brarano.app.logic.request.TypedPageRequest;
import com.brarano.app.logic.request.TypedPageResponse;
import com.brarano.app.logic.request.TypedPagedRequest;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class LogicVGContributionMgr extends BaseLogicMgr {

    public static class ContributionMgrEvent extends EventBase {

    }



    /**
     * Plain lists per type from command 201 replies; typePagedItems holds the command 202 lists.
     */
    private HashMap<Integer,ArrayList<UserProfile>>typeItems = new HashMap<>();
    private HashMap<Integer,ArrayList<UserProfile>>typePagedItems =  new HashMap<>();
    /**
     * True only when a reply's more field equals "1"; an entry exists for a type only after a
     * reply with non-null data.
     */
    private HashMap<Integer,Boolean>typeHasMore =  new HashMap<>();
    private HashMap<Integer,Boolean>typePagedHasMore =  new HashMap<>();
    /**
     * Page counters of the plain lists (201) and, apart from them, of the paged lists (202), so
     * loading more on one kind does not move the page of the other.
     */
    private int pageOfType1 = 1;
    private int pageOfType2 = 1;
    private int pageOfType3 = 1;
    private int pagedPageOfType1 = 1;
    private int pagedPageOfType2 = 1;
    private int pagedPageOfType3 = 1;


    private LogicVGContributionMgr() {

    }

    private  void requestPagedItems(int type, int page){
        TypedPagedRequest typedPageRequest = new TypedPagedRequest();
        typedPageRequest.setType(type);
        typedPageRequest.setPage(page);
        // Each request asks for 30 entries.
        int pageSize = 30;
        typedPageRequest.setSize(pageSize);
        RequestManager.getInstance().request(typedPageRequest,this);
    }



    private static LogicVGContributionMgr instance = new LogicVGContributionMgr();

    public static LogicVGContributionMgr getSingleton() {
        return instance;
    }

    /**
     * Types other than 1, 2 and 3 are ignored and send nothing.
     */
    public void refreshItems(int type){
        switch (type){
            case 1:
                pageOfType1 = 1;
                requestItems(type,pageOfType1);
                break;
            case 2:
                pageOfType2 = 1;
                requestItems(type,pageOfType2);
                break;
            case 3:
                pageOfType3 =1;
                requestItems(type,pageOfType3);
                break;
        }
    }

    /**
     * The counter increments even when no more data exists or the previous request failed, e.g.
     * after a refresh two calls request pages 2 and then 3.
     */
    public void loadMoreItems(int type){

        switch (type){
            case 1:
                pageOfType1 +=1;
                requestItems(type,pageOfType1);
                break;
            case 2:
                pageOfType2 +=1;
                requestItems(type,pageOfType2);
                break;
            case 3:
                pageOfType3 +=1;
                requestItems(type,pageOfType3);
                break;
        }
    }

    /**
     * Returns the cached list itself, so a later page reply appends to the same object the caller
     * holds.
     */
    public ArrayList<UserProfile> getItems(int type) {
        if (typeItems.get(type) ==null){
            return null;
        }
        return typeItems.get(type);
    }

    public ArrayList<UserProfile> getPagedItems(int type) {
        if (typePagedItems.get(type) ==null){
            return null;
        }
        return typePagedItems.get(type);
    }

    public void refreshPagedItems(int type){
        switch (type){
            case 1:
                pagedPageOfType1 = 1;
                requestPagedItems(type,pagedPageOfType1);
                break;
            case 2:
                pagedPageOfType2 = 1;
                requestPagedItems(type,pagedPageOfType2);
                break;
            case 3:
                pagedPageOfType3 =1;
                requestPagedItems(type,pagedPageOfType3);
                break;
        }
    }

    public void loadMorePagedItems(int type){
        switch (type){
            case 1:
                pagedPageOfType1 +=1;
                requestPagedItems(type,pagedPageOfType1);
                break;
            case 2:
                pagedPageOfType2 +=1;
                requestPagedItems(type,pagedPageOfType2);
                break;
            case 3:
                pagedPageOfType3 +=1;
                requestPagedItems(type,pagedPageOfType3);
                break;
        }
    }

    /**
     * Only has a value once a command 201 reply with data has arrived for the type.
     */
    public boolean hasMoreItems(int type){
       return typeHasMore.get(type);
    }

    public boolean hasMorePagedItems(int type){
        return  typePagedHasMore.get(type);
    }
    @Override
    public void onAsynThread(Message msgReturn) {
        sendToMainThread(msgReturn);
    }

    @Override
    public void onMainThread(Message msgReturn) {
        if ((msgReturn == null) || (msgReturn.getData() == null)) {
            return;
        }
        ContributionMgrEvent event = new ContributionMgrEvent();
        Bundle bundle = msgReturn.getData();
        int result = bundle.getInt("result");
        // The bundle's result is kept unless the request is missing; a null response or null data
        // leaves the result and the caches unchanged.
        event.setResult(result);
        event.setCommandId(msgReturn.what);
        switch (msgReturn.what){
            case 201:
                TypedPageRequest request = (TypedPageRequest) bundle.getSerializable("req");
                TypedPageResponse response = (TypedPageResponse) bundle.getSerializable("resp");

                if ((request == null)) {
                    event.setResult(1);
                    break;
                } else if (response == null) {
                    break;
                }else if (response.getData() == null){
                    break;
                }
                ArrayList<UserProfile> items = new ArrayList<>();
                // Any value other than "1", including null, means no more pages.
                typeHasMore.put(request.getType(),"1".equals(response.getMore()));
                if (response.getData().length > 0){
                    for(UserProfile uProfile : response.getData()){
                        items.add(uProfile);
                    }
                }
                // Page 1 replaces the list and later pages append, e.g. 30 entries on page 1 and
                // 12 on page 2 leave 42.
                if (request.getPage() == 1){
                    typeItems.put(request.getType(),items);
                }else{
                    ArrayList<UserProfile> oldItems = typeItems.get(request.getType());
                    if (oldItems== null) {
                        oldItems = new ArrayList<>();
                    }
                    oldItems.addAll(items);
                    typeItems.put(request.getType(),oldItems);
                }
                break;
            case 202:
                TypedPagedRequest typedPagedRequest = (TypedPagedRequest) bundle.getSerializable("req");
                ContributionPagedResponse typedPageResponse = (ContributionPagedResponse) bundle.getSerializable("resp");
                if ((typedPagedRequest == null)) {
                    event.setResult(1);
                    break;
                } else if (typedPageResponse == null) {
                    break;
                }else if (typedPageResponse.getData() == null){
                    break;
                }
                ArrayList<UserProfile> pagedItems = new ArrayList<>();
                // Kept apart from typeHasMore, so the 201 and 202 lists page independently.
                typePagedHasMore.put(typedPagedRequest.getType(),"1".equals(typedPageResponse.getMore()));
                if (typedPageResponse.getData().length > 0){
                    for(UserProfile uProfile : typedPageResponse.getData()){
                        pagedItems.add(uProfile);
                    }
                }

                // Same replace-or-append rule as command 201, applied to the separate paged list.
                if (typedPagedRequest.getPage() == 1){
                    typePagedItems.put(typedPagedRequest.getType(),pagedItems);
                }else {
                    ArrayList<UserProfile> oldPagedItems = typePagedItems.get(typedPagedRequest.getType());
                    if (oldPagedItems== null) {
                        oldPagedItems = new ArrayList<>();
                    }
                    oldPagedItems.addAll(pagedItems);
                    typePagedItems.put(typedPagedRequest.getType(),oldPagedItems);
                }
                break;
        }

        // Posted for every message with a bundle, including unhandled command ids.
        EventBus.getDefault().post(event);
    }

    private void requestItems(int type, int page) {
        TypedPageRequest typedPageRequest = new TypedPageRequest();
        typedPageRequest.setType(type);
        typedPageRequest.setPage(page);
        int pageSize = 30;
        typedPageRequest.setSize(pageSize);
        RequestManager.getInstance().request(typedPageRequest,this);
    }
}
