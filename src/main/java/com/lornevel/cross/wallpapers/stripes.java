/*
 * Shows a strip of wallpaper thumbnails with a large preview of the selected one, and lets the
 * user save it to Downloads, share it as a JPEG, or set it as the home and/or lock wallpaper.
 * onCreate reads settings from the "servicinginventor" preferences, fills the two resource-id
 * lists from string arrays, and wires up the gallery and three buttons. Each selection starts a
 * PreviewTask that decodes off the main thread and swaps in the preview bitmap. The adapter counts
 * thumbnail views to trigger interstitials through AdManager, while the save and apply paths
 * update preference counters and then open MainActivity.
 */
package com.lornevel.cross.wallpapers;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gallery screen: thumbnails from thumbnailIds, a full preview of the selected wallpaper, and
 * buttons to save, share or apply it. Gallery positions index thumbnailIds and wallpaperIds alike,
 * so both lists must resolve the same entries in the same order.
 */
public class stripes extends AppCompatActivity
		implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ArrayList<Integer> wallpaperIds;
    private ArrayList<Integer> thumbnailIds;

    private Gallery gallery;
    private ImageView preview;


    /**
     * The decode in flight, if any; each selection replaces it, and the task clears this field
     * itself once its bitmap is shown.
     */
    private PreviewTask previewTask;
    /**
     * Bitmap now shown in the preview; it is recycled when a newer decode replaces it, so nothing
     * else may keep using it.
     */
    private Bitmap currentBitmap;
    String emptyString;
    boolean skipPreview;
    String toshanValue;
    String itineraryValue;
    Activity activeActivity;
    /**
     * Counts getView calls since the last interstitial or the last resume; the adapter compares it
     * with 32 before the first ad and 25 after.
     */
    int viewCount;
    String collarsValue;
    String kamarajaValue;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Number of onResume calls on this instance; the first one, which follows onCreate, loads no
     * interstitial.
     */
    long resumeCount;
    AppCompatActivity host;
    String appname;
    String appNoSpaces;
    String websitesValue;
    /**
     * Interstitials shown by the adapter; only whether it is zero matters, to pick the threshold.
     */
    long adCount;
    /**
     * JPEG quality from 0 to 100, passed to Bitmap.compress by both saving and sharing.
     */
    int jpegQuality;
    String broadcastValue;
    String threatenValue;
    /**
     * Resource type given to getIdentifier, so array names resolve only within that type.
     */
    String resourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0L;
        host = this;
        adCount = 0L;

        // AdManager is set up before any preference value is read, in this fixed order of load,
        // initialize, sync.
        AdManager.loadSettings(this);

        AdManager.initialize(this);
        AdManager.syncConfig(this, false);
        this.prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
        this.editor = prefs.edit();
        emptyString = "";
        websitesValue = prefs.getString("websites", "");
        threatenValue = prefs.getString("threaten", emptyString);
        broadcastValue = prefs.getString("broadcast", emptyString);
        itineraryValue = prefs.getString("itinerary", emptyString);
        kamarajaValue = prefs.getString("kamaraja", emptyString);
        resourceType = prefs.getString("tanya", emptyString);
        toshanValue = prefs.getString("toshan", emptyString);
        appname = prefs.getString("bees", emptyString);
        appNoSpaces = appname.replace(" ", "");
        viewCount = 0;
        collarsValue = prefs.getString("collars", emptyString);
        // The stored string must parse as an integer, since parseInt throws otherwise; when
        // "medicaid" is absent, the "websites" value is parsed instead.
        jpegQuality = Integer.parseInt(prefs.getString("medicaid", websitesValue));
        editor = prefs.edit();
        editor.putString("collects", itineraryValue);
        // Adds one to a counter on every creation of this screen, for example from 4 to 5.
        editor.putLong("rihanna", prefs.getLong("rihanna", 0) + 1);
        editor.apply();
        prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
        // 24 is only the initial capacity; the lists grow to however many names resolve.
        wallpaperIds = new ArrayList<Integer>(24);
        String packageName = getApplication().getPackageName();
        thumbnailIds = new ArrayList<Integer>(24);

        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.myrtle);

        Resources resources = getResources();

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs after resourceType is read, because the lookup depends on it, and before the
        // adapter is attached, so getCount sees the filled list.
        loadResourceIds(resources, packageName, R.array.neil, R.array.laurie);

        gallery = findViewById(R.id.biochem);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With this off, onItemSelected fires only when a fling settles, so no decode starts for
        // each item that scrolls past.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.carbonate).setOnClickListener(this);
        findViewById(R.id.danish).setOnClickListener(this);
        findViewById(R.id.connecting).setOnClickListener(this);

        preview = findViewById(R.id.acquire);


    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount = resumeCount + 1;
        viewCount = 0;
        // Skips the first resume, which directly follows onCreate; later returns to this screen
        // load an interstitial using the stored "plug" JSON.
        if (resumeCount > 1) {
            SharedPreferences sp = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);

            Gson gson = new Gson();
            RemoteConfig config = gson.fromJson(sp.getString("plug", ""), RemoteConfig.class);

            AdManager.preloadInterstitial(host, toshanValue, config.threatened11, kamarajaValue, config.threatened12, collarsValue, config.threatened13, false);

        }
    }


    /**
     * Fills both id lists by looking up each name under resourceType; names that do not resolve
     * (id 0) are skipped. For example, if the names {a, b, c} resolve only a and c, position 1
     * maps to c, so a gap in one list shifts it against the other.
     */
    private void loadResourceIds(Resources resources, String packageName,
                                 int wallpaperListResId, int thumbnailListResId) {
        final String[] thumbnails = resources.getStringArray(thumbnailListResId);
        for (String name : thumbnails) {
            int res = resources.getIdentifier(name, resourceType, packageName);
            if (res != 0) {
                thumbnailIds.add(res);
            }
        }
        final String[] wallpapers = resources.getStringArray(wallpaperListResId);
        for (String name : wallpapers) {
            int res = resources.getIdentifier(name, resourceType, packageName);
            if (res != 0) {
                wallpaperIds.add(res);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a decode still running so that it does not finish against a destroyed screen.
        if (previewTask != null &&
                previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // The earlier decode is stopped both in BitmapFactory and as a task, so its result is
        // dropped in onPostExecute and cannot overwrite a newer choice.
        if (previewTask != null &&
                previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecode();
        }

        if (!skipPreview) {
            previewTask = new PreviewTask(this);
            previewTask.execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carbonate:
                // The same position indexes wallpaperIds and the raw name array neil, which is
                // used for the file name.
                int pos = gallery.getSelectedItemPosition();
                int resId = wallpaperIds.get(pos);
                String nameSuffix = prefs.getString("sons", "");
                final String namePrefix = prefs.getString("ojas", "");
                // Decoded before the permission prompt, so the listener captures a ready bitmap.
                Bitmap b = decodeRaw(resId);
                String[] fileList = getResources().getStringArray(R.array.neil);
                String secondPart = fileList[pos];
                // For example, app name "My App", prefix "_", array name "w1" and suffix ".jpg"
                // give "MyApp_w1.jpg".
                final String fileName = appNoSpaces + namePrefix + secondPart + nameSuffix;

                Dexter.withContext(host)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // When any permission is denied, nothing is saved and no screen
                                // opens.
                                if (report.areAllPermissionsGranted()) {

                                    // An empty extension means the file goes straight into
                                    // Downloads with no subfolder. A failed save opens no result
                                    // screen.
                                    if (!saveImage(b, fileName, "")) return;

                                    SharedPreferences k = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);

                                    // Stores the "henri" value joined with the saved file name,
                                    // for example "x" plus "MyApp_w1.jpg", before MainActivity
                                    // opens.
                                    k.edit().putString("printable", prefs.getString("henri", emptyString) + fileName).apply();
                                    host.startActivity(new Intent(host, MainActivity.class));

                                }
                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                // Asks again without showing any rationale UI.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;

            case R.id.danish:
                int position = gallery.getSelectedItemPosition();
                int resource = wallpaperIds.get(position);
                final Bitmap bitmap = decodeRaw(resource);
                Dexter.withContext(host)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    // Sharing needs storage access too, because the JPEG is first
                                    // written through MediaStore.
                                    shareImage(bitmap);

                                }
                            }

                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;


            case R.id.connecting:
                // From API 24 (N) on, WallpaperManager.setBitmap accepts the home/lock flags, so
                // the user chooses in a dialog; older versions can only set the system wallpaper
                // from the raw stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int position2 = gallery.getSelectedItemPosition();
                    int resourceID = wallpaperIds.get(position2);
                    try (InputStream ips = getResources().openRawResource(resourceID)) {
                        this.setWallpaper(ips);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("geared", e.getMessage());
                        // Nothing was set: no counters and no result screen.
                        return;
                    }
                    // Runs only after setWallpaper succeeded: two counters each rise by one and
                    // "printable" takes the "derivative" value, the same bookkeeping
                    // applyWallpaper does.
                    editor = prefs.edit();
                    editor.putLong("coral", prefs.getLong("coral", 0) + 1);
                    editor.putString("printable", prefs.getString("derivative", emptyString));
                    editor.putLong("spawn", prefs.getLong("spawn", 0) + 1);
                    editor.apply();
                    prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    startActivity(new Intent(host, MainActivity.class));

                }

                break;

        }

    }

    /**
     * Decodes the selected wallpaper in full and sets it for the chosen target; any string other
     * than the three cases sets nothing and opens nothing.
     */
    private void applyWallpaper(String wallpaperType) {
        WallpaperManager manager = WallpaperManager.getInstance(this);
        int position = gallery.getSelectedItemPosition();
        int resource = wallpaperIds.get(position);

        final Bitmap bitmap = decodeRaw(resource);

        try {

            // Each case changes preferences and opens MainActivity only after its setBitmap calls
            // return, so an IOException leaves the counters untouched and shows a toast instead.
            switch (wallpaperType) {
                case "home_and_lock":
                    // Home and lock take two separate calls, one per flag; if the second throws,
                    // the home wallpaper is already changed.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("coral", prefs.getLong("coral", 0) + 1);
                    editor.putString("printable", prefs.getString("derivative", emptyString));
                    editor.putLong("spawn", prefs.getLong("spawn", 0) + 1);
                    editor.apply();
                    prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    startActivity(new Intent(host, MainActivity.class));
                    break;
                case "home":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putLong("coral", prefs.getLong("coral", 0) + 1);
                    editor.putLong("spawn", prefs.getLong("spawn", 0) + 1);
                    editor.putString("printable", prefs.getString("derivative", emptyString));
                    editor.apply();
                    prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    startActivity(new Intent(host, MainActivity.class));
                    break;
                case "lock":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("coral", prefs.getLong("coral", 0) + 1);
                    editor.putLong("spawn", prefs.getLong("spawn", 0) + 1);
                    editor.putString("printable", prefs.getString("derivative", emptyString));
                    editor.apply();
                    prefs = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    startActivity(new Intent(host, MainActivity.class));
                    break;
            }
        } catch (final IOException ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Strong reference to the activity, read in onPostExecute to reach the preview and the
         * shared fields.
         */
        stripes activity;
        BitmapFactory.Options options;

        PreviewTask ( stripes a) {
            activity = a;
            // A fresh Options per task, because requestCancelDecode and mCancel act on this
            // instance and must not affect later decodes.
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abort a decode already under way and also cancels the task, so
         * either check in onPostExecute can drop the result.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started returns null without decoding.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // A null result, from cancellation or from a failed decode, changes nothing.
            if (b == null) {
                return;
            }

            // Both checks are needed: the task flag covers cancel(true), while mCancel covers
            // requestCancelDecode; either way the fresh bitmap is recycled in the else branch.
            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (activity.currentBitmap != null) activity.currentBitmap.recycle();

                final ImageView imageView = activity.preview;
                imageView.setImageBitmap(b);

                // Stored so the next successful decode can recycle it.
                activity.currentBitmap = b;
                final Drawable drawable = imageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                imageView.postInvalidate();
                // Cleared only here, so a later onItemSelected finds no running task to cancel.
                activity.previewTask = null;
            } else {
                b.recycle();
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        /**
         * The activity that owns the id lists and the ad counters; the same object the gallery was
         * built with.
         */
        stripes host;
        private LayoutInflater inflater;

        ImageAdapter(stripes context) {
            host = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            // The thumbnail list alone decides the item count, so the gallery never offers a
            // position past its end.
            return host.thumbnailIds.size();
        }

        public Object getItem(int position) {
            // Items are identified only by position; callers map positions to ids through the
            // activity's lists.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Counts each view request, including recycled ones, so scrolling back and forth also
            // moves toward an interstitial.
            viewCount = viewCount + 1;
            // First interstitial after more than 32 views, that is on the 33rd; each later one
            // after more than 25, on the 26th since the last reset.
            if (adCount == 0) {
                if (host.viewCount > 32) {
                    SharedPreferences sp = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    RemoteConfig config = new Gson().fromJson(sp.getString("plug", ""), RemoteConfig.class);
                    host.viewCount = 0;
                    AdManager.showInterstitial(host, toshanValue, config.threatened11, kamarajaValue, config.threatened12, collarsValue, config.threatened13);
                    adCount = adCount + 1;

                }
            } else {
                if (host.viewCount > 25) {
                    SharedPreferences sp = host.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                    RemoteConfig config = new Gson().fromJson(sp.getString("plug", ""), RemoteConfig.class);
                    host.viewCount = 0;
                    AdManager.showInterstitial(host, toshanValue, config.threatened11, kamarajaValue, config.threatened12, collarsValue, config.threatened13);
                    adCount = adCount + 1;

                }

            }

            // Thumbnails come from thumbnailIds, so getCount and this lookup must use the same
            // list.
            final int thumbRes = host.thumbnailIds.get(position);

            ImageView image;
            // Reuses the recycled ImageView when the gallery offers one, and inflates a new one
            // otherwise.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.barley, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();

            // setImageResource leaves no drawable when the id does not load, so dithering is
            // applied only when one exists.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("poles", String.format("nelly", thumbRes, position));
            }

            return image;
        }
    }

    /**
     * Writes the bitmap into a new MediaStore image row and offers that row's URI to a chooser for
     * ACTION_SEND.
     */
    private void shareImage(Bitmap bitmap) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.TITLE, "title");
        // The new row's URI is both the target of the JPEG write and the stream handed to the
        // receiving app.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
            outstream.close();
            // Nothing is shared unless the whole JPEG was written.
            if (!written) return;
        } catch (Exception e) {
            // Any failure while opening or writing ends the method without showing a chooser.
            System.err.println(e.toString());
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Writes the bitmap as a JPEG into public Downloads, or into a subfolder named by extension
     * when that is not blank. Returns whether the whole JPEG was written.
     */
    private boolean saveImage(Bitmap bitmap, String name,
                           String extension) {
        // Public Downloads folder of external storage; the permissions checked in onClick cover
        // writing here.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String myDir;

        // The trim check also covers the empty case, so "  " saves into the root; "Wall" would
        // give root + "/Wall".
        if (extension == null || extension.equals("") || extension.trim().equals(""))
            myDir = root;
        else
            myDir = root + "/" + extension;

        File dir = new File(myDir);

        try {
            // A failed mkdirs is not checked here; if the folder is still missing, opening the
            // stream below throws and the method returns false.
            if (!dir.exists()){
                dir.mkdirs();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            File file = new File(dir, name);
            // Any existing file of the same name is deleted first, so saving the same wallpaper
            // again replaces it.
            if (file.exists())
                file.delete();
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            out.flush();
            out.close();
            // The stream is flushed and closed even when compress reports failure; only the result
            // of compress decides the return value.
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Decodes a raw resource and closes its stream. */
    private Bitmap decodeRaw(int resId) {
        // Stays null when opening fails or the data is not a decodable image, so callers get null
        // in both cases.
        Bitmap bitmap = null;
        try (InputStream raw = getResources().openRawResource(resId)) {
            bitmap = BitmapFactory.decodeStream(raw);
        } catch (IOException e) {
            Log.e("geared", e.toString());
        }
        return bitmap;
    }

    /**
     * Offers home, lock or both as wallpaper targets; each choice applies and then closes the
     * dialog, and close only dismisses.
     */
    private void showWallpaperDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.essential);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Wrap-content sizing keeps the dialog only as large as its buttons.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The views are found in the dialog, not the activity, because they live in the dialog's
        // layout.
        Button lock = dialog.findViewById(R.id.lock_screen);
        ImageView close = dialog.findViewById(R.id.close);
        Button home = dialog.findViewById(R.id.home_screen);
        Button both = dialog.findViewById(R.id.home_and_lock_screen);

        both.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });
        close.setOnClickListener(v -> dialog.dismiss());
        home.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });
        lock.setOnClickListener(v -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });
    }

}
