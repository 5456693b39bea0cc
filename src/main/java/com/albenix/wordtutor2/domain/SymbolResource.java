/*
 * Shows a symbol image from a local file in the context's image placeholder, either as stored or
 * rotated by a given angle. Both methods first check the context and the placeholder. They then
 * set the bitmap to null when the path is empty or no file exists, so no earlier picture stays on
 * screen. dissolve deletes the file through FileManager, which Phrase triggers when the resource
 * is replaced or dropped.
 */
package com.albenix.wordtutor2.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import com.albenix.wordtutor2.dao.DataConstants;
import com.albenix.wordtutor2reading.IResourceContext;

import java.io.File;

public class SymbolResource extends Resource {

	public  SymbolResource(String path, DataConstants.LOCATION_TYPE locationType) {
		super(path, locationType);
		type = DataConstants.RESOURCE_TYPE.SYMBOL;
		TAG = "SymbolResource";
	}

	@Override
	public void consume(IResourceContext ctx) {

		if(ctx == null || ctx.getImagePlaceholder() == null) {
			Log.e(TAG, "ctx or image placeholder is null");
			return;
		}

		// Unlike the rotated variant, nothing on screen changes when the context declines symbols.
		if (ctx.showSymbol()) {
			if(path == null || path.isEmpty()){
				Log.e(TAG, "path to resource is null or empty: " + path);
				ctx.getImagePlaceholder().setImageBitmap(null);
				return;
			}
			
			File imgFile = new  File(path);
			if(imgFile.exists()) {
				ctx.getImagePlaceholder().setImageURI(Uri.parse(path));
			}
			else {
				Log.e(TAG, "no resource file found at: " + path);
				ctx.getImagePlaceholder().setImageBitmap(null);
			}
		}
	}
	
	public Bitmap rotateAndConsume(IResourceContext ctx, float degrees) {

		if(ctx == null || ctx.getImagePlaceholder() == null) {
			Log.e(TAG, "ctx or image placeholder is null");
			return null;
		}
			
		if (path == null || path.isEmpty()) {
			Log.e(TAG, "path to resource is null or empty: " + path);
			ctx.getImagePlaceholder().setImageBitmap(null);
			return null;
		}

			File imgFile = new  File(path);

			if (imgFile.exists()) {

				// The rotation is about the origin, and createBitmap sizes the output to the
				// rotated bounds, so a 100x50 image turned 90 degrees becomes 50x100. The true
				// flag filters while resampling.
				Bitmap orgBmp = BitmapFactory.decodeFile(path);
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);

				Bitmap outputBmp = Bitmap.createBitmap(orgBmp, 0, 0,
						orgBmp.getWidth(), orgBmp.getHeight(), matrix, true);

				ctx.getImagePlaceholder().setImageBitmap(outputBmp);

				return outputBmp;
			} else {
				Log.e(TAG, "no resource file found at: " + path);
				ctx.getImagePlaceholder().setImageBitmap(null);
			}
		
		return null;
	}
	

	@Override
	public void dissolve() {
		FileManager.deleteFile(path);
	}

	
}
