/*
 * Runs a live camera preview and returns one photo to the activity that started it. The camera's
 * life follows the preview surface: surfaceCreated opens it, surfaceDestroyed releases it, and the
 * switch button releases it and then opens the other side. The views found in onCreate are kept in
 * PimplefyMyFace's static fields, which that class and the tests share, so each new PreviewDemo
 * replaces them. A capture decodes the JPEG into a Bitmap and leaves the new selection in
 * PimplefyMyFace's static fields before finishing.
 */
package com.galnorex.PimplefyMyFace;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Camera preview with the head cursor as a face guide. Capture saves the photo with
 * PimplefyMyFace.writeToCache and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
public class PreviewDemo extends Activity implements SurfaceHolder.Callback
{
    /**
     * Null while no camera is open, and releaseCamera sets it back to null, so a second release
     * does nothing.
     */
    private Camera mCamera = null;
    private SurfaceHolder mHolder = null;
    /**
     * This is the side that openCamera looks for. It flips on each switch click and survives
     * releases, so a surface that is created again reopens the side last chosen.
     */
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);

        // No camera is opened here. Opening waits for surfaceCreated on this holder, so
        // setPreviewDisplay gets a surface that has already been created.
        mHolder = ((SurfaceView)findViewById(R.id.preview_surface)).getHolder();
        mHolder.addCallback(this);

        // These go into PimplefyMyFace's static fields rather than into this activity, so the
        // buttons are reached, and clicked in tests, through that class.
        PimplefyMyFace.m_imgView_headCursor = findViewById(R.id.head_cursor);
        PimplefyMyFace.m_imgBtn_back = findViewById(R.id.btn_back);
        PimplefyMyFace.m_imgBtn_capture = findViewById(R.id.btn_capture);
        PimplefyMyFace.m_imgBtn_switch = findViewById(R.id.btn_switch);

        PimplefyMyFace.m_imgBtn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        PimplefyMyFace.m_imgBtn_capture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The third argument is the JPEG callback, so data holds encoded JPEG bytes for
                // decodeByteArray. The shutter and raw stages get no callback.
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    public void onPictureTaken(byte[] data, Camera camera) {
                        Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                        PimplefyMyFace.SelectedImagePath = PimplefyMyFace.writeToCache(photo);
                        // Data is cleared so that only the path just written goes with the
                        // selection.
                        PimplefyMyFace.SelectedImageData = "";
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        // The switch shows only on a device with a front camera.
        PimplefyMyFace.m_imgBtn_switch.setVisibility(PimplefyMyFace.hasFrontCam ? View.VISIBLE : View.GONE);
        PimplefyMyFace.m_imgBtn_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flipping mFacing alone changes nothing on screen. The old camera must be stopped
                // and released first, because openCamera overwrites mCamera and the open camera's
                // reference would otherwise be lost.
                if (mFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                else
                    mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                releaseCamera();
                openCamera();
            }
        });
    }

    /**
     * Opens the camera facing mFacing (the first camera when none does) and starts its preview on
     * the surface.
     */
    private void openCamera()
    {
        // Camera 0 is the fallback when no camera faces mFacing. When several cameras match, the
        // loop keeps the last one. Example: with back at 0 and front at 1, a front mFacing gives
        // id 1.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++)
        {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing)
                id = i;
        }
        mCamera = Camera.open(id);
        // A failed setPreviewDisplay is only logged, and startPreview is still called after it.
        try
        {
            mCamera.setPreviewDisplay(mHolder);
        }
        catch (IOException e)
        {
            Log.d("TEST", "Camera preview failed: " + e.getMessage());
        }
        mCamera.startPreview();
    }

    private void releaseCamera()
    {
        if (mCamera != null)
        {
            // The preview stops before release, and the field is then nulled so later calls skip
            // this block.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        openCamera();
    }

    /**
     * Size changes are ignored, and the camera's parameters are left as they are.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    /**
     * The camera is freed whenever the surface goes away, and surfaceCreated opens it again when
     * the surface returns.
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        releaseCamera();
    }
}
