/*
 * Drives the game's photo calls on PimplefyMyFace: gallery picks, camera capture through
 * PreviewDemo, clearing the Picked folder, the camera check and Base64 encoding.
 * ShadowPimplefyMyFace swaps the native callbacks for a recorder, so each test reads what the game
 * was told from its calls list, which start clears. ShadowJpegCamera answers takePicture at once
 * with a 640x480 JPEG. The gallery is Robolectric's content resolver, with real files written
 * where its DATA column points. Results come back through receiveResult on the intent the activity
 * started.
 */
package com.galnorex.PimplefyMyFace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The photo jobs that the native game calls, with the phone's gallery and camera played by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { PhotoTest.ShadowPimplefyMyFace.class, PhotoTest.ShadowJpegCamera.class })
public class PhotoTest {
    /** Hears the native callbacks. */
    @Implements(PimplefyMyFace.class)
    public static class ShadowPimplefyMyFace extends ShadowActivity {
        /**
         * Static because the shadowed methods are static. Every test shares it, so start clears it
         * before each launch.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Path and data are joined with a bar, so empty data shows as a trailing bar.
         */
        @Implementation
        protected static void setSelectedImagePath(String path, String data) {
            calls.add(path + "|" + data);
        }

        @Implementation
        protected static void imagePickerDidCancel() {
            calls.add("cancel");
        }

        @Implementation
        protected static void imagePickerDidFinishPickingMedia() {
            calls.add("finish");
        }
    }

    /** The camera's part: a picture taken is a JPEG. */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        /**
         * The real Camera that this shadow backs, handed to the callback as the camera that took
         * the picture.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // Only the JPEG callback is called, synchronously, and the shutter and raw callbacks
            // are ignored. That is all PreviewDemo needs, since it passes only a JPEG callback.
            jpeg.onPictureTaken(image(640, 480, "jpg"), camera);
        }
    }

    private PimplefyMyFace activity;

    @Before
    public void start() throws Exception {
        ShadowPimplefyMyFace.calls.clear();
        activity = Start.launch();
    }

    // Encodes a blank RGB image with ImageIO in the given format, so the bytes form a real file
    // whose size can be decoded. An encoding failure fails the test.
    static byte[] image(int width, int height, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** Picks the photo that the gallery gives as the given uri. */
    private void pick(Uri photo) {
        PimplefyMyFace.showImagePickerPhotoLibrary();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The gallery's answer is RESULT_OK, with the chosen uri, delivered on the very intent
        // that the activity started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Picks a photo of the given size that the gallery holds; returns its path in the gallery. */
    private String pickFromGallery(int width, int height) throws Exception {
        return pickFromGallery(image(width, height, "png"));
    }

    /** Picks the gallery's photo whose file holds the given bytes; returns its path in the gallery. */
    private String pickFromGallery(byte[] file) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // The insert makes a row whose DATA column names a file path. The test then creates that
        // file's folders and writes the bytes there, so the activity finds a real file behind the
        // uri.
        Uri photo = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = activity.getContentResolver().query(photo, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        new File(path).getParentFile().mkdirs();
        Files.write(Paths.get(path), file);
        pick(photo);
        return path;
    }

    @Test
    public void pickedLargePhotoIsScaledToFit1024AndSavedInPicked() throws Exception {
        new File(activity.getFilesDir(), "Picked").mkdir();
        // A file numbered 00000 already exists, so the saved copy takes the next number, 00001.
        new File(activity.getFilesDir(), "Picked/HairyfyMyFace00000.png").createNewFile();
        pickFromGallery(3000, 2000);

        File saved = new File(activity.getFilesDir(), "Picked/HairyfyMyFace00001.png");
        assertEquals(saved.getPath(), PimplefyMyFace.SelectedImagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // 3000x2000 is scaled by 1024/3000 so its longer side fits 1024: the height is
        // 2000*1024/3000 = 682.67, which becomes 682.
        assertEquals(1024, bitmap.getWidth());
        assertEquals(682, bitmap.getHeight());
        assertEquals(Arrays.asList("finish"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void pickedSmallPhotoKeepsItsGalleryPath() throws Exception {
        // At 800x600 no side exceeds 1024, so the gallery's own path is kept as the selection.
        String path = pickFromGallery(800, 600);
        assertEquals(path, PimplefyMyFace.SelectedImagePath);
        assertEquals(Arrays.asList("finish"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void aPickWithNoUsablePhotoOrACancelledPickIsACancel() throws Exception {
        Uri cloudPhoto = Uri.parse("content://cloud/photo/1");
        // A cursor whose DATA string is null gives a photo with no local path, which ends as a
        // toast and a cancel.
        shadowOf(activity.getContentResolver()).setCursor(cloudPhoto, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return null; }
            public void close() { }
        });
        pick(cloudPhoto);
        assertEquals("Image path invalid.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("cancel"), ShadowPimplefyMyFace.calls);

        // A cancelled picker result with a null intent is also a cancel.
        PimplefyMyFace.showImagePickerPhotoLibrary();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("cancel", "cancel"), ShadowPimplefyMyFace.calls);

        // A uri the resolver has no cursor for, and a gallery id with no row, also end as cancels.
        pick(Uri.parse("content://cloud/photo/2"));
        pick(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9999"));
        assertEquals(Arrays.asList("cancel", "cancel", "cancel", "cancel"), ShadowPimplefyMyFace.calls);
        // With invalid data no longer allowed, Robolectric's decoder fails on bytes that are not
        // an image. A file that exists but cannot be decoded then gives a different toast, but
        // still a cancel.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickFromGallery("not an image".getBytes());
        assertEquals("Image data invalid.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("cancel", "cancel", "cancel", "cancel", "cancel"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void getSelectedImagePathHandsTheSelectionToTheGame() {
        PimplefyMyFace.SelectedImagePath = "/photo.png";
        PimplefyMyFace.SelectedImageData = "";
        // The two static fields go to the native setter unchanged.
        PimplefyMyFace.getSelectedImagePath();
        assertEquals(Arrays.asList("/photo.png|"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void clearPickedImagesDirectoryDeletesThePlainFiles() throws Exception {
        File picked = new File(activity.getFilesDir(), "Picked");
        new File(picked, "kept").mkdirs();
        new File(picked, "HairyfyMyFace00000.png").createNewFile();
        PimplefyMyFace.clearPickedImagesDirectory();
        // Only plain files are deleted, and the subfolder "kept" remains, so nothing is removed
        // recursively.
        assertArrayEquals(new String[] { "kept" }, picked.list());
    }

    @Test
    public void setCameraAvailabilityTellsWhetherThereIsACameraAndAFrontOne() {
        // With no camera feature set the answer is false. Once both features are set it is true,
        // and hasFrontCam is set as well.
        assertFalse(PimplefyMyFace.setCameraAvailability());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        assertTrue(PimplefyMyFace.setCameraAvailability());
        assertTrue(PimplefyMyFace.hasFrontCam);
    }

    /** Starts the camera as the game does; the phone has a back camera (0) and a front one (1). */
    private ShadowActivity.IntentForResult startCamera(boolean hasFrontCam) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 faces back and camera 1 faces front, so openCamera's search gives 0 for back
        // and 1 for front.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Set directly because PreviewDemo reads it to show or hide the switch.
        PimplefyMyFace.hasFrontCam = hasFrontCam;
        PimplefyMyFace.startCamera();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewDemo.class.getName(), started.intent.getComponent().getClassName());
        // The test reuses this request code when it hands the camera's result back.
        assertEquals(PimplefyMyFace.idActivity, started.requestCode);
        return started;
    }

    private PreviewDemo preview(Intent intent) {
        PreviewDemo preview = Robolectric.buildActivity(PreviewDemo.class, intent).setup().get();
        SurfaceView surface = preview.findViewById(R.id.preview_surface);
        // The test calls surfaceCreated itself on every callback the holder has, and that call is
        // what opens the camera in PreviewDemo.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return preview;
    }

    @Test
    public void startCameraTakesAPhotoForTheGame() {
        ShadowActivity.IntentForResult started = startCamera(true);
        PreviewDemo preview = preview(started.intent);
        // PreviewDemo starts on the back camera, id 0, and the switch opens the front one, id 1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, PimplefyMyFace.m_imgBtn_switch.getVisibility());
        PimplefyMyFace.m_imgBtn_switch.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        PimplefyMyFace.m_imgBtn_capture.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        // The folder is empty in this test, so the capture is saved as number 00000, and it keeps
        // its width of 640.
        assertEquals(new File(activity.getFilesDir(), "Picked/HairyfyMyFace00000.png").getPath(),
                PimplefyMyFace.SelectedImagePath);
        assertEquals(640, BitmapFactory.decodeFile(PimplefyMyFace.SelectedImagePath).getWidth());
        assertEquals("", PimplefyMyFace.SelectedImageData);

        // The test passes the result to the game activity itself, which then reports finish.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("finish"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void backLeavesTheCameraAsACancelAndTheSwitchNeedsAFrontCamera() {
        ShadowActivity.IntentForResult started = startCamera(false);
        PreviewDemo preview = preview(started.intent);
        assertEquals(View.GONE, PimplefyMyFace.m_imgBtn_switch.getVisibility());

        PimplefyMyFace.m_imgBtn_back.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("cancel"), ShadowPimplefyMyFace.calls);
    }

    @Test
    public void bitmapToStringGivesThePngInBase64() {
        // Unlike the other photo calls, this one is an instance method. The decoded round trip
        // checks that the 4x3 size survives.
        String encoded = activity.bitmapToString(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        Bitmap decoded = BitmapFactory.decodeStream(
                new java.io.ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)));
        assertEquals(4, decoded.getWidth());
        assertEquals(3, decoded.getHeight());
    }
}
