/*
 * Screen asking the user to rate the app in the store. Each of its three buttons closes it and
 * stores the answer under "plzzz" in the "settings" preferences: -1 after the store button or "no
 * thanks", and 0 after "later". The menu is inflated, but item selection is left to the base
 * class.
 */
package com.calronix.examgibdd2015;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class PlzzzActivity extends Activity implements View.OnClickListener {
    public static final String APP_PREFERENCES = "settings";
    Button marketButton, laterButton, noThanksButton;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_plzzz);
        marketButton = (Button)findViewById(R.id.marketButton);
        laterButton = (Button)findViewById(R.id.laterButton);
        noThanksButton = (Button)findViewById(R.id.noThanksButton);
        marketButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        noThanksButton.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Preferences and an editor are fetched on every click; each branch applies its own write.
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        switch (id) {
            case R.id.marketButton:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Targets this app's own store page by its package name.
                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app store on this device: the answer is kept all the same.
                }
                // The answer is stored as -1 whether or not a store app opened.
                editor.putInt("plzzz", -1);
                editor.apply();
                finish();
                break;
            case R.id.laterButton:
                // finish only schedules closing, so the preference write after it still runs.
                finish();
                // 0 records "later", unlike the -1 stored by the other two buttons.
                editor.putInt("plzzz", 0);
                editor.apply();
                break;
            case R.id.noThanksButton:
                finish();
                editor.putInt("plzzz", -1);
                editor.apply();
                break;

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_plzzz, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
