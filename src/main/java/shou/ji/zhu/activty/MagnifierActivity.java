/*
 * Shows the back camera's preview on a SurfaceView, zoomed as far as the camera allows. Two things
 * must both hold before the preview starts: a camera opened in onResume once permission is held,
 * and a surface reported as created through the holder callback. onPause stops and releases the
 * camera, and the next onResume opens it again.
 */
package shou.ji.zhu.activty;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;

/**
 * 放大镜: the camera's preview, zoomed to the camera's maximum.
 */
public class MagnifierActivity extends AdActivity implements SurfaceHolder.Callback {
    private static final int REQUEST_CAMERA = 1;
    private QMUITopBarLayout topBar;
    private SurfaceHolder holder;
    /**
     * True only between surfaceCreated and surfaceDestroyed; the preview cannot be attached before
     * the surface exists.
     */
    private boolean surfaceReady;
    private Camera camera;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_magnifier;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topbar);
        initTopBar(topBar, "放大镜");
        holder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        holder.addCallback(this);
        showSecondPage_SmallBanner(findViewById(R.id.banner_view));
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When granted, onResume follows and opens the camera.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            // An empty result array also counts as refused.
            showErrorTip(topBar, "没有相机权限，无法使用放大镜");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a repeated onResume from opening a second camera while one is still
        // held.
        if (camera == null && hasCameraPermission()) {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // The zoom is set to the largest step only where zoom is supported; otherwise the
            // preview runs unzoomed.
            if (parameters.isZoomSupported()) {
                parameters.setZoom(parameters.getMaxZoom());
                camera.setParameters(parameters);
            }
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that the next onResume knows it must open the camera again.
            camera = null;
        }
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated, so whichever of the two comes second
        // actually starts the preview.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is stopped and released in onPause.
        surfaceReady = false;
    }
}
