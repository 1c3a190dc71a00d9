/*
 * Caches per-user call, answer and gift counts, keyed by uid and fetched with UserDetailRequest.
 * fetchContribution sends the request, skipping empty uids, the current account and system uids.
 * The reply goes from onAsynThread to onMainThread, which copies the counts into the cache and
 * posts a UserContributionUpdateEvent. The getters read only the cache and return 0 for any uid
 * without an entry, so callers fetch first and read again after the event.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.CounterStats;
import com.brarano.app.logic.request.ItemDataResponse;
import com.brarano.app.logic.request.UserDetailRequest;
import com.brarano.app.network.RequestManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LogicUserContributionMgr extends BaseLogicMgr {

    /*****************************************************************
     * Singleton
     *****************************************************************/
	private static LogicUserContributionMgr instance = new LogicUserContributionMgr();
	private LogicUserContributionMgr() {
	}
	
	public static LogicUserContributionMgr getSingleton() {
		return instance;
	}
	
	/*****************************************************************
     * Private Variables
     *****************************************************************/
	private HashMap<String, ContributionCache> cache = new HashMap<String, ContributionCache>();
	
	/*****************************************************************
     * Public Functions
     *****************************************************************/
    public int getCallCount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }

        ContributionCache stats = cache.get(uid);
        if (stats != null) {
            return stats.callCount;
        }

        return 0;
    }
    
    public int getAnswerCount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }

        ContributionCache stats = cache.get(uid);
        if (stats != null) {
            return stats.answerCount;
        }

        return 0;
    }
    
    public int getGiftCount(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }

        ContributionCache stats = cache.get(uid);
        if (stats != null) {
            return stats.giftCount;
        }

        return 0;
    }
    
    public void fetchContribution(String uid) {
        if (TextUtils.isEmpty(uid) || MeowApp.getInstance().isCurrentUser(uid) || MeowApp.isSystemUid(uid)) {
            return;
        }

        ContributionCache stats = cache.get(uid);
        if (stats == null) {
            stats = new ContributionCache();
            cache.put(uid, stats);
        }
        
        // A new entry has updatedAt 0, so diff is positive and the request is sent; only an
        // updatedAt at or after the current time skips the request.
        long now = System.currentTimeMillis(); 
		long diff = now-stats.updatedAt;
		
        if (diff <= 0) {
            return;
        }

        UserDetailRequest req = new UserDetailRequest(uid);
        RequestManager.getInstance().request(req, this);
    }
	
	/**
	 * Drops all cached counts; the getters return 0 until new replies arrive.
	 */
	public void release() {
		cache.clear();
	}
	
	/*****************************************************************
	 * Dispatch FUNCTIONS
	 *****************************************************************/
	@Override
	public void onAsynThread(Message msg) {
		sendToMainThread(msg);
	}

	@Override
	public void onMainThread(Message msg) {
		// Every message is handled as a UserDetailRequest reply.
		if (msg == null || msg.getData() == null) {
			return;
		}
		
		Bundle b = msg.getData();
		int resCode = b.getInt("result");
		UserDetailRequest req;
		ItemDataResponse res;
		
		req = (UserDetailRequest)b.getSerializable("req");
		res = (ItemDataResponse)b.getSerializable("resp");
		// A missing request or response is handled like a failed result and ignored.
		if (req == null || res == null) {
			resCode = 1;
		}
		
		if (resCode != 0) {
			return;
		}
		
		// save it
		CounterStats stats = res.getData();
		String uid = req.getUid();
		if (stats == null) {
			return;
		}
		
		ContributionCache cached = cache.get(uid);
		if (cached == null) {
			cached = new ContributionCache();
			// updatedAt is set only when the reply itself creates the entry; an entry made earlier
			// by fetchContribution keeps its old value.
			cached.updatedAt = System.currentTimeMillis();
			cache.put(uid, cached);
		}
		
		cached.answerCount = stats.answerCnt;
		cached.callCount = stats.callCnt;
		cached.giftCount = stats.giftCnt;
		
		Logger.log("contribution cached:  uid=" + uid);
		
		// send event
		UserContributionUpdateEvent evt = new UserContributionUpdateEvent();
		// The event carries no uid, so listeners read the counts again for the users they show.
		evt.setResult(resCode);
		EventBus.getDefault().post(evt);
	}
	
	/*****************************************************************
     * Data Structure
     *****************************************************************/
	private static class ContributionCache {
		/**
		 * Milliseconds, compared with System.currentTimeMillis in fetchContribution.
		 */
		public long updatedAt = 0;
		public int giftCount = 0;
		public int answerCount = 0;
		public int callCount = 0;
	}
	
	public static class UserContributionUpdateEvent extends EventBase {
		
	}
}
