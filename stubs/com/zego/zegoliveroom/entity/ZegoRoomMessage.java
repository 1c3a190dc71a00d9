// Stand-in for the ZEGO LiveRoom SDK (im.zego:zegoliveroom, vendor SDK), which is not served here:
// a room message (the stand-in sends none).
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
}
