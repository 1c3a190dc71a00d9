/*
 * Shows a live camera preview behind the match screen once both camera and audio permissions are
 * held, and asks for them otherwise. Becoming visible (after the view exists) or any permission
 * result runs checkPermissions, which either shows a reusable permission dialog or lazily creates
 * the LRTextureView and inserts it at the bottom of the frame. The texture view reports back
 * through the SurfaceTextureListener methods, which start the camera through CameraMgr and stop it
 * when the surface is destroyed. Going invisible or pausing empties the frame, which detaches the
 * texture view and so ends the preview. Each resume refreshes the price and card count texts.
 */
package com.brarano.app.ui.main;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.halolo.me.R;
import com.brarano.app.logic.CameraMgr;
import com.brarano.app.logic.country.PreviewSize;
import com.brarano.app.logic.liveroom.player.LRTextureView;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.ui.base.BaseFragment;
import com.brarano.app.ui.dialog.ChoiceListener;
import com.brarano.app.ui.dialog.DialogUtil;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.util.media.ActivityResultHelper;

public class MatchNativeFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; onFragmentVisible checks it so the
     * permission check and preview only run while the views are bound.
     */
    private boolean viewCreated;

    /**
     * Package-private so MatchNativeFragment_ViewBinding can assign these fields and null them on
     * unbind; the frame also acts as the match button.
     */
    FrameLayout frameLayout;
    TextView tvPriceChat;
    TextView tvCoinNumber;
    /**
     * Created by the first check that finds a permission missing, then reused: shown again while a
     * permission is missing, dismissed once both are held.
     */
    private PermissionDialog permissionDialog;

    /**
     * Created lazily by ensureTextureView and kept across preview cycles; it is detached and
     * hidden between them but never set back to null.
     */
    LRTextureView textureView;

    private void attachTextureToFrame() {
        // Removing first keeps addView from failing when the view is still a child of the frame
        // from an earlier start; removing a view that is not a child does nothing.
        getFrameLayout().removeView(textureView);
        textureView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Index 0 puts the preview beneath the frame's other children, centred at its own size.
        getFrameLayout().addView(textureView, 0, layoutParams);
    }

    private void registerPermissionCallback() {
        ActivityResultHelper helper = ActivityResultHelper.create(this);
        helper.addPermission(ActivityResultHelper.PermissionType.CAMERA);
        helper.addPermission(ActivityResultHelper.PermissionType.AUDIO);
        // Granted, denied and changed all re-run checkPermissions, so the dialog or preview
        // follows the current permission state rather than the kind of callback.
        helper.setCallback(new ActivityResultHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode) {
                checkPermissions();
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                checkPermissions();
            }

            @Override
            public void onPermissionChanged(int requestCode) {
                checkPermissions();
            }
        });
    }

    private FrameLayout getFrameLayout() {
        return frameLayout;
    }

    private void startPreview() {
        // The view must exist, with this fragment as its listener, before it is attached; once
        // attached, its surface becoming available triggers onSurfaceTextureAvailable.
        ensureTextureView();
        attachTextureToFrame();
    }

    private void ensureTextureView() {
        if (null == textureView) {
            textureView = new LRTextureView(getActivity());
            textureView.setSurfaceTextureListener(this);
        }
    }

    private void refreshPriceInfo() {
        // When this returns null the texts keep whatever they showed before.
        UserProfile userProfile = LogicVideoGameMgr.getSingleton().getUserInfoOrRefresh();
        if (userProfile != null) {
            // Gender 1 shows the match price; every other value shows the diamond ratio instead.
            if (1 == userProfile.getGender()) {
                tvPriceChat.setText(String.format(getString(R.string.random_match_price), userProfile.getMatchPrice()));
            } else {
                tvPriceChat.setText(String.format(getString(R.string.random_match_diamonds), userProfile.getMatchRatio()));
            }
            tvCoinNumber.setText("" + userProfile.getCardCount());
        }
    }

    private void clearPreview() {
        ViewGroup frameLayout = getFrameLayout();
        // removeAllViews drops every child of the frame, not only the preview; detaching the
        // texture view destroys its surface, which reaches onSurfaceTextureDestroyed and stops the
        // camera.
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            getFrameLayout().removeAllViews();
        }

        if (textureView != null) {
            // Hidden as well as detached; attachTextureToFrame makes it visible again on the next
            // start.
            textureView.setVisibility(View.GONE);
        }
    }

    private void checkPermissions() {
        boolean hasCameraPermission = ActivityResultHelper.hasPermission(getActivity(), ActivityResultHelper.PermissionType.CAMERA);
        boolean hasAudioPermission = ActivityResultHelper.hasPermission(getActivity(), ActivityResultHelper.PermissionType.AUDIO);
        String permissionToAsk = null;
        // 1: camera missing, 2: audio missing, 3: both missing
        int askType = 0;
        // Each missing permission adds its own bit: camera granted but audio missing gives 0 + 2 =
        // 2 and the audio hint, both missing give 1 + 2 = 3 and the combined hint.
        if (!hasCameraPermission) {
            askType += 1;
        }
        if (!hasAudioPermission) {
            askType += 2;
        }
        switch (askType) {
            case 1:
                permissionToAsk = getResources().getString(R.string.perm_camera_hint);
                break;
            case 2:
                permissionToAsk = getResources().getString(R.string.perm_audio_hint);
                break;
            case 3:
                permissionToAsk = getResources().getString(R.string.perm_camera_audio_hint);
        }

        // A non-null hint means at least one permission is missing, so the preview is not started
        // on this pass.
        if (null != permissionToAsk) {
            if (permissionDialog == null) {
                permissionDialog = DialogUtil.showPermissionDialog(getActivity(), new ChoiceListener() {
                    @Override
                    public void onChoice(int choice, ChoiceResult tag) {
                        // Choice 0 sends the user to the app settings, where the permissions can
                        // be granted; other choices do nothing here.
                        if (choice == 0) {
                            ActivityResultHelper.openSettings(getActivity());
                        }
                    }
                });
            } else {
                // Re-showing the existing dialog keeps repeated checks from stacking a second
                // dialog.
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Runs on each check that finds both permissions, for example every time the fragment
            // becomes visible.
            startPreview();
        }
    }

    private void releasePreview() {
        clearPreview();
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        releasePreview();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Without a created view there is no frame to attach the preview to, so the check waits
        // until onCreateView has run.
        if (viewCreated) {
            checkPermissions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_native, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        registerPermissionCallback();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    public void onMatchClicked() {
        PageNavigator.openRandomMatch();
    }

    public void onMatchLogClicked() {
        PageNavigator.openCallHistory(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPriceInfo();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Starts the camera on the new surface, then gives the view the camera's preview size;
        // with no preview size the view keeps its default sizing.
        CameraMgr.getInstance().startPreview(surface, true);
        PreviewSize previewSize = CameraMgr.getInstance().getPreviewSize();
        if (previewSize != null) {
            int uHeight = previewSize.getPreviewHeight();
            int uWith = previewSize.getPreviewWith();
            if (textureView != null) {
                textureView.setPreviewSize(uWith, uHeight);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CameraMgr.getInstance().stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture itself once the camera
        // has been stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
