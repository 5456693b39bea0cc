/*
 * A runnable test that starts one activity under Robolectric with native graphics and dumps its
 * screen. launch takes the class from the activity system property, or else from the package
 * manager's launcher entries for the app package. It builds and sets up that activity and runs
 * pending main-looper work. It then prints the text of each visible TextView through printTexts
 * and draws the decor view into a bitmap that it saves as a PNG.
 */
package com.albenix.wordtutor2reading;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's launcher activity, or the one named by
 * -Dactivity=ClassName. It prints the texts on screen and writes target/screen.png.
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private static final String PACKAGE = "com.albenix.wordtutor2reading";

    @Test
    public void launch() throws Exception {
        TestSupport.reset();
        String name = System.getProperty("activity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (name == null || name.isEmpty()) {
            // Of the launcher entries, the app's own is the one that carries the app's label.
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent.setPackage(PACKAGE), 0)) {
                // When several entries match, the loop keeps the last one.
                if (info.activityInfo.labelRes == 0) {
                    name = info.activityInfo.name;
                }
            }
        }
        // A name without a dot is taken as a class in the app package, so -Dactivity=AboutActivity
        // becomes com.albenix.wordtutor2reading.AboutActivity; a dotted name is used as given.
        intent.setClassName(PACKAGE, name.contains(".") ? name : PACKAGE + "." + name);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so the decor view
        // is laid out; idling the main looper then runs anything posted during startup before the
        // screen is read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + type.getSimpleName() + ":");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which for a Maven run is the module
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * A view that is not VISIBLE stops the walk, so its children are skipped too. Any non-empty
     * TextView prints, including buttons, and groups are walked depth-first in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
