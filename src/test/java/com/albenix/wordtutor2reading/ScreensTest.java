/*
 * Checks four screens on their own: the about screen, the bubble letter game, the upload-symbol
 * screen and the camera screen. Each test builds its activity with Robolectric, taps its buttons,
 * and reads back widgets or toasts. The shared helper drives the camera flow: it taps the button,
 * checks the ACTION_IMAGE_CAPTURE request, then delivers a chosen result code and answer. Both
 * picture screens are fed the same bitmap and URI so the helper can check what each one shows.
 */
package com.albenix.wordtutor2reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The about, bubble game, upload symbol and camera screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The same Bitmap instance is passed in the camera answer, so assertPictureShown can require
     * the screen to show exactly this object.
     */
    private final Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
    private final Uri location = Uri.parse("content://media/external/images/media/5");

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * True when any view in the window shows the given string; FIND_VIEWS_WITH_TEXT matches
     * case-insensitively and accepts text that only contains it.
     */
    private static boolean shows(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the take-picture button and gives the camera app's answer. */
    private Intent takePicture(Activity screen, int buttonId, int resultCode, Intent answer) {
        // The request must be an image-capture Intent; the answer is then returned against it with
        // the given result code, and the request is returned to the caller.
        screen.findViewById(buttonId).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, resultCode, answer);
        return camera;
    }

    private void assertPictureShown(Activity screen, int imageId, int locationId) {
        // Requires both the bitmap from the answer's "data" extra and the "URI" extra's text on
        // the given views.
        assertSame(photo, ((BitmapDrawable) ((ImageView) screen.findViewById(imageId)).getDrawable()).getBitmap());
        assertEquals(location.toString(), ((TextView) screen.findViewById(locationId)).getText().toString());
    }

    @Test
    public void aboutOpensFromBothMenusAndItsButtonClosesIt() {
        MainActivity main = TestSupport.startMain().get();
        TestSupport.selectMenuItem(main, R.string.menu_about_label);
        Intent fromMain = shadowOf(main).getNextStartedActivity();
        TestSupport.selectMenuItem(main, R.string.menu_phrases_label);
        PhraseListActivity list = Robolectric.buildActivity(PhraseListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.selectMenuItem(list, R.string.menu_about_label);
        // The about item in the list's menu starts the same component as the one in main's menu.
        assertEquals(fromMain.getComponent(), shadowOf(list).getNextStartedActivity().getComponent());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, fromMain).setup().get();
        assertTrue(shows(about, R.string.about_disclaimer));
        assertTrue(shows(about, R.string.about_app_author));
        // The back button finishes the about screen.
        about.findViewById(R.id.aboutBackButton).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void bubbleGameShowsTheLetterInsideTheScreenAndNextMovesIt() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean registered = false;
        // The bubble game must be registered as a launcher activity of this package.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            registered |= info.activityInfo.name.equals(BubbleGameActivity.class.getName());
        }
        assertTrue(registered);

        BubbleGameActivity game = Robolectric.buildActivity(BubbleGameActivity.class).setup().get();
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) game.bubbleText.getLayoutParams();
        int x = place.leftMargin;
        int y = place.topMargin;
        assertEquals("b", game.bubbleText.getText().toString());
        // The letter's margins must lie inside bounds worked out from these fixed sizes.
        assertTrue(x >= 0 && x < 320 - 120 && y >= 0 && y < 470 - 2 * 120 - 60);
        // The info text reports the same x and y as the layout margins.
        assertTrue(game.bubbleInfo.getText().toString().contains("x = " + x + " y = " + y));

        // One tap may leave the letter where it was, so it taps up to ten times until either
        // margin changes.
        for (int i = 0; i < 10 && place.leftMargin == x && place.topMargin == y; i++) {
            game.findViewById(R.id.bubbleNext).performClick();
            place = (RelativeLayout.LayoutParams) game.bubbleText.getLayoutParams();
        }
        assertNotEquals(x + "," + y, place.leftMargin + "," + place.topMargin);
    }

    @Test
    public void uploadSymbolShowsTheTakenPictureAndItsMessages() {
        UploadSymbolActivity upload = Robolectric.buildActivity(UploadSymbolActivity.class).setup().get();
        takePicture(upload, R.id.takePhotoButton, Activity.RESULT_OK, new Intent().putExtra("data", photo).putExtra("URI", location));
        assertPictureShown(upload, R.id.image, R.id.fileLocation);
        takePicture(upload, R.id.takePhotoButton, Activity.RESULT_OK, new Intent().setData(location));
        // An answer carrying only a data URI and no "data" bitmap leaves the image view's drawable
        // with a null bitmap.
        assertNull(((BitmapDrawable) ((ImageView) upload.findViewById(R.id.image)).getDrawable()).getBitmap());

        takePicture(upload, R.id.takePhotoButton, Activity.RESULT_CANCELED, null);
        assertEquals(upload.getString(R.string.info_take_picture_canceled), ShadowToast.getTextOfLatestToast());
        // An OK result with no Intent gives the unsuccessful-picture message rather than the
        // canceled one.
        takePicture(upload, R.id.takePhotoButton, Activity.RESULT_OK, null);
        assertEquals(upload.getString(R.string.error_take_picture_unsuccessful), ShadowToast.getTextOfLatestToast());
        // The gallery and file-system buttons only show a message.
        upload.findViewById(R.id.chooseFromGalleryButton).performClick();
        assertEquals(upload.getString(R.string.choose_from_gallery), ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.chooseFromFileSystemButton).performClick();
        assertEquals(upload.getString(R.string.choose_from_filesystem), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraScreenShowsTheTakenPictureAndItsAddress() {
        // Marks external storage as mounted, so the status line reports it as both available and
        // writable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals("external storage available: true, external storage writeable: true",
                ((TextView) camera.findViewById(R.id.externalStorageStatus)).getText().toString());
        takePicture(camera, R.id.takePictureButton, Activity.RESULT_OK, new Intent().putExtra("data", photo).putExtra("URI", location));
        assertPictureShown(camera, R.id.cameraImage, R.id.fileUriView);
        // As on the upload screen, an answer without the "data" extra leaves the image with no
        // bitmap.
        takePicture(camera, R.id.takePictureButton, Activity.RESULT_OK, new Intent().setData(location));
        assertNull(((BitmapDrawable) ((ImageView) camera.findViewById(R.id.cameraImage)).getDrawable()).getBitmap());

        takePicture(camera, R.id.takePictureButton, Activity.RESULT_CANCELED, null);
        assertEquals(camera.getString(R.string.info_take_picture_canceled), ShadowToast.getTextOfLatestToast());
    }
}
