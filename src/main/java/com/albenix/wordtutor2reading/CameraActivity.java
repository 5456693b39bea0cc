/*
 * Lets the user take a photo with a camera app and shows the returned image. onCreate maps the
 * views, checks the external storage state, shows that state as text and enables the photo button
 * only when storage is both mounted and writeable. The button starts an image capture intent with
 * CAMERA_REQUEST. onActivityResult matches that code, then either shows the bitmap and any
 * returned URI or reports a cancel or failure in a toast. hasExternalStoragePublicPicture tests
 * for a named file in the public pictures directory.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class CameraActivity extends Activity {
    private ImageView imageView;
    private Button photoButton;
    /**
     * onActivityResult ignores any result whose request code differs from this one.
     */
    private static final int CAMERA_REQUEST = 1888;
    private TextView externalStorageStatus;
    /**
     * Resolved when the activity object is constructed, before onCreate runs.
     */
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private Uri mImageCaptureUri;
    private Uri fileUri;
    boolean mExternalStorageAvailable = false;
    boolean mExternalStorageWriteable = false;
    TextView fileUriView;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);

        mapViewsAndInitiateWidgets();

        updateExternalStorageState();

        externalStorageStatus.setText("external storage available: " + mExternalStorageAvailable + ", external storage writeable: " + mExternalStorageWriteable);

        // Read-only storage still disables the button, because both flags must be true.
        if ((mExternalStorageAvailable) && (mExternalStorageWriteable)) {
            photoButton.setEnabled(true);
        } else {
            photoButton.setEnabled(false);
            Toast.makeText(this, R.string.error_external_storage_unavailable, Toast.LENGTH_LONG).show();
        }
    }

    private void mapViewsAndInitiateWidgets() {
        imageView = (ImageView) this.findViewById(R.id.cameraImage);
        photoButton = (Button) findViewById(R.id.takePictureButton);
        externalStorageStatus = (TextView) findViewById(R.id.externalStorageStatus);
        fileUriView = (TextView) findViewById(R.id.fileUriView);

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });
    }

    private void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means readable and writeable, MEDIA_MOUNTED_READ_ONLY means readable only,
        // and any other state means neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageWriteable = true;
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageWriteable = false;
            mExternalStorageAvailable = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (CAMERA_REQUEST == requestCode) {
            if (RESULT_OK == resultCode) {
                // A RESULT_OK that comes with no intent is reported as a failure.
                if (data != null) {
                    // The "data" extra carries the bitmap returned by the camera app; a result
                    // without extras has none.
                    Bitmap photo = data.getParcelableExtra("data");
                    imageView.setImageBitmap(photo);
                    // The label changes only when the returning app supplied a Uri under this key;
                    // otherwise it keeps its previous text.
                    fileUri = data.getParcelableExtra("URI");
                    if (fileUri != null) {
                        fileUriView.setText(fileUri.toString());
                    }
                } else {
                    Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, R.string.info_take_picture_canceled, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.error_take_picture_unsuccessful, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * picName is resolved relative to the public pictures directory, and only its existence is
     * checked.
     */
    boolean hasExternalStoragePublicPicture(String picName) {
        File file = new File(path, picName);
        return file.exists();
    }
}
