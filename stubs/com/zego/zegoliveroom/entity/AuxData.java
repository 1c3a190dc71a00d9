// Stand-in for the ZEGO LiveRoom SDK (im.zego:zegoliveroom, vendor SDK), which is not served here:
// audio data handed to the SDK by the aux callback (the stand-in sends none).
package com.zego.zegoliveroom.entity;

public class AuxData {
}
