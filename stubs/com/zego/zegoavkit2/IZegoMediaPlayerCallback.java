// Stand-in for the ZEGO SDK (im.zego:zegoliveroom, vendor SDK), which is not served here: events of
// a ZegoMediaPlayer.
package com.zego.zegoavkit2;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayError(int errorCode);

    void onVideoBegin();

    void onAudioBegin();

    void onPlayEnd();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errorCode, long millisecond);

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();
}
