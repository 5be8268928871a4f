/*
 * Drives the app end to end under Robolectric through AppRunner. Each test calls start() to launch
 * from the launcher intent, then clicks views, idles the main looper and checks the outcome in the
 * shared preferences, the wallpaper manager shadow, files in Downloads, the content resolver
 * shadow and the queue of started intents. Expected texts are read from the same preferences
 * rather than written literally. Order matters: prefs is only set inside start(), and follow and
 * nextStarted each take the next intent off the queue, so every started screen must be taken
 * before a later one is checked.
 */
package com.lornevel.cross.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does for its users, each from the app's start. */
public class AppJobsTest extends AppRunner {
    /**
     * Colours are 24-bit RGB with no alpha, so pixels are masked with 0xFFFFFF before being
     * compared. Gallery positions 0, 1 and 2 show RED, GREEN and BLUE, as the wallpaper steps
     * below trace.
     */
    static final int RED = 0xC62828, GREEN = 0x2E7D32, BLUE = 0x1565C0;

    @Test
    public void startLoadsTheSettingsAndShowsGalleryPreviewAndBanner() throws Exception {
        stripes screen = start();

        // The value is stored as a string; a missing key gives "", which makes parseInt throw and
        // fail the test.
        assertEquals(90, Integer.parseInt(prefs.getString("medicaid", "")));
        assertEquals("drawable", prefs.getString("tanya", ""));
        String slot = prefs.getString("huang11", "");
        // The slot string is parsed by CsvRecord, and its network field must match the stored
        // "arabian" value.
        assertEquals(prefs.getString("arabian", ""), new CsvRecord(slot).network);
        // storedConfig parses the Gson JSON under "plug"; if nothing is stored it returns null and
        // the next line throws.
        RemoteConfig config = storedConfig();
        assertEquals(slot, config.threatened11);
        assertEquals(Long.parseLong(prefs.getString("nested", "")), config.lobster);

        Gallery gallery = screen.findViewById(R.id.biochem);
        // The gallery holds one item for each entry of the laurie array.
        assertEquals(screen.getResources().getStringArray(R.array.laurie).length, gallery.getCount());
        // previewColour polls for up to 250 rounds of 20 ms and returns the last colour seen, or
        // -1 if no drawable appeared.
        assertEquals(RED, previewColour(screen, RED));
        // The AdView stub only sets a grey background in loadAd, so a background shows that a
        // banner load was asked for.
        assertNotNull(screen.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void browsingPreviewsTheSelectionAndManyThumbnailsAskForAnInterstitial() throws Exception {
        stripes screen = start();
        Gallery gallery = screen.findViewById(R.id.biochem);
        // Position 2 is the blue item.
        gallery.setSelection(2);
        idle();
        assertEquals(BLUE, previewColour(screen, BLUE));

        // The first two slots are at their daily show cap, so the gallery's third slot is asked.
        prefs.edit().putLong(today("ignore", prefs.getString("toshan", "")), 5)
                .putLong(today("ignore", prefs.getString("kamaraja", "")), 5).apply();
        // The third slot's key, whose show count is checked below.
        String slot = prefs.getString("collars", "");
        ((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
        idle();
        // A single rebinding is not enough, so no show is counted yet.
        assertEquals(0, AdManager.showCount(screen, slot));
        // Rebinds at most 40 more times and stops at the first counted show; if none comes, the
        // last assertion fails.
        for (int i = 0; i < 40 && AdManager.showCount(screen, slot) == 0; i++) {
            ((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
            idle();
        }
        assertEquals(slot, AdManager.lastShownKey());
    }

    @Test
    public void saveWritesTheJpegIntoDownloadsAndOpensTheResultScreen() throws Exception {
        stripes screen = start();
        shadowOf(screen.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.carbonate).performClick();

        // The expected name joins the "bees" value with its spaces removed, "ojas", the first
        // entry of the neil array (the item selected at start) and "sons".
        String name = prefs.getString("bees", "").replace(" ", "") + prefs.getString("ojas", "")
                + screen.getResources().getStringArray(R.array.neil)[0] + prefs.getString("sons", "");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // A JPEG file always begins with the bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        MainActivity result = follow(MainActivity.class).get();
        // The result screen shows the stored prefix followed by the saved file name.
        assertEquals(prefs.getString("henri", "") + name, text(result, R.id.ratul));

        // A folder of that name stands in Downloads: the save fails and no result screen opens.
        file.delete();
        // mkdirs leaves a directory at the file's path, so the app cannot write a file there.
        new File(file, "taken").mkdirs();
        screen.findViewById(R.id.carbonate).performClick();
        // nextStarted returns null when nothing was started.
        assertNull(nextStarted());
    }

    @Test
    public void deniedPermissionSavesNothingAndOpensNothing() throws Exception {
        stripes screen = start();
        // Without granted permissions, the click starts a screen that asks for them; the test
        // builds that screen from the class named in its intent.
        screen.findViewById(R.id.carbonate).performClick();
        Intent ask = nextStarted();
        Activity dexter = Robolectric.buildActivity(
                Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        // Both permissions are answered with -1, which is PackageManager.PERMISSION_DENIED, under
        // request code 42.
        dexter.onRequestPermissionsResult(42,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{-1, -1});
        idle();

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // list() returns null when the Downloads directory was never created.
        assertTrue(downloads.list() == null || downloads.list().length == 0);
        // Drains every intent still queued; none may target MainActivity.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertFalse(String.valueOf(next.getComponent()).contains(MainActivity.class.getName()));
        }
    }

    @Test
    public void shareStoresAJpegInMediaStoreAndOpensAChooserWithIt() throws Exception {
        stripes screen = start();
        shadowOf(screen.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // The host numbers the rows it inserts from 1.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver sends anything the app writes to that row into written.
        resolver.registerOutputStream(row, written);

        screen.findViewById(R.id.danish).performClick();

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Only the last insert is checked, so earlier inserts do not matter.
        assertEquals("image/jpeg", inserts.get(inserts.size() - 1).getContentValues()
                .getAsString(MediaStore.Images.Media.MIME_TYPE));
        // A second byte of D8 shows that JPEG data reached the stream.
        assertEquals((byte) 0xD8, written.toByteArray()[1]);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream must be the very row that was inserted.
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setWallpaperSetsHomeLockOrBothAndOpensTheResultScreen() throws Exception {
        stripes screen = start();
        WallpaperManager manager = WallpaperManager.getInstance(screen);
        Gallery gallery = screen.findViewById(R.id.biochem);

        // Closing the dialog sets no wallpaper and opens no screen.
        wallpaperDialog(screen).findViewById(R.id.close).performClick();
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(nextStarted());

        // Each row gives a gallery position, a dialog button, the expected home colour and the
        // expected lock colour, or -1 for no lock wallpaper. Home keeps RED through step 1 because
        // only the lock screen changes then, and step 2 sets both to BLUE.
        int[][] steps = {
                {0, R.id.home_screen, RED, -1},
                {1, R.id.lock_screen, RED, GREEN},
                {2, R.id.home_and_lock_screen, BLUE, BLUE}};
        for (int[] step : steps) {
            gallery.setSelection(step[0]);
            idle();
            wallpaperDialog(screen).findViewById(step[1]).performClick();
            assertEquals(step[2], shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0) & 0xFFFFFF);
            if (step[3] != -1) {
                assertEquals(step[3], shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(0, 0) & 0xFFFFFF);
            } else {
                assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
            }
            // follow takes each result screen off the queue, so the next round starts with an
            // empty queue.
            assertEquals(prefs.getString("derivative", ""), text(follow(MainActivity.class).get(), R.id.ratul));
        }
        // Each of the three sets adds one to the counter; the earlier close added nothing.
        assertEquals(3, prefs.getLong("coral", 0));
    }

    @Test
    public void firstResultVisitAsksForAReviewThenShowsOnlyBack() {
        stripes screen = start();
        // openResult sets a home wallpaper and follows the result screen it opens.
        MainActivity result = openResult(screen).get();
        assertEquals(prefs.getString("dorothy", ""), text(result, R.id.levy));
        assertEquals(View.VISIBLE, result.findViewById(R.id.concludes).getVisibility());

        result.findViewById(R.id.counselor).performClick();
        idle();
        // No store app here: the review flow fails and the store page opens on the web.
        assertEquals(prefs.getString("angola", "") + result.getPackageName(), nextStarted().getDataString());
        TextView exit = result.findViewById(R.id.signalling);
        assertEquals("BACK", exit.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.counselor).getVisibility());
        exit.performClick();
        // After the review step the remaining BACK button closes the screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void resultExitAsksForAnInterstitial() {
        stripes screen = start();
        MainActivity result = openResult(screen).get();
        String slot = prefs.getString("colleagues", "");

        result.findViewById(R.id.signalling).performClick();
        idle();
        // The exit click leads to exactly one counted show for this slot, and the screen is not
        // finished after it.
        assertEquals(1, AdManager.showCount(result, slot));
        assertFalse(result.isFinishing());
    }

    @Test
    public void secondResultVisitOpensTheTargetAndClosesOnReturn() {
        stripes screen = start();
        // Visits are counted across openResult calls, so the first call uses up the first visit.
        openResult(screen);
        ActivityController<MainActivity> second = openResult(screen);
        MainActivity result = second.get();
        assertEquals(prefs.getString("cancel", ""), text(result, R.id.levy));

        result.findViewById(R.id.counselor).performClick();
        assertEquals(prefs.getString("proceeding", "") + prefs.getString("advertise", ""),
                nextStarted().getDataString());
        // Pausing and resuming mimics coming back from the opened page, after which the screen
        // finishes.
        second.pause().resume();
        assertTrue(result.isFinishing());
    }

    @Test
    public void thirdResultVisitOpensTheLinksScreenWhoseImagesOpenTheirTargets() {
        stripes screen = start();
        openResult(screen);
        openResult(screen);
        ActivityController<MainActivity> third = openResult(screen);
        assertEquals(prefs.getString("nucleotide", ""), text(third.get(), R.id.levy));
        // Back on the screen with its own marker in collects: it stays.
        third.pause().resume();
        assertFalse(third.get().isFinishing());

        third.get().findViewById(R.id.counselor).performClick();
        LinksActivity links = follow(LinksActivity.class).get();
        assertEquals(prefs.getString("tattoos", ""), text(links, R.id.singles));
        assertEquals(prefs.getString("alloy", ""), text(links, R.id.bhagat));
        assertEquals(prefs.getString("binoculars", ""), text(links, R.id.holidays));

        // The image opens a page made of the stored prefix and the "reversible" value.
        links.findViewById(R.id.shatrunjay).performClick();
        assertEquals(prefs.getString("angola", "") + prefs.getString("reversible", ""), nextStarted().getDataString());

        String store = prefs.getString("barking", "");
        String page = prefs.getString("insult", "") + prefs.getString("website", "");
        // Registers an activity of the store package for this page, so that a view intent for it
        // resolves to that package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = store + ".StoreActivity";
        info.activityInfo.packageName = store;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = store;
        shadowOf(links.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), info);
        links.findViewById(R.id.ithaca).performClick();
        Intent opened = nextStarted();
        assertEquals(page, opened.getDataString());
        // The intent is aimed at the store package that handles the page.
        assertEquals(store, opened.getComponent().getPackageName());

        // Back from the links screen, the result screen closes.
        third.pause().resume();
        assertTrue(third.get().isFinishing());
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
