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

/**
 * Lists entries whose titles, subtitles and click targets all come from the servicinginventor
 * preferences. Each image opens its own stored value through openLink.
 */
public class LinksActivity extends AppCompatActivity {
    String demanding;
    String academia;
    String weighing;
    String timeout;
    String mass;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.marginal);

        Button exit = (Button) findViewById(R.id.lump);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LinksActivity.this.finish();
            }
        });

        // angola, barking and insult are the same web prefix, preferred package and path prefix
        // keys that MainActivity.openStoreOrWeb reads.
        prefs = this.getSharedPreferences("servicinginventor", Context.MODE_PRIVATE);
        demanding = "";
        academia = prefs.getString("angola", demanding);
        timeout = prefs.getString("barking", demanding);
        weighing = prefs.getString("strokes", demanding);
        mass = prefs.getString("insult", demanding);
        // Writing the strokes value as the collects marker makes MainActivity.onResume close
        // MainActivity when the user returns from here.
        getSharedPreferences("servicinginventor", this.MODE_PRIVATE).edit().putString("collects", weighing).apply();


        TextView t1 = (TextView) findViewById(R.id.singles);
        t1.setText(prefs.getString("tattoos", demanding));
        t1 = (TextView) findViewById(R.id.scented);
        t1.setText(prefs.getString("dish", demanding));

        // Every entry repeats the binoculars text as its subtitle. Only titles and targets differ.
        t1 = (TextView) findViewById(R.id.holidays);
        t1.setText(prefs.getString("binoculars", demanding));
        ImageView i2 = (ImageView) findViewById(R.id.shatrunjay);
        // Each target is read from preferences at click time rather than at creation, so a value
        // changed meanwhile is used.
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("reversible", demanding);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = (TextView) findViewById(R.id.bhagat);
        t1.setText(prefs.getString("alloy", demanding));

        t1 = (TextView) findViewById(R.id.vishal);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.ithaca);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("website", demanding);
               openLink(LinksActivity.this,data);
            }
        });
        t1 = (TextView) findViewById(R.id.grip);
        t1.setText(prefs.getString("triple", demanding));

        t1 = (TextView) findViewById(R.id.threat);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.rail);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("cost", demanding);
                openLink(LinksActivity.this, data);
            }
        });
        t1 = (TextView) findViewById(R.id.twin);
        t1.setText(prefs.getString("siddheshwar", demanding));

        t1 = (TextView) findViewById(R.id.square);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.voters);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("clan", demanding);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = (TextView) findViewById(R.id.cracked);
        t1.setText(prefs.getString("infiniti", demanding));

        t1 = (TextView) findViewById(R.id.anomaly);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.beneficial);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("early", demanding);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = (TextView) findViewById(R.id.panthers);
        t1.setText(prefs.getString("contested", demanding));

        t1 = (TextView) findViewById(R.id.sudden);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.fridays);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("linkages", demanding);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = (TextView) findViewById(R.id.traders);
        t1.setText(prefs.getString("smashing", demanding));

        t1 = (TextView) findViewById(R.id.sheer);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.occasion);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String data = prefs.getString("resistor", demanding);
                openLink(LinksActivity.this, data);
            }
        });

        t1 = (TextView) findViewById(R.id.conserve);
        t1.setText(prefs.getString("ramon", demanding));

        t1 = (TextView) findViewById(R.id.abstracts);
        t1.setText(prefs.getString("binoculars", demanding));
        i2 = (ImageView) findViewById(R.id.summit);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                String data = prefs.getString("quotes", demanding);
                openLink(LinksActivity.this, data);


            }
        });
        // Setting the color in code replaces any background given in the layout.
        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);

        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));

    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Its public View-parameter signature fits an android:onClick attribute in a layout.
     */
    public void exits(View view) {
        finish();

    }

    /**
     * The parameter holds any stored target value, not only a package name. With prefix P and
     * value v, the intent opens P + v in the barking app when that app resolves it. Otherwise the
     * angola prefix plus v goes to any handler.
     */
    public void openLink(Context context, String packageName) {
        boolean opened = false;
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(mass + packageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> resInfo = manager.queryIntentActivities(intent, 0);
        // An empty query result skips the loop and falls through to the angola branch.
        for (ResolveInfo resolveInfo : resInfo) {
            String currentPackageName = resolveInfo.activityInfo.applicationInfo.packageName;

            if (currentPackageName.equals(timeout)) {

                ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);

                // NEW_TASK with CLEAR_TOP starts the target app in its own task and removes
                // activities above an existing instance of that component.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                opened = true;
                break;
            }

        }
        if (opened == false) {
            intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(academia + packageName));
            context.startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        // Writes the same marker again, so collects still holds the strokes value once this screen
        // is gone.
        getSharedPreferences("servicinginventor", this.MODE_PRIVATE).edit().putString("collects", weighing).apply();
        super.onDestroy();

    }


    @Override
    protected void onResume() {

        super.onResume();

    }

}
