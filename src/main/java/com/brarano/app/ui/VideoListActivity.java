/*
 * Shows one user's videos for one album type in two grids: manager list "1" goes to
 * approvedVideoGrid and list "2" to inreviewVideoGrid, and renderVideoGrid draws both from
 * LogicVGPhotoListMgr's cache when a 180 event arrives. Adding a video runs through a chooser
 * dialog, then ImagePicker, then onActivityResult. That step writes a JPEG thumbnail and starts
 * two LogicFileUpload uploads. onFileUploadEvent waits until both URLs are known before calling
 * addVideo. Responses with command 156 or 155 re-request every list, and a successful 156 on album
 * "2" offers to make the new video the cover. In choose mode, tapping a cell returns its URLs to
 * the caller instead of opening the player.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.AudioPathResolver;
import com.brarano.app.logic.LogicFileUpload;
import com.brarano.app.logic.event.AddVideoClickEvent;
import com.brarano.app.logic.videogame.LogicVGPhotoListMgr;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.dialog.OnDialogClickListener;
import com.brarano.app.ui.widget.RefreshAnimHolder;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.DensityUtil;
import com.brarano.app.util.FileSizeUtil;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.picker.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
  View notificationBar;
  ImageButton btnBack;
  TextView titleText;
  View titleLine;
  TextView tvTips;
  GridLayout approvedVideoGrid;
  GridLayout inreviewVideoGrid;
  BGARefreshLayout refreshLayout;
  TextView tvUpload;
  LinearLayout btnUpload;

  /**
   * Set only from the "uid" extra and stays null when the extra is missing.
   */
  private String userId;
  /**
   * 相册类型 1: 私密相册 2：普通相册
   */
  private String albumType;                   // 相册类型1、私密 2、普通

  /**
   * Turned on by the mere presence of the "chooseMode" extra, whatever its value.
   */
  private boolean chooseMode = false;

  private void requestVideoList() {
    LogicVGPhotoListMgr.getSingleton().loadMorePhotoList(userId, albumType, "1");
  }

  private void showApprovedVideos() {
    renderVideoGrid("1", approvedVideoGrid);
  }

  private void initEmptyState() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.video_list_activity;
  }

  @Override
  protected void getExtra() {
    super.getExtra();

    Bundle extras = getIntent().getExtras();
    // Defaults to "1" and is replaced only by a non-blank "albumType" extra. A blank string
    // therefore keeps "1".
    albumType = "1";
    String extraAlbumType = null;
    if (extras != null) {

      if (extras.containsKey("uid")) {
        userId = extras.getString("uid");
      }

      if (extras.containsKey("albumType")) {
        extraAlbumType = extras.getString("albumType");
      }

      if (extras.containsKey("chooseMode")) {
        chooseMode = true;
      }
    }

    if (!StringUtils.isBlank(extraAlbumType)) {
      albumType = extraAlbumType;
    }
  }

  /**
   * 选择或拍摄视频的结果回调
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Of the picked items, only the first path is used.
    if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
      ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
      if (CollectionUtils.isEmpty(picList) || StringUtils.isEmpty(picList.get(0))) {
        return;
      }
      videoPath = picList.get(0);

      final long videoSize = FileSizeUtil.getFileSize(videoPath);
      // Files of 0 bytes or less, or over 20971520 bytes (20 × 1024 × 1024), get the same toast
      // and are not uploaded. For example, a 25 MB file is refused, and so is a path whose size
      // comes back as 0.
      if (videoSize <= 0 || videoSize > 20971520L) {
        Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
      } else {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
            videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        // A timestamped name gives each attempt its own thumbnail file. Any older file at that
        // path is deleted before writing.
        thumbnailPath = AudioPathResolver.getFilePath(
            0, "thumb_" + System.currentTimeMillis() + ".jpg");
        if (bitmap != null) {
          try {
            File file = new File(thumbnailPath);
            if (file.exists()) {
              file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
              bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
              out.flush();
            } finally {
              out.close();
            }
          } catch (Exception e) {
            e.printStackTrace();
            // A failed write clears thumbnailPath, and the check below then stops before any
            // upload starts.
            thumbnailPath = null;
          }
        }

        if (bitmap == null || thumbnailPath == null) {
          return;
        }

        // The video and thumbnail paths are kept in fields so that onFileUploadEvent can tell the
        // two uploads apart by comparing each event's info with them.
        LogicFileUpload.getInstance().uploadFile((byte) 1, thumbnailPath, false);
        LogicFileUpload.getInstance().uploadFile((byte) 3, videoPath, false);
        showProcessDialog();
      }

    } else if (requestCode == 10002 && resultCode == RESULT_OK) {
      String recPath = data.getStringExtra("recPath");
      data.getStringExtra("picPath");
      if (recPath == null || recPath.length() == 0) {
        return;
      }
      // From here on, a recorded video goes through the same thumbnail and upload steps as a
      // picked one, but without the size check.
      videoPath = recPath;

      Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
          videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
      thumbnailPath = AudioPathResolver.getFilePath(
          0, "thumb_" + System.currentTimeMillis() + ".jpg");
      if (bitmap != null) {
        try {
          File file = new File(thumbnailPath);
          if (file.exists()) {
            file.delete();
          }
          FileOutputStream out = new FileOutputStream(file);
          try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
          } finally {
            out.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
          thumbnailPath = null;
        }
      }

      if (bitmap == null || thumbnailPath == null) {
        return;
      }

      LogicFileUpload.getInstance().uploadFile((byte) 1, thumbnailPath, false);
      LogicFileUpload.getInstance().uploadFile((byte) 3, videoPath, false);
      showProcessDialog();
    }
  }

  @Subscribe
  public void onAddButtonClick(AddVideoClickEvent event) {
    // A bus event opens the same chooser as the upload button.
    showAddVideoDialog();
  }

  private void showAddVideoDialog() {
    int[] choiceMessages;
    choiceMessages = new int[]{
        R.string.create_video, R.string.video_upload
    };
    DialogUtils.showListDialog(this, new OnDialogClickListener() {
      @Override
      public void onItemClick(int selectedIndex, int listSelectedIndex) {
        // do nothing
      }

      @Override
      public void onButtonClick(int selectedIndex, int listSelectedIndex, int whichButton) {

        // The choice is read in onButtonClick rather than onItemClick. Row 0 (create_video) opens
        // the picker with its second flag true, and row 1 (video_upload) with it false.
        if (selectedIndex == 0) {
          if (listSelectedIndex == 0) {
            // 拍摄
            ImagePicker.open(VideoListActivity.this,
                true, true, false);
          } else if (listSelectedIndex == 1) {
            //上传
            ImagePicker.open(VideoListActivity.this,
                true, false, false);
          }
        }
      }
    }, choiceMessages, 0);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initRefreshLayout();

    // Album "2" gets the plain video texts. Any other value, including the default "1", gets the
    // private-video texts.
    if (albumType.equals("2")) {
      titleText.setText(R.string.video);
      tvUpload.setText(R.string.upload_video);
      tvTips.setText(R.string.normal_video_top_tips);
    } else {
      titleText.setText(R.string.title_private_video);
      tvUpload.setText(R.string.upload_private_video);
      tvTips.setText(R.string.video_activity_top_tips);
    }

    // In choose mode the in-review grid is hidden, but its list is still requested below.
    if (chooseMode) {
      inreviewVideoGrid.setVisibility(View.GONE);
    }
    refreshAllLists();
    initEmptyState();
  }

  /**
   * Runs on the main thread because it dismisses the progress dialog.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFileUploadEvent(LogicFileUpload.FileUploadEvent event) {
    // Events without both an info path and a URL are ignored.
    if (event == null || StringUtils.isEmpty(event.getInfo()) || StringUtils.isEmpty(event.getUrl())) {
      return;
    }
    Logger.debug("onFileUploadEvent getProgress:" + event.getProgress());
    if (event.getInfo().equals(videoPath)) {
      uploadedVideoUrl = event.getUrl();
    }
    if (event.getInfo().equals(thumbnailPath)) {
      uploadedCoverUrl = event.getUrl();
    }

    // 视频和封面都上传完成后再提交
    if (!StringUtils.isEmpty(uploadedVideoUrl) && !StringUtils.isEmpty(uploadedCoverUrl)) {
      dismissProcessDialog();
      LogicVGPhotoListMgr.getSingleton().addVideo(uploadedVideoUrl, uploadedCoverUrl, albumType);
      uploadedVideoUrl = null;
      uploadedCoverUrl = null;
    }
  }

  @Subscribe
  public void onRecvList(LogicVGPhotoListMgr.VGPhotoListMgrEvent event) {
    if (event.getCommandId() == 180) {
      //show list
      refreshLayout.endRefreshing();
      refreshLayout.endLoadingMore();

      // Each event redraws only the grid for its own list type.
      if ("1".equals(event.listType)) {
        showApprovedVideos();
      } else if ("2".equals(event.listType)) {
        showInreviewVideos();
      }

    } else if (event.getCommandId() == 156) {
      if (event.getResult() == 0 && event.video != null) {


        if (this.albumType != null && this.albumType.equals("2")) {
          DialogUtil.showConfirmDialog(VideoListActivity.this, ResourceUtils.getString(R.string.set_profile_tip),
              new ChoiceListener() {
                @Override
                public void onChoice(int whichButton, ChoiceListener.ChoiceResult choiceResult) {
                  if (whichButton == 0) {
                    // A zero button index asks the manager to make the newly added video the
                    // cover.
                    LogicVGPhotoListMgr.getSingleton().setCover(event.video);
                  }
                }
              });
        }
      }
      // Runs whether or not the add succeeded, so both grids always reload after a 156 response.
      refreshAllLists();
    } else if (event.getCommandId() == 155) {
      refreshAllLists();
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.tv_tips:
        Drawable tips = ContextCompat.getDrawable(this, R.drawable.icon_video_tips);
        Drawable tipsLine;
        // Toggles between a two-line preview and up to 100 lines. The bottom arrow icon is swapped
        // to match.
        if (tvTips.getMaxLines() == 2) {
          tvTips.setMaxLines(100);
          tipsLine = ContextCompat.getDrawable(this, R.drawable.icon_tips_bottom_up);
        } else {
          tvTips.setMaxLines(2);
          tipsLine = ContextCompat.getDrawable(this, R.drawable.icon_tips_bottom);
        }
        // setCompoundDrawables uses each drawable's existing bounds, so bounds must be set first
        // or the icons draw with zero size.
        tipsLine.setBounds(0, 0, tipsLine.getIntrinsicWidth(), tipsLine.getIntrinsicHeight());
        tips.setBounds(0, 0, tips.getIntrinsicWidth(), tips.getIntrinsicHeight());
        tvTips.setCompoundDrawables(tips, null, null, tipsLine);
        break;
      case R.id.btn_upload:
        showAddVideoDialog();
        break;
    }
  }

  protected void initRefreshLayout() {
    refreshLayout.setDelegate(this);
    RefreshAnimHolder refreshViewHolder = new RefreshAnimHolder(this, true);
    refreshViewHolder.setPullDownImage(R.drawable.refresh_anim_image_01);
    refreshViewHolder.setReleaseAnim(R.drawable.refresh_anim);
    refreshViewHolder.setRefreshingAnim(R.drawable.refresh_anim);
    refreshViewHolder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
    refreshViewHolder.setDistanceScale(0f);
    refreshLayout.setRefreshViewHolder(refreshViewHolder);
    refreshLayout.beginRefreshing();
  }

  /**
   * The grid parameter shadows the field of the same name. Callers pass approvedVideoGrid for "1"
   * and inreviewVideoGrid for "2". A list type other than those two leaves the grid untouched.
   * Unlike a non-empty list, a null or empty list clears the grid.
   */
  private void renderVideoGrid(final String listType, final GridLayout approvedVideoGrid) {
    if (StringUtils.isEmpty(listType) || (!listType.equals("1") && !listType.equals("2"))) {
      return;
    }
    ArrayList<VideoFeedItem> videoList = LogicVGPhotoListMgr.getSingleton().getPhotoList(userId, albumType, listType);
    if (videoList != null && videoList.size() > 0) {
      approvedVideoGrid.removeAllViews();

      int itemwidth = (DensityUtil.getScreenWidth(VideoListActivity.this) - DensityUtil.dp2px(6.0F)) / 3;
      for (int i = 0; i < videoList.size(); i++) {
        final VideoFeedItem item = videoList.get(i);

        View view = getLayoutInflater().inflate(R.layout.video_list_item, null);

        TextView tv_time = view.findViewById(R.id.tv_time);
        ImageView image = view.findViewById(R.id.image);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);

        ImageLoader.getInstance().displayImage(image, item.thumbUrl);

        if (StringUtils.isEmpty(item.getDiamond())) {
          tv_time.setVisibility(View.GONE);
        } else {
          tv_time.setVisibility(View.VISIBLE);
          tv_time.setText(item.getDiamond());
        }

        // In-review items get no delete icon. On approved items the current cover shows a disabled
        // cover badge, and all others show a delete icon.
        if ("2".equals(listType)) {
          iv_delete.setVisibility(View.GONE);
        } else {
          iv_delete.setVisibility(View.VISIBLE);
          if ("1".equals(item.getIsHead())) {
            iv_delete.setEnabled(false);
            iv_delete.setImageResource(R.drawable.icon_video_is_cover);
          } else {
            iv_delete.setEnabled(true);
            iv_delete.setImageResource(R.drawable.icon_video_delete);
          }
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            DialogUtil.showChoiceDialog(
                VideoListActivity.this,
                VideoListActivity.this.getString(R.string.delete_video),
                true,
                new ChoiceListener() {
                  @Override
                  public void onChoice(int wich, ChoiceListener.ChoiceResult choiceResult) {
                    // 从相册删除视频
                    ArrayList<VideoFeedItem> list = new ArrayList<VideoFeedItem>();
                    // Only the tapped item is sent to deletePhotos. The grid is rebuilt when the
                    // manager's 155 response triggers refreshAllLists.
                    list.add(item);
                    LogicVGPhotoListMgr.getSingleton().deletePhotos(albumType, list);
                  }
                });
          }
        });

        // The loop index is copied into a final local so the listener can pass the cell's
        // position. For example, the third cell opens the viewer with position "2".
        final int index = i;
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View clicked) {
            if (chooseMode) {
              Intent intent = new Intent();
              intent.putExtra("imageUrl", item.getThumbUrl());
              intent.putExtra("videoUrl", item.getOriginUrl());
              // In choose mode the caller receives the thumbnail and original URLs, and this
              // screen closes.
              setResult(RESULT_OK, intent);
              finish();
            } else {
              if (albumType.equals("1")) {
                PageNavigator.openPrivateVideo(userId, "" + index, listType, true);
              } else {
                PageNavigator.openVideo(userId, "" + index,
                    MeowApp.getInstance().isSelf(userId), listType);
              }
            }
          }
        });
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = itemwidth;
        params.height = itemwidth;
        params.bottomMargin = DensityUtil.dp2px(3.0F);
        params.rightMargin = DensityUtil.dp2px(3.0F);

        approvedVideoGrid.addView(view, params);
      }
    } else {
      approvedVideoGrid.removeAllViews();
    }
  }

  @Override
  public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Load-more only pages list "1". The in-review list is fetched only by refreshAllLists.
    if (LogicVGPhotoListMgr.getSingleton().hasMorePhotoList(userId, albumType, "1")) {
      requestVideoList();
      return true;
    }
    return false;
  }

  @Override
  public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    refreshAllLists();
  }

  private void showInreviewVideos() {
    renderVideoGrid("2", inreviewVideoGrid);
  }

  /**
   * Requests both lists plus album info. Each list's reply arrives as its own 180 event and
   * redraws only its own grid.
   */
  private void refreshAllLists() {
    LogicVGPhotoListMgr.getSingleton().requestPhotoList(userId, albumType, "1");
    LogicVGPhotoListMgr.getSingleton().requestPhotoList(userId, albumType, "2");
    LogicVGPhotoListMgr.getSingleton().requestAlbumInfo(2);
  }

  /**
   * videoPath and thumbnailPath are set in onActivityResult. The two URL fields are filled by
   * upload events and cleared once addVideo has been called.
   */
  String videoPath, uploadedVideoUrl, uploadedCoverUrl, thumbnailPath;
}
