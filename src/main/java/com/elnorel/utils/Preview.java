/*
 * A camera preview surface. The camera is opened when the surface is created and given preview and
 * picture sizes that fit within 800 by 600 in either orientation. The preview is restarted on
 * every surface change and the camera is released when the surface is destroyed. The callbacks
 * arrive as created, then changed one or more times, then destroyed, and only surfaceChanged
 * starts the preview. getCamera hands the live camera to callers, and setCameraNull drops the
 * reference without releasing it.
 */
package com.elnorel.utils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elnorel.AvancesFisicosDirectores.R;

import java.io.IOException;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    private final int IMAGE_WIDTH = 800;
    private final int IMAGE_HEIGHT = 600;
    private static final String TAG = "Preview";
    private Tools tools;
    private Camera camera;
    SurfaceHolder mHolder;
    public Preview(Context context, final Tools tools) {
        super(context);
        this.tools = tools;
        tools.Log("V", TAG, "Preview", "Created");
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        // Registering this view is what makes the three surface callbacks below run.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }
    public void surfaceCreated(SurfaceHolder holder) {
        tools.Log("V", TAG, "surfaceCreated", "started");
	    // open() returns null on devices with no back-facing camera. Camera 0 is then tried. A camera
	    // that is in use or refused leaves camera null, which shows the camera error below.
	    try {
	        camera = Camera.open();
	        if (camera == null) {
	        	camera = Camera.open(0);
	        }
	    } catch (RuntimeException e) {
	        tools.Log("E", TAG, "surfaceCreated", e.getMessage());
	    }
        if (camera != null) {
	        Camera.Parameters parameters = camera.getParameters();
	        // Both helpers take the first supported size, in the device's list order, that fits.
	        // Given 1024x768, 800x600 and 640x480, for example, they pick 800x600, and 600x800
	        // also passes through the swapped check.
	        Camera.Size previewSize = getBestPreviewSize(IMAGE_WIDTH, IMAGE_HEIGHT, parameters);
	        Camera.Size pictureSize = getSmallestPictureSize(IMAGE_WIDTH, IMAGE_HEIGHT, parameters);
	        // If either size finds no match, none of the parameters are changed and the camera
	        // keeps its defaults.
	        if (previewSize != null && pictureSize != null) {
		        parameters.setPreviewSize(previewSize.width, previewSize.height);
			    parameters.setPictureSize(pictureSize.width, pictureSize.height);
			    parameters.setPictureFormat(ImageFormat.JPEG);
		        camera.setParameters(parameters);
	        }
	    }
        try {
            // If no camera could be opened, this throws NullPointerException, which the second
            // catch turns into the error toast.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            tools.toastJabi(getContext(), getResources().getString(R.string.error_camera), Toast.LENGTH_SHORT,
                    Gravity.BOTTOM, 2);
            tools.Log("E", TAG, "surfaceCreated", e.getMessage());
        } catch (NullPointerException e) {
            tools.toastJabi(getContext(), getResources().getString(R.string.error_camera), Toast.LENGTH_SHORT,
                    Gravity.BOTTOM, 2);
            tools.Log("E", TAG, "surfaceCreated", "Preview Display not found");
        }
    }

    private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size:parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height ||
                    size.width <= height && size.height <= width) {
                result = size;
                break;
            }
        }
        return result;
    }

    /**
     * The same rule as getBestPreviewSize, applied to the supported picture sizes.
     */
    private Camera.Size getSmallestPictureSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size:parameters.getSupportedPictureSizes()) {
            if (size.width <= width && size.height <= height ||
                    size.width <= height && size.height <= width) {
                result = size;
                break;
            }
        }
        return result;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        tools.Log("V", TAG, "surfaceDestroyed", "started");
        if (camera != null)
            camera.release();
        // Cleared so later callbacks and getCamera see that no camera is held.
        camera = null;
    }
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        tools.Log("V", TAG, "surfaceChanged", "started");
        // Without a surface there is nothing to attach the preview to, so the call returns without
        // action.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        try {
            // The preview must stop before the display is reattached. When there is no camera, the
            // NullPointerException is only logged.
            camera.stopPreview();
        } catch (NullPointerException e) {
            tools.Log("E", TAG, "surfaceChanged", e.getMessage());
        }
        try {
            camera.setPreviewDisplay(mHolder);
            // The preview starts here only, after the surface has its size.
            camera.startPreview();
        } catch (IOException e) {
            tools.Log("E", TAG, "surfaceChanged", e.getMessage());
        } catch (NullPointerException e) {
            tools.Log("E", TAG, "surfaceChanged", "Preview Display not found");
        }
    }
    public Camera getCamera() throws RuntimeException {
        return camera;
    }

    public void setCameraNull() {
        // The camera is not released here, so after this call surfaceDestroyed has nothing to
        // release.
        camera = null;
    }
}
