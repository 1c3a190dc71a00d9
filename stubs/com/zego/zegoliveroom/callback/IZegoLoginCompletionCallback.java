// Stand-in for the ZEGO LiveRoom SDK (im.zego:zegoliveroom, vendor SDK), which is not served here:
// result of ZegoLiveRoom.loginRoom, with the streams already in the room.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
