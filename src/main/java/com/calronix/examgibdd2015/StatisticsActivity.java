/*
 * Lists the stored attempt history of one ticket. The ticket number comes from the launching
 * intent's "number" extra. A Ticket built from that number supplies a statistics string, and
 * onCreate splits it into one entry per attempt. The entries go to StatisticsAdapter, which parses
 * each one further. The action-bar title depends on the stored category.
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

import java.util.ArrayList;

public class StatisticsActivity extends ActionBarActivity {
    /**
     * Same file name as the settings screen uses, so the category read below is the one chosen
     * there.
     */
    public static final String APP_PREFERENCES = "settings";
    private SharedPreferences prefs;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        ActionBar bar = getSupportActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(true);

        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Categories 1, 3 and 4 get their own titles. Category 2, a missing key or any other value
        // falls to the generic title.
        int category = prefs.contains("cat") ? prefs.getInt("cat", 0) : 0;

        if (category == 1) {
            bar.setTitle(R.string.cat_category_rus);
        } else if (category == 3){
            bar.setTitle(R.string.cat_category_m);
        } else if (category == 4){
            bar.setTitle(R.string.cat_category_tm);
        } else {
            bar.setTitle(R.string.cat_category);
        }

        bar.setSubtitle(R.string.statistics);
        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_examgibddcolor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }

        // A missing extra gives ticket 0.
        int number = getIntent().getIntExtra("number", 0);
        Ticket ticket = new Ticket(this, number, 1);
        listView = (ListView) findViewById(R.id.listView);
        // A null history is treated as empty and ends up as the single placeholder entry.
        String statistics = (ticket.statistics == null) ? "" : ticket.statistics;
        ArrayList<String> stat = new ArrayList<String>();
        // Entries are separated by '|'
        while (!statistics.equals("")) {
            // Takes text up to and including the next '|', or all that remains if there is none.
            // For "a;b|c;d", the first pass adds "a;b" and leaves "c;d", and the second pass adds
            // "c;d". A trailing '|' as in "x|" yields only "x".
            String st = statistics.substring(0, statistics.indexOf("|") != -1 ? statistics.indexOf("|") + 1 : statistics.length());
            statistics = statistics.substring(st.length());
            stat.add(st.replace("|",""));
        }
        // StatisticsAdapter recognises this placeholder by comparing each item with the same
        // string resource.
        if (stat.size() == 0) { stat.add(getResources().getString(R.string.statistics_current_null)); }
        String[] statArray = stat.toArray(new String[stat.size()]);
        stat.clear();
        StatisticsAdapter statisticsAdapter = new StatisticsAdapter(this,R.layout.two_lines_list_item,statArray);
        listView.setAdapter(statisticsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;

        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
