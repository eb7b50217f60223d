/*
 * Robolectric test that resolves the package's launch intent and builds that activity through its
 * full setup. It then draws the activity's window into a bitmap saved as target/start.png. Finally
 * it checks that the app name and the Gallery135125 title are among the texts shown. The texts
 * helper walks the view tree depth-first, collecting the string of each shown, non-empty TextView.
 */
package com.mivorio.dev680484.app767365;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, prints the texts on its first screen and saves a picture of
 * it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launcher's own intent means the test opens whichever activity the manifest
        // marks for launch, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at exactly the display size gives every view its size before
        // drawing into a bitmap of the same dimensions.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = texts(screen, new ArrayList<String>());
        System.out.println("Screen " + launch.getComponent().getShortClassName() + " shows " + texts
                + "; picture in " + file.getAbsolutePath());
        // Each assertion's message is the whole list of texts, so a failure prints what the screen
        // did show.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.app_name)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.Gallery135125_activity_title)));
    }

    static List<String> texts(View view, List<String> found) {
        // isShown needs the view and all its ancestors to be visible, so hidden text, such as a
        // GONE caption, is left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
