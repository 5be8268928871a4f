/*
 * Launches the app's launcher activity under Robolectric, waits briefly for the preview image to
 * be filled, then reports the screen's visible texts, thumbnail count and selected wallpaper.
 * Finally it renders the whole window into a bitmap and saves it as a PNG.
 */
package com.lornevel.cross.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do: Robolectric, the host, launches the activity that the manifest
 * names for the launcher intent. Prints what the first screen shows and writes it as a PNG
 * (target/start-screen.png). Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this returns null, and the next line fails
        // with NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 50 times with 20 ms sleeps (about one second), running queued main-looper
        // tasks each round; if no drawable appears it carries on and reports "none".
        for (int i = 0; i < 50 && ((ImageView) screen.findViewById(R.id.acquire)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        Gallery gallery = screen.findViewById(R.id.biochem);
        System.out.println("Thumbnails: " + gallery.getCount());
        int position = gallery.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, which would make this array
        // index throw.
        String name = screen.getResources().getStringArray(R.array.neil)[position];
        ImageView preview = screen.findViewById(R.id.acquire);
        // The mask drops alpha, so a pixel 0xFF336699 becomes 0x336699 and prints as "#336699".
        String colour = preview.getDrawable() instanceof BitmapDrawable
                ? String.format("#%06X", ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF)
                : "none";
        System.out.println("Preview: " + name + " (position " + position + ", colour " + colour + ")");

        View root = screen.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The "screen.png" system property overrides the path; the parent directory must already
        // exist.
        String file = System.getProperty("screen.png", "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden labels are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
