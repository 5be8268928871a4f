/*
 * Loads and shows interstitial ads from Google Mobile Ads, Audience Network and Unity Ads, driven
 * by values kept in one SharedPreferences file named "servicinginventor". loadSettings decodes a
 * bundled raw resource into that file, and initialize and storeDefaults parse numbers out of it,
 * so those values must be present first. syncConfig then stores or reads a JSON config under
 * "plug", applies it, and when online compares its revision with a Firebase Realtime Database
 * node, fetching the node when it is newer. applyConfig hands three (key, config) slots to
 * preloadInterstitial, which walks them as a waterfall and starts a load for the first slot under
 * its daily show and click caps; showInterstitial repeats that choice and either shows a loaded ad
 * through showAd or starts a load that shows on completion. All state is static and shared with
 * SDK callbacks: the loading and showing flags allow one load and one show at a time, and dated
 * counters in the preferences feed the caps.
 */
package com.lornevel.cross.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdManager {

    /**
     * Set by syncConfig when online; uploadDefaults and fetchRemote dereference it, so they can
     * only run after that assignment.
     */
    private static FirebaseDatabase database;
    private static String emptyDefault;
    private static String separator;
    private static String fallbackNumber;
    private static String logSuffix;
    private static String admobNetwork, facebookNetwork, unityNetwork;
    private static int configLimit;
    /**
     * Revision of the config stored under "plug", read from "pulling" or taken from
     * defaultRevision when none is stored; syncConfig compares it with remoteRevision.
     */
    private static Long localRevision;
    private static Long remoteRevision;
    private static long defaultRevision;
    /**
     * Decided once per applyConfig call by a random draw against the config's lobster percentage;
     * when false, showInterstitial and preloadInterstitial do nothing and return false.
     */
    public static boolean adsEnabled;
    /**
     * Activity that the Firebase callbacks and fetchRemote use to reach the preferences, since
     * those callbacks run after syncConfig has returned.
     */
    private static Activity syncActivity;
    private static boolean overrideFlag;
    private static Activity loadActivity;
    private static Activity currentActivity;
    private static Activity showActivity;
    private static Context appContext;
    private static Context showContext;
    private static boolean debugMode;
    /**
     * loading is true from the start of loadAd until a load or show callback clears it, and blocks
     * a second load; showing is set by showAd and blocks a second show until an SDK callback
     * clears it.
     */
    private static boolean loading, showing;
    private static boolean admobLoaded, unityLoaded, extraFlag;
    /**
     * activeConfig is the slot showInterstitial picked, selectedConfig the one preloadInterstitial
     * picked, and loadingConfig the one the running load belongs to; the load callbacks read
     * loadingConfig's offset, interval and limit for shouldSkip.
     */
    private static CsvRecord activeConfig, selectedConfig, loadingConfig;
    private static String activeKey, selectedKey, loadingKey, shownKey;
    /**
     * Last inputs given to preloadInterstitial, kept so that a load-failure callback can rerun the
     * same waterfall.
     */
    private static String firstKey, secondKey, thirdKey;
    private static String firstConfig, secondConfig, thirdConfig;
    /**
     * Network and unit id of the last load started; isReady compares a requested slot against
     * them, and preloadInterstitial nulls them when no slot qualifies.
     */
    private static String currentNetwork, currentUnitId;
    /**
     * When true, the load callbacks pass the loaded ad to showAd instead of only keeping it.
     */
    private static boolean showWhenLoaded;
    private static long currentStep;
    /**
     * Count of loads started since initialize; zero makes isReady report nothing loaded.
     */
    private static int loadCount;
    private static SharedPreferences loadPrefs;
    private static AdRequest adRequest;
    public static InterstitialAd admobAd;
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Filled by loadAd from a unit id of the form "game#placement"; showAd reuses unityPlacementId
     * for UnityAds.show.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";

    /**
     * Initializes the Google and Audience Network SDKs, resets the session flags, writes fresh
     * random per-key values used by shouldSkip, reads the network names that decide which SDK a
     * config uses, and makes sure a local config and revision exist.
     */
    public static void initialize(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        String s1 = "";
        emptyDefault = s1;
        separator = "-";
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        fallbackNumber = t.getString("websites", s1);
        // range and defaultRevision both come from the "medicaid" value, falling back to
        // "websites"; a missing or non-numeric value throws NumberFormatException, and nextInt
        // below needs range above zero.
        int range = Integer.parseInt( t.getString("medicaid", fallbackNumber));
        defaultRevision = Long.parseLong(t.getString("medicaid", fallbackNumber));
        String ID9 = t.getString("xvid", s1), ID7 = t.getString("toshan", s1), ID1= t.getString("gandhi", s1);
        String ID41= t.getString("tote", s1), ID12= t.getString("obstacle", s1), ID15= t.getString("mercy", s1);
        String ID3= t.getString("togo", s1), ID23= t.getString("kamaraja", s1), ID28= t.getString("liquids", s1);
        String ID2= t.getString("works", s1), ID19= t.getString("macros", s1), ID8= t.getString("seafood", s1);
        String ID4= t.getString("completes", s1), ID13= t.getString("goodman", s1), ID36= t.getString("collars", s1);
        String ID43 = t.getString("inmates", s1), ID15b = t.getString("colleagues", s1), ID44 = t.getString("addicted", s1);
        adsEnabled = true;
        debugMode = false;
        loading = false;
        showing = false;
        // These counters are zeroed on each launch, unlike the dated show and click counters,
        // which persist until the day changes.
        SharedPreferences.Editor myEdit = t.edit();
        myEdit.putLong("reporting", 0);
        myEdit.putLong("spawn", 0);
        myEdit.putLong("ordinary", 0);
        // Each of the 18 keys gets a random value in 1..range per launch, stored as "freshly" plus
        // the key. shouldSkip allows a show only while that value is below the slot's limit; with
        // range 10 and limit 4 the values 1 to 3 pass, so about 3 launches in 10 show ads for that
        // key. Equal keys share one entry and the later write wins.
        myEdit.putLong("freshly" + ID2, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID3, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID23, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID8, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID44, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID12, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID1, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID15, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID28, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID19, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID7, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID13, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID43, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID9, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID41, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID4, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID36, new Random().nextInt(range) + 1);
        myEdit.putLong("freshly" + ID15b, new Random().nextInt(range) + 1);
        myEdit.apply();
        // Reset so isReady reports no ad until loadAd starts a load in this session.
        loadCount = 0;
        logSuffix = t.getString("rushil", s1);
        fallbackNumber = t.getString("websites", s1);
        // These three strings are matched against each config's network field in loadAd, isReady
        // and showAd to pick the SDK; a config whose network matches none of them loads nothing.
        admobNetwork = t.getString("arabian", s1);
        configLimit = Integer.parseInt(t.getString("torino", fallbackNumber));
        facebookNetwork = t.getString("nuclear", s1);
        unityNetwork = t.getString("direct", s1);
        localRevision = Long.valueOf(0);
        // The stored revision is used only when "plug" holds a config; otherwise, or when the
        // stored revision is 0, the defaults are written and defaultRevision stands in, the same
        // fallback syncConfig repeats.
        if (!t.getString("plug", emptyDefault).equals(emptyDefault)) {
            localRevision = Long.valueOf(t.getLong("pulling", 0));
        }
        if (localRevision.longValue() == 0) {
            storeDefaults(activity);
            localRevision = defaultRevision;
        }
    }

    // Pushes the locally stored default configuration to the remote database.
    private static void uploadDefaults(Activity activity) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        // Builds the same RemoteConfig as storeDefaults from the same preference keys, then wraps
        // it in a ConfigResponse whose reveals is defaultRevision, so the node holds both the
        // revision syncConfig compares and the config fetchRemote copies.
        RemoteConfig k = new RemoteConfig();
        k.threatened15 = t.getString("huang15", "");
        k.signaling = 0l;
        k.threatened22 = t.getString("huang22", "");
        k.threatened33 = t.getString("huang33", "");
        k.threatened31 = t.getString("huang31", "");
        k.threatened13 = t.getString("huang13", "");
        // Long.parseLong throws NumberFormatException on an empty or non-numeric value, which ends
        // the upload before anything is written.
        k.oviyan = Long.parseLong(t.getString("irvine", emptyDefault));
        k.threatened36 = t.getString("huang36", "");
        k.threatened23 = t.getString("huang23", "");
        k.rats = t.getString("trades", emptyDefault);
        k.threatened35 = t.getString("huang35", "");
        k.threatened25 = t.getString("huang25", "");
        k.namibia = t.getString("advertise", emptyDefault);
        k.threatened26 = t.getString("huang26", "");
        k.threatened14 = t.getString("huang14", "");
        k.armenia = t.getString("multiply", emptyDefault);
        k.threatened32 = t.getString("huang32", "");
        k.threatened21 = t.getString("huang21", "");
        k.threatened16 = t.getString("huang16", "");
        k.threatened24 = t.getString("huang24", "");
        k.threatened11 = t.getString("huang11", "");
        k.threatened12 = t.getString("huang12", "");
        k.filling = Long.parseLong(t.getString("attacked", emptyDefault));
        k.lobster = Long.parseLong(t.getString("nested", emptyDefault));
        k.afghan = t.getString("divorce", emptyDefault);
        k.mario= Long.parseLong(t.getString("collateral", emptyDefault));
        k.threatened34 = t.getString("huang34", "");
        ConfigResponse w = new ConfigResponse();
        w.reveals = defaultRevision;
        w.fischer = k;
        String faxesValue = t.getString("faxes", emptyDefault);
        String smellValue = t.getString("smell", emptyDefault);
        // The node path is "faxes" + "smell", the same path syncConfig and fetchRemote read. The
        // static database must already be set by syncConfig, or this throws NullPointerException.
        DatabaseReference a = database.getReference(faxesValue + smellValue);
        // No completion listener is attached, so a failed write is not reported here and the next
        // sync finds the node still missing.
        a.setValue(w);

    }

    /**
     * Entry point. It runs initialize, makes sure a local config exists, applies it, and then, only
     * when online, compares the remote revision with the local one. A newer remote config replaces
     * the local one. syncActivity and overrideFlag are kept in statics because the Firebase
     * callbacks and applyConfig read them later.
     */
    public static void syncConfig(Activity activity, boolean override) {
        initialize(activity);
        SharedPreferences s = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        // Repeats initialize's revision lookup so localRevision is current before applyConfig and
        // the remote comparison use it.
        localRevision = Long.valueOf(0);
        String check = s.getString("plug", emptyDefault);
        syncActivity = activity;
        overrideFlag = override;
        if (!check.equals(emptyDefault)) {
            localRevision = Long.valueOf(s.getLong("pulling", 0));
        }
        if (localRevision.longValue() == 0) {
            storeDefaults(activity);
            localRevision = defaultRevision;
        }
        // Applied before any network access, so ads work from the local config offline or while
        // the remote check is still pending.
        applyConfig(activity);
        if (isOnline(activity)) {
            try {
                remoteRevision = null;
                // The Firebase app must be initialized before getInstance; any exception on this
                // path is shown only in debug mode and leaves the local config in use.
                FirebaseApp.initializeApp(activity);
                database = FirebaseDatabase.getInstance();
                String faxesValue = s.getString("faxes", emptyDefault);
                String smellValue = s.getString("smell", emptyDefault);
                DatabaseReference a = database.getReference(faxesValue + smellValue);
                // Only the "reveals" child is read first, so the full node is downloaded only when
                // its revision is newer than the local one.
                a.child("reveals").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot d) {
                        remoteRevision = d.getValue(Long.class);
                        // A null value means the node has no revision yet; the defaults are
                        // uploaded and the remote revision is taken as defaultRevision, which does
                        // not trigger a fetch when the local copy also holds the defaults.
                        if (remoteRevision == null) {
                            uploadDefaults(syncActivity);
                            remoteRevision = defaultRevision;
                        }
                        // With localRevision 3 and a remote revision of 5, fetchRemote replaces
                        // the local config; with a remote revision of 3 or lower, nothing changes.
                        if (remoteRevision > localRevision) {
                            fetchRemote(syncActivity);

                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError e) {
                        // Read errors leave the local config in place and are shown only when the
                        // applied config turned debugMode on.
                        if (debugMode) {
                            Toast.makeText(syncActivity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                if (debugMode) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    // Decodes the bundled raw resource and stores its key/value pairs in the preferences.
    public static void loadSettings(Activity activity) {

        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        InputStream stream;
        BufferedReader reader = null;
        try {
            // The whole resource is read in one call into a buffer sized by available(), then
            // turned into one hex string for xorDecode.
            stream = activity.getResources().openRawResource(R.raw.criticism);
            reader = new BufferedReader(new InputStreamReader(stream));
            int size = stream.available();
            char[] buffer = new char[size];
            reader.read(buffer);
            reader.close();
            String encoded = new String(buffer);
            String packageName = "com.lornevel.cross.wallpapersgoogle";
            String reversed = "srepapllaw.ssorc.repapllawssorc.moc";
            // The decoding key is the hex form of these two fixed strings XORed character by
            // character, built by xorHexStrings.
            String key = xorHexStrings(packageName, reversed);

            String decoded = xorDecode(encoded, key);
            SharedPreferences.Editor myEdit = t.edit();
            // Each decoded line is split on double quotes, so a line of the form "name":"value"
            // splits into an empty part, name, a colon part and value; parts[1] becomes the
            // preference key and parts[3] its value.
            String lines[] = decoded.split("\n");
            for (String line : lines) {
                String parts[] = line.split("\"");
                // Lines with fewer than four parts, such as blank lines, are skipped; a key that
                // appears twice keeps its last value.
                if (parts.length > 3) {
                    myEdit.putString(parts[1], parts[3]);
                }
            }

            myEdit.apply();

        } catch (IOException e) {
            // A read failure is only logged, so the preferences keep whatever values an earlier
            // run stored.
            Log.e("ContentValues", e.getMessage());
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }

        }
    }

    /**
     * Downloads the whole node, stores its fischer part as JSON under "plug" and its reveals under
     * "pulling", then reapplies the config so the new slots are preloaded.
     */
    private static void fetchRemote(Activity activity) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        String faxesValue = t.getString("faxes", emptyDefault);
        String smellValue = t.getString("smell", emptyDefault);
        DatabaseReference a = database.getReference(faxesValue + smellValue);
        a.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot d) {
                ConfigResponse response = d.getValue(ConfigResponse.class);
                // A null response leaves the stored config and revision untouched.
                if (response != null) {
                    SharedPreferences t = syncActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = t.edit();
                    Gson g = new Gson();
                    myEdit.putString("plug", g.toJson(response.fischer));
                    myEdit.putLong("pulling", response.reveals);
                    myEdit.apply();
                    // applyConfig reruns the random ad gate and preloads again; when a load is
                    // already running, loadAd returns without starting another.
                    applyConfig(syncActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError e) {
                // Unlike syncConfig's handler, this error toast is not limited to debug mode.
                Toast.makeText(syncActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // XORs each hex-encoded byte of the input with the repeated key.
    private static String xorDecode(String input, String key){
        StringBuilder out = new StringBuilder();
        // The key is doubled until it has at least one character per input byte: a 3-character key
        // with 20 hex digits (10 bytes) grows to 6 and then 12.
        while(key.length()<input.length()/2)
        {
            key = key + key;
        }
        // Input must have even length and hold only hex digits; an odd length makes substring
        // throw StringIndexOutOfBoundsException and a non-hex pair makes parseInt throw
        // NumberFormatException.
        for(int i1 = 0;i1 < input.length();i1 +=2)
        {
            int se = Integer.parseInt(input.substring(i1, i1 +2),16);
            int seint = (char) se;
            // Byte i is XORed with key character i; for input "03" and key "a" (0x61), 0x03 ^ 0x61
            // gives 0x62, the character b.
            char tmp = (char) (seint ^ (char)key.charAt(i1/2));
            out.append(Character.toString(tmp));
        }
        return out.toString();
    }
    /**
     * Repeats s2 until it is at least as long as s1, XORs the two strings character by character
     * and returns each result as two lowercase hex digits, so ASCII input of length n gives 2n
     * characters; 'a' (0x61) XOR 'c' (0x63) gives "02", padded from "2".
     */
    private static String xorHexStrings(String s1,String s2)
    {

        while(s2.length() < s1.length())
        {
            s2 = s2 + s2;
        }

        String strnew = "";
        for(int i = 0;i < s1.length();i++)
        {
            int str1 = s1.charAt(i);
            int str2 = s2.charAt(i);
            int xored = str1 ^ str2;
            String s3 = Integer.toHexString(xored);
            if (s3.length() < 2)
            {
                s3 = "0" + s3;
            }
            if (i == 0) {
                strnew = s3;
            }
            else {
                strnew = strnew + s3;
            }

        }
        return strnew;
    }

    // Serializes the default configuration into the "plug" preference.
    private static void storeDefaults(Activity activity) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        RemoteConfig k = new RemoteConfig();
        k.threatened22 = t.getString("huang22", "");
        k.threatened16 = t.getString("huang16", "");
        k.threatened21 = t.getString("huang21", "");
        k.threatened14 = t.getString("huang14", "");
        k.threatened13 = t.getString("huang13", "");
        k.threatened12 = t.getString("huang12", "");
        k.threatened23 = t.getString("huang23", "");
        k.signaling = 0l;
        k.threatened31 = t.getString("huang31", "");
        k.threatened35 = t.getString("huang35", "");
        k.threatened24 = t.getString("huang24", "");
        // Numeric fields go through Long.parseLong, so an empty or non-numeric preference throws
        // NumberFormatException and nothing is stored.
        k.lobster = Long.parseLong(t.getString("nested", emptyDefault));
        k.threatened32 = t.getString("huang32", "");
        k.threatened33 = t.getString("huang33", "");
        k.threatened11 = t.getString("huang11", "");
        k.namibia = t.getString("advertise", emptyDefault);
        k.afghan = t.getString("divorce", emptyDefault);
        k.threatened36 = t.getString("huang36", "");
        k.threatened25 = t.getString("huang25", "");
        k.filling = Long.parseLong(t.getString("attacked", emptyDefault));
        k.threatened15 = t.getString("huang15", "");
        k.rats = t.getString("trades", emptyDefault);
        k.mario = Long.parseLong(t.getString("collateral", emptyDefault));
        k.oviyan = Long.parseLong(t.getString("irvine", emptyDefault));
        k.threatened34 = t.getString("huang34", "");
        k.armenia = t.getString("multiply", emptyDefault);
        k.threatened26 = t.getString("huang26", "");
        Gson g = new Gson();
        String s = g.toJson(k);
        SharedPreferences.Editor myEdit = t.edit();
        // The revision is stored with the JSON, so syncConfig's remote comparison is made against
        // defaultRevision until a remote config is fetched.
        myEdit.putLong("pulling", defaultRevision);
        myEdit.putString("plug", s);
        myEdit.apply();
    }
    /**
     * Parses "plug" and decides three things: whether ads are enabled this session (adsEnabled),
     * whether debug toasts are on, and which three unit configs feed the waterfall. "plug" must
     * hold valid JSON; syncConfig ensures that by calling storeDefaults first.
     */
    private static void applyConfig(Activity activity) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        Gson g = new Gson();
        String json = t.getString("plug", emptyDefault);
        RemoteConfig config = g.fromJson(json, RemoteConfig.class);
        Random r = new Random();
        // r1 falls in 1..100, so lobster works as a percentage: with lobster 70 the draws 1 to 70
        // enable ads for this session and 71 to 100 disable them; 100 always enables and 0 never
        // does.
        int r1 = r.nextInt(100) + 1;
        if (r1 > config.lobster) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }
        // Debug toasts turn on only when the config's armenia field equals the locally stored
        // "ridiculous" value, so the remote config can switch them per revision.
        if (config.armenia.equals(t.getString("ridiculous", emptyDefault)))
        {
            debugMode = true;
        } else {
            debugMode = false;
        }
        // The three slot keys are fixed preference values, while their unit configs come from the
        // config's threatened11 to threatened13; the keys are also the names under which daily
        // counts and shouldSkip counters are kept.
        String key1 = t.getString("toshan", emptyDefault);
        String key2 = t.getString("kamaraja", emptyDefault);
        String key3 = t.getString("collars", emptyDefault);
        String line1 = config.threatened11;
        String line2 = config.threatened12;
        String line3 = config.threatened13;
        // overrideFlag comes from syncConfig's override argument and decides whether this preload
        // shows its ad as soon as it loads.
        preloadInterstitial(activity, key1, line1, key2, line2, key3, line3, overrideFlag);
    }
    /**
     * Show request. It picks the first of three (key, config) pairs that has a unit id and is
     * under today's show cap and click cap. If that unit is not loaded, a
     * load is started (or the running one joined) that shows on completion. Returns true when a
     * load was started or joined, or a show was attempted. Returns false when ads are off, no pair
     * qualifies, the exception path is hit, or shouldSkip holds the ad back.
     */
    public static boolean showInterstitial(Activity activity, String key1, String s1, String key2, String s2, String key3, String s3) {

        currentActivity = activity;
        // A null config becomes an empty string so CsvRecord always receives a string; a slot with
        // an empty unitId is never chosen.
        if (s1 == null) {
            s1 = "";
        }
        CsvRecord config1 = new CsvRecord(s1);
        if (s2 == null) {
            s2 = "";
        }
        CsvRecord config2 = new CsvRecord(s2);
        if (s3 == null) {
            s3 = "";
        }
        CsvRecord config3 = new CsvRecord(s3);
        if (adsEnabled) {
            long shown1 = showCount(activity, key1);
            long clicks1 = clickCount(activity, key1);
            // Reset on each call so a slot from an earlier call is never reused when no pair
            // qualifies now.
            activeConfig = null;
            activeKey = " ";
            // The caps are strict. With showCap 3, the slot is used for shows 0, 1 and 2 of the
            // day, then the next pair is tried.
            if (!config1.unitId.equals("") && shown1 < config1.showCap && clicks1 < config1.clickCap) {
                activeConfig = config1;
                activeKey = key1;
            } else {
                long shown2 = showCount(activity, key2);long clicks2 = clickCount(activity, key2);
                if (!config2.unitId.equals("") && shown2 < config2.showCap && clicks2 < config2.clickCap) {
                    activeConfig = config2;
                    activeKey = key2;
                } else {
                    long shown3 = showCount(activity, key3);
                    long clicks3 = clickCount(activity, key3);
                    if (!config3.unitId.equals("") && shown3 < config3.showCap && clicks3 < config3.clickCap) {
                        activeConfig = config3;
                        activeKey = key3;
                    }
                }
            }
            if (activeConfig != null) {
                // When the chosen slot is not loaded, the load is started with show-on-load set
                // and true is returned at once; shouldSkip is then consulted by the load callback
                // rather than here.
                if (!isReady(activity, activeConfig.network, activeConfig.unitId)) {
                    loadAd(activeConfig, activity, activeKey, true);
                    return true;
                }
                // shouldSkip also counts this request, so every call that reaches this check with
                // a loaded ad advances the slot's interval counter, whether or not an ad follows.
                if (!shouldSkip(activity, activeKey, activeConfig.offset, activeConfig.interval, activeConfig.limit)) {
                    try {
                        // The activity and its application context are saved first so the catch
                        // block and showAd's error toasts have a context.
                        showActivity = activity;
                        showContext = activity.getApplicationContext();
                        showAd(activity, activeConfig.network, activeKey);
                        return true;
                    } catch (Exception e) {
                        Log.e("exploited", e.getMessage() + logSuffix);
                        if (debugMode) {
                            Toast.makeText(showContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    // Tells whether an ad for the given network and unit id is already loaded.
    private static boolean isReady(Activity activity, String network, String unitId) {
        currentActivity = activity;
        // currentNetwork is null before the first load and after preloadInterstitial finds no
        // slot, so both cases report not ready.
        if (currentNetwork == null) {
            return false;
        }
        if (!currentNetwork.equals(network)) {
            return false;
        }
        // A ready ad for a different unit does not count; the caller then starts or joins a load
        // for the requested unit.
        if (!currentUnitId.equals(unitId)) {
            return false;
        }
        if (loadActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        try {
            // loadCount is zero until loadAd runs in this session, which keeps values left from a
            // previous session from counting.
            if (loadCount == 0) {
                return false;
            }
            if (network.equals(admobNetwork)) {
                if (admobAd == null) {
                    return false;
                }
                // admobAd is nulled once the ad is shown, so a consumed AdMob ad never reports
                // ready.
                return admobLoaded;
            }
            if (network.equals(facebookNetwork)) {
                if (facebookAd == null) {
                    return false;
                }
                // The Audience Network SDK's own loaded state decides here, and facebookAd is
                // nulled on dismissal, click or error.
                return facebookAd.isAdLoaded();
            }
            if (network.equals(unityNetwork)) {
                if (unityShowListener == null) {
                    return false;
                }
                // unityLoaded is set by the load callback and cleared only when loadAd starts the
                // next load.
                return unityLoaded;
            }
            return false;
        } catch (Exception e) {
            Log.e("exploited", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(showContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Preload pass over the same three-pair waterfall as showInterstitial. The keys and configs are
     * saved in statics so that load-failure callbacks can rerun this method with the same inputs
     * and move to the next pair.
     */
    public static boolean preloadInterstitial(Activity activity, String key1, String s1, String key2, String s2, String key3, String s3, boolean sh) {
        // The raw arguments are saved before the null checks; the checks then replace null configs
        // with empty strings in the statics that the failure callbacks reuse.
        thirdKey = key3;
        secondKey = key2;
        thirdConfig = s3;
        firstConfig = s1;
        firstKey = key1;
        secondConfig = s2;
        if (s1 == null) {
            firstConfig = "";
        }
        CsvRecord config1 = new CsvRecord(firstConfig);
        if (secondConfig == null) {
            secondConfig = "";
        }
        CsvRecord config2 = new CsvRecord(secondConfig);
        if (thirdConfig == null) {
            thirdConfig = "";
        }
        CsvRecord config3 = new CsvRecord(thirdConfig);
        if (adsEnabled) {
            // Same strict caps as showInterstitial: a slot qualifies only while today's show count
            // and click count are both below its caps and its unitId is non-empty.
            long shown1 = showCount(activity, key1);
            long clicks1 = clickCount(activity, key1);
            selectedConfig = null;
            selectedKey = " ";
            if (!config1.unitId.equals("") && shown1 < config1.showCap && clicks1 < config1.clickCap) {
                    selectedConfig = config1;
                    selectedKey = key1;
            } else {
                long shown2 = showCount(activity, key2);long clicks2 = clickCount(activity, key2);
                if (!config2.unitId.equals("") && shown2 < config2.showCap && clicks2 < config2.clickCap) {
                    selectedConfig = config2;
                    selectedKey = key2;
                } else {
                    long shown3 = showCount(activity, key3);
                    long clicks3 = clickCount(activity, key3);
                    if (!config3.unitId.equals("") && shown3 < config3.showCap && clicks3 < config3.clickCap) {
                        selectedConfig = config3;
                        selectedKey = key3;
                    }
                }
            }
            if (selectedConfig != null) {
                // Also becomes activeConfig, so a later show request starts from the slot being
                // loaded.
                activeConfig = selectedConfig;
                // true is returned even when loadAd finds a load already running and only records
                // show-on-load.
                loadAd(selectedConfig, activity, selectedKey, sh);
                return true;
            }
            else {
                // Clearing these makes isReady report not ready until a slot qualifies and a new
                // load starts.
                currentNetwork=null; currentUnitId=null;
            }
        }
        return false;
    }

    // Number of times today an ad was shown for the given key.
    public static long showCount(Activity activity, String s) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        // java.sql.Date prints yyyy-mm-dd in the default time zone; with the dashes removed the
        // key holds eight digits, so each new day reads a new key that starts at 0.
        String today = new Date(System.currentTimeMillis()).toString();
        if (today == null) {
            today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        // Keys are "ignore", the date digits and the slot key; showAd increments this count, and
        // load failures set it to 9999 to retire a slot for the day.
        String key = "ignore" + today.replace("-", "") + s;
        return t.getLong(key, 0);
    }

    // Number of times today an ad was clicked for the given key.
    private static long clickCount(Activity activity, String s) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        String today = new Date(System.currentTimeMillis()).toString();
        if (today == null) {
            today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }
        // Same dated scheme with the prefix "ordinances"; the click callbacks in loadAd increment
        // it for shownKey and for the "earned" key.
        String key = "ordinances" + today.replace("-", "") + s;
        return t.getLong(key, 0);
    }

    /**
     * Starts loading one interstitial for the config's network. Only one load runs at a time. A
     * call made while loading is true starts no load; one that asks to show makes the running load
     * show when it completes. The flag is cleared by the load and show callbacks.
     */
    private static void loadAd(CsvRecord m, Activity activity, String s, boolean sh) {
        // A request made during a running load cannot start a second one; when it asks to show, it
        // only sets showWhenLoaded, so the running load shows its own slot's ad.
        if (loading) {
            if (sh) showWhenLoaded = true;
            return;
        }
        // Set before any SDK call so that re-entrant calls from callbacks see a load in progress.
        loading = true;
        loadPrefs = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        // The load callbacks read these statics, not the arguments, so they must be set before the
        // SDK calls below.
        loadingConfig = m;
        loadingKey = s;
        currentStep = m.step;
        loadActivity = activity;
        currentNetwork = m.network;
        showWhenLoaded = sh;
        appContext = activity.getApplicationContext();
        currentActivity = activity;
        loadCount = loadCount + 1;
        currentUnitId = m.unitId;
        try {
            // Every ad handle and loaded flag is cleared so isReady cannot report an ad from an
            // earlier load as ready for this one.
            facebookAd = null;
            unityShowListener = null;
            admobLoaded = false;
            unityLoaded = false;
            extraFlag = false;
            admobAd = null;
            if (currentNetwork.equals(admobNetwork)) {
                // The test device list is set on the global request configuration before each
                // AdMob load, so it applies to every request built afterwards.
                RequestConfiguration requestConfiguration = new
                        RequestConfiguration.Builder().
                        setTestDeviceIds(Arrays.asList("your device id should go here"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
                FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Clicks are counted against shownKey, which showAd sets before showing,
                        // so the count goes to the slot whose ad is on screen even if a newer load
                        // has changed loadingKey.
                        SharedPreferences t = currentActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = t.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        if (today == null) {
                            today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        // Clicks are credited to shownKey (the slot last shown) and to the global
                        // key stored under "earned". These are the daily click counts that
                        // clickCount reads for the click cap.
                        String a = "ordinances" + today.replace("-", "") + shownKey;
                        myEdit.putLong(a, t.getLong(a, 0) + 1l);
                        String b = "ordinances" + today.replace("-", "") + t.getString("earned", emptyDefault);
                        myEdit.putLong(b, t.getLong(b, 0) + 1l);
                        myEdit.apply();
                        showing = false;
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The shown ad is dropped at once, so isReady reports not ready and the
                        // next request loads a new one.
                        admobAd = null;
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal and show failure both clear the flags so the next request can
                        // load and show again.
                        loading = false;
                        showing = false;

                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loading = false;
                        showing = false;
                    }
                };
                InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // loading is cleared before any show so that a show or preload triggered
                        // from here is not blocked.
                        loading = false;
                        admobAd = interstitialAd;
                        admobLoaded = true;
                        // The content callback must be attached before show so that click,
                        // dismissal and failure reach the flags and counters.
                        admobAd.setFullScreenContentCallback(contentCallback);
                        if (showWhenLoaded) {
                            // A show-on-load goes through shouldSkip first, which counts this as a
                            // request for the slot, the same as a direct show request.
                            if (!shouldSkip(currentActivity, loadingKey, loadingConfig.offset, loadingConfig.interval, loadingConfig.limit)) {
                                showAd(currentActivity, loadingConfig.network, loadingKey);
                            }
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admobAd = null;
                        loading = false;
                        Log.i("linus",loadAdError.getMessage());

                        // For codes 3 and 1 the slot's show count for today is set to 9999, which
                        // exceeds any show cap below that value, so the rerun of the waterfall
                        // passes this slot and loads the next; for example a showCap of 5 fails
                        // 9999 < 5. Other codes only clear loading and do not retry.
                        if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                            SharedPreferences t = currentActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = t.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            if (today == null) {
                                today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            String a = "ignore" + today.replace("-", "") + loadingKey;
                            myEdit.putLong(a, 9999l);
                            myEdit.apply();
                            // loading is already false, so this rerun can start a new load, and
                            // showWhenLoaded carries the original show request over to the next
                            // slot.
                            preloadInterstitial(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, showWhenLoaded);
                        }
                    }
                };
                InterstitialAd.load(loadActivity, currentUnitId, adRequest, adLoadCallback);
            }
            else if (currentNetwork.equals(facebookNetwork)) {
                // The ad object is created before loading so that isReady can query isAdLoaded on
                // it.
                facebookAd = new com.facebook.ads.InterstitialAd(loadActivity, currentUnitId);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showing = false;
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing = false;
                        facebookAd = null;
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        facebookAd = null;
                        showing = false;
                        loading = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugMode) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // For these error codes the slot is retired for today with a 9999 show
                        // count and the waterfall is rerun, as on the AdMob path; other codes
                        // clear the flags only.
                        if (adError.getErrorCode() == 1001 ||
                                adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences t = currentActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = t.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            if (today == null) {
                                today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            String a = "ignore" + today.replace("-", "") + loadingKey;
                            myEdit.putLong(a, 9999l);
                            myEdit.apply();
                            preloadInterstitial(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, showWhenLoaded);
                        }
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        loading = false;
                        // Show-on-load follows the same shouldSkip check as the other networks.
                        if (showWhenLoaded) {
                            if (!shouldSkip(currentActivity, loadingKey, loadingConfig.offset, loadingConfig.interval, loadingConfig.limit))
                                showAd(currentActivity, loadingConfig.network, loadingKey);
                        }
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences t = currentActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = t.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        if (today == null) {
                            today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        String a = "ordinances" + today.replace("-", "") + shownKey;
                        myEdit.putLong(a, t.getLong(a, 0) + 1l);
                        String b = "ordinances" + today.replace("-", "") + t.getString("earned", emptyDefault);
                        myEdit.putLong(b, t.getLong(b, 0) + 1l);
                        myEdit.apply();
                        // The ad is dropped after a click so the next request loads a new one.
                        facebookAd = null;
                        showing = false;
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showing = false;
                    }
                };
                facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(listener).build());
            }
            else if (currentNetwork.equals(unityNetwork)) {
                // A Unity unit id must hold exactly one "#", separating the game id from the
                // placement id; any other form leaves both ids empty and starts no initialization
                // or load.
                String[] parts = currentUnitId.split("#");
                unityGameId = ""; unityPlacementId = "";
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // Start, completion, failure and click all clear showing, so a new
                            // show can begin as soon as this one starts.
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showing = false;
                            // Clicks are credited to shownKey and the "earned" key, the same
                            // counters the other networks update.
                            SharedPreferences t = currentActivity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
                            SharedPreferences.Editor myEdit = t.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            if (today == null) {
                                today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            String a = "ordinances" + today.replace("-", "") + shownKey;
                            myEdit.putLong(a, t.getLong(a, 0) + 1l);
                            String b = "ordinances" + today.replace("-", "") + t.getString("earned", emptyDefault);
                            myEdit.putLong(b, t.getLong(b, 0) + 1l);
                            myEdit.apply();
                        }
                    };
                    IUnityAdsLoadListener listener = new IUnityAdsLoadListener() {


                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A Unity load failure clears loading but does not retire the slot or
                            // rerun the waterfall.
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }

                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // unityLoaded is what isReady reports for Unity, since the SDK keeps
                            // the loaded ad and only the placement id is needed to show it.
                            unityLoaded = true;
                            loading = false;
                            if (showWhenLoaded) {
                                // showAd counts the show, as on the other networks.
                                if (!shouldSkip(currentActivity, loadingKey, loadingConfig.offset, loadingConfig.interval, loadingConfig.limit)) {
                                    showAd(currentActivity, loadingConfig.network, loadingKey);
                                }
                            }
                        }

                    };
                    IUnityAdsInitializationListener initListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement is loaded only after initialization completes for this
                            // game id.
                            UnityAds.load(unityPlacementId, listener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // A failed initialization clears loading so a later request can retry.
                            loading = false;
                        }
                    };
                    UnityAds.initialize(loadActivity, unityGameId, false, initListener);
                }
            }
            else {
                // A network that matches none of the three names starts no load; debug mode shows
                // the stored "maps" message.
                if (debugMode) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE).getString("maps", emptyDefault), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions from SDK setup are logged, with a toast only in debug mode.
            System.out.println(e.getMessage());
            Log.e("exploited", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void showAd(Activity activity, String network, String key) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        // Recorded before the network branches so that click callbacks credit the slot on screen.
        shownKey = key;
        try {
            String threaten = t.getString("threaten", emptyDefault);
            if (network.equals(admobNetwork)) {
                if (admobAd != null) {
                    // "collects" is updated on every show attempt that reaches a network branch,
                    // even when the showing check below returns early.
                    t.edit().putString("collects", threaten).apply();
                    // Only one show at a time: a second request while an ad is on screen returns
                    // without counting or showing.
                    if (showing) {
                        return;
                    }
                    showing = true;
                    SharedPreferences.Editor myEdit = t.edit();
                    String today = new Date(System.currentTimeMillis()).toString();
                    if (today == null) {
                        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String a = "ignore" + today.replace("-", "") + key;
                    // Today's show count rises by one for the slot key and for the "earned" key,
                    // committed before the ad is shown; a slot with showCap 3 at count 2 moves to
                    // 3 and is no longer chosen today.
                    myEdit.putLong(a, t.getLong(a, 0) + 1l);
                    String b = "ignore" + today.replace("-", "") + t.getString("earned", emptyDefault);
                    myEdit.putLong(b, t.getLong(b, 0) + 1l);
                    myEdit.apply();
                    admobAd.show(activity);
                }
            }
            else if (network.equals(facebookNetwork)) {
                if (facebookAd != null) {
                    t.edit().putString("collects", threaten).apply();
                    if (showing) {
                        return;
                    }
                    showing = true;
                    SharedPreferences.Editor myEdit = t.edit();
                    String today = new Date(System.currentTimeMillis()).toString();
                    if (today == null) {
                        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String a = "ignore" + today.replace("-", "") + key;
                    myEdit.putLong(a, t.getLong(a, 0) + 1l);
                    String b = "ignore" + today.replace("-", "") + t.getString("earned", emptyDefault);
                    myEdit.putLong(b, t.getLong(b, 0) + 1l);
                    myEdit.apply();
                    facebookAd.show();
                }
            }
            else if (network.equals(unityNetwork)) {
                t.edit().putString("collects", threaten).apply();
                if (showing) {
                    return;
                }
                showing = true;
                SharedPreferences.Editor myEdit = t.edit();
                String today = new Date(System.currentTimeMillis()).toString();
                if (today == null) {
                    today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                }
                String a = "ignore" + today.replace("-", "") + key;
                myEdit.putLong(a, t.getLong(a, 0) + 1l);
                String b = "ignore" + today.replace("-", "") + t.getString("earned", emptyDefault);
                myEdit.putLong(b, t.getLong(b, 0) + 1l);
                myEdit.apply();
                // Unity shows by placement id with the listener from the last Unity load; no ad
                // handle is checked here, unlike the other two branches.
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            }
            else if (debugMode) {
                Toast.makeText(showContext, t.getString("maps", emptyDefault), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("exploited", e.getMessage());
            if (debugMode) {
                Toast.makeText(showContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the slot key of the last show attempt, or null before any show in this process.
     */
    public static String lastShownKey() {
        return shownKey;
    }

    // Counts a request for the key and returns false only when an ad is due to be shown.
    private static Boolean shouldSkip(Activity activity, String s, Long offset, Long interval, Long limit) {
        SharedPreferences t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = t.edit();
        String key = "cabbage" + s;
        // The "cabbage" request counter for the key is incremented and stored on every call;
        // nothing in this class resets it.
        Long count = Long.valueOf(t.getLong(key, 0));
        count = count + 1;
        edit.putLong(key, count);
        edit.apply();
        t = activity.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        Long curr = t.getLong("freshly" + s, 0);
        // With offset 2 and interval 3, counts 1 and 2 skip, count 3 gives sinceOffset 0 and may
        // show, 4 and 5 skip, and 6 may show again; a show also needs the session's "freshly"
        // value below limit. An interval of 0 makes the remainder throw ArithmeticException.
        Long sinceOffset = count - offset - 1;
        if (count > offset) {
            if (sinceOffset % interval == 0) {
                // A key with no "freshly" value reads 0, which passes whenever limit is above
                // zero.
                if (curr < limit) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uses only the active network's connected state. With no active network this returns false
     * and syncConfig skips the remote sync.
     */
    private static boolean isOnline(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
