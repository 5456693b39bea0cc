/*
 * Lets the user take a photo with the camera and shows the returned bitmap in an image view, plus
 * its location as text when the result carries a "URI" extra. The gallery and file-system buttons
 * only show a toast. onCreate binds the views, the photo button starts the camera, and
 * onActivityResult branches on the request and result codes to update the views or report the
 * outcome.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class UploadSymbolActivity extends Activity {

    /**
     * Sent with the camera intent and checked in onActivityResult, so both places must use this
     * one constant.
     */
    private static final int CAMERA_REQUEST = 1888;
    private ImageView mImageView;
    private Uri mFileUri;
    TextView mFileUriView;
    
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    private Uri mImageCaptureUri;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_symbol);
        
        // Both views must exist in the upload_symbol layout, since onActivityResult writes to them
        // without null checks.
        mImageView = (ImageView) this.findViewById(R.id.image);
        
        mFileUriView = (TextView)this.findViewById(R.id.fileLocation);
    }
    
    /**
     * The public (View) signature is the form Android needs for a click handler named in a
     * layout's onClick attribute.
     */
    public void takePhotoButton_onClick(View v) {
     // we will handle the returned data in onActivityResult
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        
        // The camera's answer arrives later in onActivityResult, tagged with CAMERA_REQUEST.
        startActivityForResult(cameraIntent, CAMERA_REQUEST); 
    }

    /**
     * No picker is started here; the user only sees a message.
     */
    public void chooseFromGalleryButton_onClick(View v) {
        Toast.makeText(this, R.string.choose_from_gallery, Toast.LENGTH_LONG).show();
    }

    public void chooseFromFileSystemButton_onClick(View v) {
        Toast.makeText(this, R.string.choose_from_filesystem, Toast.LENGTH_LONG).show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (CAMERA_REQUEST == requestCode) {
            if (RESULT_OK == resultCode) {
                
                if (null != data) {
                    // The "data" extra is read as a Bitmap and shown directly in the image view. A
                    // result without extras gives no picture and no location.
                    Bitmap photo = data.getParcelableExtra("data");
                    mImageView.setImageBitmap(photo);
                    
                    // Each successful result overwrites mFileUri; without a "URI" extra the text
                    // view keeps the previous location.
                    mFileUri = data.getParcelableExtra("URI");
                    if(null != mFileUri) {
                        mFileUriView.setText(mFileUri.toString());
                    } 
                } else  {
                    // handles null Intent
                    Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.info_take_picture_canceled, Toast.LENGTH_LONG).show();
            }
            else {
                // Any other result code falls here and gets the same error message as a missing
                // Intent.
                Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
            }
        }
    }
}
