/*
 * Process-wide singleton that uses a single ZegoLiveRoomHandler as its room launcher. It forwards
 * visibility, title, overlay, loading and control calls to that launcher. Entering a room builds a
 * RoomState with the current user id and passes it to the launcher's init. The launcher's title
 * serves as the current room id for isCurrent.
 */
package com.brarano.app.logic.room2;

import android.app.Activity;
import android.text.TextUtils;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.live.zego.RoomState;
import com.brarano.app.logic.live.zego.ZegoLiveRoomHandler;
import com.brarano.app.logic.videogame.LogicVGRoomMgr;

public class RoomManager {

    private static volatile RoomManager instance;
    
    private RoomLauncher launcher;

    private RoomManager() {

        launcher = new ZegoLiveRoomHandler();
    }

    public static RoomManager getInstance() {

        if (instance == null) {

            synchronized (RoomManager.class) {

                if (instance == null) {

                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Enters without video and without publishing, so this path also calls stopLive.
     */
    public void enter(Activity activity, String roomId) {

        enter(activity, roomId, false, false);
    }
    
    public void show() {
        
        if (launcher != null) {
            
            launcher.show();
        }
    }
    
    public void hide() {
        
        if (launcher != null) {
            
            launcher.hide();
        }
    }

    public void enter(Activity activity, String roomId, boolean video, boolean publish) {

        if (launcher != null) {
            
            RoomState rs = new RoomState();
            rs.setRoomId(roomId);
            rs.setUserId(MeowApp.getInstance().getUid());
            rs.setLiveMode(video);
            rs.setReadyToPublish(publish);
            
            // Only non-video entry calls stopLive, and it runs before the launcher is initialised.
            if (!video) {
                
                LogicLiveMgr.getInstance().stopLive();
            }

            launcher.init(activity, rs);
            // Follows init on every entry, whether video or not.
            LogicVGRoomMgr.getInstance().refreshListener();
        }
    }

    public boolean matchesTitle(String roomId) {

        if (launcher != null) {

            return launcher.matchesTitle(roomId);
        }

        return false;
    }
    
    public void setTitle(String title) {
        
        if (launcher != null) {
            
            launcher.setTitle(title);
        }
    }

    /**
     * Does not hide the launcher itself; when it is showing, it only schedules a room check in
     * LogicVGRoomMgr.
     */
    public void exitIfShowing() {
        
        if (launcher != null && launcher.isShowing()) {
            
            LogicVGRoomMgr.getInstance().scheduleRoomCheck();
        }
    }
    
    public void setOverlay(RoomOverlay overlay) {
        
        if (launcher != null) {
            
            launcher.setOverlay(overlay);
        }
    }
    
    public void setLoading(boolean b) {
        
        if (launcher != null) {
            
            launcher.setLoading(b);
        }
    }
    
    /**
     * True only when the room id and the launcher title are both non-empty and equal; an empty id
     * paired with an empty title gives false.
     */
    public boolean isCurrent(String roomId) {
        
        return (launcher != null && 
                !TextUtils.isEmpty(roomId) && 
                !TextUtils.isEmpty(launcher.getTitle()) && 
                roomId.equals(launcher.getTitle()));
    }

    public void setControl(RoomControl control) {
        
        if (launcher != null) {
            
            launcher.setControl(control);
        }
    }
}
