package com.LanvaRia.AdsClasses;

import android.content.Intent;
import android.net.Uri;

import com.galnorex.PimplefyMyFace.PimplefyMyFace;

public class OpenUrl {
	
	 /**
	  * Runs on the caller's thread. startActivity throws ActivityNotFoundException if no app can
	  * view the URI.
	  */
	 public static void openUrl(String url) {
		 
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        PimplefyMyFace.getActivity().startActivity(i);
        
	 }	 
    
    /*
     * Opens the Nook shop details screen.
     */
    public static void openEAN(String url) {		       
    	// Posted to the UI thread. The shop reads the product's EAN from the extra
    	// product_details_ean.
    	PimplefyMyFace.getActivity().runOnUiThread(new Runnable() {
  	      public void run() { 
  	    	Intent i = new Intent();
  	    	i.setAction("com.bn.sdk.shop.details");
  	    	i.putExtra("product_details_ean", url);
  	    	PimplefyMyFace.getActivity().startActivity(i);
  	      }
  	  });
       
       
    }
}
