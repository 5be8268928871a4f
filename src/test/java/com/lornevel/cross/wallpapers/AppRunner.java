package com.lornevel.cross.wallpapers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher intent, as a user does, and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppRunner {
    /** The remote config node: settings faxes + smell. */
    static final String NODE = "config/wallpapers";

    SharedPreferences prefs;

    @Before
    public void emptyRemoteDatabase() {
        FirebaseDatabase.getInstance().getReference(NODE).setValue(null);
    }

    @After
    public void finishCallbacks() {
        idle();
    }

    stripes start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        stripes screen = Robolectric.buildActivity(stripes.class, launch).setup().get();
        idle();
        prefs = app.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        return screen;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen that the last step started, checking that it is of the given class. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        idle();
        return screen;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits up to five seconds for the preview to show the colour; returns the one it shows. */
    static int previewColour(stripes screen, int expected) throws InterruptedException {
        ImageView preview = screen.findViewById(R.id.acquire);
        int colour = -1;
        for (int i = 0; i < 250 && colour != expected; i++) {
            Thread.sleep(20);
            idle();
            if (preview.getDrawable() != null) {
                colour = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
            }
        }
        return colour;
    }

    /** Set, then the dialog's button: the wallpaper is set and the result screen opens. */
    static Dialog wallpaperDialog(stripes screen) {
        screen.findViewById(R.id.connecting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static ActivityController<MainActivity> openResult(stripes screen) {
        wallpaperDialog(screen).findViewById(R.id.home_screen).performClick();
        return follow(MainActivity.class);
    }

    /** The key of today's daily counters, as AdManager writes them. */
    static String today(String counter, String slot) {
        return counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + slot;
    }

    void storeConfig(RemoteConfig config) {
        prefs.edit().putString("plug", new Gson().toJson(config)).apply();
    }

    RemoteConfig storedConfig() {
        return new Gson().fromJson(prefs.getString("plug", ""), RemoteConfig.class);
    }
}
