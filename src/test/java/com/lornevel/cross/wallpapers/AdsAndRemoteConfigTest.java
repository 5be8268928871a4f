/*
 * Tests how AdManager picks and counts interstitial ads on the result screen's exit button, and
 * how the local config syncs with a remote Realtime Database node. Each ad test writes slot lines
 * into the stored RemoteConfig, opens the result screen and presses exit one or more times. It
 * then reads the per-day counters kept in prefs and AdManager.lastShownKey(). The sync tests read
 * or overwrite the remote node, restart the app through start(), and compare the stored config and
 * the "pulling" revision with the published one.
 */
package com.lornevel.cross.wallpapers;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** AdManager's ad waterfall and remote config sync, as the screens drive them. */
public class AdsAndRemoteConfigTest extends AppRunner {

    /** The result screen's three slots get these lines; its exit button asks for an ad. */
    MainActivity resultWithSlots(stripes screen, String line1, String line2, String line3) {
        // The config is stored before openResult, so the new screen reads these lines rather than
        // the defaults.
        RemoteConfig config = storedConfig();
        config.threatened21 = line1;
        config.threatened22 = line2;
        config.threatened23 = line3;
        storeConfig(config);
        return openResult(screen).get();
    }

    void exit(MainActivity result) {
        // Each click counts as one ad request; idle() lets the posted load and show callbacks run
        // before anything is asserted.
        result.findViewById(R.id.signalling).performClick();
        idle();
    }

    long shows(String slotKey) {
        // Today's show counter for the slot key stored under slotKey; it reads 0 when that slot
        // has not shown today.
        return prefs.getLong(today("ignore", prefs.getString(slotKey, "")), 0);
    }

    @Test
    public void waterfallTakesTheFirstSlotWithAUnitUnderItsShowAndClickCaps() {
        stripes screen = start();
        // The first slot's show counter and the second slot's click counter are preset to 5, and
        // the assertions rely on 5 reaching the caps in the default lines, so only the third slot
        // qualifies.
        prefs.edit().putLong(today("ignore", prefs.getString("colleagues", "")), 5)
                .putLong(today("ordinances", prefs.getString("works", "")), 5).apply();
        MainActivity result = resultWithSlots(screen, prefs.getString("huang21", ""),
                prefs.getString("huang22", ""), prefs.getString("huang23", ""));

        exit(result);
        assertEquals(prefs.getString("xvid", ""), AdManager.lastShownKey());
        assertEquals(5, shows("colleagues"));
        assertEquals(0, shows("works"));
        assertEquals(1, shows("xvid"));
    }

    @Test
    public void aSlotAtItsCapHandsOnToTheNextWhichLoadsThenShowsAndCountsOnce() {
        stripes screen = start();
        // The first field of the first line is 1, so one show caps it; the empty second line is
        // skipped, and the second exit falls through to the third line.
        MainActivity result = resultWithSlots(screen, "1,5,0,0,1,1000,admob,ca-app-pub-0000000000000000/21", "",
                "5,5,0,0,1,1000,unity,5000023#Interstitial_Android");

        exit(result);
        exit(result);
        // Still 1 after two exits: the capped slot was passed over rather than shown again.
        assertEquals(1, shows("colleagues"));
        assertEquals(prefs.getString("xvid", ""), AdManager.lastShownKey());
        assertEquals(1, shows("xvid"));
    }

    @Test
    public void badSlotLinesAreNeverChosenAndAZeroIntervalCountsAsOne() {
        stripes screen = start();
        // Line one lacks a unit, line two has a non-numeric third field, and line three has
        // interval 0, so only line three is usable.
        MainActivity result = resultWithSlots(screen,
                "5,5,0,0,1,1000,admob",
                "5,5,x,0,1,1000,audience,000000000000000_000000000000022",
                "5,5,0,0,0,1000,unity,5000023#Interstitial_Android");

        exit(result);
        // With offset 0 and interval 0 treated as 1, the third slot already shows on the first
        // request.
        assertEquals(prefs.getString("xvid", ""), AdManager.lastShownKey());
        assertEquals(0, shows("colleagues"));
        assertEquals(0, shows("works"));

        // An offset, interval or limit that is not a number leaves the line unusable too.
        result = resultWithSlots(screen, "5,5,0,x,1,1000,admob,ca-app-pub-0000000000000000/21",
                "5,5,0,0,y,1000,admob,ca-app-pub-0000000000000000/22", "5,5,0,0,1,z,unity,5000023#Interstitial_Android");
        exit(result);
        // No line is usable, so the exit ends the screen without showing an ad.
        assertTrue(result.isFinishing());
    }

    @Test
    public void adsShowOnRequestOffsetPlusOneThenEveryIntervalWhileUnderTheLimit() {
        stripes screen = start();
        // offset 2, interval 3, limit 1000
        MainActivity result = resultWithSlots(screen, "9,9,0,2,3,1000,admob,ca-app-pub-0000000000000000/21", "", "");

        StringBuilder shown = new StringBuilder();
        // Traced: offset 2 gives the first show at request 3, and interval 3 gives the next at
        // request 6, hence "--S--S".
        for (int request = 1; request <= 6; request++) {
            long before = shows("colleagues");
            exit(result);
            shown.append(shows("colleagues") > before ? 'S' : '-');
        }
        assertEquals("--S--S", shown.toString());

        // With limit 1 the session's value drawn at start (1 or more) is past it: request 9 shows nothing.
        RemoteConfig config = storedConfig();
        config.threatened21 = "9,9,0,2,3,1,admob,ca-app-pub-0000000000000000/21";
        storeConfig(config);
        for (int request = 7; request <= 9; request++) {
            exit(result);
        }
        // Requests 7 and 8 fall between intervals, and request 9 is blocked by the limit, so the
        // count stays at 2.
        assertEquals(2, shows("colleagues"));
    }

    @Test
    public void listedLoadErrorsCapTheSlotForTheDayAndLoadTheNext() {
        stripes screen = start();
        // Opening the result screen starts the loads, so these failures hit the first two slots
        // before any exit.
        InterstitialAd.failNextLoad(3);
        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        MainActivity result = openResult(screen).get();
        // 9999 in the show counter is how a load error from the list caps a slot for the rest of
        // the day.
        assertEquals(9999, shows("colleagues"));
        assertEquals(9999, shows("works"));

        exit(result);
        assertEquals(prefs.getString("xvid", ""), AdManager.lastShownKey());
    }

    @Test
    public void otherLoadErrorsOnlyStopThatLoad() {
        stripes screen = start();
        InterstitialAd.failNextLoad(2);
        MainActivity result = openResult(screen).get();
        assertEquals(0, shows("colleagues"));

        exit(result);
        // Error code 2 is not in the capping list: the first slot stays uncapped and is still the
        // one shown on exit.
        assertEquals(prefs.getString("colleagues", ""), AdManager.lastShownKey());
        assertEquals(1, shows("colleagues"));
    }

    /** The remote config node, at the path that the settings give. */
    DatabaseReference node() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("faxes", "") + prefs.getString("smell", ""));
    }

    ConfigResponse remote() {
        // A one-element array lets the anonymous listener hand back its result; it stays null if
        // the node is absent or the read is cancelled.
        ConfigResponse[] read = new ConfigResponse[1];
        node().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        read[0] = snapshot.getValue(ConfigResponse.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The single-value callback only runs once queued work is drained.
        idle();
        return read[0];
    }

    void publish(ConfigResponse response) {
        node().setValue(response);
    }

    @Test
    public void aMissingRemoteNodeIsSeededWithTheLocalDefaults() {
        start();
        ConfigResponse seeded = remote();
        assertNotNull(seeded);
        // The seeded revision is the "medicaid" default parsed as a long, and its first slot line
        // is the "huang11" default.
        assertEquals(Long.parseLong(prefs.getString("medicaid", "")), seeded.reveals);
        assertEquals(prefs.getString("huang11", ""), seeded.fischer.threatened11);
    }

    @Test
    public void aNewerRemoteConfigReplacesTheLocalOneAndItsZeroPercentTurnsAdsOff() {
        start();
        ConfigResponse update = remote();
        // Only a revision above the local one is applied, so the test bumps it by one.
        update.reveals = update.reveals + 1;
        // A zero in this field is the value that switches ads off.
        update.fischer.lobster = 0;
        update.fischer.threatened21 = "1,1,0,0,1,1000,admob,ca-app-pub-0000000000000000/99";
        publish(update);

        stripes screen = start();
        // "pulling" holds the revision that was last applied locally.
        assertEquals(update.reveals, prefs.getLong("pulling", 0));
        assertEquals(update.fischer.threatened21, storedConfig().threatened21);
        // Ads off: the result screen is forced into review mode without its exit button.
        assertEquals(View.GONE, openResult(screen).get().findViewById(R.id.signalling).getVisibility());
    }

    @Test
    public void anEqualOrOlderRemoteRevisionKeepsTheLocalConfig() {
        start();
        ConfigResponse same = remote();
        // An empty first slot line at the same revision must not reach local storage.
        same.fischer.threatened11 = "";
        publish(same);
        start();
        assertEquals(prefs.getString("huang11", ""), storedConfig().threatened11);

        // A lower revision is rejected as well, and "pulling" keeps the default revision.
        same.reveals = same.reveals - 1;
        publish(same);
        start();
        assertEquals(prefs.getString("huang11", ""), storedConfig().threatened11);
        assertEquals(Long.parseLong(prefs.getString("medicaid", "")), prefs.getLong("pulling", 0));
    }

    @Test
    public void theDebugKeyInTheConfigTurnsOnDebugToasts() {
        start();
        ConfigResponse update = remote();
        update.reveals = update.reveals + 1;
        // Setting this field to the "ridiculous" value turns debug toasts on; the first slot line
        // names a network that no shown test registers.
        update.fischer.armenia = prefs.getString("ridiculous", "");
        update.fischer.threatened11 = "5,5,0,0,1,1000,othernetwork,unit";
        publish(update);

        start();
        // The latest toast after restart is the text stored under "maps".
        assertEquals(prefs.getString("maps", ""), ShadowToast.getTextOfLatestToast());
    }
}
