/*
 * Lists exam tickets in a ListView, with menu actions to reorder them, open the topic list, or go
 * back. The adapter is not built here: setAdapter lets other code install it, and getListView and
 * getSortOrder expose the view and the sort mode. Every onResume starts a TicketsLoadTask and then
 * resets the "number_ticket" preference to 0. Unlike the grid screen, the flag does not stop the
 * reload here.
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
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

import unnamed.TicketsLoadTask;

public class TicketsActivity extends ActionBarActivity {

    public Tickets[] tickets;
    private int sortOrder;
    private TicketsAdapter adapter;
    private ListView listView;
    private SharedPreferences prefs;
    public final static String APP_PREFERENCES = "settings";
    public int numberTicket;

    /**
     * Static accessors that take the instance give outside code access to the private adapter,
     * list view and sort mode.
     */
    public static TicketsAdapter getAdapter(TicketsActivity activity) { return activity.adapter;}
    public static void setAdapter(TicketsActivity activity, TicketsAdapter adapter) {activity.adapter=adapter;}
    public static ListView getListView(TicketsActivity activity) { return activity.listView;}
    public static int getSortOrder(TicketsActivity activity) { return activity.sortOrder;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        listView = (ListView) findViewById(R.id.listView1);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setSubtitle(R.string._questions);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bggray));
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
        int cat = 0;
        if (prefs.contains("cat")) cat = prefs.getInt("cat", 0);
        // Category 1, 3 and 4 give titles B, C and D; any other value, or none, gives A.
        if (cat == 1) actionBar.setTitle(R.string.cat_B);
        else if (cat == 3) actionBar.setTitle(R.string.cat_C);
        else if (cat == 4) actionBar.setTitle(R.string.cat_D);
        else actionBar.setTitle(R.string.cat_A);
        // sortOrder stays 0 when nothing is saved, so the first sort press selects mode 1.
        if (prefs.contains("sort")) sortOrder=prefs.getInt("sort",0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("number_ticket", 0);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        numberTicket = 0;
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // numberTicket keeps the flag as it was before the reset below; it does not decide whether
        // to load.
        if (prefs.contains("number_ticket")) numberTicket = prefs.getInt("number_ticket", 0);
        new TicketsLoadTask(this).execute();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("number_ticket", 0);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.book:
                Intent intent = new Intent(TicketsActivity.this, TopicActivity.class);
                startActivity(intent);
                break;
            case R.id.sort:
                // Cycles the mode 1, 2, 3, 4, 1 and saves it under "sort" so that onCreate
                // restores it.
                if (sortOrder == 4) sortOrder = 1;
                else sortOrder++;
                // Sorts the adapter's array in place, so the adapter must already have been
                // installed through setAdapter.
                adapter.Sort(sortOrder, true);
                // Setting the same adapter again makes the list rebuild its rows in the new order.
                listView.setAdapter(adapter);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("sort", sortOrder);
                editor.apply();
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
