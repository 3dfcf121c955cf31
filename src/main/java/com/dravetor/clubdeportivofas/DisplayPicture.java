/*
 * Shows a single picture. onCreate reads the "imageUrl" extra from the starting intent and passes
 * it to an ImageLoader built on the application context, which displays it in the ivShowImage
 * view.
 */
package com.dravetor.clubdeportivofas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class DisplayPicture extends Activity{
    ImageLoader imageLoader = null;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_display_picture);
	        
	        imageLoader=new ImageLoader(getApplicationContext());
	        
	        Intent i = getIntent();
             // Getting attached intent data
             ImageView ivDisplayPicture = (ImageView) findViewById(R.id.ivShowImage);
             imageLoader.DisplayImage(i.getStringExtra("imageUrl"), ivDisplayPicture);
                 
	 }
}
