// Stand-in for the ZEGO LiveRoom SDK (im.zego:zegoliveroom, vendor SDK), which is not served here:
// quality sample of a published or played stream.
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public double videoBitrate;
    public double audioBitrate;
}
