/*
 * Runs a video chat room on the Zego live room SDK. startChat stores the pending room and stream,
 * asks for camera and microphone permissions, and logs into the room whatever the answer. After a
 * successful login, the activity publishes its own camera stream and plays every stream the room
 * already has. The played stream and the local preview go to two TextureView containers that can
 * be swapped. Login failures with codes 1042 or 4131 are retried up to three times. Subclasses
 * react through the hooks onChatStopped, onConnectionInterrupted, onConnectionRecovered and
 * onPlayStateChanged, and onDestroy stops the chat and releases the SDK.
 */
package com.brarano.app.ui.videogame;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.halolo.me.R;
import com.brarano.app.log.Logger;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.utils.permission.PermissionHelper;
import com.brarano.app.logic.StatsReporter;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.brarano.app.ui.base.BaseActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class VideoChatViewActivity extends BaseActivity {
  /**
   * Read by startPublish to enable or disable the camera when publishing starts; a later change
   * has no effect until the next publish.
   */
  public boolean cameraEnabled = true;
  private String pendingPlayStreamId;
  /**
   * Room requested by startChat; loginRoom moves it into currentRoomId and clears it.
   */
  private String pendingRoomId;
  /**
   * Tracks the camera in use so onSwitchCameraClicked can flip it; startPublish resets it to the
   * front camera.
   */
  private boolean frontCam;
  /**
   * True between startPlaying and stopPlaying; loginRoom shows the connect tip only while it is
   * false.
   */
  private boolean playing = false;
  protected ZegoLiveRoom zegoLiveRoom = null;
  /**
   * Built in loginRoom as "meow-<deviceId>-<roomId>". For example, device abc in room 42 gives
   * meow-abc-42.
   */
  protected String publishStreamId = null;
  /**
   * Read by togglePublish, stopPublish and the login callbacks; onPublishStop2 clears it.
   */
  protected boolean publishing = false;
  private boolean mediaPlayerActive = false;
  /**
   * Holds the value returned by the SDK's loginRoom call, not the later outcome. stopVideoChat and
   * a change of room clear it.
   */
  private boolean loggedIn = false;
  /**
   * Counts retries for codes 1042 and 4131 and is capped at 3. It is reset on each fresh login, in
   * stopVideoChat, and whenever the media player becomes active.
   */
  private int loginRetryTime = 0;
  /**
   * Room used by the login callbacks and by retries; it is set from currentRoomId only when a new
   * login starts.
   */
  private String roomId;
  /**
   * Stream last started by startPlaying, used to move it to another view and to stop it. While it
   * is empty, stopPlaying skips the SDK call.
   */
  private String playStreamId = "";
  /**
   * When true, the local container shows the preview and the remote container shows the played
   * stream; false swaps them.
   */
  private boolean localPreview = true;
  /**
   * Room of the current login; loginRoom compares pendingRoomId with it to decide whether to log
   * out first.
   */
  public String currentRoomId = "1234";

  /**
   * Reuses the container's first child when there is one, and otherwise creates a TextureView and
   * adds it, so repeated calls return the same view. That first child must be a TextureView or the
   * cast fails.
   */
  private TextureView getRemoteTextureView() {
    FrameLayout mRemoteViewContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
    TextureView textureView;
    if (mRemoteViewContainer.getChildCount() > 0) {
      textureView = (TextureView) mRemoteViewContainer.getChildAt(0);
    } else {
      textureView = new TextureView(getBaseContext());
      mRemoteViewContainer.addView(textureView);
    }
    return textureView;
  }

  /**
   * The preview goes to the local container when localPreview is true and to the remote one
   * otherwise; getPlayTextureView picks the opposite container, so the two never share a view.
   */
  private TextureView getPreviewTextureView() {
    if (!localPreview) {
      return getRemoteTextureView();
    } else {
      return getLocalTextureView();
    }
  }

  private TextureView getPlayTextureView() {
    if (localPreview) {
      return getRemoteTextureView();
    } else {
      return getLocalTextureView();
    }
  }

  /**
   * Same reuse rule as getRemoteTextureView, applied to the local container.
   */
  private TextureView getLocalTextureView() {
    FrameLayout mLocalViewContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
    TextureView textureView;
    if (mLocalViewContainer.getChildCount() > 0) {
      textureView = (TextureView) mLocalViewContainer.getChildAt(0);
    } else {
      textureView = new TextureView(getBaseContext());
      mLocalViewContainer.addView(textureView);
    }
    return textureView;
  }

  /**
   * Flips localPreview first, so both getters below return swapped views; the played stream and
   * the preview are then re-attached. Example: with localPreview true, the stream moves from the
   * remote to the local container and the preview moves the other way.
   */
  private void updateVideoViews() {
    setLocalPreview(!isLocalPreview());

    if (zegoLiveRoom != null) {
      if (getPlayTextureView() != null) {
        zegoLiveRoom.updatePlayView(playStreamId, getPlayTextureView());
      }

      if (getPreviewTextureView() != null) {
        zegoLiveRoom.setPreviewView(getPreviewTextureView());
      }
    }
  }

  private void retryLoginRoom(int errcode) {
    // Retries only for codes 1042 and 4131, while fewer than 3 retries have been made and roomId
    // is set; otherwise it does nothing. The callback matches loginRoom's, so a failed retry comes
    // back here and counts up. Example: if the first login and three retries all fail with 1042,
    // the fourth failure is not retried.
    if ((errcode == 1042 || errcode == 4131) && loginRetryTime < 3 && !StringUtils.isEmpty(roomId)) {
      loginRetryTime++;
      Logger.log("handleAnchorLoginRoomFail loginRetryTime=" + loginRetryTime);
      zegoLiveRoom.loginRoom(
              roomId, "MeowChat", 2, new IZegoLoginCompletionCallback() {

                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfoArray) {
                  // Handling is posted to the UI thread because it changes activity state and
                  // views.
                  runOnUiThread(
                          new Runnable() {

                            @Override
                            public void run() {

                              // On success this starts the media player, which also resets the
                              // retry count; on failure it releases the player.
                              setMediaPlayerActive(errorCode == 0);

                              // A failed login leaves the room unconnected; a successful one (also after a retry)

                              // restores the connection.

                              if (errorCode == 0) {

                                onConnectionRecovered();

                              } else {

                                onConnectionInterrupted(errorCode);

                              }
                              // Every login outcome is reported with type 1 and the publish stream
                              // id.
                              StatsReporter.getSingleton().report(roomId, errorCode, 1, publishStreamId);

                              // Publishing starts only after a successful login when not already
                              // publishing, and the room's existing streams are then played. Every
                              // other case goes to retryLoginRoom, which ignores any code other
                              // than 1042 and 4131, including 0.
                              if (errorCode == 0 && !publishing) {
                                togglePublish();
                                if (zegoStreamInfoArray != null && zegoStreamInfoArray.length > 0) {
                                  String playStreamID = "";
                                  try {
                                    // If serialisation throws, playStreamID stays empty and the
                                    // report is still sent.
                                    playStreamID = JsonUtils.toJson(zegoStreamInfoArray);
                                  } catch (Exception e) {
                                  }
                                  StatsReporter.getSingleton().report(roomId, errorCode, 31,
                                          publishStreamId + ",playStreamID=" + playStreamID);
                                  playStreams(zegoStreamInfoArray, roomId);
                                }
                              } else {
                                retryLoginRoom(errorCode);
                              }
                              String message = "ZEGO onLoginCompletion. errorCode=" + errorCode;
                              Logger.log(message);
                            }
                          });
                }
              });
    }
  }

  public void initMediaPlayer() {
    ZegoApiManager.getInstance().initZegoMediaPlayer();
  }

  /**
   * Initialises the SDK on first use. If pendingRoomId differs from currentRoomId, or either is
   * null, any existing login is left first. When the room is the same and loggedIn is still true,
   * no new login is made.
   */
  protected void loginRoom() {
    if (zegoLiveRoom == null) {
      ZegoApiManager.getInstance().initSDK();
      zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
    }

    boolean sameRoom =
            pendingRoomId != null && currentRoomId != null && pendingRoomId.equals(currentRoomId);
    if (!sameRoom) {
      if (loggedIn) {
        zegoLiveRoom.logoutRoom();
      }
      loggedIn = false;
    }

    currentRoomId = pendingRoomId;
    pendingRoomId = null;
    pendingPlayStreamId = null;

    if (!loggedIn) {
      roomId = currentRoomId;
      publishStreamId = "meow-" + MeowApp.getAccount().getDeviceId() + "-" + roomId;
      // Each fresh login starts with the full three retries available.
      loginRetryTime = 0;
      // The login's outcome arrives later in this callback, which does the same as the one in
      // retryLoginRoom.
      loggedIn =
              zegoLiveRoom.loginRoom(
                      roomId, "MeowChat", 2, new IZegoLoginCompletionCallback() {

                        @Override
                        public void onLoginCompletion(
                                int errorCode, ZegoStreamInfo[] zegoStreamInfoArray) {
                          runOnUiThread(
                                  new Runnable() {

                                    @Override
                                    public void run() {

                                      setMediaPlayerActive(errorCode == 0);

                                      // A failed login leaves the room unconnected; a successful one (also after a retry)

                                      // restores the connection.

                                      if (errorCode == 0) {

                                        onConnectionRecovered();

                                      } else {

                                        onConnectionInterrupted(errorCode);

                                      }
                                      StatsReporter.getSingleton().report(roomId, errorCode, 1, publishStreamId);

                                      if (errorCode == 0 && !publishing) {
                                        togglePublish();
                                        if (zegoStreamInfoArray != null && zegoStreamInfoArray.length > 0) {
                                          String playStreamID = "";
                                          try {
                                            playStreamID = JsonUtils.toJson(zegoStreamInfoArray);
                                          } catch (Exception e) {
                                          }
                                          StatsReporter.getSingleton().report(roomId, errorCode, 31,
                                                  publishStreamId + ",playStreamID=" + playStreamID);
                                          playStreams(zegoStreamInfoArray, roomId);
                                        }
                                      } else {
                                        retryLoginRoom(errorCode);
                                      }
                                      String message = "ZEGO onLoginCompletion. errorCode=" + errorCode;
                                      Logger.log(message);
                                    }
                                  });
                        }
                      });

      // 未在播放时显示连接提示
      if (!playing) {
        onPlayStateChanged(R.string.vg_connect_tip);
      }
    }
  }

  public boolean isLocalPreview() {
    return localPreview;
  }

  /**
   * When the SDK is set up, this stops the played stream, ends publishing with state code 4, and
   * logs out. The login flag, retry count and media player are reset either way, and onChatStopped
   * then informs subclasses.
   */
  public void stopVideoChat() {
    if (zegoLiveRoom != null) {
      stopPlaying(playStreamId);
      onPublishStop2(4, publishStreamId);
      zegoLiveRoom.logoutRoom();
    }
    loggedIn = false;
    setMediaPlayerActive(false);
    loginRetryTime = 0;
    onChatStopped();
  }

  private void onPlayStopped() {

  }

  /**
   * Needs the publishStreamId that loginRoom sets, so before the first login it returns at once.
   * The preview is bound and started before startPublishing, with the front camera and the
   * cameraEnabled setting applied.
   */
  protected void startPublish() {
    if (StringUtils.isEmpty(publishStreamId))
      return;
    frontCam = true;
    if (zegoLiveRoom != null) {
      zegoLiveRoom.enableTrafficControl(1, true);
      zegoLiveRoom.setPreviewView(getPreviewTextureView());
      zegoLiveRoom.startPreview();
      zegoLiveRoom.setFrontCam(true);
      zegoLiveRoom.enableCamera(cameraEnabled);
      zegoLiveRoom.startPublishing(publishStreamId, "MeowChat", 0);
      zegoLiveRoom.setPreviewViewMode(1);
    }
  }

  public void releaseMediaPlayer() {
    ZegoApiManager.getInstance().releaseZegoMediaPlayer();
  }

  /**
   * From API 23 (M), runtime permissions apply: if either the camera or the microphone permission
   * is missing, both are requested with code 101 and publishing does not start here. Below M,
   * publishing starts at once.
   */
  protected void checkPermissionsAndPublish() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
              != PackageManager.PERMISSION_GRANTED
              || ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)
              != PackageManager.PERMISSION_GRANTED) {
        String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(this, permissions, 101);
      } else {
        startPublish();
      }
    } else {
      startPublish();
    }
  }

  /**
   * Acts only while publishing; it uses state code 1, whereas stopVideoChat uses 4.
   */
  protected void stopPublish() {
    if (publishing) {
      onPublishStop2(1, publishStreamId);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_video_chat_view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode, String permissions[], int[] grantResults) {
  }

  @Override
  protected boolean registerEventBus() {
    return false;
  }

  /**
   * The chat is stopped after super.onDestroy. The SDK is released only if it was set up, and an
   * UnsatisfiedLinkError from the native release is logged rather than crashing. zegoLiveRoom is
   * cleared last, so the null checks elsewhere then skip the SDK.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    stopVideoChat();

    if (zegoLiveRoom != null) {
      try {
        ZegoApiManager.getInstance().releaseSDK();
      } catch (UnsatisfiedLinkError e) {
        Logger.logError(e);
      }
    }

    zegoLiveRoom = null;
  }

  /**
   * Ends the call by finishing the activity; onDestroy then stops the chat.
   */
  public void onEncCallClicked(View v) {
    finish();
  }

  /**
   * Does nothing before the SDK exists; otherwise it flips between the front and back cameras.
   */
  public void onSwitchCameraClicked(View v) {
    if (zegoLiveRoom != null) {
      frontCam = !frontCam;
      zegoLiveRoom.setFrontCam(frontCam);
    }
  }

  public void refreshViews() {
    updateVideoViews();
  }

  public void setLocalPreview(boolean localPreview) {
    this.localPreview = localPreview;
  }

  /**
   * Posts to the UI thread so it can be called from SDK callbacks.
   */
  public final void showToast(final String message) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ToastUtils.show(message);
      }
    });
  }

  /**
   * Stops publishing when it is active; otherwise it checks permissions and starts publishing.
   */
  protected void togglePublish() {
    if (publishing) {
      stopPublish();
    } else {
      checkPermissionsAndPublish();
    }
  }

  /**
   * Hook for subclasses; stopVideoChat and startPlaying both call it.
   */
  protected void onChatStopped() {
  }

  /**
   * The room connection failed with the given SDK code (a retry may follow for some codes).
   */
  protected void onConnectionInterrupted(int code) {
    Logger.log("room connection interrupted, code=" + code);
  }

  /**
   * The room connection is up (again).
   */
  protected void onConnectionRecovered() {
    Logger.log("room connection recovered");
  }

  /**
   * Hook for subclasses that receives a string resource id, such as vg_connect_tip from loginRoom.
   */
  protected void onPlayStateChanged(int stringId) {
  }

  protected void onPublishStop2(int stateCode, String streamId) {
    // The flag is cleared before the SDK is touched, so it turns false even when zegoLiveRoom is
    // null; the preview view is detached last.
    publishing = false;
    String message = "self : onPublishStop(" + streamId + ") --stateCode:" + stateCode;
    Logger.log(message);

    if (zegoLiveRoom != null) {
      zegoLiveRoom.stopPreview();
      zegoLiveRoom.stopPublishing();
      zegoLiveRoom.setPreviewView(null);
    }
  }

  /**
   * Acts on every call, even when the value is unchanged: true resets the retry count and
   * initialises the media player, and false releases it.
   */
  public void setMediaPlayerActive(boolean value) {
    mediaPlayerActive = value;

    if (mediaPlayerActive) {
      loginRetryTime = 0;
      initMediaPlayer();
    } else {
      releaseMediaPlayer();
    }
  }

  public void startPlayer2(String streamId) {
    // The stream plays once, without looping.
    boolean loop = false;
    ZegoApiManager.getInstance().startPlayer(streamId, loop);
  }

  protected void playStreams(ZegoStreamInfo[] zegoStreamInfoArray, String roomId) {
    // Starts every stream in order. Because startPlaying keeps only the latest id, playStreamId
    // ends as the last non-empty stream id.
    if (zegoStreamInfoArray == null || zegoStreamInfoArray.length <= 0) {
      return;
    }
    for (int i = 0; i < zegoStreamInfoArray.length; ++i) {
      startPlaying(zegoStreamInfoArray[i].streamID);
    }
  }

  public void startChat(String roomId, String streamId) {
    // Records the target room and stream; loginRoom uses them once the permission request returns.
    this.pendingRoomId = roomId;
    this.pendingPlayStreamId = streamId;
    PermissionHelper permissionHelper = PermissionHelper.with(this);
    permissionHelper.addPermission(PermissionHelper.Permission.CAMERA);
    permissionHelper.addPermission(PermissionHelper.Permission.RECORD_AUDIO);
    // 无论权限请求结果如何都登录房间
    permissionHelper.request(new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted(int requestCode) {
        loginRoom();
      }

      @Override
      public void onDenied(int requestCode) {
        loginRoom();
      }

      @Override
      public void onPermanentlyDenied(int requestCode) {
        loginRoom();
      }
    });
  }

  protected void startPlaying(String streamId) {
    // Empty ids are ignored. The stream is shown in the play view that localPreview selects, and
    // playing becomes true even when the SDK is not set up.
    if (StringUtils.isEmpty(streamId))
      return;
    playStreamId = streamId;
    if (zegoLiveRoom != null) {
      zegoLiveRoom.startPlayingStream(playStreamId, getPlayTextureView());
      zegoLiveRoom.setViewMode(1, playStreamId);
    }
    onChatStopped();
    playing = true;
  }

  protected void stopPlaying(String streamId) {
    // playing is cleared even when streamId is empty, so the state is always reset.
    if (!StringUtils.isEmpty(streamId)) {
      onPlayStopped();
      if (zegoLiveRoom != null) {
        zegoLiveRoom.stopPlayingStream(streamId);
      }
    }
    playing = false;
  }
}
