/*
 * Shows the topic list for the saved category in a ListView. The list is not filled here: each
 * onResume starts a TopicsLoadTask with this activity. The static setAdapter, getAdapter and
 * getListView let other code install and read the adapter and the view. The title follows the
 * "cat" preference, and the up button in the action bar returns to the previous screen.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import unnamed.TopicsLoadTask;

public class TopicActivity extends ActionBarActivity {

    public final static String APP_PREFERENCES = "settings";
    private SharedPreferences prefs;
    private TopicsAdapter adapter;
    private ListView listView;
    public Topics[] topics;

    public static void setAdapter(TopicActivity activity, TopicsAdapter adapter){activity.adapter=adapter;}
    public static TopicsAdapter getAdapter(TopicActivity activity) { return activity.adapter;}
    public static ListView getListView(TopicActivity activity) { return activity.listView;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        // Found in onCreate, so getListView returns it by the time onResume starts the load task.
        listView = (ListView) findViewById(R.id.listView3);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        int cat = 0;
        if (prefs.contains("cat")) cat = prefs.getInt("cat", 0);
        // Category 1, 3 and 4 give titles B, C and D; any other value, or none, gives A.
        if (cat == 1) actionBar.setTitle(R.string.cat_B);
        else if (cat == 3) actionBar.setTitle(R.string.cat_C);
        else if (cat == 4) actionBar.setTitle(R.string.cat_D);
        else actionBar.setTitle(R.string.cat_A);
        actionBar.setSubtitle(R.string._criteria);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bggray));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the topics.
        new TopicsLoadTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_topics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up button acts as back; other items go to the base class.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
