/*
 * Picks one of three modes for each visit (open a target link, open LinksActivity, or ask for a
 * review) from a stored visit counter, the copies counter and AdManager state, and fills its texts
 * from the "servicinginventor" preferences. onCreate preloads an interstitial through AdManager,
 * and the exit button tries to show it before closing. The action button acts on the chosen mode,
 * and the review path falls back to a store or web page. The collects preference works as a
 * handshake: each leaving path writes a marker, and onResume closes the screen when it finds one,
 * or preloads again when it doesn't. The plug key must hold RemoteConfig JSON before this screen
 * opens.
 */
package com.lornevel.cross.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    Activity activity;
    boolean finished = false;
    SharedPreferences prefs;
    String colleaguesValue;
    String strokesValue;
    String threatenValue;
    String xvidValue;
    String worksValue;
    String earnedValue;
    long copiesCount;
    long visitCount;
    boolean targetFlag;
    boolean linksFlag;
    boolean reviewFlag;
    String multitudeValue;
    String broadcastValue;
    long resumeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        resumeCount = 0;
        activity = this;

        prefs = this.getSharedPreferences("servicinginventor", MODE_PRIVATE);
        // copies rises only when the review action is pressed, so a nonzero value means a review
        // press has been stored.
        copiesCount = prefs.getLong("copies", 0);

        threatenValue = prefs.getString("threaten", "");
        long setOrSaveCount = prefs.getLong("set_or_save_count", 0);

        colleaguesValue = prefs.getString("colleagues", "");
        earnedValue = prefs.getString("earned", "");
        worksValue = prefs.getString("works", "");
        strokesValue = prefs.getString("strokes", "");
        xvidValue = prefs.getString("xvid", "");
        multitudeValue = prefs.getString("multitude", "");
        broadcastValue = prefs.getString("broadcast", "");


        // The counter is saved as soon as it is read, so the first visit ever is 1 and a stored 4
        // makes this visit 5.
        visitCount = setOrSaveCount + 1;
        prefs.edit().putLong("set_or_save_count", visitCount).apply();

        // Broadcast in collects is not one of the three markers onResume looks for (unless it
        // equals one), so a plain return to this screen preloads again instead of closing.
        getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", broadcastValue).apply();


        setContentView(R.layout.comet);
        Button exit = findViewById(R.id.signalling);
        RatingBar rating = findViewById(R.id.concludes);
        rating.setVisibility(View.GONE);
        TextView t1 = findViewById(R.id.bargain);
        t1.setText(prefs.getString("mohak", ""));
        t1 = findViewById(R.id.ratul);
        t1.setText(prefs.getString("printable", ""));

        targetFlag = false;
        reviewFlag = false;
        linksFlag = false;

        // Exactly one flag ends up true. With showCount nonzero or copies set, odd visits (1, 3,
        // 5) give target and even visits give links. Otherwise visits cycle: 1 review, 2
        // target, 3 links, 4 review.
        if ((AdManager.showCount(this, earnedValue) != 0L) || (copiesCount != 0)) {
            if (visitCount % 2 == 1) targetFlag = true;
            else linksFlag = true;
        } else {
            if (visitCount % 3 == 1) reviewFlag = true;
            if (visitCount % 3 == 2) targetFlag = true;
            if (visitCount % 3 == 0) linksFlag = true;
        }
        // While AdManager.adsEnabled is false and no review press has been stored, every visit is
        // forced into review mode with the exit button hidden.
        if ((!AdManager.adsEnabled) && (copiesCount == 0)) {
            reviewFlag = true;
            linksFlag = false;
            targetFlag = false;
            exit.setVisibility(View.GONE);
        }
        if (reviewFlag == true) {
            rating.setVisibility(View.VISIBLE);
            // In review mode, visits 1 to 3 keep the exit button, and from visit 4 on it is hidden
            // until the action button is pressed.
            if (visitCount>3)
                exit.setVisibility(View.GONE);
        }


        TextView modeText = findViewById(R.id.levy);
        if (targetFlag == true) modeText.setText(prefs.getString("cancel", ""));
        if (linksFlag == true) modeText.setText(prefs.getString("nucleotide", ""));
        if (reviewFlag == true) modeText.setText(prefs.getString("dorothy", ""));

        // Every RemoteConfig field read here comes from the plug JSON; Gson leaves fields that are
        // absent from that JSON null.
        RemoteConfig config = new Gson().fromJson(prefs.getString("plug", ""), RemoteConfig.class);

        AdManager.preloadInterstitial(activity, colleaguesValue,  config.threatened21, worksValue , config.threatened22, xvidValue,  config.threatened23, false);

        Button close = findViewById(R.id.rsvp);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.finish();

            }
        });

        exit.setText(prefs.getString("ramp", ""));
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // After a review press, finished is true, so the exit button, now labelled BACK,
                // closes the screen without trying an ad.
                if (finished == true) {
                    activity.finish();
                    return;
                }
                SharedPreferences prefs = activity.getSharedPreferences("servicinginventor", MODE_PRIVATE);
                // The config is parsed again at click time, so a plug value stored after onCreate
                // is used.
                RemoteConfig config = new Gson().fromJson(prefs.getString("plug", ""), RemoteConfig.class);

                boolean adStatus = AdManager.showInterstitial(activity, colleaguesValue,  config.threatened21, worksValue, config.threatened22, xvidValue,  config.threatened23);
                // The screen closes here only when AdManager.showInterstitial returns false.
                if (!adStatus) activity.finish();
            }
        });

        Button action = findViewById(R.id.counselor);
        action.setText(prefs.getString("unlike", ""));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (targetFlag == true) {
                    // Writing multitude into collects before leaving makes onResume close this
                    // screen when the user comes back.
                    getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", multitudeValue).apply();
                    String data = prefs.getString("advertise", "");
                    openTarget(data);
                }
                if (linksFlag == true) activity.startActivity(new Intent(activity, LinksActivity.class));
                if (reviewFlag == true) {
                    getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", multitudeValue).apply();
                    // Raising copies from 0 to 1 ends forced review mode and puts later visits on
                    // the odd and even rule.
                    getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putLong("copies", copiesCount + 1).apply();
                    String packageName = getPackageName();
                    // The in-app review API is used from Lollipop on, and older devices go
                    // straight to the store or web page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        requestReview(packageName);
                    else openStoreOrWeb(activity, packageName);
                    // The screen switches to a done state: the rating, mode text and action button
                    // are hidden and the exit button becomes BACK.
                    exit.setVisibility(View.VISIBLE);
                    exit.setText("BACK");
                    exit.setBackgroundResource(R.drawable.peek);
                    rating.setVisibility(View.GONE);
                    modeText.setVisibility(View.GONE);
                    action.setVisibility(View.GONE);
                    finished = true;
                }
            }
        });

    }

    /**
     * A failed request reaches the else branch, which shows a toast and calls openStoreOrWeb once.
     */
    private void requestReview(String packageName) {
        com.google.android.play.core.review.ReviewManager manager = com.google.android.play.core.review.ReviewManagerFactory.create(activity);
        Task<com.google.android.play.core.review.ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                com.google.android.play.core.review.ReviewInfo reviewInfo = task.getResult();
                // The listener on the launched flow is empty, so nothing follows the review dialog
                // whether or not it completes.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task21 -> {
                });

            } else {
                Exception exception = task.getException();
                // A failed task is expected to carry an exception; requireNonNull throws if it
                // does not, before the toast is shown.
                Objects.requireNonNull(exception);
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
                openStoreOrWeb(activity, packageName);
            }

        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        resumeCount++;

        // The first resume follows onCreate and is skipped. Later resumes close the screen when
        // collects holds strokes (written by LinksActivity), multitude (written by the action
        // button) or threaten. Any other value, such as broadcast from onCreate, calls
        // AdManager.preloadInterstitial again.
        if (resumeCount > 1) {
            boolean flag = false;
            SharedPreferences prefs = getSharedPreferences("servicinginventor", MODE_PRIVATE);
            String value = prefs.getString("collects", "");
            // flag becomes true only when collects differs from all three markers; for example, ""
            // with all three markers non-empty leads to a preload.
            if (!value.equals(strokesValue))
                if (!value.equals(threatenValue))
                    if (!value.equals(multitudeValue))
                        flag = true;

            if (flag == true) {
                RemoteConfig config = new Gson().fromJson(prefs.getString("plug", ""), RemoteConfig.class);

                AdManager.preloadInterstitial(activity, colleaguesValue,  config.threatened21, worksValue , config.threatened22, xvidValue,  config.threatened23, false);
            }
            if (flag == false) {
                finish();
            }
        }
    }

    /**
     * Mirrors LinksActivity.openLink but reads the barking, insult and angola keys fresh and
     * targets a package name; with insult "P" and this app's package "q", it tries "Pq" in the
     * barking app, then angola plus "q".
     */
    public void openStoreOrWeb(Context context, String packageName) {
        boolean opened = false;
        SharedPreferences prefs = getSharedPreferences("servicinginventor", MODE_PRIVATE);
        String playPackage = prefs.getString("barking", "");
        String playPathPrefix = prefs.getString("insult", "");
        String playWebPrefix = prefs.getString("angola", "");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(playPathPrefix + packageName));

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                String currentPackageName = resolveInfo.activityInfo.applicationInfo.packageName;
                if (currentPackageName.equals(playPackage)) {
                    ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(name);
                    context.startActivity(intent);
                    opened = true;
                    break;
                }
            }
        }
        if (opened == false) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(playWebPrefix + packageName));
            context.startActivity(intent);
        }

    }


    @Override
    protected void onDestroy() {
        // Resetting collects to broadcast as the screen closes means a stale leave marker does not
        // close the next MainActivity on its second resume.
        getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", broadcastValue).apply();
        super.onDestroy();

    }

    /**
     * Chooses the link prefix by the shape of data: "12345" gets the hugo prefix, while "a.b" gets
     * the proceeding prefix. An empty data string also takes hugo, since TextUtils.isDigitsOnly
     * returns true for "".
     */
    private void openTarget(String data) {
        String url;

        SharedPreferences prefs = this.getSharedPreferences("servicinginventor", MODE_PRIVATE);
        if (TextUtils.isDigitsOnly(data)) {
            url = prefs.getString("hugo", "") + data;
        } else {
            url = prefs.getString("proceeding", "") + data;
        }

        Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(launchBrowser);

    }


}
