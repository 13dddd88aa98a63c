/*
 * Hosts a cocos2d-x game activity and links its native code to Android photo picking.
 * showImagePickerPhotoLibrary opens the gallery and startCamera opens PreviewDemo, each with its
 * own request code. onActivityResult handles the result: gallery images larger than 1024 pixels on
 * a side are downscaled into a file under files/Picked, and the path is kept in static fields. It
 * then calls imagePickerDidFinishPickingMedia or imagePickerDidCancel on the GL thread, and
 * getSelectedImagePath passes the stored path and data to native code. The static helpers use the
 * activity and context saved in onCreate, so they need onCreate to have run first.
 */
package com.galnorex.PimplefyMyFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.LanvaRia.AdsClasses.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PimplefyMyFace extends Cocos2dxActivity 
{
    /**
     * Loads the native library when the class loads, before any of the native methods below can be
     * called.
     */
    static
    {
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Set in onCreate and read by the static helpers; both are null until the activity has been
     * created.
     */
    private static Activity m_mainActivity = null;
    private static Context m_mainContext = null;

    /**
     * Set by onActivityResult for gallery picks, either to the picked file's path or to a
     * downscaled copy in the cache.
     */
    public static String SelectedImagePath = null;
    public static String SelectedImageData = null;
    
    /**
     * Written only by setCameraAvailability, and only when the device reports a camera.
     */
    public static boolean hasFrontCam;
    private static Camera mCamera;
    private static SurfaceView surface_view;
    static SurfaceHolder surface_holder = null;
    static SurfaceHolder.Callback sh_callback = null;
    SurfaceHolder.Callback sh_ob = null;
    /**
     * Request code for PreviewDemo; it differs from RESULT_LOAD_IMAGE (1), which lets
     * onActivityResult tell the two results apart.
     */
    public static int idActivity = 1000;
    public static ImageButton m_imgBtn_back;
    public static ImageButton m_imgBtn_capture;
    public static ImageView m_imgView_headCursor;
    public static ImageButton m_imgBtn_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        m_mainActivity = this;
        m_mainContext = this;
        
        // Ad setup gets the activity saved just above.
        AdManager.initialize(m_mainActivity);
    }
    
    public Cocos2dxGLSurfaceView onCreateView() {
    	// Per the GLSurfaceView argument order, this asks for RGB565 colour with no alpha, a
    	// 16-bit depth buffer and an 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);	
        // PimplefyMyFace should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }
    
    public static Activity getActivity()
    {
    	return m_mainActivity;
    }
    
    /**
     * Opens the system gallery picker; the pick comes back to onActivityResult with request code
     * RESULT_LOAD_IMAGE.
     */
    public static void showImagePickerPhotoLibrary()
    {
    	Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        getActivity().startActivityForResult(i, RESULT_LOAD_IMAGE);
    }
    
    /**
     * The static field is set when the class loads, so it already holds 1 before
     * showImagePickerPhotoLibrary can use it.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    
    @Override
    protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data) {
    	super.onActivityResult(p_requestCode, p_resultCode, p_data);
    	
    	// An OK pick with data and an OK photo from PreviewDemo are passed on. Any other outcome is
    	// treated as a cancel: another request code, a non-OK result or a pick without data.
    	if (p_requestCode == RESULT_LOAD_IMAGE && p_resultCode == RESULT_OK && null != p_data)
    	{
    		Uri selectedImage = p_data.getData();
    		// The file path comes from the MediaStore DATA column. A null path, also given by a null
    		// cursor or one without rows, is handled below.
    		String[] filePathColumn = { MediaStore.Images.Media.DATA };

    		Cursor cursor = getContentResolver().query(selectedImage,
    				filePathColumn, null, null, null);
    		String picturePath = null;
    		// moveToFirst is false for an empty cursor, which leaves picturePath null.
    		if (cursor != null && cursor.moveToFirst())
    		{
    			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
    			picturePath = cursor.getString(columnIndex);
    		}
    		if (cursor != null)
    			cursor.close();
    		
    		// Stored even when null, so a failed pick replaces any earlier path rather than
    		// leaving it in place.
    		SelectedImagePath = picturePath;
    	    
    	    Log.d("TEST", "ACT RESULT IMAGE PATH: " + SelectedImagePath);
    	    
    	    if( SelectedImagePath == null )
    	    {
    	    	Log.d("TEST", "ACT RESULT IMAGE PATH INVALID");
    	    	createToast("Image path invalid.");   	    	
    	    	imagePickerCancel();
    	    }
    	    else
    	    {
                // decodeFile returns null when the file is missing or is not a decodable image,
                // and that case is handled just below.
                Bitmap selected_image_bitmap = BitmapFactory.decodeFile(SelectedImagePath);
                
                if( selected_image_bitmap == null )
                {
                	Log.d("TEST", "ACT RESULT IMAGE DATA INVALID");
                	createToast("Image data invalid.");
                	imagePickerCancel();
                	return;
                }
                
                Log.d("TEST", "ACT RESULT IMAGE SIZE: " + selected_image_bitmap.getWidth() + "," + selected_image_bitmap.getHeight());
                
                // The longer side is capped at this many pixels; images already within it keep
                // their original file path.
                int MAX_IMAGE_SIZE = 1024;
                
                float ratioX = MAX_IMAGE_SIZE/(float)selected_image_bitmap.getWidth();
                float ratioY = MAX_IMAGE_SIZE/(float)selected_image_bitmap.getHeight();
                
                float scale = ratioX;
                
                // The smaller ratio is the one whose side overflows most. For 4096x2048, ratioX
                // 0.25 and ratioY 0.5 give a scale of 0.25, so the result is 1024x512. For 800x600
                // both ratios exceed 1, and the image is left as it is.
                if( ratioX < ratioY )
                	scale = ratioX;
                else
                	scale = ratioY;
                
                // Downscale large images so they fit within MAX_IMAGE_SIZE
                if( scale < 1 )
                {
	                // Casting to int truncates, so a side can end up one pixel short of the exact
	                // scaled value.
	                int newWidth = (int)(selected_image_bitmap.getWidth()*scale);
	                int newHeight = (int)(selected_image_bitmap.getHeight()*scale);
	                
	                Bitmap selected_image_bitmap_resized = Bitmap.createScaledBitmap(selected_image_bitmap, newWidth, newHeight, true);
	                
	                // The original gallery file is not changed; from here on, native code gets the
	                // path of the downscaled PNG copy.
	                SelectedImagePath = writeToCache(selected_image_bitmap_resized);
	                
	                Log.d("TEST", "ACT RESULT RES IMAGE SIZE: " + selected_image_bitmap_resized.getWidth() + ", " + selected_image_bitmap_resized.getHeight());
                }
    	    	
    	    	// Gallery picks carry an empty string as image data; since it is non-null, the
    	    	// finish branch below runs.
    	    	SelectedImageData = "";
    	    	
    	    	if( SelectedImageData == null )
        	    {
        	    	Log.d("TEST", "ACT RESULT IMAGE DATA INVALID"); 
        	    	createToast("Image data invalid."); 
        	    	imagePickerCancel();
        	    }
    	    	else
    	    	{
	    	    	imagePickerFinish();
    	    	}
    	    }
    	}
    	else if (p_requestCode == idActivity && p_resultCode == RESULT_OK)
    	{
    		// PreviewDemo has saved the photo and set SelectedImagePath and SelectedImageData.
    		imagePickerFinish();
    	}
    	else
    	{
    		Log.d("TEST", "ACT RESULT DID CANCEL");
    		imagePickerCancel();
    	}
    }
    
    /**
     * Tells native code that a photo was picked or taken. Native callbacks are posted to the GL
     * thread instead of running on the UI thread that delivers activity results.
     */
    private void imagePickerFinish()
    {
    	((Cocos2dxActivity)getActivity()).runOnGLThread(
    		new Runnable() 
    		{
    		      @Override
    		      public void run(){
    		    	  imagePickerDidFinishPickingMedia();
    		      }
    		});
    }
    
    /**
     * Like imagePickerFinish, the native cancel callback runs on the GL thread.
     */
    private void imagePickerCancel()
    {
    	((Cocos2dxActivity)getActivity()).runOnGLThread(
    		new Runnable() 
    		{
    		      @Override
    		      public void run(){
    		    	  imagePickerDidCancel();
    		      }
    		});
    }
    
    /**
     * Toasts must be shown on the UI thread, so the message is posted there; it is final so the
     * Runnable can capture it.
     */
    private void createToast(final CharSequence p_message)
    {
    	getActivity().runOnUiThread(new Runnable() {
      	  public void run() 
      	  {

      		  Toast toast = Toast.makeText(getContext(), p_message, Toast.LENGTH_SHORT);
		   	  toast.show();
      	  }
      	});
    }
    
    /**
     * Saves the bitmap as a PNG under files/Picked, using the first free name in the sequence
     * HairyfyMyFace00000.png, HairyfyMyFace00001.png and so on. For example, if 00000 and 00001
     * already exist, it writes 00002. The absolute path is returned whether or not the write
     * succeeded, because write errors are only logged or swallowed.
     */
    public static String writeToCache(Bitmap p_bitmap)
    {
    	String subpath = "/Picked";
        
        File pickedImagesDir = new File(getActivity().getFilesDir(), subpath);
   
        int index = 0;
        String filename = "HairyfyMyFace" + String.format("%05d",index) + ".png";
        
        File file = new File(pickedImagesDir, filename);
        
        // mkdir returns false when the directory already exists, which is the usual case after the
        // first call; the result does not stop the write.
        boolean success = pickedImagesDir.mkdir();   
        
        try
        {
        	// Find the first unused file name
        	while(file.exists())
        	{
        		index += 1;
        		
        		filename = "HairyfyMyFace" + String.format("%05d",index) + ".png";
        		
        		file = new File(pickedImagesDir, filename);
        	}
        	
        	// createNewFile returns false only if a file with this name appeared after the exists
        	// loop; the stream below writes to it either way.
        	success = file.createNewFile();
    	   if (success) {
    	        // File created successfully
    		   Log.d("TEST", "IMAGE FILE CREATED");
    	   } else {
    	        // File already exists
    	   }
        	
	        try 
	        {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so Android ignores the quality value of 50.
				p_bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
				out.close();
			} 
	        catch (FileNotFoundException e) 
	        {
	            Log.d("TEST", "File not found: " + e.getMessage());
	        } 
	        catch (IOException e) 
	        {
	            Log.d("TEST", "Error accessing file: " + e.getMessage());
	        }      
        }
        catch(Exception e)
        {
        	
        }
        
        return file.getAbsolutePath();
    }
    
    /**
     * Decodes into ARGB_8888; it returns null when the file can't be opened or decoded.
     */
    private Bitmap decodeFile(File file){
		Bitmap b = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
	    FileInputStream fis;
	    try {
	        fis = new FileInputStream(file);
	        b = BitmapFactory.decodeStream(fis, null, opts);
	    }
	    catch (FileNotFoundException e) {
	    	e.printStackTrace(); 
	    }
		return b;
	}
    
    /**
     * Encodes the bitmap as full-quality PNG bytes and then as Base64; the DEFAULT flag wraps the
     * output into lines.
     */
    public String bitmapToString(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
    
    /* Native methods */
    private static native void setSelectedImagePath(String p_imagePath, String p_imageData);
    /**
     * Each of these is declared native, so it is bound to code in the library loaded in the static
     * block; imagePickerFinish and imagePickerCancel call these two on the GL thread.
     */
    private static native void imagePickerDidCancel();
    private static native void imagePickerDidFinishPickingMedia();
    
    /**
     * Deletes the files in files/Picked but leaves subdirectories and the directory itself;
     * afterwards, writeToCache starts again from HairyfyMyFace00000.png.
     */
    public static void clearPickedImagesDirectory()
    {
    	String subpath = "/Picked";
        
        File pickedImagesDir = new File(getActivity().getFilesDir(), subpath);
        
        Log.d("TEST", "DELETING CONTENTS OF DIRECTORY: " + pickedImagesDir);
        
        File[] children = pickedImagesDir.listFiles();

        // listFiles returns null when the directory does not exist yet, for example before any
        // image has been downscaled.
        if (children == null)
        	return;

        for (int i = 0; i < children.length; i++)
        {
        	String filename = children[i].getName();
        	
        	Log.d("TEST", "FILE: " + filename);
        	
            // Only plain files are deleted here, because File.delete can't remove a directory that
            // still has contents.
            if (children[i].isFile())
            {
                if (children[i].delete())
                	Log.d("TEST", "DELETE SUCCESS: " + filename);
                else
                	Log.d("TEST", "DELETE FAIL: " + filename);
            }
        }
    }
    
    /**
     * Returns nothing. It passes both static fields to native code, and either may be null if no
     * image has been picked yet.
     */
    public static void getSelectedImagePath()
    {
    	setSelectedImagePath(SelectedImagePath, SelectedImageData);
    }
    
    /**
     * Returns whether the device reports any camera. When no camera is present, hasFrontCam keeps
     * its previous value, which is false unless it was set earlier.
     */
    public static boolean setCameraAvailability()
    {
   	 boolean result = false;

   	 PackageManager pm = getContext().getPackageManager();

   	 if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
   	     result = true;

   	     hasFrontCam = false;

   	     if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
   	     {
   	    	 hasFrontCam = true;
   	     }
   	 }

   	 return result;
    }
       
    public static void startCamera()
    {
        // This result returns with request code idActivity (1000). On RESULT_OK onActivityResult
        // passes the photo on to native code; anything else is a cancel.
        Intent cameraIntent = new Intent(m_mainContext, PreviewDemo.class);
		// Uses the activity saved in onCreate; a static call made before onCreate would find it
		// null.
		m_mainActivity.startActivityForResult(cameraIntent, idActivity);
    }
}
