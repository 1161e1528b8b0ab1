/*
 * Shows exam tickets in a grid and lets the user reorder them, open one, or go to the topic list.
 * The ticket array is a static field exposed through setTicketList and getTicketList, and Sort
 * reorders that array in place before a fresh adapter is set on gridView. A "number_ticket" value
 * in the "settings" preferences acts as a one-shot skip flag: -1 makes the next onResume skip the
 * reload, and both onCreate and onResume write it back to 0. The chosen sort mode cycles from 1 to
 * 4 and is saved under "sort".
 */
package com.calronix.examgibdd2015;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.Ticket2;
import unnamed.Tickets2Adapter;
import unnamed.Tickets2LoadTask;

public class Tickets2Activity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Static, so one array is shared by every instance of this activity; it stays null until
     * setTicketList is called.
     */
    private static Ticket2[] ticketList = null;
    /**
     * Current sort mode: 0 until onCreate reads a saved "sort" value, and 1 to 4 once the sort
     * menu item has been used.
     */
    private int sortOrder;
    public GridView gridView;
    private SharedPreferences prefs;
    public final static String APP_PREFERENCES = "settings";
    /**
     * Last value read from the "number_ticket" preference; -1 means the next onResume should not
     * reload.
     */
    public int numberTicket;
    public Tickets[] tickets;
    int counter = 0;

    public static void setTicketList(Ticket2[] t2l) {
        ticketList = t2l;
    }

    public static Ticket2[] getTicketList() {
        return ticketList;
    }
    /**
     * Static accessor that takes the instance, so code holding the activity can read its private
     * sort mode.
     */
    public static int getSortOrder(Tickets2Activity activity) { return activity.sortOrder;}

    /**
     * Opens SelectActivity for the tapped cell, passing the ticket number and X and Y pixel
     * positions. X is the grid's left edge plus the cell's left edge plus half the cell width; for
     * a grid at 0 and a 200-wide cell at 400, X is 0 + 400 + 100 = 500.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TextView textView = (TextView) findViewById(R.id.dz);
        Intent intent = new Intent(Tickets2Activity.this, SelectActivity.class);
        intent.putExtra("X", parent.getLeft() + view.getLeft() + view.getWidth() / 2);
        // view.getTop is measured inside the grid, so the action bar height is added to shift it
        // down by the bar.
        int topHeight = view.getTop()+getSupportActionBar().getHeight();
        // Y is the vertical centre of the cell, less half the height of the dz text view.
        intent.putExtra("Y",topHeight+(view.getHeight() - textView.getHeight()) / 2);
        // position indexes ticketList directly, so the grid's order must match the array's current
        // order.
        intent.putExtra("number", ticketList[position].number);
        startActivity(intent);
    }

    /**
     * Rereads "number_ticket" and, when it is 0 or missing, writes -1 so that the next onResume
     * skips reloading; a value that is already nonzero is left unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The editor comes from the prefs set in onCreate, before the re-fetch below; both use the
        // same "settings" file.
        SharedPreferences.Editor editor = prefs.edit();
        numberTicket = 0;
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.contains("number_ticket")) numberTicket = prefs.getInt("number_ticket", 0);
        if (numberTicket == 0) {
            editor.putInt("number_ticket", -1);
            editor.apply();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets2);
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
        // Maps the saved category to the title: 1 gives B, 3 gives C, 4 gives D, and any other
        // value, including 0, 2 or a missing key, gives A.
        int cat = 0;
        if (prefs.contains("cat")) cat = prefs.getInt("cat", 0);
        if (cat == 1) actionBar.setTitle(R.string.cat_B);
        else if (cat == 3) actionBar.setTitle(R.string.cat_C);
        else if (cat == 4) actionBar.setTitle(R.string.cat_D);
        else actionBar.setTitle(R.string.cat_A);
        // With nothing saved, sortOrder stays 0, which matches no Sort case, so the first sort
        // press moves it to 1.
        if (prefs.contains("sort")) sortOrder=prefs.getInt("sort", 0);
        // Clears the skip flag so that the first onResume after creation loads the tickets.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("number_ticket", 0);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        numberTicket = 0;
        prefs = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.contains("number_ticket")) numberTicket = prefs.getInt("number_ticket", 0);
        // Loads unless the flag is -1. For example, after onConfigurationChanged stores -1, this
        // resume skips loading once, and the write below sets the flag back to 0.
        if (numberTicket != -1) new Tickets2LoadTask(this).execute();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("number_ticket", 0);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_subject, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.book:
                Intent intent = new Intent(Tickets2Activity.this, TopicActivity.class);
                startActivity(intent);
                break;
            // Cycles the mode 1, 2, 3, 4, 1; starting from the initial 0, the first press gives 1.
            case R.id.sort:
                if (sortOrder == 4) sortOrder = 1;
                else sortOrder++;
                Sort(sortOrder,true);
                // A new adapter is set after the in-place sort so the grid is rebuilt in the new
                // order.
                gridView.setAdapter(new Tickets2Adapter(this));
                SharedPreferences.Editor editor = prefs.edit();
                // Saved so that onCreate restores this mode the next time the screen opens.
                editor.putInt("sort", sortOrder);
                editor.apply();
                break;
            // The action bar's up button acts as back.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Reorders ticketList in place for the given order, where 1 is number ascending, 2 is number
     * descending, 3 is success rate ascending and 4 is success rate descending. When showToast is
     * true it shows a toast; with showToast false it sorts quietly. Indices 0 to 39 are fixed, so the
     * array must hold at least 40 entries. Any other order leaves the array unchanged.
     */
    public void Sort(int order, boolean showToast){
        switch (order) {
            case 1:
                Toast toastByNumber = Toast.makeText(Tickets2Activity.this, R.string.sort_not, Toast.LENGTH_SHORT);
                if (showToast) toastByNumber.show();
                // Exchange sort: for each x, every later y is compared with it and swapped in when
                // out of order, so after pass x the smallest number in x..39 sits at x. For 40
                // items that is 780 comparisons.
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        if (ticketList[x].number > ticketList[y].number){
                            Ticket2 temp = ticketList[x];
                            ticketList[x]=ticketList[y];
                            ticketList[y]=temp;
                        }
                    }
                break;
            case 2:
                Toast toastByNumberDesc = Toast.makeText(Tickets2Activity.this, R.string.sort_hot, Toast.LENGTH_SHORT);
                if (showToast) toastByNumberDesc.show();
                // The same pass with the comparison reversed, so the largest remaining number ends
                // up at each x.
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        if (ticketList[x].number < ticketList[y].number){
                            Ticket2 temp = ticketList[x];
                            ticketList[x]=ticketList[y];
                            ticketList[y]=temp;
                        }
                    }
                break;
            case 3:
                Toast toastWorstFirst = Toast.makeText(Tickets2Activity.this, R.string.sort_level, Toast.LENGTH_SHORT);
                if (showToast) toastWorstFirst.show();
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        // Rates are recomputed for every pair because a swap changes which ticket
                        // sits at x. A ticket with no attempts counts as 0 instead of dividing by
                        // zero.
                        float rateX = 0;
                        if (ticketList[x].tryFull==0) rateX = 0;
                        else rateX = (float) ticketList[x].tryOk / (float) ticketList[x].tryFull;
                        float rateY = 0;
                        if (ticketList[y].tryFull==0) rateY = 0;
                        else rateY = (float) ticketList[y].tryOk / (float) ticketList[y].tryFull;
                        if (rateX>rateY){ //0.8>0.5
                            Ticket2 temp = ticketList[x];
                            ticketList[x]=ticketList[y];
                            ticketList[y]=temp;
                        }
                        // On a tie in rate, the ticket with fewer attempts goes first. So 1/2
                        // comes before 2/4, although both are 0.5, and an untried ticket comes
                        // before 0/3.
                        if (rateX==rateY) {
                            if (ticketList[x].tryFull>ticketList[y].tryFull) {
                                Ticket2 temp = ticketList[x];
                                ticketList[x]=ticketList[y];
                                ticketList[y]=temp;
                            }
                        }
                    }
                break;
            case 4:
                Toast toastBestFirst = Toast.makeText(Tickets2Activity.this, R.string.sort_level_desc, Toast.LENGTH_SHORT);
                if (showToast) toastBestFirst.show();
                for (int x = 0; x <= 39; x++)
                    for (int y = x + 1; y <= 39; y++) {
                        float rateX = 0;
                        if (ticketList[x].tryFull==0) rateX = 0;
                        else rateX = (float) ticketList[x].tryOk / (float) ticketList[x].tryFull;
                        float rateY = 0;
                        if (ticketList[y].tryFull==0) rateY = 0;
                        else rateY = (float) ticketList[y].tryOk / (float) ticketList[y].tryFull;
                        // Mirror of mode 3: the higher rate goes first.
                        if (rateX<rateY){
                            Ticket2 temp = ticketList[x];
                            ticketList[x]=ticketList[y];
                            ticketList[y]=temp;
                        }
                        // On a tie, the ticket with more attempts goes first, so 2/4 comes before
                        // 1/2.
                        if (rateX==rateY) {
                            if (ticketList[x].tryFull<ticketList[y].tryFull) {
                                Ticket2 temp = ticketList[x];
                                ticketList[x] = ticketList[y];
                                ticketList[y] = temp;
                            }
                        }
                    }
                break;
        }
    }

}
