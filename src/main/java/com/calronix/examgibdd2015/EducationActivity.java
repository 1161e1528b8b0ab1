/*
 * Shows a learning screen for tickets and questions passed in the launching Intent. Its action-bar
 * title comes from the category stored under "cat" in the "settings" preferences. onCreate reads
 * the Intent extras and starts LoadTicketsTask with this activity. onPause writes the progress
 * field under a key built from the category and number. Static helpers give other classes access
 * to the preferences and to delayed list scrolling.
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
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.LoadTicketsTask;
import unnamed.SelectItemRunnable;

public class EducationActivity extends ActionBarActivity {
	

	public static final String APP_PREFERENCES = "settings";
    private SharedPreferences mSettings;
    
    public ArrayList<Integer> tickets = new ArrayList<Integer>();
    public ArrayList<Integer> questions = new ArrayList<Integer>();
    public EducationAdapter adapter;
	public ListView listView;
	public int number;
	public int progress;	
	
	@Override
    public void onPause(){
    	
    	super.onPause();    	

        // A missing "cat" and any value other than 1, 3 or 4 both fall to the last branch.
        int category = 0;
        if (mSettings.contains("cat")) {
        	category = mSettings.getInt("cat", 0);
        	
		} else {
			category = 0;
		} 
        
        String preference;

        if (category == 1) {        	
        	// Example: category 3 with number 5 stores progress under "educate_new5"; category 0
        	// with number 5 stores it under "educate_cd5".
        	preference = "educate" + number;
		} else if (category == 3) {
			preference = "educate_new" + number;
		} else if (category == 4) {
			preference = "educate_cd_new" + number;
		} else {
			preference = "educate_cd" + number;
		} 
           
   	        
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(preference, progress);
		// apply writes to disk in the background, so saving does not block pausing.
		editor.apply();
          
    }
    
    @Override
	public void onResume(){
		super.onResume();
		
	}
    
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setDisplayShowHomeEnabled(true);

		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);		
	    int category = 0;
	    if (mSettings.contains("cat")) {
			category = mSettings.getInt("cat", 0);
			
		} else {
			category = 0;
		}

	    if (category == 1) {
			actionBar.setTitle(R.string.cat_a);
		} else if (category == 3){
			actionBar.setTitle(R.string.cat_b);
		} else if (category == 4){
			actionBar.setTitle(R.string.cat_b1);
		} else {
			actionBar.setTitle(R.string.cat_bc);
		}

	    actionBar.setSubtitle(R.string.action_education);
	    actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_custom_background));
	    
        // Status and navigation bar colours can only be set from Lollipop on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor("#6E6E6E"));
            window.setNavigationBarColor(Color.parseColor("#6E6E6E"));
        }
	    
	    Intent intent = getIntent();
	    // These replace the initial empty lists. getIntegerArrayListExtra returns null when the
	    // extra is absent, and number defaults to 0.
	    tickets = intent.getIntegerArrayListExtra("tickets");
	    questions = intent.getIntegerArrayListExtra("questions");
	    number= intent.getIntExtra("number", 0);

	    new LoadTicketsTask(this).execute();	   
	}                              


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		
		// The action bar's home/up button behaves like the back button.
		if (id == android.R.id.home) {			
			
			super.onBackPressed();
			
            return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * These static accessors let code outside this class read or replace the private mSettings.
	 */
	public static SharedPreferences getSettings(EducationActivity educationActivity) {
		return educationActivity.mSettings;
	}

	public static void setSettings(EducationActivity educationActivity, SharedPreferences settings) {
		educationActivity.mSettings = settings;
	}

	public static void scrollToPositionFor(EducationActivity educationActivity, int position) {
		
		educationActivity.scrollToPosition(position);
		
	}

	private void scrollToPosition(int position) {
		
		// The selection is posted 100 ms later through SelectItemRunnable; listView must be set
		// before this runs.
		listView.postDelayed(new SelectItemRunnable(this, position), 100);
		
	}
}
