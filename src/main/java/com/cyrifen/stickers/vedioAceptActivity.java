/*
 * Shows a staged incoming video call: a bundled video plays in a VideoView while the device camera
 * previews in a container, and a button switches between front and back cameras. Initialise must
 * run before Onclick, because Onclick starts the preview on the camera that Initialise opened.
 * mCamera holds the single open camera and is released before each switch and on destroy, while
 * cameraFront records which side is open and is updated as a side effect of the two find methods.
 */
package com.cyrifen.stickers;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class vedioAceptActivity extends AppCompatActivity {

    private Camera mCamera;
    LinearLayout camera_preview;

    private VideoView videoView;
    private Previewcamira mPreview;
    private ImageView reject, switch_cam;
    /**
     * Starts false because Camera.open() with no argument opens a back-facing camera.
     */
    private boolean cameraFront = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_video_call);
        Initialise();

        Onclick();
    }

    private void Onclick() {

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting opens Activity_chat and finishes this screen, so Back does not return
                // to the call.
                startActivity(new Intent(vedioAceptActivity.this, Activity_chat.class));
                finish();
            }
        });

        switch_cam=findViewById(R.id.switch_cam);
        switch_cam.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                int camerasNumber = Camera.getNumberOfCameras();
                // Switching happens only when the device has more than one camera to toggle
                // between.
                if (camerasNumber > 1) {
                    //release the old camera instance
                    //switch camera, from the front and the back and vis versa

                    releaseCamera();
                    // The old camera was released just before this call because a camera can be
                    // held by only one client at a time.
                    chooseCamera();
                }

            }
        });
        mCamera.startPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera on every way out, so it can be opened again later.
        releaseCamera();
    }

    private void Initialise() {

        // With no argument this opens the first back-facing camera and returns null if the device
        // has none.
        mCamera=Camera.open();
        // Rotates the preview by 90 degrees to suit a portrait screen.
        mCamera.setDisplayOrientation(90);
        camera_preview = findViewById(R.id.camera_preview);
        // The preview view is built around the camera just opened and added to the layout
        // container.
        mPreview = new Previewcamira(this, mCamera);
        camera_preview.addView(mPreview);
        videoView=findViewById(R.id.videoView);
        // The last path segment is the bundled video's raw resource id.
        Uri uri= Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.video);
        videoView.setVideoURI(uri);
        videoView.start();
        reject=findViewById(R.id.reject);


    }
    /**
     * Returns the index of the first front-facing camera, or -1 if there is none, and sets
     * cameraFront to true when it finds one.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Mirrors findFrontFacingCamera for the back side, returning -1 if there is none and setting
     * cameraFront to false when it finds one.
     */
    private int findBackFacingCamera() {
        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;

            }

        }
        return cameraId;
    }

    /**
     * Opens the side opposite to cameraFront; the find method it calls flips cameraFront, so
     * repeated taps alternate between front and back.
     */
    public void chooseCamera() {
        //if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the backFacingCamera
                //refresh the preview

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                // Hands the newly opened camera to the preview view so it shows the new source.
                mPreview.refreshCamera(mCamera);
            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the frontFacingCamera
                //refresh the preview

                mCamera = Camera.open(cameraId);
                mCamera.setDisplayOrientation(90);
                mPreview.refreshCamera(mCamera);
            }
        }
    }


    private void releaseCamera() {
        // stop and release camera
        if (mCamera != null) {
            mCamera.stopPreview();
            // Clears any preview callback before release so none is delivered to a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            // Nulling the field makes later calls do nothing, such as onDestroy after a switch has
            // already released the camera.
            mCamera = null;
        }
    }

}
