/*
 * Shows a screen of image tiles whose texts and link targets are all read from the
 * "servicinginventor" preferences. onCreate loads the link prefixes and the package stored under
 * barking into fields. It then gives each of seven image views a click listener that reads that
 * tile's own target key and passes it to openLink. openLink prefers the barking app's matching
 * activity and otherwise opens the angola prefix plus the target. The screen writes the stored
 * strokes value into collects both on create and on destroy, which is the marker
 * MainActivity.onResume checks before closing itself.
 */
package com.lornevel.cross.wallpapers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class LinksActivity extends AppCompatActivity {
    String emptyString;
    String playWebPrefix;
    String strokesValue;
    String playPackage;
    String playPathPrefix;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.marginal);

        Button exit = findViewById(R.id.lump);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LinksActivity.this.finish();
            }
        });

        // openLink reads these fields, so they must be loaded before any tile can be clicked; a
        // missing key gives "", which leaves the URI as the bare target.
        prefs = this.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        emptyString = "";
        playWebPrefix = prefs.getString("angola", emptyString);
        playPackage = prefs.getString("barking", emptyString);
        strokesValue = prefs.getString("strokes", emptyString);
        playPathPrefix = prefs.getString("insult", emptyString);
        // Writing strokes into collects makes MainActivity, when it started this screen, find its
        // own strokesValue in collects on its next resume and finish.
        getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", strokesValue).apply();


        // Each tile sets a title from its own key and a second text from the shared binoculars
        // key; the first tile also has an extra text from dish.
        TextView t1 = findViewById(R.id.singles);
        t1.setText(prefs.getString("tattoos", emptyString));
        t1 = findViewById(R.id.scented);
        t1.setText(prefs.getString("dish", emptyString));

        t1 = findViewById(R.id.holidays);
        t1.setText(prefs.getString("binoculars", emptyString));
        ImageView i2 = findViewById(R.id.shatrunjay);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The target is read when the tile is clicked, not in onCreate, so a value stored
                // after the screen opened is still used.
                String data = prefs.getString("reversible", emptyString);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = findViewById(R.id.bhagat);
        t1.setText(prefs.getString("alloy", emptyString));

        t1 = findViewById(R.id.vishal);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.ithaca);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("website", emptyString);
               openLink(LinksActivity.this,data);
            }
        });
        t1 = findViewById(R.id.grip);
        t1.setText(prefs.getString("triple", emptyString));

        t1 = findViewById(R.id.threat);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.rail);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("cost", emptyString);
                openLink(LinksActivity.this, data);
            }
        });
        t1 = findViewById(R.id.twin);
        t1.setText(prefs.getString("siddheshwar", emptyString));

        t1 = findViewById(R.id.square);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.voters);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("clan", emptyString);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = findViewById(R.id.cracked);
        t1.setText(prefs.getString("infiniti", emptyString));

        t1 = findViewById(R.id.anomaly);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.beneficial);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("early", emptyString);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = findViewById(R.id.panthers);
        t1.setText(prefs.getString("contested", emptyString));

        t1 = findViewById(R.id.sudden);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.fridays);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("linkages", emptyString);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = findViewById(R.id.traders);
        t1.setText(prefs.getString("smashing", emptyString));

        t1 = findViewById(R.id.sheer);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.occasion);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("resistor", emptyString);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = findViewById(R.id.conserve);
        t1.setText(prefs.getString("ramon", emptyString));

        t1 = findViewById(R.id.abstracts);
        t1.setText(prefs.getString("binoculars", emptyString));
        i2 = findViewById(R.id.summit);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                String data = prefs.getString("quotes", emptyString);
                openLink(LinksActivity.this, data);


            }
        });
        // The black background is set in code, so it overrides whatever colour the layout gives
        // mainLL.
        RelativeLayout mainLL = findViewById(R.id.mainLL);

        mainLL.setBackgroundColor(Color.BLACK);

    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Has the public void (View) shape that an XML onClick attribute needs, and closes the screen
     * just as the exit button does.
     */
    public void exits(View view) {
        finish();

    }

    /**
     * The target is any stored value, not only a package name. With prefix P and target v, the
     * intent opens P + v in the barking app when that app resolves it. Otherwise the angola prefix
     * plus v goes to any handler.
     */
    public void openLink(Context context, String target) {
        boolean opened = false;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(playPathPrefix + target));
        PackageManager manager = context.getPackageManager();
        // With flags 0 this lists every activity that can view the URI; when none belongs to
        // playPackage, the loop ends with opened still false.
        List<ResolveInfo> resInfo = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String currentPackageName = resolveInfo.activityInfo.applicationInfo.packageName;

            if (currentPackageName.equals(playPackage)) {

                // Setting the component makes only the chosen activity of the barking app receive
                // the intent; NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP open it in that app's
                // own task and reuse an existing one.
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
        // Example: with angola "W" and target "x", the fallback starts a plain view intent for
        // "Wx" and lets the system pick the handler.
        if (opened == false) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(playWebPrefix + target));
            context.startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // Restoring collects to strokes as the screen closes means MainActivity reads strokes on
        // its next resume, whatever was written to collects in between.
        getSharedPreferences("servicinginventor", MODE_PRIVATE).edit().putString("collects", strokesValue).apply();
        super.onDestroy();

    }


    @Override
    protected void onResume() {

        super.onResume();

    }

}
